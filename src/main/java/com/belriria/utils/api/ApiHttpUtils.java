/*
 * Sends API requests as form POSTs and turns the JSON reply into an AppResponse. doPost starts a
 * new thread for each call, runs post there, then posts the result to the main looper, so the
 * callback runs on the UI thread. post catches every exception: connection errors, a non-200
 * status and malformed or incomplete JSON all become a response with status -1 and a message. The
 * reply has to be a JSON object with a numeric "status", while "msg" and "data" are flattened to
 * strings by text.
 */
package com.belriria.utils.api;

import android.os.Handler;
import android.os.Looper;

import com.belriria.utils.api.callback.IOAuthCallBack;
import com.belriria.utils.api.response.AppResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口请求：子线程POST，主线程回调
 */
public class ApiHttpUtils {

    private static ApiHttpUtils instance;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ApiHttpUtils getInstance() {
        if (instance == null) {
            instance = new ApiHttpUtils();
        }
        return instance;
    }

    public void doPost(final String url, final RequestParams params, final IOAuthCallBack callBack) {
        // Created on the calling thread but bound to the main looper, so it works even when doPost
        // is called from a background thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AppResponse response = post(url, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.getIOAuthCallBack(response);
                    }
                });
            }
        }).start();
    }

    private AppResponse post(String url, RequestParams params) {
        try {
            String query = encode(params.getQueryStringParams());
            // Query-string params are appended after "?" or "&", depending on whether the url
            // already has a query. For example, "a/b?x=1" plus "y=2" gives "a/b?x=1&y=2".
            if (query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // Body params are sent in the request body using the same form encoding as the query.
            out.write(encode(params.getBodyParams()).getBytes("UTF-8"));
            out.close();
            // A non-200 status is turned into an exception so it takes the same -1 path as network
            // errors.
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            JsonObject json = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
            // A missing "status" throws here as well, and so also ends as status -1.
            return new AppResponse(json.get("status").getAsInt(), text(json.get("msg")), text(json.get("data")));
        } catch (Exception e) {
            // Status -1 marks a local failure. If e.getMessage() is null, it appears in the text
            // as "null".
            return new AppResponse(-1, "网络请求失败：" + e.getMessage(), null);
        }
    }

    // 字符串取其值，对象/数组取JSON文本，null/缺失为null
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // For example, "data": 5 gives "5", while "data": {"a":1} gives the text {"a":1}.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String encode(Map<String, String> map) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Null values become empty, so {"name": null} encodes as "name=". Keys and values are
            // URL-encoded as UTF-8, so a space becomes "+".
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
