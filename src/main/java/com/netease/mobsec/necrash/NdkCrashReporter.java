/*
 * Native crash handler built on BaseNdkHandler, parallel to JavaCrashReporter. init records the
 * app label, package name and caller-supplied metadata, then initializes the base handler with two
 * keys. buildCrashInfo feeds those fields to CrashInfoBuilder tagged "ndk", and
 * interceptHandleException checks the crash text it receives directly against the filter keywords.
 */
package com.netease.mobsec.necrash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.netease.nis.crashreport.BaseNdkHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class NdkCrashReporter extends BaseNdkHandler {

    public Context context;

    public long startTime;

    public String appName;

    public String packageName;

    public String versionName;
    public String channel;
    /**
     * Raw list cast element by element to String during filtering; a non-String element throws
     * ClassCastException and a null one throws NullPointerException from contains.
     */
    public ArrayList filterKeywords;

    public void init(Context context, String apiKey, String providerKey, String versionName, String channel, long startTime, ArrayList filterKeywords) {
        this.context = context;
        // Label lookup failures fall back to an empty appName instead of aborting init.
        try {
            appName = "";
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (null != applicationInfo) {
                appName = applicationInfo.loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
            appName = "";
        }
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            packageName = "";
        }
        this.startTime = System.currentTimeMillis();
        this.versionName = versionName;
        this.channel = channel;
        // The passed startTime replaces the current-time value assigned a few lines earlier.
        this.startTime = startTime;
        this.filterKeywords = filterKeywords;
        // The base handler receives both apiKey and providerKey.
        super.initialize(apiKey, providerKey);
    }

    @Override
    public Map buildCrashInfo(String crashException) {
        return CrashInfoBuilder.build(context, crashException, "ndk", versionName, channel, appName, packageName, startTime);
    }

    @Override
    public boolean interceptHandleException(String exception) {
        boolean flag = true;
        if (TextUtils.isEmpty(exception)) {
            flag = true;
        } else {
            // Returns false at the first keyword contained in the exception text, e.g. "libfoo.so"
            // in a native backtrace naming that library; empty text, a null or empty list, or no
            // match returns true.
            if (null != filterKeywords && filterKeywords.size() > 0) {
                Iterator iterator = filterKeywords.iterator();
                do {
                    if (!iterator.hasNext())
                        break;

                    String filter = (String) iterator.next();
                    if (exception.contains(filter)) {
                        flag = false;
                        break;
                    }
                } while (true);
            }
        }
        return flag;
    }

    @Override
    public Map buildStartInfo() {
        // Supplies no start info; always returns null.
        return null;
    }
}
