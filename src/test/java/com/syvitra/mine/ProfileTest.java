/*
 * Drives the profile screens from a signed-in user and checks each change in the test server's
 * state and, where the app keeps a copy, in local preferences. Each test calls signIn and uses the
 * returned phone as the key into server.state. It then moves between screens with start and follow
 * and waits with await for asynchronous answers before asserting. The record and hope tests share
 * one sequence: a press with a required field empty sends nothing, and a press during a bad
 * gateway answer keeps the screen open. Only the next press saves, finishes the screen and hands a
 * result back to the list.
 */
package com.syvitra.mine;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.EditActivity_;
import com.syvitra.activity.HopeActivity_;
import com.syvitra.activity.HopeListActivity_;
import com.syvitra.activity.LicenseListActivity_;
import com.syvitra.activity.MainActivity_;
import com.syvitra.activity.ProfileActivity_;
import com.syvitra.activity.RecordActivity_;
import com.syvitra.activity.RecordListActivity_;
import com.syvitra.activity.UploadLicenseActivity_;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.server.State;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mine tab, profile: avatar, a field, work records, certificates, job hopes. */
public class ProfileTest extends AppTestCase {

    @Test
    public void theAvatarAndAnEditedFieldAreHeldByTheServer() throws Exception {
        // The returned phone selects this user's record in server.state for every later check.
        String phone = signIn();
        MainActivity_ main = start(MainActivity_.class);
        click(main, R.id.ll_main_mine);
        ProfileActivity_ profile = follow(main, R.id.tv_mine_avatar, ProfileActivity_.class);
        click(profile, R.id.ll_profile_avatar);
        pickImage(profile);
        // await polls until the success toast is the latest one, so the preference and server
        // reads below see the finished upload.
        await("the avatar uploaded", () -> profile.getString(R.string.tv_profile_upload_success).equals(toast()));
        String avatar = PreferencesUtil.getString(app, "avatar");
        assertEquals(avatar, info(phone, "userimage"));
        // Keeps the avatar value from the first "/upload/" onward, which must be a key of the
        // server's stored files. A value without "/upload/" makes indexOf return -1, and substring
        // then throws.
        assertTrue(server.state.files.containsKey(avatar.substring(avatar.indexOf("/upload/"))));

        EditActivity_ edit = follow(profile, R.id.ll_profile_education, EditActivity_.class);
        // The education row opens the shared edit screen, whose title must name the field being
        // edited.
        assertEquals("学历", text(edit, R.id.tv_common_title));
        click(edit, R.id.et_edit_content);
        // Option 5 of the chooser must be saved as "本科", both on the server and in preferences.
        pickOption(5);
        click(edit, R.id.iv_edit_save);
        await("the field saved", edit::isFinishing);
        assertEquals("本科", info(phone, "education"));
        assertEquals("本科", PreferencesUtil.getString(app, "education"));
    }

    @Test
    public void anAddedWorkRecordIsHeldAndListed() {
        String phone = signIn();
        RecordListActivity_ records = follow(start(ProfileActivity_.class), R.id.ll_profile_record,
                RecordListActivity_.class);
        RecordActivity_ record = follow(records, R.id.iv_common_add, RecordActivity_.class);
        click(record, R.id.ll_record_start_time);
        // pickDate takes the month as written, so (2019, 3, 1) and (2020, 6, 30) must show up as
        // the row label 2019/03/01-2020/06/30.
        pickDate(2019, 3, 1);
        click(record, R.id.ll_record_end_time);
        pickDate(2020, 6, 30);
        type(record, R.id.et_record_address, "北京朝阳");
        type(record, R.id.et_record_content, "照护老人");
        click(record, R.id.btn_record_confirm);     // no reason yet: nothing is sent, the button still works
        assertTrue(record.findViewById(R.id.btn_record_confirm).isClickable());
        type(record, R.id.et_record_reason, "合同到期");
        // While the gateway answers with status 200, the press must end in the failure message.
        // The screen stays open and the button stays enabled, so a later press can retry.
        pressWhileGatewayAnswers(200, record, R.id.btn_record_confirm, R.string.tv_record_failed);
        assertFalse(record.isFinishing());
        assertTrue(record.findViewById(R.id.btn_record_confirm).isClickable());
        click(record, R.id.btn_record_confirm);
        await("the record saved", record::isFinishing);
        // Passes the finished screen's result back to the list screen, as a return from it would.
        returnResult(records, record);
        ListView list = records.findViewById(R.id.lv_record);
        await("the record listed", () -> rowTexts(list, R.id.tv_record_date)
                .equals(Collections.singletonList("2019/03/01-2020/06/30")));
        JSONObject held = server.state.user(phone).records.get(0);
        // The server record must keep the address typed into the form.
        assertEquals("北京朝阳", held.getString("work_adress"));
    }

    @Test
    public void anUploadedCertificateIsHeldAndMarkedSubmitted() throws Exception {
        String phone = signIn();
        LicenseListActivity_ licenses = follow(start(ProfileActivity_.class), R.id.ll_profile_license,
                LicenseListActivity_.class);
        UploadLicenseActivity_ upload = follow(licenses, R.id.health_license_item, UploadLicenseActivity_.class);
        String failed = upload.getString(R.string.tv_upload_license_failed);
        // Every step inside runs while the gateway answers 502. The failure toast is awaited
        // inside the block so the failed upload has ended before normal answers resume.
        whileGatewayAnswers(502, () -> {
            click(upload, R.id.ll_upload_license_back);
            pickImage(upload);
            await("the failure toast", () -> failed.equals(toast()));
        });
        click(upload, R.id.ll_upload_license_back);
        pickImage(upload);
        await("the photo uploaded", () -> upload.getString(R.string.tv_upload_license_success).equals(toast()));
        State.User user = server.state.user(phone);
        // The photo is stored under the "健康证" certificate as "picc" and must equal the value the
        // app keeps in preferences under "jiankangc".
        assertEquals(PreferencesUtil.getString(app, "jiankangc"), user.certificates.get("健康证").getString("picc"));
        // A newly started list, not the one already open, must mark the health certificate "已提交".
        assertEquals("已提交", text(start(LicenseListActivity_.class), R.id.tv_license_health));
    }

    @Test
    public void anAddedJobHopeIsHeldAndListed() {
        String phone = signIn();
        HopeListActivity_ hopes = follow(start(ProfileActivity_.class), R.id.ll_profile_hope, HopeListActivity_.class);
        HopeActivity_ hope = follow(hopes, R.id.iv_common_title_more, HopeActivity_.class);
        click(hope, R.id.rl_hope_type);
        // Type option 1 and salary option 3 must be stored as "保姆" and listed as "8000-10000元".
        pickOption(1);
        click(hope, R.id.rl_hope_salary);
        pickOption(3);
        click(hope, R.id.btn_hope_confirm);     // no place yet: nothing is sent, the button still works
        assertTrue(hope.findViewById(R.id.btn_hope_confirm).isClickable());
        type(hope, R.id.et_hope_place, "海淀区");
        pressWhileGatewayAnswers(200, hope, R.id.btn_hope_confirm, R.string.tv_hope_update_failed);
        assertFalse(hope.isFinishing());
        assertTrue(hope.findViewById(R.id.btn_hope_confirm).isClickable());
        click(hope, R.id.btn_hope_confirm);
        await("the hope saved", hope::isFinishing);
        returnResult(hopes, hope);
        ListView list = hopes.findViewById(R.id.lv_hope);
        await("the hope listed", () -> rowTexts(list, R.id.tv_hope_list_salary)
                .equals(Collections.singletonList("8000-10000元")));
        JSONObject held = server.state.user(phone).hopes.get(0);
        assertEquals("保姆", held.getString("hopefulwork"));
        assertEquals("海淀区", held.getString("hopefullocation"));
    }

    /**
     * Reads one field of the user's server-side info while holding server.state's monitor, so the
     * read does not interleave with other code that locks the same object.
     */
    private static String info(String phone, String field) {
        synchronized (server.state) {
            return server.state.user(phone).info.getString(field);
        }
    }
}
