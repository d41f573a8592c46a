/*
 * Drives the work tab's job list, its category tabs and drop-down filters, the resume screen that
 * sends a resume for one job, and the free-period screen reached from it. Each test signs in, then
 * waits with awaitJobs or await, because the lists and send answers arrive asynchronously.
 * Outcomes are read from three places: on-screen rows, dialogs caught by send, and the server's
 * resumes list. Resumes are read with sentBy under the server state's lock. The job-list tests
 * change filters through choose, which works on the latest popup window of the application.
 */
package com.syvitra.mine;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.FreeActivity_;
import com.syvitra.activity.MainActivity_;
import com.syvitra.activity.ResumeActivity_;
import com.syvitra.common.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work tab: the job list and its filters, the resume sent for a job, free periods. */
public class WorkTest extends AppTestCase {

    @Test
    public void aJobRowOpensTheResumeForThatJob() {
        signIn();
        MainActivity_ main = start(MainActivity_.class);
        click(main, R.id.ll_main_work);
        ListView jobs = main.findViewById(R.id.lv_work);
        // The first category tab is shown on entry. Each tab change is followed by awaitJobs
        // because the list reloads asynchronously.
        awaitJobs(jobs, "医院陪护护理员", "养老院护理员");
        click(main, R.id.rb_work_baby);
        awaitJobs(jobs, "住家育婴保姆", "月嫂");
        click(main, R.id.rb_work_other);
        awaitJobs(jobs, "家庭保洁员", "社区康复助理");
        // The child view at index 2 of the list under the "other" tab must open a resume for
        // workId w006.
        jobs.getChildAt(2).performClick();
        assertEquals("w006", expectStarted(main, ResumeActivity_.class).getStringExtra("workId"));
    }

    @Test
    public void theFiltersShowOnlyTheJobsTheServerAnswers() {
        signIn();
        MainActivity_ main = start(MainActivity_.class);
        click(main, R.id.ll_main_work);
        ListView jobs = main.findViewById(R.id.lv_work);
        awaitJobs(jobs, "医院陪护护理员", "养老院护理员");
        // Picking a region must both relabel the filter and narrow the list. "全北京" brings back the
        // full list.
        choose(main, R.id.rb_work_region, "海淀区");
        assertEquals("海淀区", text(main, R.id.rb_work_region));
        awaitJobs(jobs, "养老院护理员");
        choose(main, R.id.rb_work_region, "全北京");
        awaitJobs(jobs, "医院陪护护理员", "养老院护理员");
        click(main, R.id.rb_work_baby);
        // Filters work within the current tab. After switching to the baby tab, an experience
        // filter leaves one job. Resetting it to "全部" before choosing a salary keeps the two
        // filters from stacking.
        choose(main, R.id.rb_work_exp, "3-5年");
        awaitJobs(jobs, "住家育婴保姆");
        choose(main, R.id.rb_work_exp, "全部");
        choose(main, R.id.rb_work_salary, "10000-15000元");
        awaitJobs(jobs, "月嫂");
    }

    @Test
    public void theResumeShowsTheProfileAndIsSentForTheJob() {
        String phone = signIn();
        PreferencesUtil.putString(app, "username", "李梅");
        // The free list is asserted at once below, while the hopes list is awaited. The free
        // periods come from these preferences, and the hope comes from the server.
        PreferencesUtil.saveList(app, "free", Collections.singletonList("2030/05/01———2030/05/20"));
        // Server state is changed under its own lock before the resume screen starts.
        synchronized (server.state) {
            server.state.user(phone).hopes.add(hope("保姆", "5000-8000元", "朝阳区"));
        }
        ResumeActivity_ resume = openResume("w003");
        assertEquals("李梅", text(resume, R.id.tv_resume_name));
        assertEquals(Collections.singletonList("2030/05/01———2030/05/20"),
                rowTexts(resume.findViewById(R.id.lv_resume_free), R.id.tv_spinner_item));
        await("the hopes", () -> rowTexts(resume.findViewById(R.id.lv_resume_hope), R.id.tv_hope_list_type)
                .equals(Collections.singletonList("保姆")));
        // A first send answers with a dialog titled "投递成功" and marked "√", and the server keeps a
        // resume whose workid is the opened job.
        Dialog answer = send(resume);
        assertEquals("投递成功", dialogText(answer, R.id.tv_title));
        assertEquals("√", dialogText(answer, R.id.tv_right));
        JSONObject sent = sentBy(phone).get(0);
        assertEquals("w003", sent.getString("workid"));
    }

    @Test
    public void aSecondResumeForTheSameJobIsAnsweredAlreadySent() {
        String phone = signIn();
        ResumeActivity_ resume = openResume("w004");
        // The first answer's dialog is closed before sending again. send only accepts a dialog
        // different from the one present before the press.
        send(resume).findViewById(R.id.tv_close).performClick();
        Dialog again = send(resume);
        assertEquals("已投递", dialogText(again, R.id.tv_title));
        assertEquals("×", dialogText(again, R.id.tv_right));
        // The second press must not add a resume: the server still holds one from this user.
        assertEquals(1, sentBy(phone).size());
    }

    @Test
    public void aFreePeriodPickedOnTheResumeIsHeldByTheServer() {
        String phone = signIn();
        FreeActivity_ free = openFree();
        click(free, R.id.btn_free_confirm);     // no dates yet: nothing is sent, the button still works
        assertTrue(free.findViewById(R.id.btn_free_confirm).isClickable());
        click(free, R.id.rl_free_start);
        pickDate(2030, 7, 1);
        click(free, R.id.rl_free_end);
        pickDate(2030, 7, 15);
        pressWhileGatewayAnswers(200, free, R.id.btn_free_confirm, R.string.tv_free_failed);
        assertFalse(free.isFinishing());
        // A failed save must leave the "free" preference list empty, so the period is stored
        // locally only after the server accepts it.
        assertTrue(PreferencesUtil.loadList(app, "free").isEmpty());
        assertTrue(free.findViewById(R.id.btn_free_confirm).isClickable());
        click(free, R.id.btn_free_confirm);
        await("the period saved", free::isFinishing);
        assertEquals(free.getString(R.string.tv_free_succeed), toast());
        // Start and end are joined with "———": dates picked as (2030, 7, 1) and (2030, 7, 15) give
        // 2030/07/01———2030/07/15 in kongdang and in preferences.
        assertEquals(Collections.singletonList("2030/07/01———2030/07/15"), server.state.user(phone).kongdang);
        assertEquals(Collections.singletonList("2030/07/01———2030/07/15"), PreferencesUtil.loadList(app, "free"));
    }

    @Test
    public void anErrorPageInPlaceOfTheAnswerIsShownAsAFailure() {
        signIn();
        ResumeActivity_ resume = openResume("w002");
        // A status-200 reply that is not a proper answer must show the failure text, and no dialog
        // may have been shown at all.
        pressWhileGatewayAnswers(200, resume, R.id.btn_resume_common, R.string.tv_resume_failed);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void awaitJobs(ListView jobs, String... names) {
        // List equality is ordered, so the rows' names must match the given names one for one. No
        // names expects no rows.
        List<String> expected = Arrays.asList(names);
        await("the jobs " + expected, () -> rowTexts(jobs, R.id.tv_work_name).equals(expected));
    }

    /** Opens a filter's drop-down and picks the entry with this text. */
    private void choose(MainActivity_ main, int filterId, String entry) {
        click(main, filterId);
        // The drop-down opened by the click is the application's latest popup window. Entries are
        // compared by equals with the adapter items, so entry must match an item exactly.
        ListView entries = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_spinner);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (entry.equals(entries.getAdapter().getItem(i))) {
                // The position is passed as both position and row id, with no view. idle then runs
                // the queued work before choose returns.
                entries.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // An entry that is not offered fails the test instead of leaving the filter as it was.
        throw new AssertionError("no entry " + entry);
    }

    private ResumeActivity_ openResume(String workId) {
        return start(ResumeActivity_.class, new Intent(app, ResumeActivity_.class).putExtra("workId", workId));
    }

    private FreeActivity_ openFree() {
        // The free-period screen is reached from the resume of job w001.
        return follow(openResume("w001"), R.id.rl_resume_free, FreeActivity_.class);
    }

    /** Presses send and returns the answer's dialog. */
    private static Dialog send(ResumeActivity_ resume) {
        // Remembering the prior dialog makes the wait skip any dialog already present, such as one
        // from an earlier send.
        Dialog before = ShadowDialog.getLatestDialog();
        click(resume, R.id.btn_resume_common);
        await("the answer", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<JSONObject> sentBy(String phone) {
        synchronized (server.state) {
            // The filtered list is built while the lock is held. Stream.toList returns an
            // unmodifiable list.
            return server.state.resumes.stream().filter(r -> phone.equals(r.getString("userphone"))).toList();
        }
    }

    private static JSONObject hope(String work, String salary, String location) {
        // The true argument makes fastjson keep keys in insertion order.
        JSONObject hope = new JSONObject(true);
        hope.put("hopefulwork", work);
        hope.put("hopefulsalary", salary);
        hope.put("hopefullocation", location);
        return hope;
    }
}
