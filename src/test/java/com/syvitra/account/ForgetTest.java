/*
 * Drives the password reset screen against the stub server: a registered user asks for an SMS
 * code, the test reads the code the server recorded, and submits it with a new password. The tests
 * cover the toasts the screen shows for bad input, the server refusing a code it never issued, and
 * a gateway page in place of JSON. In every failure the stored password must stay the original
 * one. tryReset clears the last toast first, so each call returns only what that press showed at
 * once.
 */
package com.syvitra.account;

import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.ForgetActivity_;
import com.syvitra.activity.LoginActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ForgetTest extends AppTestCase {

    @Test
    public void resettingThePasswordWithTheSmsCode() {
        // The user exists only on the server and no token is stored, so the login screen keeps its
        // form and its forget link can be pressed.
        String phone = newPhone();
        server.state.register(phone, PASSWORD);
        LoginActivity_ login = start(LoginActivity_.class);
        click(login, R.id.tv_login_forget_password);
        // Starting from the intent the login screen fired gives the reset screen whatever extras
        // the app itself would pass.
        ForgetActivity_ forget = start(ForgetActivity_.class, nextStarted(login));
        type(forget, R.id.et_forget_username, phone);
        click(forget, R.id.tv_forget_send);
        // The code never appears on screen, so the test polls the server's record until the send
        // request has been handled.
        await("the SMS code", () -> server.state.lastSmsCode(phone) != null);
        tryReset(forget, phone, server.state.lastSmsCode(phone), "newpass1");
        // Closing the screen is the sign of success, and it happens only after the server answers,
        // hence the wait.
        await("the screen closed", () -> forget.isFinishing());
        assertEquals(forget.getString(R.string.tv_forget_reset_success), toast());
        // Checking the server record proves the reset reached it, not just that a toast appeared.
        assertEquals("newpass1", server.state.user(phone).password);
    }

    @Test
    public void phoneCodeAndPasswordAreCheckedAndTheServerCode() {
        String phone = newPhone();
        server.state.register(phone, PASSWORD);
        ForgetActivity_ forget = start(ForgetActivity_.class);
        // "1380013800" has only ten digits, so the phone check fails before the code or password
        // is looked at.
        assertEquals(forget.getString(R.string.tv_common_correct_mobile),
                tryReset(forget, "1380013800", "123456", "newpass1"));
        // With a valid phone, the empty code is the next thing refused.
        assertEquals(forget.getString(R.string.tv_common_code_length), tryReset(forget, phone, "", "newpass1"));
        // Five characters are too short, while six (as in PASSWORD) pass.
        assertEquals(forget.getString(R.string.tv_common_password_length),
                tryReset(forget, phone, "123456", "new12"));

        // No code was issued to this number: the server refuses and the password stays.
        tryReset(forget, phone, "123456", "newpass1");
        // This refusal comes back from the server later, so it is awaited rather than taken from
        // tryReset's immediate result.
        String failed = forget.getString(R.string.tv_forget_reset_failed);
        await("the failure toast", () -> failed.equals(toast()));
        // The screen stays open, so the user can try again.
        assertFalse(forget.isFinishing());
        assertEquals(PASSWORD, server.state.user(phone).password);
    }

    @Test
    public void anErrorPageInPlaceOfTheAnswerIsAFailure() {
        String phone = newPhone();
        server.state.register(phone, PASSWORD);
        ForgetActivity_ forget = start(ForgetActivity_.class);
        type(forget, R.id.et_forget_username, phone);
        click(forget, R.id.tv_forget_send);
        await("the SMS code", () -> server.state.lastSmsCode(phone) != null);
        String failed = forget.getString(R.string.tv_forget_reset_failed);
        // Status 200 with an HTML body means the HTTP call succeeds but the answer cannot be read
        // as JSON, and the screen must still report failure.
        whileGatewayAnswers(200, () -> {
            // The code is the real one here, so the page is the only reason for the failure.
            tryReset(forget, phone, server.state.lastSmsCode(phone), "newpass1");
            await("the failure toast", () -> failed.equals(toast()));
        });
        assertFalse(forget.isFinishing());
        assertEquals(PASSWORD, server.state.user(phone).password);
    }

    /** Fills the form and presses confirm; returns the toast shown at once (null if none). */
    private static String tryReset(ForgetActivity_ forget, String phone, String code, String password) {
        // Without the reset, a toast left over from the previous attempt would be returned; after
        // it, toast() gives null if nothing new was shown.
        ShadowToast.reset();
        type(forget, R.id.et_forget_username, phone);
        type(forget, R.id.et_forget_code, code);
        type(forget, R.id.et_forget_password, password);
        // click idles the main looper, so the validation toasts are already visible; server
        // answers arrive later and are not in the returned text.
        click(forget, R.id.btn_forget_confirm);
        return toast();
    }
}
