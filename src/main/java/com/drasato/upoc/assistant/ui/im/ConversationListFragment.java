/*
 * Message tab that hosts the IM library's own conversation list beneath a title bar. When both the
 * RongIM and RongContext instances exist, onCreateView finds the nested list fragment by tag and
 * gives it a list URI. It also wires the "+" button to a popup of three actions, registers a
 * receiver and broadcasts that the red point should go. The static isOpen flag is set true on view
 * creation and false in onDestroyView and onDestroy. onDestroyView removes the nested fragment and
 * clears the field.
 */
package com.drasato.upoc.assistant.ui.im;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseFragment;
import com.drasato.upoc.assistant.ui.me.ContactMyclassesActivity;
import com.drasato.upoc.assistant.ui.me.MyContactsActivity;
import com.drasato.upoc.assistant.ui.me.subscription.AddSubscriptionActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.UIUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 消息fragment界面
 */
public class ConversationListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Checked by PatchProxy at the top of most methods; each anonymous class has its own field of
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The library's list fragment, which has the same simple name as this class and so needs its
     * full name. It is set in onCreateView and removed and nulled in onDestroyView.
     */
    private io.rong.imkit.fragment.ConversationListFragment fragment;
    /**
     * Public and static, so it can be read without an instance; it reflects whether this
     * fragment's view currently exists.
     */
    public static boolean isOpen = false;

    /**
     * Holds the latest popup, so that the next "+" click can dismiss it and the handlers in
     * onClick can close it.
     */
    private PopupWindow window;
    private ImageView commonTitleMore_Image;
    /**
     * title
     */
    private CommonTitleBar commonTitleBar = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 626, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 626, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 627, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 627, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        AppLog.d("long", "ConversationListFragment  onCreateView");
        // Set before the RongIM check, so it becomes true even when the list is not set up.
        isOpen = true;
        View view = View.inflate(context, R.layout.conversation_list, null);
        commonTitleBar = (CommonTitleBar) view.findViewById(R.id.common_title_bar);
        //获取右侧ImageView按钮
        commonTitleMore_Image = commonTitleBar.getRightButton2();

        commonTitleBar.setTitleText("沟通");
        TextView textView = commonTitleBar.getLeftButton();
        // INVISIBLE hides the left button but keeps its space; the next line reports the change to
        // VdsAgent.
        textView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) textView, View.INVISIBLE);

        commonTitleMore_Image.setVisibility(View.VISIBLE);
        commonTitleMore_Image.setImageResource(R.drawable.jiahao);
        // Without both instances, the view is returned with only the title bar set: no list URI,
        // no popup listener, no receiver and no broadcast.
        if (RongIM.getInstance() != null && RongContext.getInstance() != null) {
            // The tag must match a fragment already in the manager, because setUri is called on
            // the result without a null check.
            fragment = (io.rong.imkit.fragment.ConversationListFragment) getFragmentManager().findFragmentByTag("conversation_list_fragment");

            Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .build();

            fragment.setUri(uri);
            //设置右侧ImageView的点击监听
            commonTitleMore_Image.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 631, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 631, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Dismissing a visible popup first keeps at most one open through this field;
                    // each click builds a fresh view and PopupWindow.
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                    }
                    final View popView = UIUtils.inflate(R.layout.window_item);
                    window = new PopupWindow(popView,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    //初始化popupWindow的子View控件
                    TextView tvFaqiLianTianView = popView.findViewById(R.id.faqiliaotian);
                    TextView tvFaqiQunLianView = popView.findViewById(R.id.faqiqunliao);
                    TextView tvTianjiadingyue = popView.findViewById(R.id.tianjiadingyue);
                    //设置popupWindow的点击监听事件
                    tvFaqiLianTianView.setOnClickListener(ConversationListFragment.this);
                    tvFaqiQunLianView.setOnClickListener(ConversationListFragment.this);
                    tvTianjiadingyue.setOnClickListener(ConversationListFragment.this);
                    //设置popupWindow的背景资源
                    window.setBackgroundDrawable(new BitmapDrawable());
                    // 设置点击空白处可关闭
                    window.setOutsideTouchable(true);
                    //获取弹窗焦点
                    window.setFocusable(true);
                    //动态获取控件在屏幕中的坐标位置的属性
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);

                    // Places the popup 110 dp left of the button's left edge and 1 dp below it,
                    // converted to pixels; at a density factor of 3 that is -330 px and 3 px.
                    int xOffset = -DensityUtils.dp2px(context, 110);
                    int yOffset = DensityUtils.dp2px(context, 1);
                    window.showAsDropDown(v, xOffset, yOffset);
                    VdsAgent.showAsDropDown(window, v, xOffset, yOffset);

                }
            });
            //注册接收广播
            regReceiver("com.drasato.upoc.assistant.ui.im.ConversationListFragment");
            // Sent on every view creation that passes the RongIM check, and on each later showing.
            sendRedPointGone();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again repeats the red-point broadcast, under the same instance check as
        // onCreateView.
        if (!hidden && RongIM.getInstance() != null && RongContext.getInstance() != null) {
            sendRedPointGone();
        }
    }

    /**
     * The "type" extra "red_point_gone" is what the receiver of this action reads.
     */
    private void sendRedPointGone() {
        // The action is a fixed string, separate from the action passed to regReceiver.
        Intent intent = new Intent("xdf.upoc.teacher.ui.MainActivity");
        intent.putExtra("type", "red_point_gone");
        context.sendBroadcast(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 628, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 628, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Each case starts its screen and then closes the popup; window is set by then, because
        // these views exist only inside it. Other ids are ignored.
        switch (v.getId()) {
            case R.id.faqiliaotian:
                Intent intent = new Intent(context, MyContactsActivity.class);
                startActivity(intent);
                window.dismiss();
                break;
            case R.id.faqiqunliao:
                Intent intent2 = new Intent(context, ContactMyclassesActivity.class);
                // This case starts through context rather than through the fragment's own
                // startActivity.
                context.startActivity(intent2);
                window.dismiss();
                break;
            case R.id.tianjiadingyue:
                startActivity(new Intent(context, AddSubscriptionActivity.class));
                window.dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 629, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 629, null, Void.TYPE);
            return;
        }
        // Cleared here as well as in onDestroyView, so either callback leaves the flag false.
        isOpen = false;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 630, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 630, null, Void.TYPE);
            return;
        }
        AppLog.d("long", "ConversationListFragment onDestroyView");
        isOpen = false;
        // The nested fragment is removed only when a manager exists and is not destroyed; the
        // field is nulled whenever it was set, so nothing holds the fragment after the view is
        // gone.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                FragmentTransaction trx = fragmentManager.beginTransaction();
                if (trx != null) {
                    trx.remove(fragment).commit();
                }
            }
            fragment = null;
        }
        super.onDestroyView();
    }
}
