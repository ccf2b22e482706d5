package com.solnonex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonex.android.common.Constant;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.utils.SolnonexUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import static org.junit.Assert.assertEquals;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/** Base of the job tests: the shop server stand-in runs on 127.0.0.1 while each test drives the real screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Application app;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        ShopServer.start();
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    /** Logs the seeded user in, as a finished login leaves the app. */
    protected void logIn() {
        LoginState.setSessionKey(app, ShopServer.logIn("13800138000"));
        LoginState.setUserid(app, "1");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Runs the main looper until the condition holds: the answers of the server arrive from other threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list once its adapter is set. */
    protected static ListView list(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    protected static View row(ListView list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The drawable resource that the view's background was made from; 0 while it has none. */
    protected static int background(Activity screen, int id) {
        Drawable d = screen.findViewById(id).getBackground();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn down or up the view through the given y positions, then lifted. */
    public static void drag(View view, int... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 200, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 20, MotionEvent.ACTION_UP, 200, ys[ys.length - 1], 0));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest dialog still showing, or null. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits for an alert showing this message (the loading dialog is an alert too) and returns it. */
    protected static AlertDialog alert(String message) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The started activity the screen asked for next, or null. */
    protected static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Posts to the shop server with the app's signed headers; fails unless the answer is a success. */
    protected JSONObject call(int url, String... kv) throws Exception {
        String session = LoginState.getSessionKey(app), ts = "2024-01-01 10:00:00";
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.api_url) + app.getString(url)).openConnection();
        c.setRequestProperty("app_key", Constant.app_key);
        c.setRequestProperty("session_key", session);
        c.setRequestProperty("timestamp", ts);
        c.setRequestProperty("sign", SolnonexUtils.md5(Constant.app_secret + "app_key" + Constant.app_key
                + "session_key" + session + "timestamp" + ts + Constant.app_secret));
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        assertEquals(answer.optString("msg"), "0", answer.getString("result"));
        return answer;
    }
}
