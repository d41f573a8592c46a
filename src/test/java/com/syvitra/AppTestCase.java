package com.syvitra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** The next screen the activity opened, which must be the given one. */
    protected static Intent expectStarted(Activity activity, Class<?> screen) {
        Intent next = nextStarted(activity);
        org.junit.Assert.assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the view and starts the screen it opened, which must be of the type. */
    protected <T extends Activity> T follow(Activity from, int id, Class<T> type) {
        click(from, id);
        return start(type, expectStarted(from, type));
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** Answers the gallery pick the activity started with a small picture, as the gallery does. */
    protected static void pickImage(Activity activity) {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File file = new File(activity.getCacheDir(), "picked_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Sets the open date picker (TimePopupWindow) to the day (month 1-12) and confirms. */
    protected static void pickDate(int year, int month, int day) {
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(root, DatePicker.class, null).updateDate(year, month - 1, day);
        find(root, Button.class, "确定").performClick();
        idle();
    }

    /** Turns the open option picker (OptionsPopupWindow) to the index and confirms. */
    protected static void pickOption(int index) {
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(root, NumberPicker.class, null).setValue(index);
        find(root, Button.class, "确定").performClick();
        idle();
    }

    /** The first view of the type (and text, if given) in the tree, or null. */
    protected static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the view with this id in each row the list shows (rows without it, as headers, left out). */
    protected static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Taps the list's row (0 is the first header) with a finger's down and up, so rows the list disables stay untouched. */
    protected static void tapRow(ListView list, int position) {
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger moving left across the list's row. */
    protected static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float width = list.getWidth();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width * 0.5f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, width * 0.1f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        idle();
    }

    /** Posts the form to the server as the app would (to prepare what other jobs create); returns its answer, which must be no error. */
    protected static JSONObject post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertFalse(answer.toJSONString(), answer.containsKey("error"));
            return answer;
        }
    }

    /** Runs the steps while every server action answers with the status and an HTML page, not JSON. */
    protected static void whileGatewayAnswers(int status, Runnable steps) {
        server.gatewayStatus = status;
        try {
            steps.run();
        } finally {
            server.gatewayStatus = 0;
        }
    }

    /** Presses the button while the gateway answers with the status; waits for the screen's failure toast. */
    protected static void pressWhileGatewayAnswers(int status, Activity activity, int buttonId, int failureId) {
        String failed = activity.getString(failureId);
        whileGatewayAnswers(status, () -> {
            click(activity, buttonId);
            await("the failure toast", () -> failed.equals(toast()));
        });
    }

    /** Waits until the activity has started the named screen for a result; returns its intent. */
    protected static Intent startedForResult(Activity activity, String className) {
        await(className, () -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            return next != null && className.equals(next.intent.getComponent().getClassName());
        });
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Runs the payment stand-in on the payment intent, presses its button so named and hands its answer back. */
    protected static void payThroughStandIn(Activity caller, Intent payment, String button) {
        PaymentActivity stand = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        find(stand.getWindow().getDecorView(), Button.class, button).performClick();
        returnResult(caller, stand);
    }
}
