package com.drasato.upoc.assistant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drasato.upoc.assistant.db.DatabaseHelper;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.RongCloudEvent;
import com.drasato.upoc.assistant.ui.login.LoginActivity;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.rong.app.RongProperties;
import io.rong.imlib.RongLocalServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free port
 * for each test and named by the upoc.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("upoc.server", server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("upoc.server");
        // what one process keeps in statics, dropped as a new process would
        if (!"HelloOrmlite.db".equals(DatabaseHelper.DATABASE_NAME)) {
            OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).close();
        }
        OpenHelperManager.setHelper(null);
        DatabaseHelper.DATABASE_NAME = "HelloOrmlite.db";
        UserUtil.setLoginUser(null);
        MainActivity.unreadNum = 0;
        RongLocalServer.reset();
        for (Object[] field : new Object[][]{{RongCloudEvent.class, "mRongCloudInstance"}, {RongProperties.class, "instance"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Logs in through the launcher as a user would, and opens the main screen it starts. */
    protected MainActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhujiao01");
        ((EditText) login.findViewById(R.id.et_password)).setText("upoc2026");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return open(login, MainActivity.class);
    }

    /** Builds the activity that the given one started last, checking its class. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        settle();
        return controller.get();
    }

    /** Clicks the shown view whose text is exactly the given one (a button, a tab, a row). */
    protected static void clickText(Activity activity, String text) {
        android.view.View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    /** The first shown TextView under root whose text is exactly the given one, or null. */
    protected static android.widget.TextView findText(android.view.View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            sleep(10);
        }
    }

    /** Lets pending requests come back: runs the main looper for a while. */
    protected static void settle() {
        for (int i = 0; i < 60; i++) {
            idle();
            sleep(10);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
