/*
 * Covers the Mine tab's screens, each reached from the main screen through mine() and follow.
 * Tests seed the server with HTTP posts or direct writes, and the device with files and
 * preferences. They then check the rows a screen shows, the screen it starts next and the records
 * the server holds. whileGatewayAnswers and pressWhileGatewayAnswers force a gateway status for a
 * block or a single press. This lets a failure path be checked before the same action is retried
 * and succeeds.
 */
package com.syvitra.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.AlbumActivity;
import com.syvitra.activity.CollectionActivity_;
import com.syvitra.activity.CourseDetailActivity_;
import com.syvitra.activity.LicenseActivity_;
import com.syvitra.activity.MainActivity_;
import com.syvitra.activity.MessageActivity_;
import com.syvitra.activity.MessageListActivity_;
import com.syvitra.activity.MyCourseActivity_;
import com.syvitra.activity.OpinionActivity_;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Download;
import com.syvitra.network.HttpAPI;
import com.syvitra.network.HttpUrl;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;
import photoview.imageactivity.ImagePagerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: my courses, collection, certificate application, album, messages, feedback. */
public class MineTest extends AppTestCase {

    @Test
    public void myCoursesListStudyingHistoryAndDownloadsAndASwipeDeletesADownload() throws Exception {
        signIn();
        // Marks class01 bought and v020101 watched on the server; the studying and history tabs
        // list these.
        post(HttpUrl.saveUserClass(token(), "class01"), "");
        post(HttpUrl.saveUserVideo(token(), "v020101"), "");
        // The file name is the download id plus .mp4 under .jjys in external storage; the swipe
        // delete must remove it.
        File video = new File(Environment.getExternalStorageDirectory(), ".jjys/CC0301A1B2C3D4E5.mp4");
        video.getParentFile().mkdirs();
        assertTrue(video.createNewFile());
        // The download's record is stored under its id, and the "download" list holds the ids the
        // download tab reads.
        PreferencesUtil.putString(app, "CC0301A1B2C3D4E5",
                JSON.toJSONString(new Download("老人日常照护第一课", "CC0301A1B2C3D4E5", "2024-05-01")));
        PreferencesUtil.saveList(app, "download", Collections.singletonList("CC0301A1B2C3D4E5"));

        MyCourseActivity_ courses = follow(mine(), R.id.ll_mine_study, MyCourseActivity_.class);
        ListView studying = courses.findViewById(R.id.lv_my_course_studying);
        await("the course studied", () -> rowTexts(studying, R.id.tv_my_course_studying_title)
                .equals(Collections.singletonList("母婴护理师全程套餐")));
        // The one course row sits at position 1, after row 0.
        studying.performItemClick(studying.getChildAt(1), 1, 1);
        await("the course opened", () -> opened(courses, CourseDetailActivity_.class, "classId", "class01"));

        click(courses, R.id.tv_my_course_history);
        ListView history = courses.findViewById(R.id.lv_my_course_history);
        await("the history", () -> rowTexts(history, R.id.tv_my_course_history_coursetitle)
                .equals(Collections.singletonList("育婴师培训套餐")));

        click(courses, R.id.tv_my_course_download);
        ListView downloads = courses.findViewById(R.id.lv_my_course_download);
        // Checked right after the tab switch with no wait; the rows come from the preferences set
        // above.
        assertEquals(Collections.singletonList("老人日常照护第一课"),
                rowTexts(downloads, R.id.tv_learningpath_coursetitle));
        // A left swipe on the row opens a popup holding the delete option.
        swipeLeft(downloads, downloads.getChildAt(1));
        View delete = find(shadowOf(app).getLatestPopupWindow().getContentView(), TextView.class, "删除");
        delete.performClick();
        idle();
        // Deleting removes the row, the id in the "download" list and the video file.
        assertTrue(rowTexts(downloads, R.id.tv_learningpath_coursetitle).isEmpty());
        assertTrue(PreferencesUtil.loadList(app, "download").isEmpty());
        assertFalse(video.exists());
    }

    @Test
    public void theCollectionIsListedSearchedAndOpensACourse() throws Exception {
        signIn();
        // collect=1 adds a course to the server-side collection; sub0201 is opened with type
        // "subclass" below.
        post(HttpAPI.COMMIT_COLLECT_STATE, "token=" + token() + "&classId=class01&collect=1");
        post(HttpAPI.COMMIT_COLLECT_STATE, "token=" + token() + "&classId=sub0201&collect=1");
        CollectionActivity_ collection = follow(mine(), R.id.ll_mine_collection, CollectionActivity_.class);
        ListView list = collection.findViewById(R.id.lv_collection);
        awaitRows(list, R.id.tv_my_collection_title, "婴儿科学喂养", "母婴护理师全程套餐");
        TextView search = collection.findViewById(R.id.et_collection_search);
        search.setText("母婴");
        // The search runs on Enter.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitRows(list, R.id.tv_my_collection_title, "母婴护理师全程套餐");
        // Clearing the text brings back the full list without Enter.
        search.setText("");
        awaitRows(list, R.id.tv_my_collection_title, "婴儿科学喂养", "母婴护理师全程套餐");
        // Position 1 is the first listed course, sub0201.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = expectStarted(collection, CourseDetailActivity_.class);
        assertEquals("sub0201", next.getStringExtra("classId"));
        assertEquals("subclass", next.getStringExtra("type"));
    }

    @Test
    public void aSearchAfterAFailedFirstLoadListsTheMatches() throws Exception {
        signIn();
        post(HttpAPI.COMMIT_COLLECT_STATE, "token=" + token() + "&classId=class01&collect=1");
        MainActivity_ main = mine();
        // A one-element array lets the lambda hand the opened screen out.
        CollectionActivity_[] collection = new CollectionActivity_[1];
        whileGatewayAnswers(502, () -> {
            // The counter is read before opening, so the wait ends only once a new gateway answer,
            // the failed load, has been counted.
            int failed = server.gatewayAnswers.get();
            collection[0] = follow(main, R.id.ll_mine_collection, CollectionActivity_.class);
            await("the first load failed", () -> server.gatewayAnswers.get() > failed);
            idle();
        });
        ListView list = collection[0].findViewById(R.id.lv_collection);
        TextView search = collection[0].findViewById(R.id.et_collection_search);
        search.setText("母婴");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The search still lists the match although the first load got nothing.
        awaitRows(list, R.id.tv_my_collection_title, "母婴护理师全程套餐");
    }

    @Test
    public void aCertificateApplicationWithItsPhotoIsHeldByTheServer() throws Exception {
        String phone = signIn();
        LicenseActivity_ form = follow(mine(), R.id.ll_mine_license, LicenseActivity_.class);
        String uploadFailed = form.getString(R.string.tv_license_upload_failed);
        // Under 502 the photo upload fails with a toast, and the form stays usable for the retry
        // below.
        whileGatewayAnswers(502, () -> {
            click(form, R.id.iv_license_photo);
            pickImage(form);
            await("the upload failure toast", () -> uploadFailed.equals(toast()));
        });
        click(form, R.id.iv_license_photo);
        pickImage(form);
        await("the photo uploaded", () -> form.getString(R.string.tv_license_upload_success).equals(toast()));
        fill(form, "92");
        // A 200 answer from the gateway here still yields the failure string; the form must stay
        // open with confirm clickable again.
        pressWhileGatewayAnswers(200, form, R.id.tv_license_confirm, R.string.tv_license_failed);
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.tv_license_confirm).isClickable());
        click(form, R.id.tv_license_confirm);
        await("the application sent", form::isFinishing);
        assertEquals(form.getString(R.string.tv_license_succeed), toast());
        JSONObject held = applicationOf(phone);
        assertEquals("母婴护理师证", held.getString("type"));
        assertEquals("1985/04/12", held.getString("riqi"));
        assertEquals("大专", held.getString("education"));
        assertEquals("92", held.getString("pingfen"));
        // The pic field holds the uploaded photo's reference saved under the "shenbao" preference.
        assertEquals(PreferencesUtil.getString(app, "shenbao"), held.getString("pic"));
    }

    @Test
    public void aCertificateApplicationMissingAFieldIsNotSent() {
        String phone = signIn();
        LicenseActivity_ form = start(LicenseActivity_.class);
        // Every field but the score is filled.
        fill(form, "");
        click(form, R.id.tv_license_confirm);
        idle();
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.tv_license_confirm).isClickable());
        // Null: no application reached the server for this user.
        assertNull(applicationOf(phone));
    }

    @Test
    public void anAlbumPhotoAddedFromTheGalleryIsListedByDateAndOpensThePager() throws Exception {
        String phone = signIn();
        AlbumActivity album = follow(mine(), R.id.ll_mine_album, AlbumActivity.class);
        click(album, R.id.tv_album_add);
        pickImage(album);
        ListView days = album.findViewById(R.id.lv_album);
        // Day rows are headed by the upload date as yyyy-MM-dd, formatted with a fixed locale to
        // match.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        awaitRows(days, R.id.tv_album_listview_date, today);
        assertEquals("照片上传成功", toast());
        String pic = server.state.user(phone).photos.get(0).getString("pic");
        // Stored files are keyed by the path from "/upload/" onward, e.g. a URL ending in
        // /upload/x.jpg is keyed "/upload/x.jpg".
        assertTrue(server.state.files.containsKey(pic.substring(pic.indexOf("/upload/"))));
        AdapterView<?> grid = days.getChildAt(0).findViewById(R.id.gv_album_listview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pager = expectStarted(album, ImagePagerActivity.class);
        assertEquals(Collections.singletonList(pic), pager.getStringArrayListExtra("picList"));
        // The pager gets every photo URL and the index of the tapped one.
        assertEquals(0, pager.getIntExtra("image_index", -1));
    }

    @Test
    public void aPushedMessageIsListedUnderItsType() {
        signIn();
        // Type 3 in the extra puts this message in the exam list; the second message has no extra
        // and is not listed there.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "考试通知")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "周六上午九点考试")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":3,\"label\":\"考试\"}"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "系统维护")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "今晚维护"));
        // Lets the broadcasts be handled before the screens open.
        idle();
        MessageActivity_ messages = follow(mine(), R.id.ib_mine_message, MessageActivity_.class);
        MessageListActivity_ exams = follow(messages, R.id.rl_message_exam, MessageListActivity_.class);
        ListView list = exams.findViewById(R.id.lv_message_list);
        assertEquals(Collections.singletonList("考试通知"), rowTexts(list, R.id.tv_message_list_title));
        assertEquals(Collections.singletonList("周六上午九点考试"), rowTexts(list, R.id.tv_message_list_content));
    }

    @Test
    public void feedbackIsHeldByTheServer() {
        String phone = signIn();
        OpinionActivity_ opinion = follow(mine(), R.id.ll_mine_opinion, OpinionActivity_.class);
        type(opinion, R.id.et_opinion_content, "视频能否加上字幕");
        pressWhileGatewayAnswers(502, opinion, R.id.btn_opinion_commit, R.string.tv_opinion_failed);
        assertFalse(opinion.isFinishing());
        // The button works again: the second press sends it.
        click(opinion, R.id.btn_opinion_commit);
        await("the feedback sent", opinion::isFinishing);
        assertEquals(opinion.getString(R.string.tv_opinion_succeed), toast());
        synchronized (server.state) {
            JSONObject held = server.state.feedback.stream()
                    .filter(f -> phone.equals(f.getString("userphone"))).findFirst().get();
            assertEquals("视频能否加上字幕", held.getString("content"));
            assertEquals(phone, held.getString("phone"));
        }
    }

    /** The main screen on the Mine tab. */
    private MainActivity_ mine() {
        MainActivity_ main = start(MainActivity_.class);
        click(main, R.id.ll_main_mine);
        return main;
    }

    /** Fills the application form through its pickers and fields; the score as given. */
    private static void fill(LicenseActivity_ form, String score) {
        click(form, R.id.tv_license_type);
        // Option 0 is the type and option 4 the education that the application test expects back.
        pickOption(0);
        click(form, R.id.tv_license_birthday);
        pickDate(1985, 4, 12);
        click(form, R.id.tv_license_education);
        pickOption(4);
        type(form, R.id.et_license_name, "王芳");
        type(form, R.id.et_license_native_place, "河北保定");
        type(form, R.id.et_license_phone, "13912345678");
        // The score is a parameter so the missing-field test can leave it empty.
        type(form, R.id.et_license_score, score);
        type(form, R.id.et_license_hope, "月嫂");
    }

    private static JSONObject applicationOf(String phone) {
        synchronized (server.state) {
            // Returns null instead of throwing when no application is held for the phone.
            return server.state.applications.stream()
                    .filter(a -> phone.equals(a.getString("userphone"))).findFirst().orElse(null);
        }
    }

    private static void awaitRows(ListView list, int id, String... texts) {
        List<String> expected = Arrays.asList(texts);
        // Polls until the row texts equal the list exactly, order included.
        await("the rows " + expected, () -> rowTexts(list, id).equals(expected));
    }

    private static boolean opened(Activity from, Class<?> type, String extra, String value) {
        // Returns false when nothing has been started yet, so callers can poll it with await.
        Intent next = nextStarted(from);
        return next != null && type.getName().equals(next.getComponent().getClassName())
                && value.equals(next.getStringExtra(extra));
    }
}
