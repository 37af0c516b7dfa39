/*
 * Runs each request on a worker thread with HttpURLConnection, parses the body into the callback's
 * declared type with fastjson and posts the outcome to the main thread. The two public forms
 * differ only in how parameters travel, as a JSON POST body or in a GET query.
 */
package com.evterio.base.http.retrofit.defaultimp;

import com.alibaba.fastjson.JSON;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.WorkThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the app's requests on worker threads and hands each answer, parsed into the callback's
 * type, to the callback on the main thread. A request that fails (network, HTTP status, parsing)
 * reaches onResponseError.
 * The leading int of each call is passed by every caller; nothing here reads it.
 */
public class DefaultHttpManager {
    private static final DefaultHttpManager instance = new DefaultHttpManager();

    public static DefaultHttpManager getInstance() {
        return instance;
    }

    // 参数以 JSON 发送 (POST)
    public <T> void callForJsonData(int type, String url, Map<String, String> params, DefaultHttpCallback<T> callback) {
        // The map is serialised as one JSON object, each parameter a top-level field.
        postJsonStringForData(type, url, JSON.toJSONString(params), callback);
    }

    // 参数拼在链接上 (GET)
    public <T> void callForStringData(int type, String url, Map<String, String> params, DefaultHttpCallback<T> callback) {
        // Appends each parameter URL-encoded: with url a?x=1 and k set to "v w", the request goes
        // to a?x=1&k=v+w; a null value is sent as the text null.
        StringBuilder query = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        call(query.toString(), null, callback);
    }

    public <T> void postJsonStringForData(int type, String url, String json, DefaultHttpCallback<T> callback) {
        call(url, json, callback);
    }

    private <T> void call(String url, String json, DefaultHttpCallback<T> callback) {
        // Reads T from the callback's class, so the callback must be a subclass naming a concrete
        // type: new DefaultHttpCallback<BaseBodyDataModel<Integer>>() {} gives
        // BaseBodyDataModel<Integer>; any other callback fails this cast on the calling thread.
        Type modelType = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        WorkThreadPool.execute(() -> {
            try {
                String text = request(url, json);
                T model = modelType == String.class ? (T) text : JSON.parseObject(text, modelType);
                HandlerUtils.post(() -> callback.handleResponse(model));
            } catch (Exception e) {
                // Network, status and parse failures all land here, posted like a success so the
                // callback runs on the main thread either way.
                HandlerUtils.post(() -> callback.onResponseError(e));
            }
        });
    }

    private static String request(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A null body means a GET; any body makes the request a UTF-8 JSON POST.
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Only 200 counts as success; any other status, even another 2xx, throws and so
            // reaches onResponseError.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
