/*
 * Stand-in for the volley extension's callback (com.android.volley.ext.HttpCallback), as
 * network.HttpRequest implements it for uploads and downloads made with tools.HttpTools.
 * Every method is called on the main thread.
 */
package com.android.volley.ext;

public interface HttpCallback {

    void onStart();

    void onCancelled();

    /** count: total bytes (or -1 when unknown), current: bytes sent or received so far. */
    void onLoading(long count, long current);

    /** The server's answer for an upload; the saved file's path for a download. */
    void onResult(String result);

    void onError(Exception e);

    void onFinish();
}
