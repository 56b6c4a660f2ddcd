package com.drasato.upoc.assistant.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.course.CourseFragmentNew;
import com.drasato.upoc.assistant.ui.im.AlertActivity;
import com.drasato.upoc.assistant.ui.im.ConversationListFragment;
import com.drasato.upoc.assistant.ui.me.MeFragment;
import com.drasato.upoc.assistant.ui.work.WorkFragment;

/**
 * The main screen: the tabs Work, Course, Chat and Me. It answers the broadcasts of both action
 * names: "tuichu" (logout) finishes it, "red_point_has" / "red_point_gone" show and hide the
 * unread dot on the chat tab, and "xiaxian" (logged in elsewhere) opens the forced-logout dialog.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * unread IM messages since the conversation list was last opened
     */
    public static int unreadNum = 0;

    private final int[] tabIds = {R.id.tab_work, R.id.tab_course, R.id.tab_chat, R.id.tab_me};
    private final Fragment[] fragments = new Fragment[4];
    private int current = -1;
    private View redPoint;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("tuichu".equals(type)) {
                finish();
            } else if ("red_point_has".equals(type)) {
                unreadNum++;
                redPoint.setVisibility(View.VISIBLE);
            } else if ("red_point_gone".equals(type)) {
                unreadNum = 0;
                redPoint.setVisibility(View.GONE);
            } else if ("xiaxian".equals(type)) {
                startActivity(new Intent(context, AlertActivity.class));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        redPoint = findViewById(R.id.tab_chat_red_point);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("xdf.upoc.teacher.ui.MainActivity");
        filter.addAction("com.drasato.upoc.assistant.ui.MainActivity");
        registerReceiver(receiver, filter);
        // After a recreation the fragment manager has put the tabs back: they are taken up again,
        // with the one shown, rather than added a second time.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (fragments[i] != null && !fragments[i].isHidden()) {
                current = i;
                findViewById(tabIds[i]).setSelected(true);
            }
        }
        if (current < 0) {
            showTab(0);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            findViewById(tabIds[current]).setSelected(false);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitNow();
        findViewById(tabIds[index]).setSelected(true);
        current = index;
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new WorkFragment();
            case 1:
                return new CourseFragmentNew();
            case 2:
                return new ConversationListFragment();
            default:
                return new MeFragment();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
