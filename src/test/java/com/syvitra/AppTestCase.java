package com.syvitra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvitra.common.PreferencesUtil;
import com.syvitra.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app runs in Robolectric against the server replacement, started once for
 * the JVM. Each test signs in a new user of its own, so tests share the server but no data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PASSWORD = "abc123";
    private static final AtomicInteger PHONES = new AtomicInteger();
    protected static StubServer server;

    protected Application app;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        app = RuntimeEnvironment.getApplication();
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return String.format("1390000%04d", PHONES.incrementAndGet());
    }

    /** Registers a user on the server and stores its token as a login does; returns the phone. */
    protected String signIn() {
        String phone = newPhone();
        String token = server.state.register(phone, PASSWORD);
        PreferencesUtil.putString(app, "token", token);
        PreferencesUtil.putString(app, "userphone", phone);
        return phone;
    }

    protected String token() {
        return PreferencesUtil.getString(app, "token");
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity opened, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
