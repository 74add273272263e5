/*
 * Base Unity activity that links the native SDKs with the game. In onCreate it stores a static
 * reference to itself, sets immersive full-screen and cutout layout, shows a splash overlay and
 * starts crash reporting. Results go back to Unity as JSON through CallUnity, and each carries an
 * EventID equal to the ordinal of an ESdkCallBack value. Methods for Unity cover update queries
 * (which also drop the splash), WeChat sharing, web pages and cutout insets. The static helpers
 * read unityActivity, so onCreate must run before they are called.
 */
package com.cs.unitysdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.talsalin.wxsdk.L;
import com.talsalin.wxsdk.WeChatManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkManager extends UnityPlayerActivity {
    public static String TAG = "unity_channel";
    /**
     * Filled by InitWeChat and empty until then, as is PackageName.
     */
    public static String AppId = "";
    public static String PackageName = "";
    /**
     * Assigned at the top of onCreate and never cleared. IsTapTapInstalled, OpenUrl and
     * RemoveMuskAction depend on it.
     */
    public static Activity unityActivity;

    /**
     * Finds UnityPlayer.UnitySendMessage by reflection and sends the JSON text to the GameObject
     * "Enter", method "OnSdkCallBack". A null object is sent as an empty string. Any exception,
     * such as a missing class, is logged and turns into false instead of being thrown.
     */
    public static boolean CallUnity(JSONObject jsonObject) {
        try {
            Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = cls.getMethod("UnitySendMessage", String.class, String.class, String.class);
            if (jsonObject == null)
            {
                // UnitySendMessage is static, so invoke ignores the receiver passed in.
                method.invoke(cls, "Enter", "OnSdkCallBack", "");
            }
            else
            {
                method.invoke(cls, "Enter", "OnSdkCallBack", jsonObject.toString());
            }
            Log.d(TAG,"CallUnity: suceess" + jsonObject);
            return true;
        }
        catch (Exception exception) {
            Log.d(TAG,"CallUnity: faile");
            exception.printStackTrace();
            return false;
        }
    }
    /**
     * Sends {"EventID":15,"Result":result}, where 15 is the ordinal of CheckUpdateSuccess.
     */
    public static void CallUnityCheckUpdate(int result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EventID", ESdkCallBack.CheckUpdateSuccess.ordinal());
            jsonObject.put("Result", result);
            CallUnity(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These ordinals are the EventID numbers Unity receives. Inserting or reordering a value
     * shifts every later ID; currently liuhaipinOffest is 7, BackKeyUp is 9 and
     * RemoveSplashSuccess is 14.
     */
    public enum ESdkCallBack
    {
        Error, //错误
        login,
        Exit,
        Pay,
        ZhuCe,
        LogOut,
        liuhaipin, // 刘海屏
        liuhaipinOffest,
        sendMessageToWx,
        BackKeyUp,
        SdkInfo,
        InitSuccess,
        GameExit,
        LogError,//上报日志错误
        RemoveSplashSuccess,
        CheckUpdateSuccess,
    }

    public boolean onSdkBackPressed() {
        return false;
    }

    private SplashMusk splashMusk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        unityActivity = this;
        super.onCreate(savedInstanceState);
        hideSystemUI();
        // From API 28, lets content extend into the short-edge cutout area. If that fails, the
        // failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.d(TAG, "28 try set fullscreen!");
            try {
                WindowManager.LayoutParams params = this.getWindow().getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                this.getWindow().setAttributes(params);
                Log.d(TAG, "全面屏设置成功");
            }
            catch (Exception exception)
            {
                Log.d(TAG, "not support layoutInDisplayCutoutMode!");
            }
        }
        // The overlay is added to mUnityPlayer, the view inherited from UnityPlayerActivity, so it
        // has to be built after super.onCreate.
        splashMusk = new SplashMusk(mUnityPlayer,this);
        splashMusk.addMusk();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
    public void removeMusk(String server_tag)
    {
        Log.e(TAG,"sd removeMusk 00" + server_tag);
        RemoveMuskAction(server_tag);
    }
    private void RemoveMuskAction(String server_tag)
    {
        // Each update query sends its result code to Unity as a CheckUpdateSuccess event.
        IQueryUpdateCallback callback = new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(int resultCode) {
                Log.e(TAG,"sd OpenLebianSdk success" + resultCode);
                CallUnityCheckUpdate(resultCode);
            }
        };
        Log.e(TAG,"sd removeMusk 11" + server_tag);
        LebianSdk.queryUpdate(unityActivity, callback, server_tag);
        // Nulling splashMusk makes the removal happen only once. Later calls just repeat the
        // update query.
        if (splashMusk == null)
        {
            return;
        }
        splashMusk.removeMusk(server_tag);
        splashMusk = null;
    }
    /**
     * Runs the same update query as RemoveMuskAction, but only logs the result and leaves the
     * splash alone.
     */
    public void OpenLebianSdk(String server_tag)
    {
        Log.e(TAG,"OpenLebianSdk");
        LebianSdk.queryUpdate(this, new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(int resultCode) {
                Log.e(TAG,"OpenLebianSdk success" + resultCode);
            }
        }, server_tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back key release is reported to Unity as BackKeyUp (9) and is still passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("EventID", SdkManager.ESdkCallBack.BackKeyUp.ordinal());
                CallUnity(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public static boolean IsTapTapInstalled(){
        try{
            PackageManager pm = unityActivity.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent, which falls
            // through to return false.
            PackageInfo info = pm.getPackageInfo("com.taptap",0);
            if(info == null){
                return false;
            }else{

                return true;
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return false;
    }
    public static void OpenUrl(String url){
        Intent intent=new Intent(unityActivity,WebViewActivity.class);
        // The URL is passed through the static WebViewActivity.Url field, which the new activity
        // reads in its onCreate. It must therefore be set before startActivity.
        WebViewActivity.Url=url;
        unityActivity.startActivity(intent);
    }
    public static boolean isEmpty(String str){
        if(str == null || str.length() == 0){
            return true;
        }
        return false;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are applied again each time the window gets focus back.
        if (hasFocus) {
            hideSystemUI();
            Log.d(TAG,"hideSystemUI");
        }
    }


    private void hideSystemUI() {
        // These flags hide the status and navigation bars while laying content out behind them.
        // IMMERSIVE_STICKY lets a swipe show the bars only for a moment.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @TargetApi(Build.VERSION_CODES.P)
    public void getNotchParams() {
        try {
            View decorView = getWindow().getDecorView();
            // Posting delays the read until the decor view is attached, because
            // getRootWindowInsets returns null before that.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    //获取DisplayCutout对象
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets == null) {
                        Log.e(TAG,"rootWindowInsets为空了");
                        return;
                    }
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout == null) {
                        return;
                    }
                    // The safe insets are pixel values and are sent even when the cutout has no
                    // bounding rects. The rect loop below only logs.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("EventID", ESdkCallBack.liuhaipinOffest.ordinal());
                        jsonObject.put("SafeInsetLeft",displayCutout.getSafeInsetLeft());
                        jsonObject.put("SafeInsetRight",displayCutout.getSafeInsetRight());
                        jsonObject.put("SafeInsetTop",displayCutout.getSafeInsetTop());
                        jsonObject.put("SafeInsetBottom",displayCutout.getSafeInsetBottom());
                        CallUnity(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //判断是否是刘海屏
                   List<Rect> rects = displayCutout.getBoundingRects();

                    if (rects == null || rects.size() == 0) {
                        Log.e(TAG,"不是刘海屏");
                    } else {
                        Log.e(TAG,"刘海屏数量:" + rects.size());
                        for (Rect rect : rects) {
                            Log.e(TAG,"刘海屏区域：" + rect);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出游戏
        Log.e(TAG, "onDestroy:  游戏退出1");
    }

    public void InitWeChat(String key, String appId){
        L.Debug("初始化 WeChat MainActivity");
        // The key argument is stored in PackageName and appId in AppId, and then WeChatManager is
        // initialised with this activity.
        PackageName = key;
        AppId = appId;
        WeChatManager.GetInstance().Init(this,appId);
    }

    public boolean IsWeChatInstalled()
    {
        return WeChatManager.GetInstance().IsWeChatInstalled();
    }

    public void ShareImageToWX(int scene,String title,String desc,int screen)
    {
        // When no WeChat client is found, a toast is shown and WeChatManager is never asked to
        // share.
        if(!IsWeChatInstalled())
        {
            Toast.makeText(this, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        WeChatManager.GetInstance().ShareImageToWX(this,scene,title,desc,screen);
    }
}
