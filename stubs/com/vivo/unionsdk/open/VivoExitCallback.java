package com.vivo.unionsdk.open;

/* Part of the vivo union SDK stand-in (stubs/): see VivoUnionSDK. */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
