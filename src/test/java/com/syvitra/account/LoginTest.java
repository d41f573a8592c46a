/*
 * Covers the login screen: the saved-token shortcut, the checks made on the phone, and the
 * server's answers. The full login test fills the server user with a name, a free period and a
 * certificate and sets a last known network location. It then checks what the app copies into
 * preferences, that the main screen opens, and that the server record gets the user's name and
 * push id. The failure tests check that a wrong password or a gateway error leaves the form open,
 * with no token stored and nothing started. tryLogin resets toasts so it returns only the toast
 * shown at once.
 */
package com.syvitra.account;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.LoginActivity_;
import com.syvitra.activity.MainActivity_;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.server.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() {
        String phone = newPhone();
        String token = server.state.register(phone, PASSWORD);
        State.User user = server.state.user(phone);
        // Locked because the server reads this record on its own threads once the app starts
        // calling it.
        synchronized (server.state) {
            user.info.put("username", "李红");
            // The "kongdang" entry is expected back in preferences as the list "free".
            user.kongdang.add("2016-05-01———2016-05-31");
            JSONObject health = new JSONObject();
            health.put("name", "健康证");
            health.put("pic", "http://m.app.example/img/front.png");
            health.put("picc", "http://m.app.example/img/back.png");
            // The certificate is keyed by its name; its front picture URL should end up in the
            // "jiankang" preference.
            user.certificates.put("健康证", health);
        }
        // The location is set before the screen starts because the screen stores it as soon as it
        // opens, which is checked straight after start.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        LoginActivity_ login = start(LoginActivity_.class);
        // Coordinates are kept as their string forms, 39.9 and 116.4.
        assertEquals("39.9", PreferencesUtil.getString(app, "latitude"));
        assertEquals("116.4", PreferencesUtil.getString(app, "longitude"));
        tryLogin(login, phone, PASSWORD);
        // The login screen finishing marks a successful answer from the server.
        await("the main screen", () -> login.isFinishing());
        assertEquals(token, PreferencesUtil.getString(app, "token"));
        assertEquals(phone, PreferencesUtil.getString(app, "userphone"));
        assertEquals("李红", PreferencesUtil.getString(app, "username"));
        assertEquals(Collections.singletonList("2016-05-01———2016-05-31"), PreferencesUtil.loadList(app, "free"));
        // The certificates are stored later than the finish, so they are awaited on their own.
        await("the certificates stored",
                () -> Collections.singletonList("健康证").equals(PreferencesUtil.loadList(app, "certificateName")));
        assertEquals("http://m.app.example/img/front.png", PreferencesUtil.getString(app, "jiankang"));
        assertEquals(MainActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
        // The name and push id reach the server through later requests after login, so both are
        // polled.
        await("the user saved and the push id bound",
                () -> phone.equals(user.javaName) && user.registerId != null);
    }

    @Test
    public void aSavedTokenSkipsTheForm() {
        // signIn stores a token without touching the form, which is all the shortcut looks for.
        signIn();
        LoginActivity_ login = start(LoginActivity_.class);
        // The screen finishes during setup and never waits for input.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void phoneAndPasswordAreCheckedOnThePhone() {
        LoginActivity_ login = start(LoginActivity_.class);
        String badPhone = login.getString(R.string.tv_common_correct_mobile);
        String badPassword = login.getString(R.string.tv_common_password_length);
        // Ten digits are too few.
        assertEquals(badPhone, tryLogin(login, "1380013800", PASSWORD));
        // Eleven digits starting with 12 are still refused, so the prefix is checked as well as
        // the length.
        assertEquals(badPhone, tryLogin(login, "12800138000", PASSWORD));
        assertEquals(badPhone, tryLogin(login, "", PASSWORD));
        // A five-character password is too short; each attempt uses a fresh number so the phone
        // check passes.
        assertEquals(badPassword, tryLogin(login, newPhone(), "abc12"));
        assertEquals(badPassword, tryLogin(login, newPhone(), ""));
        // None of the refused attempts opened another screen.
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongPasswordFromTheServerKeepsTheForm() {
        String phone = newPhone();
        server.state.register(phone, PASSWORD);
        LoginActivity_ login = start(LoginActivity_.class);
        // 12 characters: the longest the phone lets through, so the server decides.
        tryLogin(login, phone, "abc123abc123");
        String failed = login.getString(R.string.tv_login_failed);
        await("the failure toast", () -> failed.equals(toast()));
        assertFalse(login.isFinishing());
        // No token was stored; the preference reads as an empty string.
        assertEquals("", token());
        assertNull(nextStarted(login));
    }

    @Test
    public void aServerFailureIsShownAndKeepsTheForm() {
        String phone = newPhone();
        server.state.register(phone, PASSWORD);
        LoginActivity_ login = start(LoginActivity_.class);
        String failed = login.getString(R.string.tv_login_failed);
        // A 502 from the gateway stands for the server being unreachable behind it.
        whileGatewayAnswers(502, () -> {
            tryLogin(login, phone, PASSWORD);
            await("the failure toast", () -> failed.equals(toast()));
        });
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    /** Types the phone and password, presses log in; returns the toast shown at once (null if none). */
    private static String tryLogin(LoginActivity_ login, String phone, String password) {
        // Clears the last toast so a leftover from an earlier attempt is not returned.
        ShadowToast.reset();
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_confirm);
        return toast();
    }
}
