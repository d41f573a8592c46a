/*
 * Lists the videos of a course chapter and handles their playback and download. Each row shows the
 * video's name, opens MediaPlayActivity when the course is bought, and labels its download state
 * by whether <external storage>/.jjys/<ccid>.mp4 exists. Tapping the download label runs a
 * ClickListener that starts a Downloader into that same file. Its CustomDownloadListener redraws a
 * progress notification and, on status 400, records the download in preferences. mVideoMap, filled
 * once in the constructor, gives the listener the display name for a video id, and mBought gates
 * both playing and downloading.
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
import com.syvitra.model.CourseDetail;
import com.syvitra.model.Download;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CourseDetailChapterAdapter extends BaseAdapter {
    /**
     * Maps each video's ccid to its period name, for labeling notifications and download records;
     * if two videos share a ccid, the later name wins.
     */
    private HashMap<String, String> mVideoMap = new HashMap<>();
    private List<CourseDetail.SubclassesEntity.VideosEntity> mDataEntityList;
    private Context mContext;
    /**
     * Fixed at construction; when false, taps on a row or on its download label only show the
     * warning toast.
     */
    private Boolean mBought;

    public CourseDetailChapterAdapter(Context context, boolean bought ,
                                      List<CourseDetail.SubclassesEntity.VideosEntity> dataEntityList) {
        this.mContext = context;
        this.mBought = bought;
        this.mDataEntityList = dataEntityList;
        // The list must be non-null here, since it is iterated at once.
        for (CourseDetail.SubclassesEntity.VideosEntity video: mDataEntityList) {
            mVideoMap.put(video.getCcid(), video.getPeriod_name());
        }
    }

    @Override
    public int getCount() {
        return mDataEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataEntityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final CourseDetail.SubclassesEntity.VideosEntity dataEntity = mDataEntityList.get(i);
        ViewHolder holder;
        if (view != null) {
            // 复用View
            holder = (ViewHolder) view.getTag();
        } else {
            // 返回新创建的View
            view = LayoutInflater.from(mContext).inflate(R.layout.item_course_detail_chapter_listview,
                    viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.tvCourseDetailChapterTitle.setText(dataEntity.getPeriod_name());
        // A fresh listener is set on each bind, because a recycled row must act on its new entry
        // rather than on the one captured before.
        holder.rlCourseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBought) {
                    Intent intent = new Intent(mContext, MediaPlayActivity.class);
                    intent.putExtra("ccId", dataEntity.getCcid());
                    intent.putExtra("title", dataEntity.getPeriod_name());
                    intent.putExtra("videoId", dataEntity.getVideo_id());
                    mContext.startActivity(intent);
                } else {
                    CommonUtil.toast(mContext, mContext.getString(R.string.tv_course_detail_warning));
                }
            }
        });

        // The ccid, not video_id, names both the local file and the download, so the two must
        // agree for the label to find a finished download.
        final String videoId = dataEntity.getCcid();

        //根据本地文件是否存在显示下载状态
        String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(sdcardDir+"/.jjys");
        File file = new File(dir.getAbsolutePath() + "/" + videoId+".mp4");
        // The label reflects the disk only when the row is bound; while a download runs it does
        // not change until the list redraws.
        if (!file.exists()) {
            holder.tvCourseDetailChapterDownload.setText("下载");
        } else {
            holder.tvCourseDetailChapterDownload.setText("已下载");
        }

        // Each ClickListener builds its notification in its constructor, so that work is repeated
        // on every getView call, not on tap.
        holder.tvCourseDetailChapterDownload.setOnClickListener(new ClickListener(videoId));

        return view;
    }


    class ClickListener implements View.OnClickListener {
        private Notification mNotification;
        private RemoteViews mRemoteViews;
        private String videoId;
        private int id;

        public ClickListener(String videoId) {
            this.videoId = videoId;
            initNotification();
        }

        @Override
        public void onClick(View v) {
            //下载逻辑
            if (!mBought) {
                CommonUtil.toast(mContext, mContext.getString(R.string.tv_course_detail_warning));
            } else {
                // file starts as the storage root. If building the path throws, file stays the
                // root, and since that root exists the already-downloaded toast is shown.
                File file = Environment.getExternalStorageDirectory();
                try {
                    String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File dir = new File(sdcardDir+"/.jjys");
                    if (!dir.exists()) {
                        // mkdir makes only the .jjys folder itself, which is enough because its
                        // parent is the storage root.
                        dir.mkdir();
                    }
                    file = new File(dir.getAbsolutePath() + "/" + videoId+".mp4");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!file.exists()) {
                    // The Downloader writes videoId into file, using the account id and key passed
                    // as its last two arguments. A new listener per download gives each download
                    // its own notification id.
                    Downloader downloader = new Downloader(file, videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
                    downloader.setDownloadListener(new CustomDownloadListener());
                    downloader.start();
                    CommonUtil.toast(mContext, "开始下载");
                } else {
                    CommonUtil.toast(mContext, "视频已下载");
                }
            }
        }

        private void initNotification() {
            Intent intent = new Intent(mContext, MyCourseActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragment", "download");
            // Request code 0 with FLAG_UPDATE_CURRENT means every listener shares one
            // PendingIntent whose extras are refreshed each time; FLAG_IMMUTABLE stops the system
            // from filling in the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_layout);
            // The notification draws its body from mRemoteViews, so handleProcess can change that
            // layout and re-post the same Notification to update it.
            mNotification = new Notification.Builder(mContext)
                    .setSmallIcon(R.drawable.test_image)
                    .setTicker("正在下载")
                    .setContent(mRemoteViews)
                    .setContentIntent(pendingIntent)
                    .getNotification();
        }

        class CustomDownloadListener implements DownloadListener {
            NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            /**
             * A random id in [0, Integer.MAX_VALUE), so concurrent downloads show as separate
             * notifications.
             */
            int mNotificationId = (int) (Math.random()*Integer.MAX_VALUE);
            @Override
            public void handleProcess(long start, long end, String videoId) {
                Logger.t("handleProcess").d("start:" + start + " end:" + end + " :videoId"+ videoId );
                // end must be positive, since long division by zero throws. Example: start 2500000
                // of end 10000000 gives 250000000 / 10000000 = 25 percent; multiplying before
                // dividing keeps the fraction from truncating to 0.
                int progress = (int)((start*100) / end);
                String name = mVideoMap.get(videoId);
                mRemoteViews.setImageViewResource(R.id.iv_download_image,R.drawable.test_image);
                mRemoteViews.setProgressBar(R.id.pb_download, 100,progress,false);
                mRemoteViews.setTextViewText(R.id.tv_download_rate, progress+ "%");
                mRemoteViews.setTextViewText(R.id.tv_download_name, name);
                // Posting under the same id replaces the earlier notification instead of adding
                // one.
                mManager.notify(mNotificationId,mNotification);
            }

            @Override
            public void handleException(DreamwinException exception, int status) {
                Logger.t("handleException").d("exception:" + exception + " status:" + status);
                CommonUtil.toast(mContext, "网络异常");
            }

            @Override
            public void handleStatus(String videoId, int status) {
                Logger.t("handleStatus").d("videoId:" + videoId + " status:" + status);
                //视频下载成功后，以videoId为键保存下载记录，并加入下载列表
                if (status == 400) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String time = df.format(new Date(System.currentTimeMillis()));
                    // The name is null if videoId was not among this adapter's videos.
                    String name = mVideoMap.get(videoId);
                    Download download = new Download(name, videoId, time);
                    String str = JSON.toJSONString(download);
                    // The record holds the name, the video id and the finish date as yyyy-MM-dd.
                    // It is saved as JSON with the video id as its key, so a repeat download
                    // overwrites it.
                    PreferencesUtil.putString(mContext, videoId, str);
                    List<String> downloadList = PreferencesUtil.loadList(mContext, "download");
                    // The list is not checked for the id first, so a second finished download of
                    // the same video appends it again.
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
