package com.vivo.unionsdk.open;

/* Part of the vivo union SDK stand-in (stubs/): see VivoUnionSDK. */
public class VivoConfigInfo {
    boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
