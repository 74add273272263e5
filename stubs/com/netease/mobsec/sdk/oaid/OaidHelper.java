package com.netease.mobsec.sdk.oaid;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the NetEase SDK's device anonymous id (OAID) reader: the device's
 * Settings.Secure.ANDROID_ID, "" when the device has none.
 */
public final class OaidHelper {

    public static String getOaid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
