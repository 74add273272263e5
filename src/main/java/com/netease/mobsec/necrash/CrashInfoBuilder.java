/*
 * Collects one crash report as a flat map: the caller's values go in unchanged, and the builder
 * adds the wall-clock crash time and two device facts read from Build.
 */
package com.netease.mobsec.necrash;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one crash report's fields, shared by the Java and NDK reporters.
 */
public class CrashInfoBuilder {

    /**
     * The report holds the given values, the time of the crash, and the device model and OS
     * version from Build.
     */
    public static Map build(Context context, String crash, String type, String versionName, String channel,
                            String appName, String packageName, long startTime) {
        Map<String, Object> info = new HashMap<>();
        info.put("crash", crash);
        info.put("type", type);
        info.put("versionName", versionName);
        info.put("channel", channel);
        info.put("appName", appName);
        info.put("packageName", packageName);
        info.put("startTime", startTime);
        // Read at the moment build runs, in epoch milliseconds; startTime comes from the caller
        // and is not checked against it.
        info.put("crashTime", System.currentTimeMillis());
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        return info;
    }
}
