/*
 * Covers the course detail screen, video playback, viewing history and downloads against the test
 * server, split by whether the user has bought a course. Each test signs in and may write a
 * purchase straight into server.state with buy. It then opens a detail screen with detail, which
 * waits for the catalogue before selecting its tab. videoRow covers both layouts: a class's first
 * catalogue row holds a nested section list, while a chapter's videos are catalogue rows. Paid
 * content that has not been bought is checked with refused. Downloads are checked through the
 * "download" preference list and the file in external storage.
 */
package com.syvitra.study;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.BuyActivity;
import com.syvitra.activity.CourseDetailActivity_;
import com.syvitra.activity.ExamActivity_;
import com.syvitra.activity.MyCourseActivity_;
import com.syvitra.activity.WebActivity_;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.media.MediaPlayActivity;
import com.syvitra.server.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 9 and 10: course detail, playing a video and downloading one. */
public class CourseTest extends AppTestCase {

    /**
     * The ccId of the first video of class01, which is also the first video of chapter sub0101 in
     * these tests.
     */
    private static final String BATH = "CC0101A1B2C3D4E5";

    private static String today() {
        // Gives the current date in the default time zone as yyyy-MM-dd, the form that dates shown
        // or stored by the app are compared with.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Registers a purchase on the server as saveUserClass does after a paid order. */
    private void buy(String phone, String id) {
        synchronized (server.state) {
            // Holds the state's lock so the purchase is added without interleaving with other code
            // that locks server.state.
            State.User u = server.state.user(phone);
            JSONObject p = new JSONObject();
            p.put("id", id);
            // Ids starting with "sub" are chapters: buy(phone, "sub0101") stores "sub_class", and
            // buy(phone, "class01") stores "super_class".
            p.put("type", id.startsWith("sub") ? "sub_class" : "super_class");
            // The purchase id is State.md5 of the user's token followed by the course id.
            p.put("user_class_id", State.md5(u.token + id));
            // The purchase is dated today at midnight.
            p.put("create_time", today() + " 00:00:00");
            u.purchases.add(p);
        }
    }

    /** Opens a course's detail as the lists do (type "subclass" for a chapter) and waits for it. */
    private CourseDetailActivity_ detail(String id) {
        Intent intent = new Intent(app, CourseDetailActivity_.class)
                .putExtra("classId", id).putExtra("image", "http://img.app.example/img/" + id + ".png");
        if (id.startsWith("sub")) {
            intent.putExtra("type", "subclass");
        }
        CourseDetailActivity_ detail = start(CourseDetailActivity_.class, intent);
        ListView catalogue = (ListView) detail.findViewById(R.id.lv_course_detail_list);
        // The detail loads asynchronously, and the catalogue adapter is set once it has arrived.
        // Only then is the catalogue tab selected.
        await("the course detail", () -> catalogue.getAdapter() != null);
        click(detail, R.id.rb_course_detail_catelog);
        return detail;
    }

    /** A video row of the catalogue: of the chapter itself, or of the class's first section. */
    private static View videoRow(CourseDetailActivity_ detail, int index) {
        ListView catalogue = (ListView) detail.findViewById(R.id.lv_course_detail_list);
        // For class01, child 1 is the first section, whose title is checked as "新生儿日常护理".
        View row = catalogue.getChildAt(1);
        ListView section = (ListView) row.findViewById(R.id.lv_course_detail_index);
        if (section != null) {
            // A nested section's rows are built straight from its adapter with no recycled view,
            // so index picks a video even if it is not laid out.
            return section.getAdapter().getView(index, null, section);
        }
        // Without a nested list, videos follow child 0: index 0 is child 1.
        return catalogue.getChildAt(1 + index);
    }

    private static void refused(Activity activity, Runnable action) {
        action.run();
        // idle runs the work queued by the action before the toast and started-activity checks.
        idle();
        assertEquals("请先购买课程", toast());
        // nextStarted gives null when nothing was started, so a refused action opens no screen.
        assertNull(nextStarted(activity));
    }

    private List<String> downloads() {
        return PreferencesUtil.loadList(app, "download");
    }

    private static File videoFile(String ccid) {
        // Downloads are expected at .jjys/<ccid>.mp4 under external storage.
        return new File(Environment.getExternalStorageDirectory(), ".jjys/" + ccid + ".mp4");
    }

    @Test
    public void courseDetailShowsTheCourseAndItsActions() {
        String phone = signIn();
        CourseDetailActivity_ detail = detail("class01");
        assertEquals("母婴护理师全程套餐", text(detail, R.id.tv_course_detail_title));
        assertEquals("1280", text(detail, R.id.tv_course_detail_price));
        // The bought count is the server's learner number for the class's first video, followed by
        // "人已购买".
        assertEquals(server.state.numberLearned("v010101") + "人已购买", text(detail, R.id.tv_course_detail_bought));
        assertEquals(server.state.classes.get("class01").getString("introduction"),
                text(detail, R.id.tv_course_detail_introduction));
        ListView catalogue = (ListView) detail.findViewById(R.id.lv_course_detail_list);
        // detail chose the catalogue tab, so the catalogue is visible and the introduction is
        // hidden.
        assertEquals(View.VISIBLE, catalogue.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_course_detail_introduction).getVisibility());
        assertEquals(2 + 2, catalogue.getCount());
        assertEquals("新生儿日常护理",
                ((TextView) catalogue.getChildAt(1).findViewById(R.id.tv_course_detail_index_title)).getText());

        click(detail, R.id.iv_course_detail_collect);
        // The server must then hold a collection record whose classid is this course.
        await("the collect answer", () -> "收藏成功".equals(toast()));
        assertEquals("class01", server.state.user(phone).collections.get(0).getString("classid"));
        click(detail, R.id.btn_course_detail_phone);
        Intent dial = nextStarted(detail);
        // The phone button asks the dialer for tel:10000000000 and does not place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
        click(detail, R.id.btn_course_detail_online);
        expectStarted(detail, WebActivity_.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_course_detail_buy).getVisibility());
        click(detail, R.id.btn_course_detail_buy);
        Intent buy = expectStarted(detail, BuyActivity.class);
        // The buy screen receives the same id, price and title that the detail shows.
        assertEquals("class01", buy.getStringExtra("classId"));
        assertEquals("1280", buy.getStringExtra("price"));
        assertEquals("母婴护理师全程套餐", buy.getStringExtra("title"));

        // A free chapter plays without buying.
        CourseDetailActivity_ free = detail("sub0202");
        // Chapter sub0202 costs "0", so its cover starts playback with its own ccId and title
        // without any purchase.
        assertEquals("0", text(free, R.id.tv_course_detail_price));
        click(free, R.id.iv_course_detail_cover);
        Intent play = expectStarted(free, MediaPlayActivity.class);
        assertEquals("CC0202A1B2C3D4E5", play.getStringExtra("ccId"));
        assertEquals("早期教育启蒙", play.getStringExtra("title"));
    }

    @Test
    public void aPaidCoursePlaysOnlyAfterItIsBought() {
        String phone = signIn();
        CourseDetailActivity_ detail = detail("class01");
        // While unbought, the cover, the exam button, a video row and its download label must each
        // be refused, and no download may be recorded.
        refused(detail, () -> detail.findViewById(R.id.iv_course_detail_cover).performClick());
        refused(detail, () -> detail.findViewById(R.id.bt_taocan_exam).performClick());
        refused(detail, () -> videoRow(detail, 0).findViewById(R.id.rl_course_detail).performClick());
        refused(detail, () -> videoRow(detail, 0).findViewById(R.id.tv_course_detail_chapter_download).performClick());
        assertTrue(downloads().isEmpty());

        buy(phone, "class01");
        // A new detail screen is opened so the purchase just written into server.state is read.
        CourseDetailActivity_ bought = detail("class01");
        assertEquals(View.GONE, bought.findViewById(R.id.btn_course_detail_buy).getVisibility());
        click(bought, R.id.iv_course_detail_cover);
        assertEquals(BATH, expectStarted(bought, MediaPlayActivity.class).getStringExtra("ccId"));
        click(bought, R.id.bt_taocan_exam);
        Intent exam = expectStarted(bought, ExamActivity_.class);
        // The exam receives the course id as "shijuan". flag is 1 for a class here and 2 for a
        // chapter below.
        assertEquals("class01", exam.getStringExtra("shijuan"));
        assertEquals(1, exam.getIntExtra("flag", 0));
        // Index 1 is the second video of the first section, which plays with ccId CC0101F6A7B8C9D0
        // and videoId v010102.
        videoRow(bought, 1).findViewById(R.id.rl_course_detail).performClick();
        Intent play = expectStarted(bought, MediaPlayActivity.class);
        assertEquals("CC0101F6A7B8C9D0", play.getStringExtra("ccId"));
        assertEquals("v010102", play.getStringExtra("videoId"));

        // Buying the class opens its chapters too.
        CourseDetailActivity_ chapter = detail("sub0102");
        // Only class01 was bought, yet chapter sub0102 opens without a buy button and with its own
        // exam.
        assertEquals(View.GONE, chapter.findViewById(R.id.btn_course_detail_buy).getVisibility());
        click(chapter, R.id.bt_taocan_exam);
        exam = expectStarted(chapter, ExamActivity_.class);
        assertEquals("sub0102", exam.getStringExtra("shijuan"));
        assertEquals(2, exam.getIntExtra("flag", 0));
    }

    @Test
    public void collectingTwiceIsRefusedAndKeepsOneRecord() {
        String phone = signIn();
        CourseDetailActivity_ detail = detail("sub0201");
        click(detail, R.id.iv_course_detail_collect);
        await("the collect answer", () -> "收藏成功".equals(toast()));
        click(detail, R.id.iv_course_detail_collect);
        // A second collect of the same course must answer "收藏失败" and leave the single record.
        await("the second answer", () -> "收藏失败".equals(toast()));
        synchronized (server.state) {
            assertEquals(1, server.state.user(phone).collections.size());
            assertEquals("sub0201", server.state.user(phone).collections.get(0).getString("classid"));
        }
    }

    @Test
    public void aChapterRowPlaysTheVideoAndHistoryReplaysIt() {
        String phone = signIn();
        buy(phone, "sub0101");
        CourseDetailActivity_ detail = detail("sub0101");
        videoRow(detail, 0).findViewById(R.id.rl_course_detail).performClick();
        Intent play = expectStarted(detail, MediaPlayActivity.class);
        assertEquals(BATH, play.getStringExtra("ccId"));
        assertEquals("v010101", play.getStringExtra("videoId"));

        // Registers a 60000 ms duration for the stream address built from BATH so the shadow
        // player can prepare it. The create listener keeps the shadow so its state can be checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("http://cc.video.example/video/" + BATH)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player.set(shadow));
        MediaPlayActivity screen = start(MediaPlayActivity.class, play);
        assertEquals("第一课 新生儿洗澡", text(screen, R.id.tv_media_play_title));
        // Once the play screen is created, the player is already STARTED, with no wait.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());
        State.User u = server.state.user(phone);
        // The viewing record reaches the server asynchronously. Both the wait and the read hold
        // the state's lock.
        await("the viewing record", () -> {
            synchronized (server.state) {
                return !u.history.isEmpty();
            }
        });
        synchronized (server.state) {
            assertEquals("v010101", u.history.get(0).getString("video_id"));
            // Back-dating the record lets the replay below prove that it writes a new time. That
            // wait ends only when last_view_time equals today() in yyyy-MM-dd form.
            u.history.get(0).put("last_view_time", "2000-01-01 00:00:00");
        }

        MyCourseActivity_ mine = start(MyCourseActivity_.class);
        click(mine, R.id.tv_my_course_history);
        ListView history = (ListView) mine.findViewById(R.id.lv_my_course_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        await("the history list", () -> history.getAdapter() != null);
        // The count is 1 + 1: the single history record plus one more row, so the record is
        // clicked at position 1.
        assertEquals(1 + 1, history.getCount());
        history.performItemClick(null, 1, 1);
        Intent again = expectStarted(mine, MediaPlayActivity.class);
        assertEquals(BATH, again.getStringExtra("ccId"));
        // Starting the replay screen from the captured intent is what must update the record's
        // time.
        start(MediaPlayActivity.class, again);
        await("the last view time", () -> {
            synchronized (server.state) {
                return today().equals(u.history.get(0).getString("last_view_time"));
            }
        });
    }

    @Test
    public void aChapterRowDownloadsTheVideoIntoMyCourses() {
        String phone = signIn();
        buy(phone, "sub0101");
        CourseDetailActivity_ detail = detail("sub0101");
        videoRow(detail, 0).findViewById(R.id.tv_course_detail_chapter_download).performClick();
        assertEquals("开始下载", toast());
        // The toast comes at once. The download finishes later, and that moment is marked by the
        // ccId joining the "download" preference list.
        await("the download", () -> downloads().contains(BATH));
        assertTrue(videoFile(BATH).isFile());
        // The saved file must have exactly the byte length the server holds for this video.
        assertEquals(server.state.videoBytes(BATH).length, videoFile(BATH).length());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertFalse(shown.isEmpty());
        // Tapping the first notification must open My Courses on its download tab, selected by the
        // "fragment" extra "download".
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MyCourseActivity_.class.getName(), tap.getComponent().getClassName());
        assertEquals("download", tap.getStringExtra("fragment"));

        MyCourseActivity_ mine = start(MyCourseActivity_.class, tap);
        ListView list = (ListView) mine.findViewById(R.id.lv_my_course_download);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.lv_my_course_studying).getVisibility());
        // One downloaded video plus one more row; position 1 is the video, dated today.
        assertEquals(1 + 1, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("第一课 新生儿洗澡", ((TextView) row.findViewById(R.id.tv_learningpath_coursetitle)).getText());
        assertEquals(today(), ((TextView) row.findViewById(R.id.tv_learningpath_coursedate)).getText());
        list.performItemClick(row, 1, 1);
        Intent play = expectStarted(mine, MediaPlayActivity.class);
        assertEquals(BATH, play.getStringExtra("ccId"));
        // Playing from the download list is marked local with isLocalPlay.
        assertTrue(play.getBooleanExtra("isLocalPlay", false));
    }

    @Test
    public void aDownloadedVideoIsRecordedOnceAndNotFetchedAgain() {
        String phone = signIn();
        buy(phone, "class01");
        CourseDetailActivity_ detail = detail("class01");
        TextView label = (TextView) videoRow(detail, 0).findViewById(R.id.tv_course_detail_chapter_download);
        assertEquals("下载", label.getText());
        label.performClick();
        await("the download", () -> downloads().contains(BATH));
        // Each download also keeps a JSON record in preferences keyed by its ccId, holding name,
        // ccid and time.
        JSONObject record = JSON.parseObject(PreferencesUtil.getString(app, BATH));
        assertEquals("第一课 新生儿洗澡", record.getString("name"));
        assertEquals(BATH, record.getString("ccid"));
        assertEquals(today(), record.getString("time"));
        // A downloaded video is not fetched again.
        label = (TextView) videoRow(detail("class01"), 0).findViewById(R.id.tv_course_detail_chapter_download);
        assertEquals("已下载", label.getText());
        label.performClick();
        assertEquals("视频已下载", toast());
        // idle lets queued work run first, so a second download entry would show up in the check
        // below.
        idle();
        assertEquals(Collections.singletonList(BATH), downloads());
    }
}
