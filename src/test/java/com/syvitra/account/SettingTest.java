/*
 * Drives the settings screen through Robolectric against the test server in the shared base case.
 * The first test walks share, password, about and logout in one session, so logout can be checked
 * against activities opened before it. The second test fills both cache directories with files of
 * known size and checks the total reported when they are cleared.
 */
package com.syvitra.account;

import android.content.Intent;
import android.os.Environment;
import android.widget.PopupWindow;

import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.AboutActivity;
import com.syvitra.activity.ForgetActivity_;
import com.syvitra.activity.LoginActivity_;
import com.syvitra.activity.RemindActivity_;
import com.syvitra.activity.SettingActivity_;
import com.syvitra.common.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestCase {

    @Test
    public void shareChangePasswordAboutAndLogOut() {
        signIn();
        // Started before the settings screen only so logout can be shown to finish activities
        // other than the one it was pressed in.
        RemindActivity_ earlier = start(RemindActivity_.class);
        SettingActivity_ setting = start(SettingActivity_.class);

        click(setting, R.id.rl_setting_share);
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.tv_share_wechat).performClick();
        // Choosing a share target dismisses the popup before the chooser is launched.
        assertFalse(share.isShowing());
        Intent chooser = nextStarted(setting);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(setting.getString(R.string.common_share_text, setting.getString(R.string.app_name)),
                send.getStringExtra(Intent.EXTRA_TEXT));

        click(setting, R.id.rl_setting_password);
        assertEquals(ForgetActivity_.class.getName(), nextStarted(setting).getComponent().getClassName());

        click(setting, R.id.rl_setting_about);
        AboutActivity about = start(AboutActivity.class, nextStarted(setting));
        String content = server.state.about.getString("content");
        // The about text arrives from the server asynchronously, so the view is polled instead of
        // read once.
        await("the about text", () -> content.equals(text(about, R.id.tv_about_content)));

        click(setting, R.id.btn_setting_logout);
        // Logout finishes every activity still open, including the remind and about screens
        // started before it.
        assertTrue(setting.isFinishing() && earlier.isFinishing() && about.isFinishing());
        assertEquals(LoginActivity_.class.getName(), nextStarted(setting).getComponent().getClassName());
        // The stored token is reset to the empty string and the saved "free" list is emptied.
        assertEquals("", token());
        assertTrue(PreferencesUtil.loadList(app, "free").isEmpty());
    }

    @Test
    public void clearingTheCacheReportsTheSizeRemovedFromBothCaches() throws IOException {
        // The external cache directory is used for the second file, and it needs external storage
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity_ setting = start(SettingActivity_.class);
        File image = new File(setting.getCacheDir(), "img/a.jpg");
        write(image, 2048);
        File external = new File(setting.getExternalCacheDir(), "b.dat");
        write(external, 1024);
        String cleaned = setting.getString(R.string.tv_setting_already_clean);

        click(setting, R.id.rl_setting_clean);
        // 2048 bytes internal plus 1024 bytes external is 3072 bytes, shown as 3.0KB, so the
        // reported size covers both caches.
        assertEquals(cleaned + "3.0KB", toast());
        assertFalse(image.exists() || external.exists());
        // Clearing deletes the contents but keeps the cache directory itself.
        assertTrue(setting.getCacheDir().isDirectory());
        click(setting, R.id.rl_setting_clean);
        assertEquals(cleaned + "0.0B", toast());
    }

    /**
     * Creates any missing parent directories, then writes the given number of zero bytes, so the
     * file's length is exactly that count.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
