/*
 * Robolectric tests of the main screen's bottom tabs, its double back-press exit, and the study
 * tab's video, knowledge and practice pages, checked against the test server's state. Each test
 * first calls openMain, which signs a user in and keeps the started MainActivity_ in main. The
 * helpers mainTab, studyTab and pressBack read that field, so they need openMain to have run.
 * Study pages are child fragments of the study fragment, hence the two-level lookup. Expected list
 * sizes are one more than the server's items, because each list carries one extra row ahead of its
 * data.
 */
package com.syvitra.study;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.CourseDetailActivity_;
import com.syvitra.activity.CourseListActivity_;
import com.syvitra.activity.MainActivity_;
import com.syvitra.activity.PracticeActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7, 13 and 14: the main tabs and the study tab's video, knowledge and practice pages. */
public class StudyTabsTest extends AppTestCase {

    /**
     * Set by openMain and read by mainTab, studyTab and pressBack, so those helpers must not run
     * before openMain.
     */
    private MainActivity_ main;

    /** Signs a new user in and opens the main screen; returns the user's phone. */
    private String openMain() {
        String phone = signIn();
        main = start(MainActivity_.class);
        return phone;
    }

    /**
     * Looks a fragment up by its container id in the activity's own fragment manager;
     * findFragmentById gives null when nothing is there.
     */
    private Fragment mainTab(int id) {
        return main.getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * The study pages sit in the study fragment's child fragment manager, so mainTab alone cannot
     * find them.
     */
    private Fragment studyTab(int id) {
        return mainTab(R.id.fg_main_study).getChildFragmentManager().findFragmentById(id);
    }

    /**
     * Judges the tab switch by the visibility of the fragment's root view; a null fragment or a
     * fragment with no view yet throws NullPointerException.
     */
    private static boolean shown(Fragment fragment) {
        return fragment.getView().getVisibility() == View.VISIBLE;
    }

    /**
     * Only ACTION_DOWN is sent, and idle() then runs before the caller asserts on the toast or on
     * isFinishing.
     */
    private void pressBack() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static ListView list(Fragment fragment, int id) {
        return (ListView) fragment.getView().findViewById(id);
    }

    /**
     * Clicks each bottom-bar entry in turn and checks that only the chosen tab's fragment is
     * visible. Then it presses back twice with no clock change between: the first press gives the
     * press-again toast and the second finishes the activity.
     */
    @Test
    public void mainTabsSwitchAndBackTwiceQuits() {
        openMain();
        assertTrue(shown(mainTab(R.id.fg_main_study)));
        assertFalse(shown(mainTab(R.id.fg_main_work)));
        click(main, R.id.ll_main_work);
        assertTrue(shown(mainTab(R.id.fg_main_work)));
        assertFalse(shown(mainTab(R.id.fg_main_study)));
        click(main, R.id.ll_main_mine);
        assertTrue(shown(mainTab(R.id.fg_main_mine)));
        assertFalse(shown(mainTab(R.id.fg_main_work)));
        click(main, R.id.ll_main_study);
        assertTrue(shown(mainTab(R.id.fg_main_study)));

        pressBack();
        assertEquals(main.getString(R.string.tv_main_press_exit), toast());
        assertFalse(main.isFinishing());
        pressBack();
        assertTrue(main.isFinishing());
    }

    /**
     * Once the window has passed, the second press counts as a first press again, giving the toast
     * and no finish; only the third, quick press quits.
     */
    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotQuit() {
        openMain();
        pressBack();
        // The screen reads the wall clock: let both it and the emulated clock pass 2 s.
        long pressed = System.currentTimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
        // 2100 ms rather than 2000 keeps clear of the boundary; the wait ends once the wall clock
        // has also moved more than 2100 ms since the first press.
        await("two seconds to pass", () -> System.currentTimeMillis() - pressed > 2100);
        pressBack();
        assertEquals(main.getString(R.string.tv_main_press_exit), toast());
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so it quits.
        pressBack();
        assertTrue(main.isFinishing());
    }

    /**
     * Covers the video page's three ways into courses: a package row, a chapter grid item, and a
     * category from the drop-down, which leads on to the course list.
     */
    @Test
    public void packagesChaptersAndCategoriesOpenCourses() {
        openMain();
        Fragment video = studyTab(R.id.fg_study_video);
        ListView packages = list(video, R.id.lv_video_package);
        ListView chapters = list(video, R.id.lv_video_chapter);
        await("the package list", () -> packages.getAdapter() != null);
        assertEquals(1 + server.state.classes.size(), packages.getCount());
        // Position 2 in the list, counting the extra row, must open class02.
        packages.performItemClick(null, 2, 2);
        assertEquals("class02", expectStarted(main, CourseDetailActivity_.class).getStringExtra("classId"));

        // Switching to chapters hides the package list rather than removing it, so both ListViews
        // stay in the fragment.
        click(main, R.id.rb_video_chapter);
        assertEquals(View.GONE, packages.getVisibility());
        assertEquals(View.VISIBLE, chapters.getVisibility());
        // Child 0 is the extra row, so the first category is child 1 and the wait needs more than
        // one child.
        await("the chapter list", () -> chapters.getAdapter() != null && chapters.getChildCount() > 1);
        View firstCategory = chapters.getChildAt(1);
        assertEquals("母婴护理", ((TextView) firstCategory.findViewById(R.id.tv_video_chapter_category)).getText());
        android.widget.GridView items = (android.widget.GridView) firstCategory.findViewById(R.id.gv_video_chapter);
        assertEquals(2, items.getAdapter().getCount());
        // The click goes to the item's container view; a chapter item passes the subclass id
        // sub0102 and the type extra subclass.
        items.getAdapter().getView(1, null, items).findViewById(R.id.rl_study_video_container).performClick();
        Intent chapter = expectStarted(main, CourseDetailActivity_.class);
        assertEquals("sub0102", chapter.getStringExtra("classId"));
        assertEquals("subclass", chapter.getStringExtra("type"));

        // The drop-down lists the categories once they have arrived.
        await("the category drop-down", () -> {
            // The click is inside the poll, so the drop-down is reopened until its list holds 3
            // entries.
            click(main, R.id.rb_video_total);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup.isShowing() && ((ListView) popup.getContentView()
                    .findViewById(R.id.lv_popup_spinner)).getAdapter().getCount() == 3;
        });
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.lv_popup_spinner)).performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());
        Intent category = expectStarted(main, CourseListActivity_.class);
        assertEquals("育婴早教", category.getStringExtra("title"));
        assertEquals("cat02", category.getStringExtra("categoryId"));

        // Started with the captured intent, so the list screen gets the same title and categoryId
        // extras.
        CourseListActivity_ courses = start(CourseListActivity_.class, category);
        assertEquals("育婴早教", text(courses, R.id.tv_course_list_title));
        ListView rows = (ListView) courses.findViewById(R.id.lv_course_list);
        await("the course list", () -> rows.getAdapter() != null);
        // class02, then its subclasses sub0201 and sub0202, after the header.
        assertEquals(4, rows.getCount());
        // Row 1, the class itself, passes no type extra; row 3, its second subclass, passes type
        // subclass.
        rows.performItemClick(null, 1, 1);
        Intent course = expectStarted(courses, CourseDetailActivity_.class);
        assertEquals("class02", course.getStringExtra("classId"));
        assertNull(course.getStringExtra("type"));
        rows.performItemClick(null, 3, 3);
        course = expectStarted(courses, CourseDetailActivity_.class);
        assertEquals("sub0202", course.getStringExtra("classId"));
        assertEquals("subclass", course.getStringExtra("type"));
    }

    @Test
    public void knowledgeTabShowsItsRows() {
        openMain();
        click(main, R.id.rb_study_knowledge);
        Fragment knowledge = studyTab(R.id.fg_study_knowledge);
        assertTrue(shown(knowledge));
        assertFalse(shown(studyTab(R.id.fg_study_video)));
        assertFalse(shown(studyTab(R.id.fg_study_practice)));
        ListView rows = list(knowledge, R.id.lv_knowledge);
        // Asserted without waiting, so the 5 knowledge items must be present as soon as the tab
        // shows.
        assertEquals(1 + 5, rows.getCount());
        assertNotNull(rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_study_knowledge_hotpoint_title));
    }

    /**
     * Follows a practice from its list row to its detail screen: dialling, signing up twice, and
     * directions with and without the map app.
     */
    @Test
    public void practiceRowOpensItsDetailsWhereTheUserSignsUp() {
        String phone = openMain();
        click(main, R.id.rb_study_practice);
        Fragment practice = studyTab(R.id.fg_study_practice);
        assertTrue(shown(practice));
        assertFalse(shown(studyTab(R.id.fg_study_video)));
        ListView rows = list(practice, R.id.lv_practice);
        await("the practice list", () -> rows.getAdapter() != null);
        assertEquals(1 + server.state.practices.size(), rows.getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("母婴护理实操培训（朝阳校区）", ((TextView) row.findViewById(R.id.tv_study_practice_title)).getText());
        // The reservation area in the row dials the practice's phone straight from the list.
        row.findViewById(R.id.rl_study_practice_reservation).performClick();
        assertEquals("tel:01061234567", nextStarted(main).getDataString());
        SimpleDraweeView second = row.findViewById(R.id.iv_study_practice_image2);
        assertTrue(second.getController().toString().contains("sc01b.png"));
        // The row's view is passed back as convertView for the next practice.
        rows.getAdapter().getView(2, row, rows);     // the next practice, with one picture, in the same row
        // Reusing the row must clear the second picture left over from sc01.
        assertFalse(second.getController().toString().contains("sc01b.png"));
        // A click on the row itself, not on its reservation area, opens the details for sc01.
        rows.performItemClick(null, 1, 1);
        Intent open = expectStarted(main, PracticeActivity_.class);
        assertEquals("sc01", open.getStringExtra("scid"));

        PracticeActivity_ detail = start(PracticeActivity_.class, open);
        // The details arrive after the screen starts, so a non-empty title marks the load as done.
        await("the practice details", () -> text(detail, R.id.tv_practice_title).length() > 0);
        assertEquals("母婴护理实操培训（朝阳校区）", text(detail, R.id.tv_practice_title));
        assertEquals("每周六 09:00-17:00", text(detail, R.id.tv_practice_time));
        assertEquals("北京市朝阳区建国路88号3层", text(detail, R.id.tv_practice_location));
        assertEquals("01061234567", text(detail, R.id.tv_practice_phone));
        click(detail, R.id.rl_practice_phone);
        Intent dial = nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01061234567", dial.getDataString());

        // The first press must answer 报名成功 and the second 已报名.
        click(detail, R.id.btn_practice_join);
        await("the sign-up answer", () -> dialogTitle() != null);
        assertEquals("报名成功", dialogTitle());
        click(detail, R.id.btn_practice_join);
        await("the second answer", () -> "已报名".equals(dialogTitle()));
        synchronized (server.state) {
            // Filtering by both the signed-in phone and sc01, the two presses must leave exactly
            // one sign-up.
            assertEquals(1, server.state.signups.stream()
                    .filter(s -> phone.equals(s.getString("userphone")) && "sc01".equals(s.getString("scid"))).count());
        }

        // Directions need the Baidu map app.
        click(detail, R.id.btn_practice_location);
        // Without the map app, the button only shows a toast and starts nothing.
        assertEquals("没有安装百度地图客户端", toast());
        assertNull(nextStarted(detail));
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Once the package is installed in the shadow package manager, the same button starts an
        // intent aimed at that package, with the practice's coordinates as the destination.
        shadowOf(app.getPackageManager()).installPackage(baidu);
        click(detail, R.id.btn_practice_location);
        Intent map = nextStarted(detail);
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        assertTrue(map.getDataString(), map.getDataString().contains("destination=latlng:39.908,116.459"));
    }

    /**
     * Gives the title text of the latest AlertDialog, or null when none is showing or its layout
     * has no tv_title; the sign-up waits poll this.
     */
    private static String dialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        return title == null ? null : title.getText().toString();
    }
}
