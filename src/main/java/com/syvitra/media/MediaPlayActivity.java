/*
 * Plays one video either from a local mp4 file or through DWMediaPlayer, picking the source from
 * the isLocalPlay extra, and starts playback as soon as asynchronous preparation ends. The
 * SurfaceView callbacks attach and detach the player's display as the surface comes and goes, and
 * onDestroy releases the player. Apart from playback, it posts requests whose answers are ignored,
 * to record the view and to update the last view time, each only when its extra is present.
 */
package com.syvitra.media;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.network.HttpUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频播放: the downloaded file <external storage>/.jjys/<ccId>.mp4 when isLocalPlay, else the
 * online CC video. Extras: ccId, title, videoId (saves the viewing record), userVideoId (updates
 * its last view time), isLocalPlay.
 */
public class MediaPlayActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Holds either a plain MediaPlayer or a DWMediaPlayer, which the assignment below shows is a
     * MediaPlayer subclass; cleared to null in onDestroy.
     */
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_play);
        String ccId = getIntent().getStringExtra("ccId");
        String videoId = getIntent().getStringExtra("videoId");
        String userVideoId = getIntent().getStringExtra("userVideoId");
        boolean isLocalPlay = getIntent().getBooleanExtra("isLocalPlay", false);

        ((TextView) findViewById(R.id.tv_media_play_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_media_play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((SurfaceView) findViewById(R.id.sv_media_play)).getHolder().addCallback(this);

        // An exception while setting the source or preparing only logs and toasts; the record
        // requests below still go out.
        try {
            if (isLocalPlay) {
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/.jjys/" + ccId + ".mp4");
            } else {
                DWMediaPlayer player = new DWMediaPlayer();
                mPlayer = player;
                player.setVideoPlayInfo(ccId, "YOUR_USER_ID", "YOUR_API_KEY", this);
            }
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins on its own once preparation completes, with no user action.
                    mp.start();
                }
            });
            // Returns at once; preparation runs in the background and ends in onPrepared.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.toast(this, getString(R.string.tv_media_play_failed));
        }

        // The two requests are independent, so either, both or neither may be sent.
        if (videoId != null) {
            request(HttpUrl.saveUserVideo(PreferencesUtil.getString(this, "token"), videoId));
        }
        if (userVideoId != null) {
            // Only the calendar date in year-month-day form is sent, with no time of day.
            String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            request(HttpUrl.updateLastViewTime(userVideoId, time));
        }
    }

    /**
     * 观看记录: the answer is not used.
     */
    private void request(String url) {
        x.http().post(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Skipped when no player exists, as after onDestroy has released and cleared it.
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPlayer != null) {
            // Detaches the surface that is going away so the player stops drawing to it.
            mPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            // Released before clearing the field, so the null checks in the surface callbacks keep
            // them from touching a released player.
            mPlayer.release();
            mPlayer = null;
        }
    }
}
