/*
 * Stand-in for the CC video cloud SDK's downloader (com.bokecc.sdk.mobile.download.Downloader),
 * with the team's video server replacement as the cloud: start() fetches
 * http://cc.video.example/video/<videoId> on a background thread (the JVM's proxy settings decide
 * where that goes), writes it to "<file>.part" and renames that to the file once complete, so the
 * file exists only when the whole video is there. Progress (handleProcess), the finish
 * (handleStatus(videoId, 400)) and failures (handleException) reach the listener on the main
 * thread, since the adapters post notifications and toasts from them. userId and apiKey are not
 * needed by the replacement. Written from ChapterDetailAdapter and CourseDetailChapterAdapter.
 */
package com.bokecc.sdk.mobile.download;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.DreamwinException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Downloader {

    /** The status handed to handleStatus when the file is complete (the adapters test 400). */
    private static final int FINISH = 400;

    private static final String VIDEO_URL = "http://cc.video.example/video/";

    private final File mFile;
    private final String mVideoId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DownloadListener mListener;

    public Downloader(File file, String videoId, String userId, String apiKey) {
        mFile = file;
        mVideoId = videoId;
    }

    public void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "Downloader-" + mVideoId).start();
    }

    private void download() {
        int status = 0;
        HttpURLConnection connection = null;
        File part = new File(mFile.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(VIDEO_URL
                    + URLEncoder.encode(mVideoId, "UTF-8")).openConnection();
            status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            final long total = connection.getContentLengthLong();
            File dir = mFile.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent && total > 0) {
                        lastPercent = percent;
                        final long written = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.handleProcess(written, total, mVideoId);
                            }
                        });
                    }
                }
            }
            if (total > 0 && done != total) {
                throw new IOException("short read: " + done + " of " + total);
            }
            if (!part.renameTo(mFile)) {
                throw new IOException("cannot rename " + part + " to " + mFile);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.handleStatus(mVideoId, FINISH);
                }
            });
        } catch (IOException | RuntimeException e) {
            part.delete();
            final DreamwinException exception = new DreamwinException(
                    "download of " + mVideoId + " failed: " + e, e);
            final int failedStatus = status;
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.handleException(exception, failedStatus);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable callback) {
        if (mListener != null) {
            mHandler.post(callback);
        }
    }
}
