package com.netease.htprotect.codec;

import com.netease.nis.basesdk.HttpUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Stand-in for the NetEase security SDK's request codec: a real HTTP request to the url with
 * HttpURLConnection, the params as the query string. The bytes calls POST the data as the body,
 * the others GET. Headers X-Codec-Mode ("one" or "default") and X-Codec-Flag tell the receiver
 * which path was taken. The answer is the response body's bytes, null when the request fails.
 */
public final class RequestCodec {

    public static byte[] requestModeOne(String url, HashMap params, int flag) {
        return request(null, url, params, "one", flag);
    }

    public static byte[] requestDefault(String url, HashMap params, int flag) {
        return request(null, url, params, "default", flag);
    }

    public static byte[] requestBytesModeOne(byte[] data, String url, HashMap params, int flag) {
        return request(data, url, params, "one", flag);
    }

    public static byte[] requestBytesDefault(byte[] data, String url, HashMap params, int flag) {
        return request(data, url, params, "default", flag);
    }

    private static byte[] request(byte[] data, String url, HashMap params, String mode, int flag) {
        try {
            String query = params == null ? "" : HttpUtil.toForm(params);
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query).openConnection();
            connection.setRequestProperty("X-Codec-Mode", mode);
            connection.setRequestProperty("X-Codec-Flag", String.valueOf(flag));
            if (data != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }
            return HttpUtil.readBytes(connection.getInputStream());
        } catch (IOException e) {
            return null;
        }
    }
}
