/*
 * Renders the KMUpdateMsg chat message as a centered row with no portrait or warning mark, as the
 * ProviderTag annotation sets. newView inflates the item_system layout and attaches an empty
 * ViewHolder as its tag, and bindView reads that holder back from the same view. The conversation
 * summary is always the fixed text "版本更新通知", and taps and long presses do nothing.
 */
package com.drasato.upoc.assistant.ui.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.KMUpdateMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 文件描述：版本更新通知消息
 */
@ProviderTag(messageContent = KMUpdateMsg.class, centerInHorizontal = true, showWarning = false, showPortrait = false)
public class UpdateVersionMsgProvider extends IContainerItemProvider.MessageProvider<KMUpdateMsg> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;


    @Override
    public View newView(Context context, ViewGroup group) {
        // If a redirect is installed through changeQuickRedirect, PatchProxy builds the view
        // instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, group}, this, changeQuickRedirect, false, 707,
                new Class[]{Context.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, group}, this, changeQuickRedirect, false,
                    707, new Class[]{Context.class, ViewGroup.class}, View.class);
        }
        // Keeps the context from the latest newView call.
        this.context = context;
        // Inflated without a parent, so the root's layout attributes from the XML are not turned
        // into layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_system,null);
        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, KMUpdateMsg msg, UIMessage uiMessage) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i), msg, uiMessage}, this, changeQuickRedirect, false,
                708, new Class[]{View.class, int.class, KMUpdateMsg.class, UIMessage.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(i), msg, uiMessage}, this,
                    changeQuickRedirect, false, 708,
                    new Class[]{View.class, int.class, KMUpdateMsg.class, UIMessage.class}, void.class);
            return;
        }
        // The holder is the one newView stored as the tag, so a view must come from newView before
        // it is bound here.
        ViewHolder holder = (ViewHolder) view.getTag();
    }

    @Override
    public Spannable getContentSummary(KMUpdateMsg msg) {
        // Returned for every message regardless of its content, so all update messages share one
        // summary line.
        return new SpannableString("版本更新通知");
    }

    @Override
    public void onItemClick(View view, int i, KMUpdateMsg msg, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, KMUpdateMsg msg, UIMessage uiMessage) {

    }

    class ViewHolder {

    }

}
