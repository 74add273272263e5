package com.vivo.unionsdk.open;

/* Part of the vivo union SDK stand-in (stubs/): see VivoUnionSDK. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int ret);

    void onVivoAccountLoginCancel();
}
