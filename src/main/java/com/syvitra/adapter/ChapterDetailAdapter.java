/*
 * Lists the videos of one course chapter and lets the user play a video or download it to external
 * storage. The constructor indexes each video's period name by its ccid in mVideoMap, and the
 * download listener later reads that map to label progress and saved records. getView sends row
 * taps to MediaPlayActivity and download taps to a fresh ClickListener; both paths check mBought
 * first and only show a warning toast when it is false. A download reported with status 400 is
 * saved to preferences as a JSON record plus an entry in the "download" id list.
 */
package com.syvitra.adapter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.syvitra.R;
import com.syvitra.activity.MyCourseActivity_;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.media.MediaPlayActivity;
import com.syvitra.model.ChapterDetail;
import com.syvitra.model.Download;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChapterDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Gates both playing and downloading; it is set only in the constructor, so a later purchase
     * needs a new adapter.
     */
    private Boolean mBought;
    private List<ChapterDetail.VideosEntity> mDataEntityList;
    /**
     * Maps each video's ccid to its period name; if a ccid appears twice, the later entry's name
     * wins.
     */
    private HashMap<String, String> mVideoMap = new HashMap<>();


    public ChapterDetailAdapter(Context mContext, boolean mBought, List<ChapterDetail.VideosEntity> mDataEntityList) {
        this.mContext = mContext;
        this.mBought = mBought;
        this.mDataEntityList = mDataEntityList;

        for (ChapterDetail.VideosEntity item :
                mDataEntityList) {
            mVideoMap.put(item.getCcid(),item.getPeriod_name());
        }
    }

    @Override
    public int getCount() {
        return mDataEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ChapterDetail.VideosEntity dataEntity = mDataEntityList.get(position);

        ViewHolder holder;

        // A recycled row already carries its holder in the tag; only a newly inflated row builds a
        // holder, which binds its views through ButterKnife.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_detail_chapter_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvCourseDetailChapterTitle.setText(dataEntity.getPeriod_name());

        // A new listener is attached on every bind so that a recycled row acts on the video now at
        // this position, not the one it showed before.
        holder.rlCourseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBought) {
                    Intent intent = new Intent(mContext, MediaPlayActivity.class);
                    intent.putExtra("ccId",dataEntity.getCcid());
                    intent.putExtra("title",dataEntity.getPeriod_name());
                    intent.putExtra("videoId",dataEntity.getVideo_id());

                    mContext.startActivity(intent);


                } else {
                    CommonUtil.toast(mContext, mContext.getString(R.string.tv_course_detail_warning));
                }
            }
        });

        String videoId = dataEntity.getCcid();

        // Each bind creates a ClickListener, and its constructor builds a notification, so this
        // work happens every time a row is displayed, not only on a tap.
        holder.tvCourseDetailChapterDownload.setOnClickListener(new ClickListener(videoId));


        return convertView;
    }

    class ClickListener implements View.OnClickListener {
        private String videoId;

        private int id;
        private Notification mNotification;
        private RemoteViews mRemoteViews;

        public ClickListener(String videoId) {
            this.videoId = videoId;
            initNotification();
        }

        @Override
        public void onClick(View v) {
            if (mBought) {
                File file = Environment.getExternalStorageDirectory();

                try {

                    String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File appExternalDir = new File(sdcardDir + "/.jjys");
                    if (!appExternalDir.exists()) {
                        appExternalDir.mkdir();
                    }

                    // Each video gets one file named after its ccid; for example, a ccid of abc123
                    // gives .jjys/abc123.mp4 under the storage root.
                    file = new File(appExternalDir.getAbsolutePath() + "/" + videoId + ".mp4");

                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (!file.exists()) {
                    String userId = "YOUR_USER_ID";
                    String apiKey = "YOUR_API_KEY";

                    // The Downloader writes into file. The listener is attached before start so
                    // that it receives the download's callbacks from the beginning.
                    Downloader mDownloader = new Downloader(file, videoId, userId, apiKey);

                    CustomDownloadListener mCustomDownloadListener = new CustomDownloadListener();

                    mDownloader.setDownloadListener(mCustomDownloadListener);
                    mDownloader.start();

                    CommonUtil.toast(mContext, "开始下载");

                } else {
                    CommonUtil.toast(mContext, "视频已下载");
                }


            } else {
                CommonUtil.toast(mContext, mContext.getString(R.string.tv_course_detail_warning));
            }
        }


        /**
         * Builds the notification once per ClickListener. Its content is mRemoteViews, and tapping
         * it opens MyCourseActivity_ with the extra fragment=download.
         */
        private void initNotification() {


            Intent intent = new Intent(mContext, MyCourseActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragment", "download");
            // Because the request code is 0 and FLAG_UPDATE_CURRENT is set, every ClickListener
            // shares one PendingIntent whose extras are refreshed on each build. FLAG_IMMUTABLE
            // keeps the sender from altering them.
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_layout);
            Notification.Builder mBuilder = new Notification.Builder(mContext)
                    .setSmallIcon(R.drawable.test_image).setTicker("正在下载")
                    .setContent(mRemoteViews)
                    .setContentIntent(contentIntent);

            mNotification = mBuilder.getNotification();
        }



        /**
         * Receives the Downloader callbacks for one download. Its notification id is random per
         * listener, so concurrent downloads normally appear as separate notifications.
         */
        class CustomDownloadListener implements DownloadListener {

            NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            //获取它的ID值
            int mNotificationId = (int) (Math.random() * Integer.MAX_VALUE);

            @Override
            public void handleProcess(long start, long end, String videoId) {
                Logger.t("handleProcess").d("start:" + start + " end:" + end + " :videoId" + videoId);

                // Computes percent done from bytes so far over the total; for example, start 512
                // and end 2048 give 25. Multiplying before dividing keeps integer division from
                // flooring the result to 0. end must be non-zero, because long division by zero
                // throws.
                int rate = (int)(start * 100 / end);

                // The name is null when the reported id was not in this adapter's list.
                String name = mVideoMap.get(videoId);

                mRemoteViews.setImageViewResource(R.id.iv_download_image,R.drawable.test_image);
                mRemoteViews.setProgressBar(R.id.pb_download,100,rate,false);
                mRemoteViews.setTextViewText(R.id.tv_download_rate, rate + "%");
                mRemoteViews.setTextViewText(R.id.tv_download_name,name);


                // mRemoteViews was passed to setContent when mNotification was built, so reposting
                // under the same id shows the new progress in the same notification entry.
                mManager.notify(mNotificationId, mNotification);

            }

            @Override
            public void handleException(DreamwinException exception, int status) {
                Logger.t("handleException").d("exception:" + exception + " status:" + status);

                CommonUtil.toast(mContext,"网络异常");
            }

            @Override
            public void handleStatus(String videoId, int status) {
                Logger.t("handleStatus").d("videoId:" + videoId + " status:" + status);

                // Only status 400 produces a saved record; other statuses are only logged.
                if (status == 400) {

                    SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd", Locale.CHINA);
                    String date = ft.format(new Date(System.currentTimeMillis()));

                    String name = mVideoMap.get(videoId);
                    Download download = new Download(name, videoId, date);


                    String jsonString = JSON.toJSONString(download);

                    // The JSON record is stored with the video id itself as its key, and the id is
                    // then appended to the "download" list so readers can look up each listed
                    // record. add does not check for duplicates, so downloading a video again
                    // lists its id twice.
                    PreferencesUtil.putString(mContext, videoId, jsonString);

                    List<String> downloadList = PreferencesUtil.loadList(mContext, "download");
                    downloadList.add(videoId);

                    PreferencesUtil.saveList(mContext, "download", downloadList);

                }
            }

            @Override
            public void handleCancel(String videoId) {
                Logger.t("handleCancel").d("videoId:" + videoId);
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.iv_course_detail_chapter_dot)
        ImageView ivCourseDetailChapterDot;
        @Bind(R.id.tv_course_detail_chapter_title)
        TextView tvCourseDetailChapterTitle;
        @Bind(R.id.tv_course_detail_chapter_download)
        TextView tvCourseDetailChapterDownload;
        @Bind(R.id.iv_course_detail_chapter_download)
        ImageView ivCourseDetailChapterDownload;
        @Bind(R.id.rl_course_detail)
        RelativeLayout rlCourseDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
