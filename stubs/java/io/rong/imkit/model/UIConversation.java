// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.model.UIConversation). The SDK is not served by
// any registry and its IM cloud needs the vendor's app key and servers, so a local in-process
// stand-in is used. A conversation as a row of the conversation list: title, summary of the latest
// message, its sender, time and unread count.
package io.rong.imkit.model;

import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private final Conversation conversation;
    private final String title;
    private final Spannable content;

    private UIConversation(Conversation conversation, String title, Spannable content) {
        this.conversation = conversation;
        this.title = title;
        this.content = content;
    }

    public static UIConversation obtain(Conversation conversation, String title, Spannable content) {
        return new UIConversation(conversation, title, content);
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** Who sent the latest message. */
    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public long getUIConversationTime() {
        return Math.max(conversation.getSentTime(), conversation.getReceivedTime());
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return conversation.getNotificationStatus();
    }
}
