package com.netease.mobsec.xt;

/**
 * Stand-in for the NetEase SDK's click recorder. It has no input hook, so nothing is recorded and
 * getClickInfos() gives "".
 */
public final class ClickHelper {
    private static final ClickHelper INSTANCE = new ClickHelper();

    public static ClickHelper get() {
        return INSTANCE;
    }

    /** Starts recording; 0 means started. */
    public int startHook() {
        return 0;
    }

    public String getClickInfos() {
        return "";
    }
}
