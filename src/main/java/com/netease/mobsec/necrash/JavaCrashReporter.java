/*
 * Java-layer crash handler built on BaseJavaCrashHandler. init records the app label, package name
 * and caller-supplied metadata, then initializes the base handler with the API key. buildCrashInfo
 * passes those fields to CrashInfoBuilder tagged "java", and interceptHandleException screens a
 * throwable's stack trace against the filter keywords, so init must run first for either to see
 * its data.
 */
package com.netease.mobsec.necrash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nis.basesdk.crash.BaseJavaCrashHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class JavaCrashReporter extends BaseJavaCrashHandler {

    public Context context;

    public String appName;

    public String packageName;
    public long startTime;

    public String versionName;
    public String channel;
    /**
     * Raw list whose elements are cast to String while filtering; a non-String element throws
     * ClassCastException and a null one makes contains throw NullPointerException.
     */
    public ArrayList filterKeywords;

    public void init(Context context, String crashApiKey, String versionName, String channel, long startTime, ArrayList filterKeywords) {
        this.context = context;
        // Any failure while loading the label leaves appName empty instead of aborting init.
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
            this.packageName = context.getPackageName();
        } catch (Exception e) {
            packageName = "";
        }
        this.startTime = System.currentTimeMillis();
        this.versionName = versionName;
        this.channel = channel;
        // The caller's startTime is the value kept; it overwrites the clock reading stored just
        // above.
        this.startTime = startTime;
        this.filterKeywords = filterKeywords;
        super.initialize(crashApiKey);
    }

    @Override
    public Map buildCrashInfo(String crashException) {
        return CrashInfoBuilder.build(context, crashException, "java", versionName, channel, appName, packageName, startTime);
    }

    @Override
    public boolean interceptHandleException(Throwable crash) {
        boolean flag = true;
        // The throwable is turned into its full stack-trace text, so keywords can match class
        // names, messages or frames.
        String exception = Log.getStackTraceString(crash);
        if (TextUtils.isEmpty(exception)) {
            flag = true;
        } else {
            // Returns false at the first keyword found in the trace, e.g. "OutOfMemory" against a
            // trace containing "java.lang.OutOfMemoryError"; an empty trace, a null or empty list,
            // or no hit returns true.
            if (null != filterKeywords && filterKeywords.size() != 0) {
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
