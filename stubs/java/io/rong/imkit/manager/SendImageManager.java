// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.manager.SendImageManager). The SDK is not
// served by any registry and its IM cloud needs the vendor's app key and servers, so a local
// in-process stand-in is used. Sends pictures as ImageMessages, one per Uri, through RongIM (with
// no file server here the picture's remote Uri is its local one).
package io.rong.imkit.manager;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    private SendImageManager() {
    }

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImages(Conversation.ConversationType conversationType, String targetId, List<Uri> imageList, boolean isFull) {
        if (conversationType == null || targetId == null || imageList == null) {
            return;
        }
        for (Uri uri : imageList) {
            if (uri == null) {
                continue;
            }
            ImageMessage image = ImageMessage.obtain(uri, uri, isFull);
            image.setRemoteUri(uri);
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, image), null, null, null, null);
        }
    }
}
