/*
 * Shows the user's courses in three switchable lists: classes being studied and watched videos,
 * each fetched asynchronously with the stored token, and downloaded videos built synchronously
 * from preferences. Every list gets a non-selectable header, so a row click reports a position one
 * greater than the index into its backing entity list, which is why the click handlers subtract
 * one. Swiping left on a downloaded row offers a single delete action that removes the local video
 * file, the stored id and the list entry. Clicking a row opens the media player or, for a studied
 * class, first resolves a class id with a second request and then opens the course detail screen.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syvitra.R;
import com.syvitra.adapter.DownloadAdapter;
import com.syvitra.adapter.HistoryAdapter;
import com.syvitra.adapter.StudyingAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.common.ScreenUtils;
import com.syvitra.media.MediaPlayActivity;
import com.syvitra.model.Download;
import com.syvitra.model.History;
import com.syvitra.model.Studying;
import com.syvitra.network.HttpUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_my_course)
public class MyCourseActivity extends BaseActivity {

    /**
     * Only the download list is a swipe-menu list, because only downloaded rows offer the delete
     * action.
     */
    @ViewById
    SwipeMenuListView lvMyCourseDownload;
    @ViewById
    ListView lvMyCourseStudying;
    @ViewById
    ListView lvMyCourseHistory;

    /**
     * Filled once by getDownloadVideo and shrunk by the delete action; entry i is shown as list
     * row i + 1 because of the header.
     */
    private List<Download> mDownloadEntityList = new ArrayList<>();

    private StudyingAdapter mStudyingAdapter;
    private DownloadAdapter mDownloadAdapter;
    private HistoryAdapter mHistoryAdapter;
    /**
     * Stays null until the studying response arrives; the study click listener and both
     * class-detail callbacks read from it by position - 1.
     */
    private List<Studying.UserClassesEntity> mUserClassesEntityList;
    /**
     * Stays null until the history response arrives; the history click listener indexes it by
     * position - 1.
     */
    private List<History.UserVideosEntity> mUserVideosEntityList;

    @Click(R.id.ibtn_common_title_back)
    void back() {
        this.finish();
    }

    @Click(R.id.tv_my_course_studying)
    void studying() {
        // Each tab handler shows exactly one of the three lists and hides the other two.
        lvMyCourseStudying.setVisibility(View.VISIBLE);
        lvMyCourseHistory.setVisibility(View.GONE);
        lvMyCourseDownload.setVisibility(View.GONE);
    }

    @Click(R.id.tv_my_course_history)
    void history() {
        lvMyCourseStudying.setVisibility(View.GONE);
        lvMyCourseHistory.setVisibility(View.VISIBLE);
        lvMyCourseDownload.setVisibility(View.GONE);
    }

    @Click(R.id.tv_my_course_download)
    void download() {
        lvMyCourseStudying.setVisibility(View.GONE);
        lvMyCourseHistory.setVisibility(View.GONE);
        lvMyCourseDownload.setVisibility(View.VISIBLE);
    }

    @AfterViews
    void initView() {
        // The two requests only fill their lists when their responses arrive, but the download
        // list is built synchronously here, so it already has its rows if the downloads tab is
        // chosen just below.
        getUserClass();
        getUserVideo();
        getDownloadVideo();
        // A caller opens this screen on the downloads tab by passing the extra "fragment" with
        // value "download"; any other value, or no extra, leaves the layout's default visibility.
        if ("download".equals(getIntent().getStringExtra("fragment"))) {
            download();
        }
    }

    private void getUserClass() {
        String token = PreferencesUtil.getString(this, "token");
        String url = HttpUrl.getUserClass(token);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // fastjson maps the response onto Studying, and its userClasses array becomes both
                // the adapter data and the list the click handlers index.
                Studying studying = JSON.parseObject(result, Studying.class);
                mUserClassesEntityList = studying.getUserClasses();
                mStudyingAdapter = new StudyingAdapter(MyCourseActivity.this, mUserClassesEntityList);
                View view = LayoutInflater.from(MyCourseActivity.this)
                        .inflate(R.layout.header_common_listview, null, false);
                // Passing false makes the header unselectable, but it still takes position 0, so
                // the first class is reported at position 1.
                lvMyCourseStudying.addHeaderView(view, null, false);
                lvMyCourseStudying.setAdapter(mStudyingAdapter);
                lvMyCourseStudying.setOnItemClickListener(new StudyItemClickListener());
            }

            // An error, a cancel or a finish does nothing, so the studying list keeps no adapter
            // and stays empty.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getUserVideo() {
        String token = PreferencesUtil.getString(this, "token");
        String url = HttpUrl.getUserVideo(token);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The userVideos array of the parsed History becomes the history adapter's data;
                // the header is added the same way as for the studying list.
                History history = JSON.parseObject(result, History.class);
                mUserVideosEntityList = history.getUserVideos();
                mHistoryAdapter = new HistoryAdapter(MyCourseActivity.this,
                        mUserVideosEntityList);
                View view = LayoutInflater.from(MyCourseActivity.this)
                        .inflate(R.layout.header_common_listview, null, false);
                lvMyCourseHistory.addHeaderView(view, null, false);
                lvMyCourseHistory.setAdapter(mHistoryAdapter);
                lvMyCourseHistory.setOnItemClickListener(new HistoryItemClickListener());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getDownloadVideo() {

        // The stored "download" list holds video ids, and each id is also a preferences key whose
        // value is that video's Download JSON; for example, ids ["a1", "b2"] give two Download
        // entries in that order.
        List<String> downloadList = PreferencesUtil.loadList(this, "download");
        for (String videoId : downloadList) {
            String json = PreferencesUtil.getString(this, videoId);
            Download download = JSON.parseObject(json, Download.class);
            mDownloadEntityList.add(download);
        }
        mDownloadAdapter = new DownloadAdapter(this, mDownloadEntityList);
        // The header is added before setAdapter, which older ListView versions require.
        View view = LayoutInflater.from(this).inflate(R.layout.header_common_listview, null, false);
        lvMyCourseDownload.addHeaderView(view, null, false);
        lvMyCourseDownload.setMenuCreator(creator);
        // With DIRECTION_LEFT, a left swipe opens the menu built by creator.
        lvMyCourseDownload.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        lvMyCourseDownload.setOnMenuItemClickListener(new MenuItemClickListener());
        lvMyCourseDownload.setAdapter(mDownloadAdapter);
        lvMyCourseDownload.setOnItemClickListener(new DownloadItemClickListener());

    }

    /**
     * Builds one menu item per row, so index 0 in MenuItemClickListener is always the delete
     * action; its width is 90 dp converted to pixels.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            deleteItem.setWidth(ScreenUtils.dpToPxInt(MyCourseActivity.this, 90));
            deleteItem.setTitleColor(Color.WHITE);
            deleteItem.setTitleSize(18);
            deleteItem.setTitle("删除");
            menu.addMenuItem(deleteItem);
        }
    };

    class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            switch (index) {
                case 0:
                    String ccId = mDownloadEntityList.get(position).getCcid();
                    // The video file is named from the ccid, for example ccid "abc" maps to
                    // "<external storage root>/.jjys/abc.mp4".
                    String filePathName = Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            + "/.jjys/" + ccId + ".mp4";
                    File file = new File(filePathName);
                    // Checking exists first skips deletion when the file is already gone.
                    if (file.exists()) {
                        file.delete();
                    }
                    // Re-reads the stored list, removes the first entry equal to ccId (nothing
                    // happens if it is absent) and saves the list back, so the entry stays gone
                    // after the screen is reopened.
                    List<String> downloadList = PreferencesUtil.loadList(MyCourseActivity.this, "download");
                    downloadList.remove(ccId);
                    PreferencesUtil.saveList(MyCourseActivity.this, "download", downloadList);
                    // The in-memory entry is removed after the stored list is updated, and
                    // onDataChanged passes the shortened list to the adapter.
                    mDownloadEntityList.remove(position);
                    mDownloadAdapter.onDataChanged(mDownloadEntityList);
                    break;
            }
            // Returning false lets the swipe menu close after the click.
            return false;
        }
    }

    class DownloadItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MyCourseActivity.this, MediaPlayActivity.class);
            // position - 1 skips the header; isLocalPlay tells the player to use the downloaded
            // copy.
            intent.putExtra("ccId", mDownloadEntityList.get(position - 1).getCcid());
            intent.putExtra("title", mDownloadEntityList.get(position - 1).getName());
            intent.putExtra("isLocalPlay", true);
            startActivity(intent);
        }
    }

    class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(MyCourseActivity.this, MediaPlayActivity.class);
            // Unlike a downloaded video, a history entry also passes its userVideoId and sets no
            // local-play flag.
            intent.putExtra("ccId", mUserVideosEntityList.get(position - 1).getCcid());
            intent.putExtra("title", mUserVideosEntityList.get(position - 1).getPeriod_name());
            intent.putExtra("userVideoId", mUserVideosEntityList.get(position - 1).getUser_video_id());
            startActivity(intent);
        }
    }

    class StudyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Type "super_class" is resolved through getUserClassByID; any other type, including
            // null, goes through getUserSubclassByID.
            if ("super_class".equals(mUserClassesEntityList.get(position - 1).getType())) {
                // The row position travels into the callback so the image of the same row can be
                // read once the response arrives.
                getUserClassByID(mUserClassesEntityList.get(position - 1).getUser_class_id(), position);
            } else {
                getUserSubclassByID(mUserClassesEntityList.get(position - 1).getUser_class_id(), position);
            }
        }
    }


    private void getUserClassByID(String userClassId, final int position) {
        String url = HttpUrl.getUserClassByID(userClassId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // classId stays "" when the body is not JSON or has no "class_id", and then
                // nothing opens.
                String classId = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    classId = jsonObject.getString("class_id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(classId)) {
                    Intent intent = new Intent(MyCourseActivity.this, CourseDetailActivity_.class);
                    // The detail screen gets the resolved class id plus the clicked row's image.
                    intent.putExtra("classId", classId);
                    intent.putExtra("image", mUserClassesEntityList.get(position - 1).getImage());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getUserSubclassByID(String userClassId, final int position) {
        String url = HttpUrl.getUserSubclassByID(userClassId);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String classId = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Same flow as getUserClassByID, but the id is read from "subclass_id".
                    classId = jsonObject.getString("subclass_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(classId)) {
                    Intent intent = new Intent(MyCourseActivity.this, CourseDetailActivity_.class);
                    intent.putExtra("classId", classId);
                    // The "subclass" type extra marks the id as a subclass id for the detail
                    // screen.
                    intent.putExtra("type", "subclass");
                    intent.putExtra("image", mUserClassesEntityList.get(position - 1).getImage());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
