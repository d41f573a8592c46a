/*
 * Covers registration: a full sign-up with an SMS code that opens the reminder screen, the send
 * button's one-minute countdown driven by the main looper's clock, and the order of the form
 * checks, ending with the server refusing an unissued code. Success is checked on the server: the
 * stored password, a token that matches the one saved in preferences, and the name and push id
 * bound. Failure is checked by no user being created and no screen started. tryRegister clears
 * toasts first, so it returns only the toast shown at once.
 */
package com.syvitra.account;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.LoginActivity_;
import com.syvitra.activity.RegisterActivity_;
import com.syvitra.activity.RemindActivity_;
import com.syvitra.server.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestCase {

    @Test
    public void registeringWithTheSmsCodeOpensTheReminder() {
        LoginActivity_ login = start(LoginActivity_.class);
        click(login, R.id.tv_login_register);
        RegisterActivity_ register = start(RegisterActivity_.class, nextStarted(login));
        String phone = newPhone();
        type(register, R.id.et_register_username, phone);
        click(register, R.id.tv_register_send);
        await("the SMS code", () -> server.state.lastSmsCode(phone) != null);
        type(register, R.id.et_register_code, server.state.lastSmsCode(phone));
        type(register, R.id.et_register_password, PASSWORD);
        // The license box starts unchecked; clicking it checks it, and without it registration is
        // refused first.
        click(register, R.id.cb_register_license);
        click(register, R.id.btn_register_confirm);
        // The screen finishes only after the server accepts the registration.
        await("the reminder", () -> register.isFinishing());
        assertEquals(RemindActivity_.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals(register.getString(R.string.tv_register_success), toast());
        State.User user = server.state.user(phone);
        assertEquals(PASSWORD, user.password);
        // The token saved in preferences must be the one the server issued to the new user.
        assertEquals(user.token, token());
        await("the user saved and the push id bound",
                () -> phone.equals(user.javaName) && user.registerId != null);
    }

    @Test
    public void theCodeButtonCountsDownForAMinute() {
        RegisterActivity_ register = start(RegisterActivity_.class);
        // The view is kept so its label and enabled state can be watched through the countdown.
        TextView send = (TextView) register.findViewById(R.id.tv_register_send);
        String label = send.getText().toString();
        // A ten-digit number is refused before any request, so the button stays enabled with its
        // first label.
        type(register, R.id.et_register_username, "1380013800");
        click(register, R.id.tv_register_send);
        assertEquals(register.getString(R.string.tv_common_correct_mobile), toast());
        assertTrue(send.isEnabled());
        assertEquals(label, send.getText().toString());

        String phone = newPhone();
        type(register, R.id.et_register_username, phone);
        click(register, R.id.tv_register_send);
        // A valid number disables the button at once and starts at 60 seconds.
        assertFalse(send.isEnabled());
        assertEquals("60秒", send.getText().toString());
        // idleFor moves the looper clock forward; after 59 seconds one second is left, so the
        // label counts down once a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(send.isEnabled());
        assertEquals("1秒", send.getText().toString());
        // The last second ends the countdown, enables the button again and switches it to the
        // resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.isEnabled());
        assertEquals(register.getString(R.string.tv_common_resend), send.getText().toString());
        // The code request itself also reached the server.
        await("the SMS code", () -> server.state.lastSmsCode(phone) != null);
    }

    @Test
    public void theBoxThenPhoneCodeAndPasswordAreCheckedAndTheServerCode() {
        RegisterActivity_ register = start(RegisterActivity_.class);
        String phone = newPhone();
        // With every field empty, the license box is checked before the phone.
        assertEquals(register.getString(R.string.tv_register_need_agree), tryRegister(register, "", "", ""));
        click(register, R.id.cb_register_license);
        // "12800138000" has eleven digits but starts with 12, so it is refused.
        assertEquals(register.getString(R.string.tv_common_correct_mobile),
                tryRegister(register, "12800138000", "123456", PASSWORD));
        assertEquals(register.getString(R.string.tv_common_code_length), tryRegister(register, phone, "", PASSWORD));
        assertEquals(register.getString(R.string.tv_common_password_length),
                tryRegister(register, phone, "123456", "abc12"));

        // All checks pass on the phone, but the server issued no code to this number.
        tryRegister(register, phone, "123456", PASSWORD);
        // The refusal comes back from the server later, so it is awaited rather than taken from
        // tryRegister.
        String failed = register.getString(R.string.tv_register_failed);
        await("the failure toast", () -> failed.equals(toast()));
        // A refused registration creates no user on the server.
        assertNull(server.state.user(phone));
        assertFalse(register.isFinishing());
        assertNull(nextStarted(register));
    }

    /** Fills the form and presses register; returns the toast shown at once (null if none). */
    private static String tryRegister(RegisterActivity_ register, String phone, String code, String password) {
        // Without the reset, a toast from the previous attempt would be returned; afterwards
        // toast() gives null if nothing new was shown.
        ShadowToast.reset();
        type(register, R.id.et_register_username, phone);
        type(register, R.id.et_register_code, code);
        type(register, R.id.et_register_password, password);
        click(register, R.id.btn_register_confirm);
        return toast();
    }
}
