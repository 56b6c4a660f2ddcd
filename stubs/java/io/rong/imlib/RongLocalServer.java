// Part of the stand-in for RongCloud IM SDK 2.x (the SDK is not served by any registry and its IM
// cloud needs the vendor's app key and servers). The stand-in's own public entry point for tests
// and host runners: it plays the IM server and the other users. receive* pushes a message to the
// current user as the server would (delivered at once while connected, otherwise kept until the
// next connect, with a push notification after disconnect(true)); getSent() is what the user's
// sends delivered to the server; kickOffline() logs the user out from "another device".
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RongLocalServer {

    /** One message the current user sent, as it reached the server. */
    public static final class Sent {
        public final Message message;
        /** The content's encode() output as text (its wire JSON). */
        public final String json;
        public final String pushContent;
        public final String pushData;

        Sent(Message message, String json, String pushContent, String pushData) {
            this.message = message;
            this.json = json;
            this.pushContent = pushContent;
            this.pushData = pushData;
        }
    }

    private static final List<Sent> sent = new ArrayList<>();
    private static final List<String> typing = new ArrayList<>();

    private RongLocalServer() {
    }

    /** A token that RongIMClient.connect accepts for this user. */
    public static String tokenFor(String userId) {
        return userId + "|local";
    }

    /** A text from another user in a private chat with the current user. */
    public static Message receivePrivateText(String fromUserId, String text) {
        return receiveMessage(Conversation.ConversationType.PRIVATE, fromUserId, fromUserId, new TextMessage(text));
    }

    /** A text in the conversation (type, targetId) from senderUserId (a group id + member id, etc.). */
    public static Message receiveText(Conversation.ConversationType type, String targetId, String senderUserId, String text) {
        return receiveMessage(type, targetId, senderUserId, new TextMessage(text));
    }

    /**
     * A message of any registered type given by its wire name and JSON payload, decoded through
     * the type's (byte[]) constructor, e.g. ("KM:commentMsg", "{\"content\":\"...\"}").
     */
    public static Message receiveEncoded(Conversation.ConversationType type, String targetId, String senderUserId,
            String objectName, String json) {
        Class<? extends MessageContent> cls = LocalIMStore.getMessageType(objectName);
        if (cls == null) {
            throw new IllegalArgumentException("message type not registered: " + objectName);
        }
        MessageContent content;
        try {
            content = cls.getConstructor(byte[].class).newInstance((Object) json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decode " + objectName + ": " + e, e);
        }
        return receiveMessage(type, targetId, senderUserId, content);
    }

    /**
     * Pushes a message to the current user. Runs on the main thread (waiting for it when called
     * from another thread); the returned message has its id once stored.
     */
    public static Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
            MessageContent content) {
        long now = System.currentTimeMillis();
        final Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(new Message.ReceivedStatus(0));
        message.setSentTime(now);
        message.setObjectName(Message.objectNameOf(content.getClass()));
        runOnMain(new Runnable() {
            @Override
            public void run() {
                RongIMClient.arrive(message);
            }
        });
        return message;
    }

    /** Another device logged in with the same user: the connection drops as KICKED_OFFLINE_BY_OTHER_CLIENT. */
    public static void kickOffline() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                RongIMClient.setStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
            }
        });
    }

    public static synchronized List<Sent> getSent() {
        return new ArrayList<>(sent);
    }

    public static synchronized List<Message> getSentMessages() {
        List<Message> list = new ArrayList<>();
        for (Sent s : sent) {
            list.add(s.message);
        }
        return list;
    }

    /** Typing statuses sent, each as "type/targetId/typingContentType", e.g. "private/u2/RC:ImgMsg". */
    public static synchronized List<String> getTypingStatuses() {
        return new ArrayList<>(typing);
    }

    /** How many messages wait for the user's next connect. */
    public static int getOfflineMessageCount() {
        return RongIMClient.offlineCount();
    }

    /**
     * Forgets every conversation, message, sent record and waiting message, and the kit's cached
     * user/group info and input-bar modules (between tests, as a new process would start).
     */
    public static void reset() {
        synchronized (RongLocalServer.class) {
            sent.clear();
            typing.clear();
        }
        RongIMClient.reset();
        LocalIMStore.reset();
        io.rong.imkit.RongExtensionManager.getInstance().reset();
        io.rong.imkit.LocalIMKit.clearInfoCache();
    }

    // ---- called by RongIMClient -------------------------------------------------------------

    static void accept(Message message, String pushContent, String pushData) {
        String json = null;
        try {
            byte[] data = message.getContent().encode();
            json = data == null ? null : new String(data, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            json = null;
        }
        synchronized (RongLocalServer.class) {
            sent.add(new Sent(message, json, pushContent, pushData));
        }
    }

    static synchronized void acceptTyping(Conversation.ConversationType type, String targetId, String typingContentType) {
        typing.add(type.getName() + "/" + targetId + "/" + typingContentType);
    }

    /** Sends the app's PushMessageReceiver a MESSAGE_ARRIVED broadcast for a message that came while offline. */
    static void push(Message message) {
        Context context = LocalIMStore.applicationContext();
        if (context == null) {
            return;
        }
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(message.getConversationType());
        push.setTargetId(message.getTargetId());
        push.setSenderId(message.getSenderUserId());
        push.setObjectName(message.getObjectName());
        push.setPushTitle(message.getSenderUserId());
        MessageContent content = message.getContent();
        push.setPushContent(content instanceof TextMessage ? ((TextMessage) content).getContent() : "[" + message.getObjectName() + "]");
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, push);
        context.sendBroadcast(intent);
    }

    private static void runOnMain(final Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
