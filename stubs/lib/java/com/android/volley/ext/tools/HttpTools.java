/*
 * Stand-in for the volley extension's HttpTools (com.android.volley.ext.tools.HttpTools): hands
 * uploads and downloads on to xUtils 3 (org.xutils.x.http(), set up by the application), which
 * does the work and calls back on the main thread. Written from network.HttpRequest, the only
 * caller.
 */
package com.android.volley.ext.tools;

import android.content.Context;

import com.android.volley.ext.HttpCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

public class HttpTools {

    public HttpTools(Context context) {
    }

    /**
     * Multipart POST: java.io.File values are sent as files, every other value as a text field
     * (String.valueOf). onResult gets the response body.
     */
    public void upload(String url, Map<String, Object> params, HttpCallback callback) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setMultipart(true);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                requestParams.addBodyParameter(entry.getKey(), (File) value);
            } else {
                requestParams.addBodyParameter(entry.getKey(), String.valueOf(value));
            }
        }
        x.http().post(requestParams, new Relay<String>(callback) {
            @Override
            public void onSuccess(String result) {
                mCallback.onResult(result);
            }
        });
    }

    /**
     * GET that saves the body to savePath; resume continues a partly saved file (xUtils'
     * auto-resume). onResult gets the saved file's absolute path.
     */
    public void download(String url, String savePath, boolean resume, HttpCallback callback) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setSaveFilePath(savePath);
        requestParams.setAutoResume(resume);
        x.http().get(requestParams, new Relay<File>(callback) {
            @Override
            public void onSuccess(File result) {
                mCallback.onResult(result.getAbsolutePath());
            }
        });
    }

    /** Passes xUtils' callbacks on to the HttpCallback. */
    private abstract static class Relay<T> implements Callback.ProgressCallback<T> {
        final HttpCallback mCallback;

        Relay(HttpCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            mCallback.onStart();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            mCallback.onLoading(total, current);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mCallback.onError(ex instanceof Exception ? (Exception) ex : new Exception(ex));
        }

        @Override
        public void onCancelled(CancelledException cex) {
            mCallback.onCancelled();
        }

        @Override
        public void onFinished() {
            mCallback.onFinish();
        }
    }
}
