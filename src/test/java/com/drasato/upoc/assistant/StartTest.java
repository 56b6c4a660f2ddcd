/*
 * Covers the start and end of a session: login with right, missing or wrong input, the four tabs,
 * the chat tab's unread dot, logout from the Me tab, and a forced logout when the IM side reports
 * the account logged in elsewhere. RongLocalServer injects incoming messages and the kick-off
 * event in process. Restarts after logout come with a delay, so the main looper is advanced 300 ms
 * before the started Intent is read.
 */
package com.drasato.upoc.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.im.AlertActivity;
import com.drasato.upoc.assistant.ui.login.LoginActivity;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.mylibrary.utils.Tool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.imlib.RongLocalServer;

/** Log in, the four tabs with their red dot, log out, forced logout. */
public class StartTest extends AppTestBase {
    @Test
    public void loginOpensTheFourTabs() {
        MainActivity main = login();
        assertEquals("李晓雯", UserUtil.getLoginUser().getName());
        // The account name is kept in shared preferences under uid.
        assertEquals("zhujiao01", Tool.getSharePreferenceUtil(main).getString("uid", ""));
        for (String tab : new String[]{"工作", "课程", "沟通", "我"}) {
            assertNotNull(findText(main.getWindow().getDecorView(), tab));
        }
        // the Work tab opens first, on the running classes of the seed
        waitFor(() -> findText(main.getWindow().getDecorView(), "初二英语阅读班") != null);
    }

    @Test
    public void wrongOrMissingInputKeepsTheLauncher() {
        // The login screen is built directly rather than through login(), so no user is logged in
        // when the test starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        account.setText("zhujiao01");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password is refused only by the reply, so the toast is awaited; afterwards no
        // activity has started and no user is set.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserUtil.getLoginUser());
    }

    @Test
    public void tabsSwitchAndTheChatDotFollowsUnreadMessages() {
        MainActivity main = login();
        // The dot view is fetched once and then checked across every tab switch.
        View dot = main.findViewById(R.id.tab_chat_red_point);
        clickText(main, "我");
        // A0001 showing means the Me tab has loaded, and the Work tab's class is no longer shown.
        waitFor(() -> findText(main.getWindow().getDecorView(), "A0001") != null);
        assertNull(findText(main.getWindow().getDecorView(), "初二英语阅读班"));
        // An incoming private text while on the Me tab raises the shared MainActivity.unreadNum to
        // 1 and shows the dot; opening 沟通 resets both.
        RongLocalServer.receivePrivateText("ry200001", "老师好");
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(1, MainActivity.unreadNum);
        clickText(main, "沟通");
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(0, MainActivity.unreadNum);
        // a later showing of the Chat tab clears the dot as the first did
        clickText(main, "我");
        RongLocalServer.receivePrivateText("ry200001", "还在吗");
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        clickText(main, "沟通");
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(0, MainActivity.unreadNum);
    }

    @Test
    public void logoutReturnsToTheLauncher() {
        MainActivity main = login();
        clickText(main, "我");
        // Logout here uses the Me tab's own button and is confirmed with 确定.
        main.findViewById(R.id.tv_tuichu).performClick();
        idle();
        clickText(main, "确定");
        assertTrue(main.isFinishing());
        assertEquals("", Tool.getSharePreferenceUtil(main).getString("pwd", "x"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent restart = shadowOf(main).getNextStartedActivity();
        // The restart Intent carries ACTION_MAIN as well as the LoginActivity component.
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void loginElsewhereForcesLogout() {
        MainActivity main = login();
        // kickOffline makes the app open AlertActivity with a dialog that cannot be cancelled. Its
        // positive button finishes main and, after the delay, starts login and clears uid.
        RongLocalServer.kickOffline();
        idle();
        AlertActivity alert = open(main, AlertActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号在其他终端登录，您被迫下线！", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent restart = shadowOf(alert).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("", Tool.getSharePreferenceUtil(alert).getString("uid", "x"));
    }
}
