/*
 * Stand-in for the CC video cloud SDK's error (com.bokecc.sdk.mobile.exception.DreamwinException):
 * what went wrong in a Downloader, handed to DownloadListener.handleException. The adapters only
 * log it.
 */
package com.bokecc.sdk.mobile.exception;

public class DreamwinException extends Exception {

    public DreamwinException(String message, Throwable cause) {
        super(message, cause);
    }
}
