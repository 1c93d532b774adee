/*
 * Shared base for the Robolectric tests. It starts one BackendServer for the whole JVM run. It
 * gives subclasses helpers to build activities, click and read views, pump the main looper until
 * an asynchronous result lands, and register a fresh account. Tests call waitUntil after any
 * action that reaches the server, because answers are posted back to the main looper and only
 * arrive when it is idled.
 */
package com.calbezo.yingxuetang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbezo.yingxuetang.view.activity.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Base of the tests that run the app against the backend stand-in, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * Static, so every subclass in the JVM shares it; the null check in startBackend keeps later
     * test classes from starting a second server.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            // Port 0 leaves the choice of a free port to the server, so tests build every expected
            // URL from baseUrl() rather than from a fixed port.
            server = BackendServer.start(0);
            System.setProperty("yingxuetang.baseUrl", server.baseUrl());
        }
    }

    /** Runs the main looper until the condition holds: requests run on other threads and post their results back. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The condition is checked after each idle, so a condition that is
        // already true still drains the looper once before returning. fail throws, which ends the
        // loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            // The short sleep gives worker threads time to finish and post their results before
            // the next idle.
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static int count(RecyclerView list) {
        // A list whose adapter is not set yet counts as 0, so waitUntil can poll it from the very
        // start.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    protected static String newPhone() {
        // nextInt(899999999) gives 0..899999998, so the sum runs 100000000..999999998 and is
        // always nine digits. For example, 0 gives 13100000000, eleven digits in all. The number
        // is random, so two calls can repeat.
        return "13" + (100000000 + new Random().nextInt(899999999));
    }

    /** Registers through RegisterActivity with the code the server sent: the user is then logged in. */
    protected static void register(String phone, String pwd) throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, null);
        ((EditText) reg.findViewById(R.id.etPhone)).setText(phone);
        click(reg, R.id.tvGetSMSVCode);
        // The send confirmation is waited for before server.lastCode(phone) is read, so the
        // request has reached the server first.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reg.findViewById(R.id.etSMSVCode)).setText(server.lastCode(phone));
        ((EditText) reg.findViewById(R.id.etPwd)).setText(pwd);
        click(reg, R.id.btnRegister);
        // The register screen finishing is the sign that registration went through.
        waitUntil(reg::isFinishing);
    }

    protected static void register() throws Exception {
        register(newPhone(), "pw1234");
    }
}
