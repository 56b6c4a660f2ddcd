// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.plugin.DefaultLocationPlugin). The SDK is not
// served by any registry and its IM cloud needs the vendor's app key and servers, so a local
// in-process stand-in is used. The "location" plugin: asks the app's RongIM.LocationProvider for a
// place and sends the LocationMessage it answers with to the conversation.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.LocalIMKit;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class DefaultLocationPlugin implements IPluginModule {

    public DefaultLocationPlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_mylocation);
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        final Context context = currentFragment.getContext();
        final Conversation.ConversationType type = extension.getConversationType();
        final String targetId = extension.getTargetId();
        RongIM.LocationProvider provider = LocalIMKit.getLocationProvider();
        if (provider == null || context == null) {
            return;
        }
        provider.onStartLocation(context, new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                if (message != null) {
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, message), null, null, null, null);
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(context, msg == null ? "定位失败" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
