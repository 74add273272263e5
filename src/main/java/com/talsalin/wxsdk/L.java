/*
 * Writes debug text to the Android log under one fixed tag, prefixing each message.
 */
package com.talsalin.wxsdk;

import android.util.Log;

public class L {
    /**
     * 日志输出
     *
     * @param message 要输出的文本内容
     */
    public static void Debug(String message) {
        Log.d("unity_huawei", "WX_SDK ----------->  " + message);
    }

}
