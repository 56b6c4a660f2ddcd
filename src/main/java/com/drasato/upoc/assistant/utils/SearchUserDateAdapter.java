/*
 * Fills a ListView with one row per search result, showing each user's name, user id and code.
 * getView inflates every row fresh and wires three buttons to that row's bean. The moni button
 * stores the user's id and email in shared preferences and restarts the app. The send and jiebang
 * buttons are set to GONE but keep listeners that open a private chat or a confirmation dialog.
 * The list comes from the constructor, and getCount reads its size.
 */
package com.drasato.upoc.assistant.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.UserDateBean;

import java.util.ArrayList;
import java.util.List;

public class SearchUserDateAdapter extends BaseAdapter {

    private Context context;

    /**
     * Overwritten by the constructor with the caller's list itself, not a copy; getCount and
     * getView read it by position.
     */
    private List<UserDateBean.RowsBean> beans = new ArrayList<>();

    /**
     * Static, so one value is shared by all adapters; each anonymous listener below declares a
     * separate field of the same name for its own guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchUserDateAdapter(Context context, List<UserDateBean.RowsBean> list) {
        this.context = context;
        this.beans = list;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2764, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2764, null, Integer.TYPE)).intValue();
        }
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a handler for id 2765, the whole row comes from accessDispatch; position is boxed
        // because the argument array holds Objects.
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2765, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2765, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // convertView is overwritten with a newly inflated row on every call, so each row gets its
        // own views and listeners bound to its own bean.
        convertView = View.inflate(context, R.layout.search_userdate_item, null);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView uid = (TextView) convertView.findViewById(R.id.uid);
        TextView ucode = (TextView) convertView.findViewById(R.id.ucode);
        Button jiebang = (Button) convertView.findViewById(R.id.jiebang);
        Button send = (Button) convertView.findViewById(R.id.send);
        Button moni = (Button) convertView.findViewById(R.id.moni);
        // The listeners below capture this bean, so a click acts on the user shown in the row
        // where it happened.
        UserDateBean.RowsBean rowsBean = beans.get(position);
        // Prefixing "" turns each getter result into a String for setText; a null value is shown
        // as the text null.
        name.setText("" + rowsBean.getName());
        uid.setText("" + rowsBean.getUserId());
        ucode.setText("" + rowsBean.getCode());

        moni.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent is told of the click before the patch guard, so the click is reported
                // even when a patch handler takes over.
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2766, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2766, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The moni flag, user id and email are all written before the toast and the
                // restart, so they are in storage by the time Tool.restartApp is called.
                Tool.getSharePreferenceUtil(context).saveBoolean("moni", true);
                Tool.getSharePreferenceUtil(context).saveString("moni_uid", rowsBean.getUserId());
                Tool.getSharePreferenceUtil(context).saveString("moni_email", rowsBean.getEmail());
                ToastUtil.show(context, "模拟成功，正在重启应用");
                Tool.restartApp(context);
            }
        });

        // Hidden right away, and VdsAgent is told of the visibility change; the listener stays
        // attached, but a GONE button cannot be tapped.
        send.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) send, View.GONE);
        send.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2767, new Class[]{View.class}, Void.TYPE)) {
                    // This guard uses if/else instead of an early return, with the same effect:
                    // the chat starts only when no patch handler exists.
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2767, new Class[]{View.class}, Void.TYPE);
                } else {
                    // The chat target joins code and school id with an underscore, e.g. code
                    // 2018001 and school 12 give 2018001_12; the title and avatar image are fixed.
                    Utils.startPrivateChat(context, rowsBean.getCode() + "_" + rowsBean.getSchoolId(), "测试用户", "http://img2.imgtn.bdimg.com/it/u=2799293021,1713737542&fm=27&gp=0.jpg");
                }
            }
        });

        // Hidden and reported the same way as send.
        jiebang.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) jiebang, View.GONE);
        jiebang.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2768, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2768, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The confirmation shows the row's name, code and user id on separate lines.
                builder.setMessage("确定解绑 " + rowsBean.getName() + "\n" + "学号：" + rowsBean.getCode() + "\n uid:" + rowsBean.getUserId());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2769, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2769, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // Confirming only closes the dialog and shows the notice toast; no other
                        // action is taken here.
                        dialog.dismiss();
                        ToastUtil.show(context, "解绑功能已关闭");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2770, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2770, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // A new dialog is built and shown on each click, and VdsAgent is informed after
                // show().
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
        return convertView;
    }
}
