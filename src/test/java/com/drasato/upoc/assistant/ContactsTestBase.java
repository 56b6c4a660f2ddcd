package com.drasato.upoc.assistant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.me.MyContactsActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * What the contact and student tests share: a screen tall enough to show their lists, and the
 * taps of a user (a row, a popup item, a dialog button, a screen that hands a result back).
 */
@Config(qualifiers = "w360dp-h1400dp")
public abstract class ContactsTestBase extends AppTestBase {
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /** Opens the screen that `from` started last; `from` goes to the background as on a device. */
    protected <T extends Activity> T go(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        ActivityController<? extends Activity> below = screens.get(from);
        if (below != null) {
            below.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        screens.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The finished screen hands its result to `to`, which comes to the front again. */
    protected void back(Activity from, Activity to) {
        assertTrue("still open", from.isFinishing());
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        screens.get(from).pause().stop().destroy();
        ActivityController<? extends Activity> front = screens.get(to);
        if (front != null) {
            front.resume();
        }
        settle();
    }

    /** Taps the row or button that shows the text: its clickable parent, or its list item. */
    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    protected static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                idle();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /** Taps the item of the popup window shown last. */
    protected static void tapPopup(String text) {
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView(), text);
    }

    /** Taps a button of the dialog shown last. */
    protected static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Types into a search bar and presses the keyboard's search key. */
    protected static void search(Activity activity, String text) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 我 tab → a row of it. */
    protected <T extends Activity> T fromMe(MainActivity main, String row, Class<T> type) {
        clickText(main, "我");
        settle();
        clickText(main, row);
        return go(main, type);
    }

    /** 我 → 我的学员 → the student found by the first character of the name. */
    protected StudentInfoActivity student(MainActivity main, String name) {
        MyContactsActivity contacts = fromMe(main, "我的学员", MyContactsActivity.class);
        ((EditText) contacts.findViewById(R.id.et_search)).setText(name.substring(0, 1));
        idle();
        tap(contacts, name);
        return go(contacts, StudentInfoActivity.class);
    }
}
