/*
 * Static entry point: startIdFetch starts a background IdFetchTask that fills the shared volatile
 * oaid and sessionId fields, and the two getters validate those values, returning "" until a
 * usable one has been stored. The remaining methods forward to ClickHelper, RequestCodec or a
 * registered HTPCallback.
 */
package com.netease.htprotect.poly;

import android.content.Context;
import android.text.TextUtils;

import com.netease.htprotect.callback.HTPCallback;
import com.netease.htprotect.codec.RequestCodec;
import com.netease.mobsec.xt.ClickHelper;

import java.util.HashMap;

public class HtpManager {
    public static volatile boolean enabled;

    /**
     * Written by IdFetchTask on its own thread; volatile so that threads calling the getters see
     * the write.
     */
    static volatile String sessionId;

    static volatile String oaid;

    /**
     * Returns at once, so getSessionId or getOaid called before the task finishes return an empty
     * string.
     */
    public static void startIdFetch(Context context) {
        new Thread(new IdFetchTask(context)).start();
    }

    public static String getSessionId() {
        String str = sessionId;
        // Accepts only a 36-character hex UUID in 8-4-4-4-12 groups, e.g.
        // "123e4567-e89b-12d3-a456-426614174000"; null, empty or any other shape yields "".
        if (!TextUtils.isEmpty(str) && str.length() == 36 && str.matches("^[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}$"))
            return str;
        return "";
    }

    public static int startHook2() {
        return ClickHelper.get().startHook();
    }

    public static String getClickInfos2() {
        return ClickHelper.get().getClickInfos();
    }

    public static byte[] sendBytesRequest(byte[] data, String url, HashMap params, int mode, int flag) {
        // Mode 1 selects the mode-one codec; every other mode value, including 0, uses the default
        // one.
        return (mode == 1) ? RequestCodec.requestBytesModeOne(data, url, params, flag) : RequestCodec.requestBytesDefault(data, url, params, flag);
    }

    public static byte[] sendRequest(String url, HashMap params, int mode, int flag) {
        return (mode == 1) ? RequestCodec.requestModeOne(url, params, flag) : RequestCodec.requestDefault(url, params, flag);
    }

    public static String getOaid() {
        String str = oaid;
        // Rejects values shorter than 16 characters or starting with eight zeros, so
        // "0000000000000000" yields "".
        if (!TextUtils.isEmpty(str) && str.length() >= 16 && !str.startsWith("00000000"))
            return str;
        return "";
    }

    private static volatile HTPCallback callback = null;


    public static void setCallback(HTPCallback callback) {
        HtpManager.callback = callback;
    }

    /**
     * Does nothing when no callback has been set.
     */
    public static void notifyCallback(int reason, String modules) {
        if (callback != null)
            callback.onReceive(reason, modules);
    }

}
