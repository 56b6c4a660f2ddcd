/*
 * newView builds the bubble once for each recycled row and stores a ViewHolder as its tag;
 * bindView reads that tag back and fills it for each message. The bubble image follows the message
 * direction, and getContentSummary supplies the short text shown where a message is summarised.
 * Clicks do nothing.
 */
package io.rong.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Shows a CompleteInformationContentMessage as a bubble with its title over its text.
 */
@ProviderTag(messageContent = CompleteInformationContentMessage.class)
public class CompleteInfomationMessageItemProvider extends IContainerItemProvider.MessageProvider<CompleteInformationContentMessage> {

    /**
     * Holds the row's views, so binding needs no lookups; bindView casts the tag set in newView,
     * so it expects views made there.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView title;
        TextView content;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp turned into pixels and truncated: density 2.0 gives 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ViewHolder holder = new ViewHolder();
        holder.layout = layout;
        holder.title = new TextView(context);
        holder.title.setTextColor(Color.parseColor("#333333"));
        // Plain setTextSize takes scaled pixels, so these sizes follow the user's font setting.
        holder.title.setTextSize(15);
        holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(holder.title);
        holder.content = new TextView(context);
        holder.content.setTextColor(Color.parseColor("#666666"));
        holder.content.setTextSize(14);
        layout.addView(holder.content);
        layout.setTag(holder);
        return layout;
    }

    @Override
    public void bindView(View view, int i, CompleteInformationContentMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sent messages use the right-hand bubble; every other direction uses the left.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.title.setText(content.getTitle());
        // A null or empty title hides its view; visibility is set on every bind because rows are
        // reused.
        holder.title.setVisibility(TextUtils.isEmpty(content.getTitle()) ? View.GONE : View.VISIBLE);
        holder.content.setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(CompleteInformationContentMessage content) {
        if (content != null && !TextUtils.isEmpty(content.getTitle())) {
            // Title "Notice" gives "[Notice]"; a null message or empty title falls back to a fixed
            // bracketed label.
            return new SpannableString("[" + content.getTitle() + "]");
        }
        return new SpannableString("[完善信息]");
    }

    /**
     * Taps and long presses are left empty.
     */
    @Override
    public void onItemClick(View view, int i, CompleteInformationContentMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int i, CompleteInformationContentMessage content, UIMessage message) {
    }
}
