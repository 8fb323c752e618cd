package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Replacement for okhttputils' GET requests, handing on to OkHttp. */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private HttpUrl.Builder url;

    public static OkHttpUtils get() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = HttpUrl.get(url).newBuilder();
        return this;
    }

    public OkHttpUtils params(Map<String, String> params) {
        params.forEach(url::addQueryParameter);
        return this;
    }

    public OkHttpUtils build() {
        return this;
    }

    /**
     * Only onError or onResponse is called here; okhttputils' RequestCall.execute also calls the
     * callback's onBefore and onAfter, which this StringCallback does not have.
     */
    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> callback.onResponse(body, 0));
                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
