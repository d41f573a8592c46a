/*
 * Sends requests and routes each outcome to one HttpResponse callback. POST and GET go through
 * Volley StringRequests tagged with requestTag and added to the shared queue from BaseApplication,
 * while upload and download go through HttpTools. On every path a success hands the body or result
 * string to onSucceedResponse and a failure calls onErrorResponse; upload and download failures
 * are logged and then reported as an empty VolleyError.
 */
package com.syvitra.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ext.HttpCallback;
import com.android.volley.ext.tools.HttpTools;
import com.android.volley.toolbox.StringRequest;
import com.syvitra.common.BaseApplication;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * 网络请求处理类
 */
public class HttpRequest {
    /**
     * Set on every Volley request this object sends, so a caller can cancel them together through
     * the queue's cancelAll by tag; upload and download do not use it.
     */
    public String requestTag = "";
    public Map<String, String> mArgs;
    public HttpResponse mHttpResponse;

    public HttpRequest(String requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * Sends args as form fields: the getParams override hands the map to Volley, which encodes it
     * into the POST body, and a null or empty map gives no body.
     */
    public void postRequest(String url, final Map<String, String> args, final HttpResponse httpResponse) {
        this.mArgs = args;
        this.mHttpResponse = httpResponse;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        httpResponse.onSucceedResponse(s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        httpResponse.onErrorResponse(volleyError);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return args;
            }
        };
        request.setTag(requestTag);
        // The request is queued on the shared application queue rather than run here, so the
        // method returns at once and the callback fires later.
        BaseApplication.getRequestQueue().add(request);
        BaseApplication.getRequestQueue().start();
    }

    public void getRequest(String url, final HttpResponse httpResponse) {
        this.mHttpResponse = httpResponse;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        httpResponse.onSucceedResponse(s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        httpResponse.onErrorResponse(volleyError);
                    }
                });
        request.setTag(requestTag);
        BaseApplication.getRequestQueue().add(request);
        BaseApplication.getRequestQueue().start();
    }

    public void uploadRequest(String url, Map<String, Object> args, final HttpResponse httpResponse) {
        this.mHttpResponse = httpResponse;
        HttpTools http = new HttpTools(BaseApplication.mContext);
        http.upload(url, args, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onLoading(long count, long current) {
            }

            // The result string is passed on as if it were a response body, so callers handle all
            // four request kinds through the same callback.
            @Override
            public void onResult(String result) {
                httpResponse.onSucceedResponse(result);
            }

            @Override
            public void onError(Exception e) {
                // Only the log keeps the exception detail; the VolleyError passed on carries no
                // message or network response, so callers cannot tell failure kinds apart.
                Logger.t("uploadRequest").d(e.toString());
                httpResponse.onErrorResponse(new VolleyError());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void downloadRequest(String url, String savePath, final HttpResponse httpResponse) {
        this.mHttpResponse = httpResponse;
        HttpTools http = new HttpTools(BaseApplication.mContext);
        http.download(url, savePath, true, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onResult(String result) {
                httpResponse.onSucceedResponse(result);
            }

            @Override
            public void onError(Exception e) {
                // Same handling as uploadRequest: the exception text is logged under its own tag,
                // and the caller receives only an empty VolleyError.
                Logger.t("downloadRequest").d(e.toString());
                httpResponse.onErrorResponse(new VolleyError());
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
