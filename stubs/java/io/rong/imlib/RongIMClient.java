// Stand-in for RongCloud IM SDK 2.x (io.rong.imlib.RongIMClient). The SDK is not served by any
// registry and its IM cloud needs the vendor's app key and servers, so this is a plain local
// in-process stand-in: connect/disconnect only change a connection status, sent messages go into
// LocalIMStore (and RongLocalServer's log of what reached "the server"), and incoming messages come
// from RongLocalServer, the entry point that plays the other side.
//
// Token rule of this stand-in: the user id is the token's text before the first '|' (the whole
// token when it has none); RongLocalServer.tokenFor(userId) makes one. An empty token is refused.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(30001, "not connected to the IM server"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), SERVER_INVALID(5);

            private final int code;

            ConnectionStatus(int code) {
                this.code = code;
            }

            public int getValue() {
                return code;
            }
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more messages of the same batch follow (offline messages arrive
         *             as one batch on connect)
         */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static String currentUserId;
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    /** Whether messages arriving while disconnected make a push notification (disconnect(true)). */
    private static boolean receivePush;
    /** Messages that arrived while not connected, handed over on the next connect. */
    private static final List<Message> offlineMessages = new ArrayList<>();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static String userIdFromToken(String token) {
        if (token == null) {
            return null;
        }
        int bar = token.indexOf('|');
        return (bar < 0 ? token : token.substring(0, bar)).trim();
    }

    /**
     * Unlike the SDK, which checks the token with its servers and answers later, all of this runs
     * inside the call and finishes before connect returns. The status listener hears CONNECTED
     * first, then callback.onSuccess gets the user id, and only then are the waiting offline
     * messages delivered. onError is never called here.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        String userId = userIdFromToken(token);
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return INSTANCE;
        }
        currentUserId = userId;
        receivePush = false;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
        List<Message> waiting;
        synchronized (offlineMessages) {
            waiting = new ArrayList<>(offlineMessages);
            offlineMessages.clear();
        }
        for (int i = 0; i < waiting.size(); i++) {
            deliver(waiting.get(i), waiting.size() - 1 - i);
        }
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        LocalIMStore.registerMessageType(messageContentClass);
    }

    static void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            listener.onChanged(newStatus);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        disconnect(true);
    }

    /** Goes offline; with isReceivePush, messages that arrive meanwhile also make a push notification. */
    public void disconnect(boolean isReceivePush) {
        receivePush = isReceivePush;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Goes offline without push and forgets the current user. */
    public void logout() {
        receivePush = false;
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    // ---- conversations ---------------------------------------------------------------------

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation = LocalIMStore.getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(conversation);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus notificationStatus = LocalIMStore.getNotificationStatus(type, targetId);
        if (callback != null) {
            callback.onSuccess(notificationStatus);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus notificationStatus,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (type == null || targetId == null || notificationStatus == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        LocalIMStore.setNotificationStatus(type, targetId, notificationStatus);
        LocalIMStore.notifyChanged();
        if (callback != null) {
            callback.onSuccess(notificationStatus);
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
            ResultCallback<Boolean> callback) {
        if (type == null || targetId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        LocalIMStore.setTop(type, targetId, isTop);
        LocalIMStore.notifyChanged();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean done = LocalIMStore.clearMessages(type, targetId);
        LocalIMStore.notifyChanged();
        if (callback != null) {
            callback.onSuccess(done);
        }
    }

    public boolean clearConversations(Conversation.ConversationType... types) {
        boolean done = LocalIMStore.clearConversations(types);
        LocalIMStore.notifyChanged();
        return done;
    }

    public void clearConversations(ResultCallback callback, Conversation.ConversationType... types) {
        boolean done = clearConversations(types);
        if (callback != null) {
            if (done) {
                callback.onSuccess(Boolean.TRUE);
            } else {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
        }
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        boolean done = LocalIMStore.clearUnread(type, targetId);
        LocalIMStore.notifyChanged();
        return done;
    }

    // ---- messages --------------------------------------------------------------------------

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, SendMessageCallback callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            if (resultCallback != null) {
                resultCallback.onError(ErrorCode.PARAMETER_ERROR);
            }
            if (callback != null) {
                callback.onError(-1, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback, resultCallback);
    }

    /**
     * Stores the message as sent by the current user (when its type is persisted), hands it to
     * resultCallback, then "sends" it: while connected it reaches RongLocalServer and callback gets
     * onSuccess(messageId); otherwise it is marked FAILED and callback gets NOT_CONNECTED.
     */
    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback,
            ResultCallback<Message> resultCallback) {
        if (message == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())
                || message.getContent() == null) {
            if (resultCallback != null) {
                resultCallback.onError(ErrorCode.PARAMETER_ERROR);
            }
            if (callback != null) {
                callback.onError(-1, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        long now = System.currentTimeMillis();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(now);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setObjectName(Message.objectNameOf(message.getContent().getClass()));
        if ((LocalIMStore.flagsOf(message.getContent()) & MessageTag.ISPERSISTED) != 0) {
            LocalIMStore.store(message, false);
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(message);
        }
        boolean online = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        message.setSentStatus(online ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (online) {
            RongLocalServer.accept(message, pushContent, pushData);
        }
        LocalIMStore.notifyChanged();
        if (callback != null) {
            if (online) {
                callback.onSuccess(message.getMessageId());
            } else {
                callback.onError(message.getMessageId(), ErrorCode.NOT_CONNECTED);
            }
        }
    }

    /** Tells the other side that the current user is typing; recorded by RongLocalServer. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED && type != null && targetId != null) {
            RongLocalServer.acceptTyping(type, targetId, typingContentType);
        }
    }

    /** Puts a message into the local store as if received, without the receive listener. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
            Message.ReceivedStatus receivedStatus, MessageContent content, ResultCallback<Message> callback) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        long now = System.currentTimeMillis();
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        message.setSentTime(now);
        message.setReceivedTime(now);
        message.setObjectName(Message.objectNameOf(content.getClass()));
        LocalIMStore.store(message, (LocalIMStore.flagsOf(content) & MessageTag.ISCOUNTED) != 0);
        LocalIMStore.notifyChanged();
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    // ---- from the "server" (RongLocalServer) -------------------------------------------------

    /** A message pushed by the server: delivered now when connected, else kept for the next connect. */
    static void arrive(Message message) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            synchronized (offlineMessages) {
                offlineMessages.add(message);
            }
            if (receivePush) {
                RongLocalServer.push(message);
            }
            return;
        }
        deliver(message, 0);
    }

    private static void deliver(Message message, int left) {
        message.setReceivedTime(System.currentTimeMillis());
        int flags = LocalIMStore.flagsOf(message.getContent());
        if ((flags & MessageTag.ISPERSISTED) != 0) {
            LocalIMStore.store(message, (flags & MessageTag.ISCOUNTED) != 0);
        }
        LocalIMStore.notifyChanged();
        OnReceiveMessageListener listener = onReceiveMessageListener;
        if (listener != null) {
            listener.onReceived(message, left);
        }
    }

    static void reset() {
        synchronized (offlineMessages) {
            offlineMessages.clear();
        }
        receivePush = false;
    }

    static int offlineCount() {
        synchronized (offlineMessages) {
            return offlineMessages.size();
        }
    }
}
