/*
 * Adapter that PostRequestTask hands to HttpUtil: each onError and onSuccess call is relayed
 * unchanged to the task's callback, which run has already checked is non-null.
 */
package com.netease.mobsec.necrash;

import com.netease.nis.basesdk.HttpUtil;

public class ResponseForwarder implements HttpUtil.ResponseCallBack {

    public final PostRequestTask outer;

    public ResponseForwarder(PostRequestTask outer) {
        this.outer = outer;
    }

    @Override
    public void onError(int code, String msg) {
        outer.callback.onError(code, msg);
    }

    @Override
    public void onSuccess(String response) {
        outer.callback.onSuccess(response);
    }

}
