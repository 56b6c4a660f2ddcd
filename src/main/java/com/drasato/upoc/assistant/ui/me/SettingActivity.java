/*
 * Settings screen: onCreate sends every row and the logout text to one click handler and shows the
 * installed version name, onResume logs a usage event, and onClick routes each tap by view id.
 * Most rows just open another activity. The clear-cache row asks for confirmation before wiping
 * chat history, stored dynamic messages and local folders. The logout text confirms through an
 * action sheet, then drops the saved login, the chat connection and the database helper before
 * relaunching the login screen and killing the process.
 */
package com.drasato.upoc.assistant.ui.me;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.zenlenix.views.CommonTitleBar;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.dao.DynamicMsgDao;
import com.drasato.upoc.assistant.db.DatabaseHelper;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.login.LoginActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;

/**
 * Implements View.OnClickListener itself so every row shares the one switch in onClick; the title
 * bar's back button is the only view with its own listener.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitleBar commonTitleBar = null;
    /**
     * Row containers found in onCreate; each serves only as a click target, not as a view whose
     * content changes.
     */
    private RelativeLayout feedback_layout, problem_layout, score_layout, code_layout, qingchuhuancunLayout, guanyuLayout, yikatong_layout, layout_modifypwd;
    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("设置");
        feedback_layout = findViewById(R.id.feedback_layout);
        problem_layout = findViewById(R.id.problem_layout);
        score_layout = findViewById(R.id.score_layout);
        code_layout = findViewById(R.id.code_layout);
        qingchuhuancunLayout = findViewById(R.id.qingchuhuancun_layout);
        guanyuLayout = findViewById(R.id.guanyu_layout);
        yikatong_layout = findViewById(R.id.yikatong_layout);
        layout_modifypwd = findViewById(R.id.layout_modifypwd);
        tv_version = findViewById(R.id.tv_version);

        // The back button behaves like the system back key and closes this screen.
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        feedback_layout.setOnClickListener(this);
        problem_layout.setOnClickListener(this);
        score_layout.setOnClickListener(this);
        code_layout.setOnClickListener(this);
        qingchuhuancunLayout.setOnClickListener(this);
        guanyuLayout.setOnClickListener(this);
        yikatong_layout.setOnClickListener(this);
        layout_modifypwd.setOnClickListener(this);
        // The password row is wired to the click handler but hidden, so its onClick case is
        // reached only if something makes it visible again.
        layout_modifypwd.setVisibility(View.GONE);
        findViewById(R.id.tv_tuichu).setOnClickListener(this);

        // The version name comes from the installed package info; if the lookup throws, the text
        // keeps whatever the layout set and the error is only printed.
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            tv_version.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        // Runs on every return to the foreground, not just on first creation, so the event is
        // logged each time the screen is shown.
        Utils.customEvent(context, "Options");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; an id with no case of its own falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.feedback_layout:
                UIUtils.startActivity(new Intent(context, HelpFeedbackActivity.class));
                break;
            case R.id.problem_layout:
                UIUtils.startActivity(new Intent(context, ProblemActivity.class));
                break;
            case R.id.code_layout:
                UIUtils.startActivity(new Intent(context, CodeActivity.class));
                break;
            // Clearing can't be undone, so it happens only from the dialog's positive button; the
            // negative button just dismisses the dialog.
            case R.id.qingchuhuancun_layout:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("将清除所有个人和群的聊天记录、动态消息、缓存到本地的所有文件");
                builder.setPositiveButton("确定清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Wipes private, group and system conversation history in the chat SDK,
                        // then every stored dynamic message row, then the contents of four folders
                        // under external storage; the toast follows without checking the result of
                        // any step.
                        RongIM.getInstance().getRongIMClient().
                                clearConversations(Conversation.ConversationType.PRIVATE,
                                        Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM);
                        new DynamicMsgDao(context).deleteAll();
                        Tool.deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + "UPOC", false);
                        Tool.deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + "upoccache", false);
                        Tool.deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + "Sketchpad", false);
                        Tool.deleteFolderFile(Environment.getExternalStorageDirectory() + File.separator + "SelectPhoto", false);
                        ToastUtil.show(context, "已清除");
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.guanyu_layout:
                UIUtils.startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.layout_modifypwd:
                UIUtils.startActivity(new Intent(context, ModifyActivity.class));
                break;
            case R.id.yikatong_layout:
                UIUtils.startActivity(new Intent(context, YikatongCodeActivity.class));
                break;
            // Logout is confirmed through the action sheet's single other button; cancelling or
            // touching outside closes the sheet, and the empty onDismiss does nothing further.
            case R.id.tv_tuichu://退出登录
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setTag("iiii")
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("确定")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Blanking the saved password and uid removes the stored login
                                // before the chat session is disconnected and logged out.
                                Tool.getSharePreferenceUtil(context).saveString("pwd", "");
                                Tool.getSharePreferenceUtil(context).saveString("uid", "");
                                RongIM.getInstance().disconnect(false);
                                RongIM.getInstance().logout();
                                // The broadcast carries type "tuichu" so any receiver registered
                                // for this action learns that logout happened.
                                Intent logoutIntent = new Intent("xdf.upoc.teacher.ui.MainActivity");
                                logoutIntent.putExtra("type", "tuichu");
                                sendBroadcast(logoutIntent);
                                // The database helper is closed and released, and the manager's
                                // stored helper is cleared, so nothing keeps this closed instance.
                                OpenHelperManager.getHelper(context, DatabaseHelper.class).close();
                                OpenHelperManager.releaseHelper();
                                OpenHelperManager.release();
                                OpenHelperManager.setHelper(null);
                                // finish() below runs at once; 300 ms later this runnable launches
                                // the login activity as a launcher entry and then kills the
                                // current process, so the login screen starts without this
                                // process's in-memory state.
                                new Handler().postDelayed(new Runnable() {//延时后打开登录页并结束进程
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        ComponentName cn = new ComponentName(getPackageName(), LoginActivity.class.getName());
                                        intent.setComponent(cn);
                                        startActivity(intent);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                }, 300);
                                finish();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same confirm sheet as logout but without a tag, and both callbacks are empty, so
     * choosing "确定" only closes it.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("确定")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean b) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int i) {

                    }
                }).show();
    }
}
