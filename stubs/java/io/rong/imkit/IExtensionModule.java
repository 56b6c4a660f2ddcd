// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.IExtensionModule). The SDK is not served by any
// registry and its IM cloud needs the vendor's app key and servers, so a local in-process stand-in
// is used. A module of the chat input bar (RongExtension): it is told about the connection and
// incoming messages, and supplies the plugin buttons and emoticon tabs for a conversation type.
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public interface IExtensionModule {
    void onInit(String appKey);

    void onConnect(String token);

    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();

    void onReceivedMessage(Message message);

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();

    void onDisconnect();
}
