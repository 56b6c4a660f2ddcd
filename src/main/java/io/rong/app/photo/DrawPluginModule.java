package io.rong.app.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.mylibrary.utils.AppLog;

import io.rong.app.R;
import io.rong.app.sketchpad.activity.SketchpadActivity;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat plugin that opens the sketchpad and sends the finished drawing into the conversation where
 * the plugin was last clicked, or an edited chat image into its own conversation. It subscribes to
 * EventBus when it is constructed.
 */
public class DrawPluginModule implements IPluginModule {
    RongExtension rongExtension;

    public static DrawPluginModule mDrawPluginModule=null;

    /**
     * Lazy single instance. Only one object ever subscribes to EventBus, so each drawing event is
     * handled once.
     */
    public static DrawPluginModule getInstant(){
        if (mDrawPluginModule==null){
            synchronized (DrawPluginModule.class){
                if (mDrawPluginModule==null){
                    mDrawPluginModule=new DrawPluginModule();
                }
            }
        }
        return mDrawPluginModule;

    }

    private DrawPluginModule(){
        AppLog.d("long2","isRegistered：" + EventBus.getDefault().isRegistered(this));
        // The guard keeps this instance from subscribing more than once.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reacts only to events of type "shouhui". The target conversation is the event's, else the
     * last onClick's.
     */
    public void onEventMainThread(MyEvent event){
        if ("shouhui".equals(event.getType())){
            String filePath=event.getPath();
            AppLog.d("long", "1111filePath:" + filePath);
            Uri photoUri=Uri.fromFile(new File(filePath));
            ImageMessage imageMessage = ImageMessage.obtain(photoUri, photoUri);
            // An edited chat image goes back to its own conversation; a drawing to the last 画板's.
            Conversation.ConversationType type = event.getConversationType() != null ? event.getConversationType() : rongExtension.getConversationType();
            String targetId = event.getTargetId() != null ? event.getTargetId() : rongExtension.getTargetId();
            Message message=new Message();
            message.setContent(imageMessage);
            message.setSenderUserId(RongIM.getInstance().getCurrentUserId());
            message.setTargetId(targetId);
            List<Uri> list=new ArrayList<Uri>();
            list.add(photoUri);
            SendImageManager.getInstance().sendImages(type, targetId, list, false);
            // The typing status is sent only in private conversations.
            if (type.equals(Conversation.ConversationType.PRIVATE)) {
                RongIMClient.getInstance().sendTypingStatus(type, targetId, "RC:ImgMsg");
            }
        }

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.im_shouhui);
    }

    @Override
    public String obtainTitle(Context context) {
        return "画板";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {

        System.out.println("draw******************");
        // Kept so the event handler knows which conversation to send the drawing to.
        this.rongExtension=rongExtension;
        Intent intent=new Intent(fragment.getContext(), SketchpadActivity.class);
        fragment.getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
