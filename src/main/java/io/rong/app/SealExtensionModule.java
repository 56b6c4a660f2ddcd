/*
 * Supplies the plugins for the chat input extension. For private, system and group conversations
 * it builds its own list; for every other type it defers to the default module. Each lifecycle
 * override only calls the superclass.
 */
package io.rong.app;

import io.rong.app.photo.DrawPluginModule;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class SealExtensionModule extends DefaultExtensionModule {

    @Override
    public void onInit(String appKey) {
        super.onInit(appKey);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }


    @Override
    public void onConnect(String token) {
        super.onConnect(token);
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // For these three types the list holds, in order, the image plugin, the location plugin,
        // the shared drawing plugin, and then the speech recognizer plugin when it can be loaded.
        if (conversationType.equals(Conversation.ConversationType.PRIVATE) ||
                conversationType.equals(Conversation.ConversationType.SYSTEM) ||
                conversationType.equals(Conversation.ConversationType.GROUP)) {
            List<IPluginModule> pluginModules = new ArrayList<>();
            IPluginModule image = new ImagePlugin();
            IPluginModule location = new DefaultLocationPlugin();
            pluginModules.add(image);
            pluginModules.add(location);
            pluginModules.add(DrawPluginModule.getInstant());
            try {
                // Class.forName throws ClassNotFoundException rather than returning null, so a
                // missing speech library jumps to the catch and the list is returned without the
                // recognizer. The recognizer itself is built by reflection through its no-argument
                // constructor.
                if (Class.forName("com.iflytek.cloud.SpeechUtility") != null) {
                    IPluginModule module = (IPluginModule) Class.forName("io.rong.recognizer.RecognizePlugin").getConstructor().newInstance();
                    pluginModules.add(module);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return pluginModules;

        }
        return super.getPluginModules(conversationType);
    }


    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
