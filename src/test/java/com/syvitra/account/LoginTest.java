package com.syvitra.account;

import android.content.Intent;

import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.LoginActivity_;
import com.syvitra.activity.MainActivity_;
import com.syvitra.common.PreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTestCase {

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() {
        String phone = newPhone();
        String token = server.state.register(phone, PASSWORD);
        LoginActivity_ login = start(LoginActivity_.class);
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login_confirm);
        await("the main screen", () -> login.isFinishing());
        assertEquals(token, PreferencesUtil.getString(app, "token"));
        assertEquals(phone, PreferencesUtil.getString(app, "userphone"));
        Intent next;
        do {
            next = nextStarted(login);
        } while (next != null && !MainActivity_.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        await("the push id bound", () -> server.state.user(phone).registerId != null);
    }

    @Test
    public void aShortPhoneIsRefusedOnThePhone() {
        LoginActivity_ login = start(LoginActivity_.class);
        type(login, R.id.et_login_username, "1380013");
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login_confirm);
        assertEquals(login.getString(R.string.tv_common_correct_mobile), toast());
        assertNull(nextStarted(login));
    }
}
