package com.netease.htprotect.callback;

/** Stand-in for the NetEase security SDK's callback interface: the protection reports a reason and the modules involved. */
public interface HTPCallback {
    void onReceive(int reason, String modules);
}
