// Stand-in for com.zhy okhttputils' RequestCall: sends the POST through okhttp3 and calls back on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    /** What the library posts a string body as when it is given no media type. */
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final String url;
    private final String content;
    private final MediaType mediaType;
    /**
     * Always 0 in this stub; the library passes the id set on its builder, 0 by default.
     */
    private final int id = 0;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(String url, String content, MediaType mediaType) {
        this.url = url;
        this.content = content;
        this.mediaType = mediaType;
    }

    public RequestCall connTimeOut(long ms) {
        this.connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        this.readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        this.writeTimeOut = ms;
        return this;
    }

    public void execute(StringCallback callback) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(content, mediaType != null ? mediaType : TEXT_PLAIN))
                    .build();
        } catch (RuntimeException e) {
            post(() -> callback.onError(null, null, e, id));
            return;
        }
        Call call = client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(() -> callback.onError(c, null, e, id));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed, response code " + response.code());
                        post(() -> callback.onError(c, response, e, id));
                        return;
                    }
                    String body = response.body().string();
                    post(() -> callback.onResponse(body, id));
                } catch (IOException e) {
                    post(() -> callback.onError(c, response, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }

    private OkHttpClient client() {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return client;
        }
        OkHttpClient.Builder b = client.newBuilder();
        if (connTimeOut > 0) {
            b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        return b.build();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
