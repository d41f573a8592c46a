/*
 * Decodes a frame from the video at a content or file Uri and releases the retriever on every
 * path.
 */
package com.syvitra.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * 视频工具类
 */
public class MediaUtil {

    /**
     * 获取视频第一帧; null when the file cannot be read.
     */
    public static Bitmap getVideoFirstFrame(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable source throws a RuntimeException here, which makes the method return
            // null.
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Wrapped separately so an exception from release is only logged and never replaces
            // the returned bitmap.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
