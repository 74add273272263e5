/*
 * Declares the pay-entry activity with the WeChat event handler methods, but every body is empty,
 * so requests and responses do nothing.
 */
package com.calverix.slsk.vivo.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public WXPayEntryActivity() {
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
    }
}
