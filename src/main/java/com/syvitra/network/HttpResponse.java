/*
 * Callback pair through which HttpRequest reports a request's string result or its error.
 */
package com.syvitra.network;

import com.android.volley.VolleyError;

/**
 * 网络请求返回数据监听接口
 */
public interface HttpResponse {
    void onSucceedResponse(String result);

    void onErrorResponse(VolleyError error);
}
