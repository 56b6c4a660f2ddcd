/*
 * Drives the real login screen under Robolectric with native graphics, fills in the account and
 * password from system properties, clicks login, then dumps every screen that follows. After the
 * click it waits until one of three things happens: an activity is started, the login screen is
 * finishing, or the login button is no longer shown. If nothing was started it dumps the login
 * screen again and stops. Otherwise it builds MainActivity from the started intent and clicks the
 * four tabs in order, letting each one settle before the dump. show prints the visible text
 * through the recursive print and tries to save a PNG named after the screen.
 */
package com.drasato.upoc.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: runs the launcher under Robolectric against the backend named by the
 * upoc.server setting, logs in with -Daccount / -Dpassword, and prints what each screen shows
 * (and writes a PNG of it to target/screens). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {
    @Test
    public void run() throws Exception {
        // setup() runs create, start and resume, so the views are laid out before the first dump.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show("login", login);
        ((EditText) login.findViewById(R.id.et_account)).setText(System.getProperty("account", ""));
        ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it once the wait ends.
        AppTestBase.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || login.isFinishing() || !login.findViewById(R.id.btn_login).isShown());
        Intent next = shadowOf(login).getNextStartedActivity();
        // A null intent means login did not move on, for example after an error message. idle lets
        // pending work reach the screen before it is dumped again.
        if (next == null) {
            AppTestBase.idle();
            show("login", login);
            return;
        }
        // The activity is built from the intent login started, so it gets whatever extras login
        // put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String[] names = {"work", "course", "chat", "me"};
        // names[i] labels tabs[i], so both arrays must keep the same order. The loop runs to
        // tabs.length, so a shorter names array would throw.
        int[] tabs = {R.id.tab_work, R.id.tab_course, R.id.tab_chat, R.id.tab_me};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            show(names[i], main);
        }
    }

    /** Gives the screen's requests time to come back. */
    private static void settle() throws InterruptedException {
        // 150 rounds of idling plus a 10 ms sleep give about 1.5 s of real time, so responses from
        // background threads can be posted and then run on the main looper.
        for (int i = 0; i < 150; i++) {
            AppTestBase.idle();
            Thread.sleep(10);
        }
    }

    private static void show(String name, Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("===== " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root);
        try {
            // Math.max keeps both sides at least 1, because createBitmap throws on a zero width or
            // height, which an unlaid-out root has.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("(no picture: " + e + ")");
        }
    }

    private static void print(View view) {
        // isShown is false if the view or any ancestor is not visible, so a whole hidden subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and newlines become spaces, so each view prints as one line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
