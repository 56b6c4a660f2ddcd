package com.drasato.upoc.assistant;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** What the tests of the Me tab's screens share: finding, clicking and waiting for shown text. */
public abstract class MeTestBase extends AppTestBase {

    /** Waits until the screen shows the text; on a time-out, says what it shows instead. */
    static void await(Activity activity, String text) {
        try {
            waitFor(() -> shows(activity, text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + dump(activity.getWindow().getDecorView()));
        }
    }

    static String dump(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            b.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(dump(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the list row that shows the text (the nearest clickable view around it). */
    static void clickRow(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Clicks the view showing the text inside the given row. */
    static void clickIn(View row, String text) {
        TextView v = findText(row, text);
        assertNotNull("row has no " + text, v);
        v.performClick();
        idle();
    }

    /** Clicks the button of the latest dialog that shows the text. */
    static void clickInDialog(String text) {
        TextView v = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("dialog has no " + text, v);
        v.performClick();
        idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(okhttp3.HttpUrl.parse(url).toString()).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
