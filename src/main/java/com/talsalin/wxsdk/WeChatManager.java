/*
 * Lazily created singleton wrapping one static IWXAPI. Init must run first: it stores the app id
 * and creates and registers api, which every other method dereferences. AuthronizeWx,
 * ShareTextToWX and ShareImageToWX each build a request and send it through api. ShareImageToWX
 * also records ShareFrom for WXEntryActivity to report back. When both version checks pass, it
 * swaps the file path for a FileProvider content URI.
 */
package com.talsalin.wxsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.cs.unitysdk.SdkManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChatManager {
    private static WeChatManager _mInstance = null;
    private String _APP_ID = "";
    public int ShareFrom = 0;
    /**
     * Static and public, so every caller in the process shares it; each Init call replaces it.
     */
    public static IWXAPI api = null;

    public static WeChatManager GetInstance() {
        if (_mInstance == null) {
            _mInstance = new WeChatManager();
        }
        return _mInstance;
    }

    public void Init(Context context, String appId) {
        L.Debug("WeChatManager 初始化");
        _APP_ID = appId;
        RegisterAppToWx(context);
    }

    private void RegisterAppToWx(Context context) {
        // The true argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, _APP_ID, true);
        api.registerApp(_APP_ID);
    }

    // 是否安装微信
    public boolean IsWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    // 微信授权
    public void AuthronizeWx() {
        L.Debug("发起授权");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK returns this fixed state with the auth response.
        req.state = "slsk";
        api.sendReq(req);
    }

    public void ShareTextToWX(int scene, String strText) {
        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = strText;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = strText;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction is "text" followed by the current millis, which keeps each request's id
        // distinct.
        req.transaction = BuildTransaction("text");
        req.message = msg;
        req.scene = scene;

        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    public void ShareImageToWX(Context context, int scene, String dir, String name, int shareFrom) {
        L.Debug("发起分享图片到微信");

        // Stored before the existence check, so a missing file still overwrites ShareFrom.
        ShareFrom = shareFrom;

        // For example, dir "/a/b" and name "c.png" give "/a/b/c.png".
        String file_path = dir + "/" + name;

        // 图片是否存在
        File file = new File(file_path);
        if (!file.exists()) {
            L.Debug("分享图片不存在");
            return;
        }

        //Android N以上特殊处理
        if (CheckVersionValid() && CheckAndroidNotBelowN()) {
            // This branch ignores dir and expects a file of the same name in the app's external
            // files dir; if it is absent, getFileUri returns null and that becomes the image path.
            String externalPath = context.getExternalFilesDir(null) + "/" + name;
            L.Debug("CheckVersion " + externalPath);
            file_path = getFileUri(context, new File(externalPath));
        }

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(file_path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 用本地APP的icon做为缩略图
        msg.thumbData = GetDrawableIconByPackageName(SdkManager.PackageName);
        // A null thumbnail is only logged; the request is still sent.
        if (msg.thumbData == null) {
            L.Debug("thumbData 为 null !!!");
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BuildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            // The authority must match a provider declared in the manifest, or getUriForFile
            // throws.
            Uri contentUri = FileProvider.getUriForFile(context, "com.calverix.slsk.vivo.fileprovider", file);
            L.Debug("contentUri " + contentUri);
            // Grants the package com.tencent.mm read access so it can open the content URI.
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return contentUri.toString();
        }
        return null;
    }

    private byte[] GetDrawableIconByPackageName(String packageName) {
        Drawable drawable = GetAppIcon(packageName);
        return FileTool.BitmapToByte(FileTool.getBitmapFromDrawable(drawable));
    }

    private Drawable GetAppIcon(String packageName) {
        Drawable icon = null;
        try {
            // Uses SdkManager.unityActivity rather than a passed context, so that must be set; any
            // failure leaves icon null.
            PackageManager pm = SdkManager.unityActivity.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            icon = appInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    private String BuildTransaction(final String type) {
        // With a null type the id is just the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public boolean CheckVersionValid() {
        // The content-URI path is taken only when the installed app reports at least this API
        // level.
        return api.getWXAppSupportAPI() >= 654314752;
    }

    public boolean CheckAndroidNotBelowN() {
        // N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }


}
