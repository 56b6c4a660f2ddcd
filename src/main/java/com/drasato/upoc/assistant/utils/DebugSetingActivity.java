/*
 * Debug settings screen that stores developer switches and impersonation data in shared
 * preferences and opens test screens. onCreate binds the views and attaches listeners that write
 * each toggle's state under its own preference key. It then reads those keys back to set the
 * toggles, so the screen shows what was last saved. Impersonation stores a uid and email, taken
 * either from two text fields (onClick) or from a fixed pick list, and then restarts the app.
 * Every method first offers its call to PatchProxy and runs its own body only when no patch takes
 * it.
 */
package com.drasato.upoc.assistant.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenlenix.net.WebParam;
import com.zenlenix.utils.TestHttpRequest;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;

import java.util.HashMap;

public class DebugSetingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by every PatchProxy check in this class and its inner listeners; each check passes it
     * together with its own method index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each toggle below is paired with the title view before it and saves under its own boolean
     * key: bugtagsShow, rizhi, huti and moni respectively.
     */
    private TextView title;
    private ToggleButton kaiguanBugtags;
    private TextView title2;
    private ToggleButton kaiguanRizhi;
    private TextView title3;
    private ToggleButton kaiguanHuti;
    private TextView title4;
    private ToggleButton kaiguanMoni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for index 2688, the whole of onCreate is forwarded and
        // returns here, skipping even super.onCreate; every method below repeats this guard with
        // its own index.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2688, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2688, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_debug_seting);

        title = findViewById(R.id.title);
        kaiguanBugtags = findViewById(R.id.kaiguan_bugtags);
        title2 = findViewById(R.id.title2);
        kaiguanRizhi = findViewById(R.id.kaiguan_rizhi);
        title3 = findViewById(R.id.title3);
        kaiguanHuti = findViewById(R.id.kaiguan_huti);
        title4 = findViewById(R.id.title4);
        kaiguanMoni = findViewById(R.id.kaiguan_moni);
        // Only btn_moni is routed to the activity's own onClick; the other buttons get anonymous
        // listeners.
        findViewById(R.id.btn_moni).setOnClickListener(this);

        // This listener prints the new state and writes the "bugtagsShow" value that is read
        // further down.
        kaiguanBugtags.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event is reported to VdsAgent before the patch check, so it is recorded even
                // when a patch takes over the body.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2693, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2693, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                System.out.println("b:" + isChecked);
                Tool.getSharePreferenceUtil(context).saveBoolean("bugtagsShow", isChecked);
            }
        });
        kaiguanRizhi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2694, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2694, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                System.out.println("b:" + isChecked);
                // Stores isChecked under rizhi; onCreate reads it back with a default of false.
                if (isChecked) {
                    Tool.getSharePreferenceUtil(context).saveBoolean("rizhi", true);
                } else {
                    Tool.getSharePreferenceUtil(context).saveBoolean("rizhi", false);
                }
            }
        });
        kaiguanHuti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2695, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2695, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                System.out.println("b:" + isChecked);
                // Unlike the other switches, huti is read back with a default of true, so it shows
                // as on until the user turns it off once.
                if (isChecked) {
                    Tool.getSharePreferenceUtil(context).saveBoolean("huti", true);
                } else {
                    Tool.getSharePreferenceUtil(context).saveBoolean("huti", false);
                }
            }
        });
        kaiguanMoni.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2696, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2696, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                System.out.println("b:" + isChecked);
                // This flag only records the switch; the uid and email to impersonate are stored
                // separately under moni_uid and moni_email.
                if (isChecked) {
                    Tool.getSharePreferenceUtil(context).saveBoolean("moni", true);
                } else {
                    Tool.getSharePreferenceUtil(context).saveBoolean("moni", false);
                }
            }
        });
        findViewById(R.id.moni_list).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2697, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2697, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The three arrays are indexed together by the chosen row, so they must keep the
                // same length and order; the dialog lists only the entries of the first one.
                final String[] name = new String[]{"刘洋", "陈晨", "赵一"};
                final String[] uids = new String[]{"user_a@mail.example", "user_b@mail.example", "user_c@mail.example"};
                final String[] emails = new String[]{"user_a@mail.example", "user_b@mail.example", "user_c@mail.example"};
                AlertDialog.Builder itemsBuilder = builder.setTitle("选择要模拟的人")
                        .setItems(name, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, final int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2698, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2698, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                    return;
                                }
                                // Example: choosing the second row (which = 1) stores uids[1] and
                                // emails[1]; both keys are written before restartApp is called.
                                Tool.getSharePreferenceUtil(context).saveString("moni_uid", uids[which]);
                                Tool.getSharePreferenceUtil(context).saveString("moni_email", emails[which]);
                                ToastUtil.show(context, "模拟成功，正在重启应用");
                                Tool.restartApp(context);
                            }
                        });
                // show() builds and displays the dialog, and the resulting dialog is then passed
                // to VdsAgent together with its builder.
                AlertDialog dialog = itemsBuilder.show();
                VdsAgent.showAlertDialogBuilder(itemsBuilder, dialog);

            }
        });

        // This runs after the listeners are attached. A CompoundButton fires its listener only
        // when its state changes, so a stored true flips the toggle and writes the same value
        // back, while a state that already matches writes nothing.
        kaiguanBugtags.setChecked(Tool.getSharePreferenceUtil(context).getBoolean("bugtagsShow", false));
        kaiguanRizhi.setChecked(Tool.getSharePreferenceUtil(context).getBoolean("rizhi", false));
        kaiguanHuti.setChecked(Tool.getSharePreferenceUtil(context).getBoolean("huti", true));
        kaiguanMoni.setChecked(Tool.getSharePreferenceUtil(context).getBoolean("moni", false));
        // An empty or missing moni_uid leaves the field as the layout defines it; only the uid is
        // restored here, not the email.
        String lastUid = Tool.getSharePreferenceUtil(context).getString("moni_uid", "");
        if (!TextUtils.isEmpty(lastUid))
            getEditMoni().setText(lastUid);

        // Declared final so that the anonymous click listener below can read it.
        final EditText rongidEditText = findViewById(R.id.rongid);
        findViewById(R.id.send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2699, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2699, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                String rongId = rongidEditText.getText().toString();
                // With an empty field the chat opens with a fixed default id; otherwise the typed
                // id is used, with the same display name and avatar in both cases.
                if (TextUtils.isEmpty(rongId)) {
                    Utils.startPrivateChat(context, "demo0000000001", "孙波测试", "http://img2.imgtn.bdimg.com/it/u=2799293021,1713737542&fm=27&gp=0.jpg");
                } else {
                    Utils.startPrivateChat(context, rongId, "孙波测试", "http://img2.imgtn.bdimg.com/it/u=2799293021,1713737542&fm=27&gp=0.jpg");

                }
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2700, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2700, new Class[]{View.class}, Void.TYPE);
                    return;
                }

                // Calling finish() before startActivity closes this screen, so backing out of the
                // search screen does not return here.
                finish();
                Intent intent = new Intent(context, SearhUserDataActivity.class);
                startActivity(intent);

            }
        });


    }

    /**
     * Handles only btn_moni; views with any other id fall through the switch and nothing happens.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2689, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2689, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_moni:
                // Both the uid and the email field must be non-empty; if either is blank, a short
                // toast is shown and nothing is saved or restarted.
                if (TextUtils.isEmpty(getEditMoni().getText().toString()) || TextUtils.isEmpty(getEditMoniEmail().getText().toString())) {
                    ToastUtil.showShortToast(context, "不能为空哦~");
                } else {
                    Tool.getSharePreferenceUtil(context).saveString("moni_uid", getEditMoni().getText().toString());
                    Tool.getSharePreferenceUtil(context).saveString("moni_email", getEditMoniEmail().getText().toString());
                    ToastUtil.show(context, "模拟成功，正在重启应用");
                    Tool.restartApp(context);
                }
                break;
        }
    }

    /**
     * Looks the field up on each call instead of caching it in a field, so it returns whatever
     * view has the id edit_moni in the current layout.
     */
    private EditText getEditMoni() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2690, null, EditText.class)) {
            return (EditText) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2690, null, EditText.class);
        }
        return (EditText) findViewById(R.id.edit_moni);
    }

    private EditText getEditMoniEmail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2691, null, EditText.class)) {
            return (EditText) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2691, null, EditText.class);
        }
        return (EditText) findViewById(R.id.edit_moni_email);
    }

    /**
     * 查询学生信息
     */
    private void requestStudentInfo(final String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 2692, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, this, changeQuickRedirect, false, 2692, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // 子线程获取cookie，再回到主线程发起查询
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2701, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2701, null, Void.TYPE);
                    return;
                }
                // getCookie runs on the worker thread so any wait stays off the UI thread; the
                // result is held in a final local so the Runnable can use it.
                final String cookie = TestHttpRequest.getCookie();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2702, null, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2702, null, Void.TYPE);
                            return;
                        }
                        // The key is URI-encoded before it is appended, e.g. the key "ab c"
                        // becomes "ab%20c"; the search value goes in the URL, while page and rows
                        // are added as parameters.
                        WebParam query = new WebParam("http://ims.example/immanager/studentinfo/getlistforpage.do?searchValue=" + Uri.encode(key));
                        HashMap<String, String> head = new HashMap<>();
                        query.addHeader("Cookie", cookie);
                        query.put("page", "1");
                        query.put("rows", "10");
                        // 101 is the request code sent with this query, which asks for page 1 at
                        // 10 rows; the third argument is null.
                        requestByPost(101, query, null);
                    }
                });
            }

        }.start();
    }
}
