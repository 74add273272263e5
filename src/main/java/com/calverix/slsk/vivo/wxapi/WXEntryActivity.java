/*
 * Receives WeChat SDK callbacks that arrive by intent. onCreate builds an IWXAPI with
 * SdkManager.AppId and passes it the launching intent, and onNewIntent passes on later ones. The
 * SDK then calls onReq or onResp on this activity. Only send-message (share) responses are acted
 * on: a successful one is reported to Unity as a JSON event, and any share response closes the
 * activity. Other response types are only logged.
 */
package com.calverix.slsk.vivo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cs.unitysdk.SdkManager;
import com.talsalin.wxsdk.L;
import com.talsalin.wxsdk.WeChatManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.Debug("WXEntryActivity 初始化");

        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, SdkManager.AppId, false);
            try {
                Intent intent = getIntent();
                // handleIntent parses the intent and calls back onReq or onResp on this object;
                // any exception is printed and swallowed so a bad intent does not crash the
                // activity.
                api.handleIntent(intent, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls return this newest intent; handleIntent relies on
        // the api created in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        L.Debug("resp.getType(): " + resp.getType() + "   resp.errCode:" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享回调
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                JSONObject object = new JSONObject();
                try {
                    // EventID is the enum ordinal, so the Unity side must use the same enum order;
                    // reordering ESdkCallBack changes the number sent.
                    object.put("EventID", SdkManager.ESdkCallBack.sendMessageToWx.ordinal());
                    // ShareFrom holds whatever the last ShareImageToWX call stored, which tells
                    // the receiver which share finished.
                    object.put("ShareFrom", WeChatManager.GetInstance().ShareFrom);

                    SdkManager.CallUnity(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // finish sits outside the errCode check, so cancelled or failed shares close the
            // activity too.
            finish();
        }
    }
}
