/*
 * Stand-in for the CC video cloud SDK's player (com.bokecc.sdk.mobile.play.DWMediaPlayer): an
 * android.media.MediaPlayer whose setVideoPlayInfo sets its data source to the video's URL on
 * the team's video server replacement, http://cc.video.example/video/<videoId>. userId and
 * apiKey are not needed by the replacement. Used by media.MediaPlayActivity for online play.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;

public class DWMediaPlayer extends android.media.MediaPlayer {

    /**
     * Sets the data source (the player must be idle); prepare or prepareAsync comes next.
     * Throws UncheckedIOException when the source cannot be set.
     */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
        try {
            setDataSource(context, Uri.parse("http://cc.video.example/video/"
                    + URLEncoder.encode(videoId, "UTF-8")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
