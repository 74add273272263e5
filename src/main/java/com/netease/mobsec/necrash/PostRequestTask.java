/*
 * Runnable that posts params as a form to url through HttpUtil, routing the result back to the
 * stored callback through a ResponseForwarder; when url is empty or params or callback is null,
 * nothing is sent and the callback is never called.
 */
package com.netease.mobsec.necrash;

import android.text.TextUtils;

import com.netease.nis.basesdk.HttpUtil;

import java.util.Map;

public class PostRequestTask implements Runnable {

    public final Map params;

    public final String url;

    public final HttpUtil.ResponseCallBack callback;

    public PostRequestTask(Map params, String url, HttpUtil.ResponseCallBack callback) {
        this.params = params;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(url) && params != null && callback != null) {
            HttpUtil.doPostRequestByForm(url, params,  null, new ResponseForwarder(this));
        }
    }

}
