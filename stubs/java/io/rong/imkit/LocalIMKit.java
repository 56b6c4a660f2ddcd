// Part of the stand-in for RongCloud IM SDK 2.x (the SDK is not served by any registry and its IM
// cloud needs the vendor's app key and servers). The stand-in's own kit state: what the app set
// through RongIM's static setters (info providers, behaviour listeners, location provider, message
// templates) and the user/group info cache that RongIM.refreshUserInfoCache fills. The stand-in's
// fragments, plugins and RongIM read it.
package io.rong.imkit;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.LocalIMStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LocalIMKit {
    static RongIM.UserInfoProvider userInfoProvider;
    static boolean cacheUserInfo;
    static RongIM.GroupInfoProvider groupInfoProvider;
    static boolean cacheGroupInfo;
    static RongIM.ConversationBehaviorListener conversationBehaviorListener;
    static RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    static RongIM.LocationProvider locationProvider;
    static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    static RongIM.OnSendMessageListener sendMessageListener;

    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Group> groups = new HashMap<>();
    /** Ids the providers were already asked about (they answer later through refresh*Cache). */
    private static final Set<String> askedUsers = new HashSet<>();
    private static final Set<String> askedGroups = new HashSet<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> providers = new HashMap<>();

    static {
        providers.put(TextMessage.class, new TextMessageItemProvider());
    }

    private LocalIMKit() {
    }

    public static RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static RongIM.LocationProvider getLocationProvider() {
        return locationProvider;
    }

    // ---- message templates ---------------------------------------------------------------------

    /**
     * Keeps a template for the content class named by its @ProviderTag (or, without the tag, by
     * the type argument of MessageProvider<T>); a template naming neither is logged and skipped.
     */
    static void registerTemplate(IContainerItemProvider.MessageProvider provider) {
        if (provider == null) {
            return;
        }
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        Class<?> contentClass = tag != null ? tag.messageContent() : contentTypeOf(provider.getClass());
        if (contentClass == null) {
            Log.e("RongIM", "message template without @ProviderTag ignored: " + provider.getClass().getName());
            return;
        }
        synchronized (providers) {
            providers.put(contentClass, provider);
        }
    }

    private static Class<?> contentTypeOf(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length == 1 && args[0] instanceof Class && MessageContent.class.isAssignableFrom((Class<?>) args[0])) {
                    return (Class<?>) args[0];
                }
            }
        }
        return null;
    }

    /** The template registered for a content class (or its nearest registered superclass), or null. */
    public static IContainerItemProvider.MessageProvider getProvider(Class<?> contentClass) {
        synchronized (providers) {
            for (Class<?> c = contentClass; c != null && c != Object.class; c = c.getSuperclass()) {
                IContainerItemProvider.MessageProvider provider = providers.get(c);
                if (provider != null) {
                    return provider;
                }
            }
        }
        return null;
    }

    public static ProviderTag getProviderTag(IContainerItemProvider.MessageProvider provider) {
        return provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
    }

    /** The one-line summary of a content: its template's summary, or the built-in one. */
    @SuppressWarnings("unchecked")
    public static Spannable getSummary(MessageContent content) {
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider provider = getProvider(content.getClass());
        if (provider != null) {
            try {
                Spannable summary = provider.getContentSummary(content);
                if (summary != null) {
                    return summary;
                }
            } catch (RuntimeException e) {
                // fall back to the built-in summary
            }
        }
        String text;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            text = "[图片]";
        } else if (content instanceof VoiceMessage) {
            text = "[语音]";
        } else if (content instanceof LocationMessage) {
            text = "[位置]";
        } else if (content instanceof RichContentMessage) {
            text = "[图文] " + ((RichContentMessage) content).getTitle();
        } else {
            String objectName = Message.objectNameOf(content.getClass());
            text = objectName == null ? "" : "[" + objectName + "]";
        }
        return new SpannableString(text == null ? "" : text);
    }

    // ---- user and group info -------------------------------------------------------------------

    /**
     * Cached info, else the app's provider's answer, else null. A provider that answers null is
     * not asked again about that id: it is expected to answer later through refreshUserInfoCache.
     */
    public static UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        RongIM.UserInfoProvider provider;
        synchronized (users) {
            UserInfo cached = users.get(userId);
            if (cached != null) {
                return cached;
            }
            provider = userInfoProvider;
            if (provider == null || !askedUsers.add(userId)) {
                return null;
            }
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null) {
            synchronized (users) {
                askedUsers.remove(userId);
            }
            if (cacheUserInfo) {
                putUserInfo(info);
            }
        }
        return info;
    }

    /** As getUserInfo, for groups and the group info provider. */
    public static Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        RongIM.GroupInfoProvider provider;
        synchronized (groups) {
            Group cached = groups.get(groupId);
            if (cached != null) {
                return cached;
            }
            provider = groupInfoProvider;
            if (provider == null || !askedGroups.add(groupId)) {
                return null;
            }
        }
        Group group = provider.getGroupInfo(groupId);
        if (group != null) {
            synchronized (groups) {
                askedGroups.remove(groupId);
            }
            if (cacheGroupInfo) {
                putGroupInfo(group);
            }
        }
        return group;
    }

    /** Caches the info; true when it changed what was cached. */
    static boolean putUserInfo(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return false;
        }
        synchronized (users) {
            UserInfo old = users.put(info.getUserId(), info);
            return old == null || !TextUtils.equals(old.getName(), info.getName())
                    || !TextUtils.equals(String.valueOf(old.getPortraitUri()), String.valueOf(info.getPortraitUri()));
        }
    }

    static boolean putGroupInfo(Group group) {
        if (group == null || group.getId() == null) {
            return false;
        }
        synchronized (groups) {
            Group old = groups.put(group.getId(), group);
            return old == null || !TextUtils.equals(old.getName(), group.getName())
                    || !TextUtils.equals(String.valueOf(old.getPortraitUri()), String.valueOf(group.getPortraitUri()));
        }
    }

    /** Keeps the user a received message carries, when none is cached yet. */
    static void rememberSender(MessageContent content) {
        UserInfo info = content == null ? null : content.getUserInfo();
        if (info == null || info.getUserId() == null) {
            return;
        }
        synchronized (users) {
            if (users.containsKey(info.getUserId())) {
                return;
            }
        }
        putUserInfo(info);
    }

    /** A conversation's title: the group's or user's name, else the target id. */
    public static String getConversationTitle(Conversation.ConversationType type, String targetId) {
        String name = null;
        if (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION) {
            Group group = getGroupInfo(targetId);
            name = group == null ? null : group.getName();
        } else {
            UserInfo info = getUserInfo(targetId);
            name = info == null ? null : info.getName();
        }
        return TextUtils.isEmpty(name) ? targetId : name;
    }

    /** The name to show for a message's sender: cached/provided info, the info it carries, or the id. */
    public static String getSenderName(Message message) {
        UserInfo info = getUserInfo(message.getSenderUserId());
        if (info == null && message.getContent() != null) {
            info = message.getContent().getUserInfo();
        }
        String name = info == null ? null : info.getName();
        return TextUtils.isEmpty(name) ? message.getSenderUserId() : name;
    }

    /** Forgets the cached info (between tests); listeners and templates stay. */
    public static void clearInfoCache() {
        synchronized (users) {
            users.clear();
            askedUsers.clear();
        }
        synchronized (groups) {
            groups.clear();
            askedGroups.clear();
        }
        LocalIMStore.notifyChanged();
    }
}
