package com.netease.nis.basesdk.crash;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the NetEase base SDK's Java crash handler (its report server can't be had here).
 * initialize makes it the default uncaught-exception handler, keeping the previous one. On a crash
 * that interceptHandleException lets through, the report that buildCrashInfo makes from the stack
 * trace text is logged under tag "NECrash"; the crash then goes on to the previous handler.
 */
public abstract class BaseJavaCrashHandler implements Thread.UncaughtExceptionHandler {
    private String apiKey;
    private Thread.UncaughtExceptionHandler previousHandler;

    public void initialize(String apiKey) {
        this.apiKey = apiKey;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public abstract Map buildCrashInfo(String crashException);

    public abstract boolean interceptHandleException(Throwable crash);

    public abstract Map buildStartInfo();

    @Override
    public void uncaughtException(Thread thread, Throwable crash) {
        if (interceptHandleException(crash)) {
            Log.e("NECrash", "report for " + apiKey + ": " + buildCrashInfo(Log.getStackTraceString(crash)));
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, crash);
        }
    }
}
