package com.netease.nis.basesdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the NetEase base SDK's HTTP helper: a real form POST with HttpURLConnection. A 2xx
 * status gives onSuccess(body), any other onError(status, message), and a request that can't be
 * made onError(-1, the exception's message).
 */
public class HttpUtil {

    public interface ResponseCallBack {
        void onSuccess(String response);

        void onError(int code, String msg);
    }

    public static void doPostRequestByForm(String url, Map params, Map headers, ResponseCallBack callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(toForm(params).getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                callback.onSuccess(new String(readBytes(connection.getInputStream()), "UTF-8"));
            } else {
                callback.onError(status, connection.getResponseMessage());
            }
        } catch (IOException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    /** The params as a URL-encoded form; the RequestCodec stand-in uses it for its query strings too. */
    public static String toForm(Map params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Object key : params.keySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
        }
        return form.toString();
    }

    /** Reads and closes the stream; the RequestCodec stand-in reads its bodies with it too. */
    public static byte[] readBytes(InputStream in) throws IOException {
        try (InputStream body = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = body.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
