// Stand-in for com.zhy okhttputils' StringCallback: receives the body of a request, or its failure.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public abstract void onResponse(String response, int id);

    public abstract void onError(Call call, Response response, Exception e, int id);
}
