package com.netease.nis.crashreport;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the NetEase crash SDK's native (NDK) crash handler. initialize keeps the keys; there
 * is no native crash capture here, so reports come only from the subclass's own calls.
 */
public abstract class BaseNdkHandler {
    protected String apiKey;
    protected String providerKey;

    public void initialize(String apiKey, String providerKey) {
        this.apiKey = apiKey;
        this.providerKey = providerKey;
        Log.i("NECrash", "ndk handler keys " + apiKey + " / " + providerKey + " (no native crash capture)");
    }

    public abstract Map buildCrashInfo(String crashException);

    public abstract boolean interceptHandleException(String crashException);

    public abstract Map buildStartInfo();
}
