/*
 * Bridges the Vivo union SDK to the Unity game. Unity calls the ICommonActivity methods, which
 * drive login, role reporting, payment and exit, and results go back as JSON through
 * UnitySendMessage. Initialize must run before Login, because it registers the account callback
 * that receives the login result. That callback stores the openId in curOpenId, which payment
 * requires and SDK logout clears.
 */
package com.cs.vivo;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.cs.unitysdk.SdkManager;
import com.cs.unitysdk.utility;
import com.calverix.common.ICommonActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoManager extends SdkManager implements ICommonActivity {
    private static String APP_ID = "YOUR_VIVO_APP_ID";
    /**
     * Null until a Vivo login succeeds; GamePay refuses to run while it is null.
     */
    private String curOpenId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CheckScreenOffset();
    }

    private void CheckScreenOffset(){
        // The cutout result is sent to Unity first. Notch parameters are fetched only when there
        // is a cutout and the device runs Android 9 (API 28) or later.
        boolean isOffset = utility.IsDisplayCutout(unityActivity);
        Log.d(TAG, "onCreate: "+isOffset);
        JSONObject json = new JSONObject();
        try {
            json.put("EventID", ESdkCallBack.liuhaipin.ordinal());
            json.put("bool", isOffset);
            CallUnity(json);
        }catch (JSONException e){
            e.printStackTrace();
        }

        if (isOffset) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getNotchParams();
            }
        }
    }

    private void RegisterAccountCallback(){
        VivoUnionSDK.registerAccountCallback(unityActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                Log.d(TAG, "Login Success");
                // Login sends uid and openId with the same value, then asks the SDK for missed
                // order results for this player.
                curOpenId = openId;
                try {
                    JSONObject json = new JSONObject();
                    json.put("uid", openId);
                    json.put("openId", openId);
                    json.put("authtoken", authToken);
                    CallUnityMethod(ESdkCallBack.login, json);
                } catch (JSONException e) { }

                VivoUnionSDK.queryMissOrderResult(openId);
            }

            @Override
            public void onVivoAccountLogout(int ret) {
                Log.d(TAG, "账号注销成功");
                // Clearing curOpenId blocks payments until the next login.
                curOpenId = null;
                CallUnityMethod(ESdkCallBack.LogOut, new JSONObject());
            }

            @Override
            public void onVivoAccountLoginCancel() {

            }
        });
    }

    private void ReportRoleInfo(String roleId, String roleName, String roleLevel, String zoneName, String zoneId){
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(
                roleId,
                roleName,
                roleLevel,
                zoneName,
                zoneId
        ));
    }

    private void GamePay(String json){

        // Without a logged-in openId the request is dropped, leaving only a log line.
        if (curOpenId == null){
            Log.e(TAG, "Login Error Cannot Buy!!!" );
            return;
        }

        try {
             JSONObject json_bj = new JSONObject(json);
             // extension_info is a JSON object stored as a string. If it is missing, optString
             // gives "" and parsing throws JSONException, so no payment is started.
             JSONObject json_bj_exinfo = new JSONObject(json_bj.optString("extension_info"));

            // Missing fields become "" or 0: playerId "p1", payForId 3, serverId 12 and orderId
            // "o9" give "p1#3#12#o9".
            String myExtInfo = json_bj_exinfo.optString("playerId") + "#"+ json_bj_exinfo.optInt("payForId");
            myExtInfo += "#"+json_bj_exinfo.optInt("serverId");
            myExtInfo += "#"+json_bj_exinfo.optString("orderId");
            // Fields map one to one from the order JSON. fee is read as an int and sent as its
            // decimal text, so 600 becomes "600", and the player is identified by curOpenId.
            VivoPayInfo vivo_pay_info = new VivoPayInfo.Builder()
                    .setAppId(APP_ID)                                           // appId
                    .setCpOrderNo(json_bj.optString("out_trade_number"))        // CP订单号
                    .setProductName(json_bj.optString("subject"))               // 商品名称
                    .setProductDesc(json_bj.optString("body"))                  // 商品描述
                    .setOrderAmount(String.valueOf(json_bj.optInt("fee")))      // 支付金额
                    .setVivoSignature(json_bj.optString("order_sign"))          // 支付签名
                    .setExtUid(curOpenId)                                       // CP对应的用户id
                    .setNotifyUrl(json_bj.optString("pay_callback_url"))        // 订单支付结果通知地址
                    .setRoleId(json_bj_exinfo.optString("playerId"))            // 游戏角色Id
                    .setExtInfo(myExtInfo)
                    .build();

            VivoUnionSDK.payV2(unityActivity, vivo_pay_info, new VivoPayCallback() {
                                  @Override
                                  public void onVivoPayResult(int code, OrderResultInfo // 支付后下单接口返回的订单信息
                                           orderResultInfo) {

                                  }
                              }
            );
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void Initialize(String json) {
        // Registering here lets Login deliver its result, so Initialize has to come first.
        // InitSuccess is sent with bool true without waiting on the SDK.
        RegisterAccountCallback();
        try {
             JSONObject jsonObj = new JSONObject();
             jsonObj.put("bool",true);
             CallUnityMethod(ESdkCallBack.InitSuccess , jsonObj);
        }catch (JSONException e){

        }
        Log.d(TAG, "Initialize over");
    }

    @Override
    public void Login() {
        Log.d(TAG, "call login");
        // The outcome arrives asynchronously in the registered account callback, not as a return
        // value.
        VivoUnionSDK.login(unityActivity);
    }

    @Override
    public void Logout() {
        Log.d(TAG, "call logout");
        // Only notifies Unity; curOpenId is cleared by the SDK's logout callback.
        CallUnityMethod(ESdkCallBack.LogOut, new JSONObject());
    }

    @Override
    public void Exit() {
        JSONObject json = new JSONObject();
        // GameExit is sent before the SDK's exit prompt. Confirming ends the process, and
        // cancelling leaves the game running.
        CallUnityMethod(ESdkCallBack.GameExit, json);
        VivoUnionSDK.exit(unityActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                System.exit(0);
            }
        });
    }

    @Override
    public void Pay(String json) {
        Log.d(TAG, "call pay");
        GamePay(json);
    }

    @Override
    public void ZhuCe() {

    }

    public void CreatRole(String roleid, String rolename, String rankLevel, String zoneId, String zoneName) {
        // Arguments are reordered to match ReportRoleInfo, which takes zoneName before zoneId;
        // LevelUp reports the same way.
        ReportRoleInfo(roleid,rolename,rankLevel,zoneName,zoneId);
    }

    public void LevelUp(String roleid, String rolename, String rankLevel, String zoneId, String zoneName) {
        ReportRoleInfo(roleid,rolename,rankLevel,zoneName,zoneId);
    }

    @Override
    public void StartSDK() {

    }

    @Override
    public void StopSDK() {

    }

    @Override
    public void ShowUserCenter() {

    }

    private void CallUnityMethod(ESdkCallBack eMethodID, JSONObject json) {
        // A null object is ignored and nothing is sent.
        if (json == null) {
            return;
        }

        try {
            // EventID is added to the caller's own object and is the enum ordinal, so reordering
            // the ESdkCallBack constants changes the numbers Unity receives.
            json.put("EventID", eMethodID.ordinal());
            String strJson = json.toString();
            // Delivered to the Unity GameObject named Enter, method OnSdkCallBack, with the JSON
            // text as the only argument.
            UnityPlayer.UnitySendMessage("Enter", "OnSdkCallBack", strJson);
            Log.d(TAG, "Send Json: " + strJson);
        } catch (JSONException e) {
        }
    }
}
