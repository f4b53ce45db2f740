/*
 * Posts JSON bodies asynchronously through one OkHttpClient shared by a lazily created singleton.
 * The outcome reaches only the caller's Callback, on OkHttp's worker threads.
 */
package com.galtetec.interactivesdk.config;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpUtils {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static OkhttpUtils okhttpUtils;
    private final OkHttpClient client = new OkHttpClient();

    public static OkhttpUtils getInstance() {
        if (okhttpUtils == null) {
            okhttpUtils = new OkhttpUtils();
        }
        return okhttpUtils;
    }

    //异步提交json
    public void post(String json, String url, Callback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON_TYPE)).build();
        // enqueue returns at once, and failures arrive through Callback.onFailure.
        client.newCall(request).enqueue(callback);
    }
}
