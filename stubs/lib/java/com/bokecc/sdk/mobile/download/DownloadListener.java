/*
 * Stand-in for the CC video cloud SDK's download listener
 * (com.bokecc.sdk.mobile.download.DownloadListener), as ChapterDetailAdapter and
 * CourseDetailChapterAdapter implement it. Downloader calls it on the main thread.
 */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface DownloadListener {

    /** start: bytes written so far, end: the video's size in bytes (always > 0). */
    void handleProcess(long start, long end, String videoId);

    /** status: the server's HTTP status, or 0 when there was no answer. */
    void handleException(DreamwinException exception, int status);

    /** status 400: the file is complete. */
    void handleStatus(String videoId, int status);

    void handleCancel(String videoId);
}
