package com.excelliance.lbsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Lebian update SDK, whose update server can't be had here. Each query is answered
 * once, posted on the main looper, with result code 0 (NO_UPDATE): no update is available.
 */
public class LebianSdk {
    public static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, final IQueryUpdateCallback callback, String serverTag) {
        Log.i("LebianSdk", "queryUpdate serverTag=" + serverTag + " -> " + NO_UPDATE + " (no update)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateResult(NO_UPDATE);
            }
        });
    }
}
