/*
 * Walks a signed-in user through the three-step profile form opened from the reminder screen.
 * After each press of next it checks that the step's fields reached the server's user record:
 * first personal details, then education, skill and experience, then the hoped-for work picked
 * from popup pickers plus a place. The last press also opens the main screen. Reads of the record
 * go through field, which locks server.state as the tests do when changing user data, because the
 * server handles requests while the test thread polls.
 */
package com.syvitra.account;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.InfoActivity_;
import com.syvitra.activity.MainActivity_;
import com.syvitra.activity.RemindActivity_;
import com.syvitra.server.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTestCase {

    @Test
    public void theThreeStepsAreEachSubmittedOnNext() {
        String phone = signIn();
        State.User user = server.state.user(phone);
        RemindActivity_ remind = start(RemindActivity_.class);
        click(remind, R.id.btn_remind_start);
        // Reading this intent takes it off the queue, so the nextStarted call below gets the one
        // for the info screen.
        assertEquals(MainActivity_.class.getName(), nextStarted(remind).getComponent().getClassName());
        click(remind, R.id.tv_remind_complete);
        // A controller is kept instead of using start so the screen's lifecycle can be driven
        // before the form is filled.
        ActivityController<InfoActivity_> opened = Robolectric.buildActivity(InfoActivity_.class, nextStarted(remind)).setup();
        opened.pause().resume();     // the user switched away and came back
        InfoActivity_ info = opened.get();
        idle();

        type(info, R.id.et_profile_name, "王芳");
        type(info, R.id.et_profile_mobile, phone);
        type(info, R.id.et_profile_age, "32");
        type(info, R.id.et_profile_native_place, "河北保定");
        type(info, R.id.et_profile_id, "130600198401010022");
        click(info, R.id.tv_info_next);
        // The submit is answered asynchronously; once the name has arrived, the other profile
        // fields are expected to be there too.
        await("the profile", () -> "王芳".equals(field(user, "username")));
        assertEquals("32", field(user, "age"));
        assertEquals("河北保定", field(user, "userlocation"));
        assertEquals("130600198401010022", field(user, "useridentity"));
        // The previous button now shows its label, which means the form has moved on to step two.
        assertEquals(info.getString(R.string.tv_common_prev), text(info, R.id.tv_info_prev));

        type(info, R.id.et_status_education, "高中");
        type(info, R.id.et_status_skill, "月嫂");
        type(info, R.id.et_status_experience, "3年");
        click(info, R.id.tv_info_next);
        await("the status", () -> "高中".equals(field(user, "education")));
        assertEquals("月嫂", field(user, "skill"));
        // The experience field is stored under the key "jingyan".
        assertEquals("3年", field(user, "jingyan"));
        // On the last step the next button reads as complete.
        assertEquals(info.getString(R.string.tv_common_complete), text(info, R.id.tv_info_next));

        // Index 1 of the type picker and index 3 of the salary picker must give the stored values
        // checked below.
        pick(info, R.id.rl_hope_type, 1);
        pick(info, R.id.rl_hope_salary, 3);
        type(info, R.id.et_hope_place, "朝阳区");
        click(info, R.id.tv_info_next);
        // The main screen is checked before any server answer, so moving on does not wait for the
        // submit.
        assertEquals(MainActivity_.class.getName(), nextStarted(info).getComponent().getClassName());
        await("the hope", () -> "朝阳区".equals(field(user, "hopefullocation")));
        assertEquals("保姆", field(user, "hopefulwork"));
        assertEquals("8000-10000元", field(user, "hopefulsalary"));
        // One submission adds exactly one hope entry to the user.
        assertEquals(1, user.hopes.size());
        // The success toast follows the server answer, so it is awaited last.
        await("the toast", () -> info.getString(R.string.tv_hope_update_succeed).equals(toast()));
    }

    private static String field(State.User user, String name) {
        // Same lock the tests hold while writing user data, so the read never sees a record half
        // changed.
        synchronized (server.state) {
            return user.info.getString(name);
        }
    }

    /** Opens the picker behind the row, turns it to the index and confirms. */
    private void pick(Activity activity, int row, int index) {
        // The click opens a popup for the row, and the latest popup window is taken to be that
        // picker.
        click(activity, row);
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        // Relies on the picker's layout: child 1 is the NumberPicker, and child 0 is a button bar
        // whose second child confirms.
        ViewGroup root = (ViewGroup) picker.getContentView();
        ((NumberPicker) root.getChildAt(1)).setValue(index);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        idle();
    }
}
