// Part of the stand-in for RongCloud IM SDK 2.x (the SDK is not served by any registry and its IM
// cloud needs the vendor's app key and servers). The stand-in's own in-memory store, one per
// process: the conversations and their messages, notification settings and the registered message
// types. RongIMClient writes it; the stand-in's list and chat fragments read it and observe it.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalIMStore {

    /** Told after every change of conversations, messages or cached user/group info. */
    public interface Observer {
        void onIMStoreChanged();
    }

    private static final class Record {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Record(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    private static final Map<String, Record> records = new LinkedHashMap<>();
    private static final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final List<Observer> observers = new CopyOnWriteArrayList<>();
    private static int lastMessageId;
    private static String viewingKey;

    static {
        registerBuiltInTypes();
    }

    private LocalIMStore() {
    }

    private static void registerBuiltInTypes() {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(RichContentMessage.class);
    }

    static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + "/" + targetId;
    }

    // ---- observers -------------------------------------------------------------------------

    public static void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public static void notifyChanged() {
        for (Observer observer : observers) {
            observer.onIMStoreChanged();
        }
    }

    /**
     * Marks the conversation that is on screen: its incoming messages are read at once and do not
     * raise the unread count. Pass null to clear.
     */
    public static synchronized void setViewing(Conversation.ConversationType type, String targetId) {
        viewingKey = type == null || targetId == null ? null : key(type, targetId);
    }

    // ---- queries ---------------------------------------------------------------------------

    /** Conversations of the given types (all types when none given), pinned first, then newest first. */
    public static synchronized List<Conversation> getConversations(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? Collections.<Conversation.ConversationType>emptyList() : Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        for (Record record : records.values()) {
            if (wanted.isEmpty() || wanted.contains(record.conversation.getConversationType())) {
                list.add(record.conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                long ta = Math.max(a.getSentTime(), a.getReceivedTime());
                long tb = Math.max(b.getSentTime(), b.getReceivedTime());
                if (ta != tb) {
                    return ta > tb ? -1 : 1;
                }
                return b.getLatestMessageId() - a.getLatestMessageId();
            }
        });
        return list;
    }

    public static synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        Record record = records.get(key(type, targetId));
        return record == null ? null : record.conversation;
    }

    /** The stored messages of one conversation, oldest first (a copy). */
    public static synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        Record record = records.get(key(type, targetId));
        return record == null ? new ArrayList<Message>() : new ArrayList<>(record.messages);
    }

    public static synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Record record : records.values()) {
            total += record.conversation.getUnreadMessageCount();
        }
        return total;
    }

    public static synchronized Class<? extends MessageContent> getMessageType(String objectName) {
        return messageTypes.get(objectName);
    }

    // ---- changes (RongIMClient) ---------------------------------------------------------------

    static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        String objectName = Message.objectNameOf(type);
        if (objectName != null) {
            messageTypes.put(objectName, type);
        }
    }

    static int flagsOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISPERSISTED | MessageTag.ISCOUNTED : tag.flag();
    }

    private static Record record(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Record record = records.get(key);
        if (record == null) {
            Conversation conversation = new Conversation(type, targetId);
            Conversation.ConversationNotificationStatus status = notificationStatus.get(key);
            if (status != null) {
                conversation.setNotificationStatus(status);
            }
            record = new Record(conversation);
            records.put(key, record);
        }
        return record;
    }

    /**
     * Stores a message in its conversation (creating the conversation) and gives it an id. An
     * incoming message that is not read and not on screen raises the unread count when counted.
     */
    static synchronized Message store(Message message, boolean counted) {
        Record record = record(message.getConversationType(), message.getTargetId());
        message.setMessageId(++lastMessageId);
        record.messages.add(message);
        Conversation conversation = record.conversation;
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setObjectName(message.getObjectName());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            conversation.setReceivedTime(message.getReceivedTime());
            boolean onScreen = key(message.getConversationType(), message.getTargetId()).equals(viewingKey);
            Message.ReceivedStatus status = message.getReceivedStatus();
            if (onScreen && status != null) {
                status.setRead();
            }
            if (counted && !onScreen && (status == null || !status.isRead())) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        return message;
    }

    static synchronized boolean clearUnread(Conversation.ConversationType type, String targetId) {
        Record record = records.get(key(type, targetId));
        if (record == null) {
            return false;
        }
        record.conversation.setUnreadMessageCount(0);
        for (Message message : record.messages) {
            if (message.getReceivedStatus() != null) {
                message.getReceivedStatus().setRead();
            }
        }
        return true;
    }

    /** Removes the messages of one conversation; the conversation itself stays. */
    static synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
        Record record = records.get(key(type, targetId));
        if (record == null) {
            return true;
        }
        record.messages.clear();
        Conversation conversation = record.conversation;
        conversation.setLatestMessage(null);
        conversation.setLatestMessageId(0);
        conversation.setObjectName(null);
        conversation.setUnreadMessageCount(0);
        return true;
    }

    /** Removes every conversation (and its messages) of the given types. */
    static synchronized boolean clearConversations(Conversation.ConversationType... types) {
        if (types == null || types.length == 0) {
            return false;
        }
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<String> gone = new ArrayList<>();
        for (Map.Entry<String, Record> entry : records.entrySet()) {
            if (wanted.contains(entry.getValue().conversation.getConversationType())) {
                gone.add(entry.getKey());
            }
        }
        for (String key : gone) {
            records.remove(key);
        }
        return true;
    }

    static synchronized Conversation setTop(Conversation.ConversationType type, String targetId, boolean top) {
        Conversation conversation = record(type, targetId).conversation;
        conversation.setTop(top);
        return conversation;
    }

    static synchronized void setNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status) {
        String key = key(type, targetId);
        notificationStatus.put(key, status);
        Record record = records.get(key);
        if (record != null) {
            record.conversation.setNotificationStatus(status);
        }
    }

    static synchronized Conversation.ConversationNotificationStatus getNotificationStatus(Conversation.ConversationType type, String targetId) {
        Conversation.ConversationNotificationStatus status = notificationStatus.get(key(type, targetId));
        return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
    }

    static synchronized void reset() {
        records.clear();
        notificationStatus.clear();
        lastMessageId = 0;
        viewingKey = null;
    }

    /** The process's Application, found without being handed a Context (null outside Android). */
    public static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Throwable e) {
            return null;
        }
    }
}
