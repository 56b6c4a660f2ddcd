// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.widget.provider.TextMessageItemProvider). The
// SDK is not served by any registry and its IM cloud needs the vendor's app key and servers, so a
// local in-process stand-in is used. The built-in template for TextMessage: a text bubble (view
// built in code); tapping a bubble that holds a link hands the link to the app's
// ConversationBehaviorListener.onMessageLinkClick, else opens it with ACTION_VIEW.
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.LocalIMKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.regex.Matcher;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    public TextMessageItemProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView textView = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        TextView textView = (TextView) v;
        textView.setText(content.getContent());
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(12f);
        bubble.setColor(message.getMessageDirection() == Message.MessageDirection.SEND ? 0xFFA8E07A : 0xFFFFFFFF);
        bubble.setStroke(1, 0xFFDDDDDD);
        textView.setBackground(bubble);
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
        String text = content.getContent();
        if (text == null) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (!matcher.find()) {
            return;
        }
        String link = matcher.group();
        Context context = view.getContext();
        RongIM.ConversationBehaviorListener listener = LocalIMKit.getConversationBehaviorListener();
        if (listener != null && listener.onMessageLinkClick(context, link)) {
            return;
        }
        if (!link.contains("://")) {
            link = "http://" + link;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // nothing on the device opens links
        }
    }
}
