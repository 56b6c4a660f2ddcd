/*
 * Connects the app to the RongCloud IM kit through one process-wide listener object; constructing
 * it via init registers conversation-list click handling, a receive hook, custom message types and
 * templates, a mention listener, the send listener and a connection status listener. Incoming
 * event, comment and praise messages are saved through DAOs and then mirrored as text messages
 * inserted into private conversations whose target and sender ids are "事件消息" or "动态消息". Clicks on
 * those two conversations open their own activities and clear unread state. Other screens learn of
 * changes through broadcasts and a "dynamic_num" counter in shared preferences. None of the
 * listeners exist until init has run.
 */
package com.drasato.upoc.assistant.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.ui.WebviewActivityForIm;
import com.lib.newbie.bean.MyEvent;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.DynamicMsg;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.bean.KMUpdateMsg;
import com.drasato.upoc.assistant.bean.KMcommentContent;
import com.drasato.upoc.assistant.bean.KMcommentMsg;
import com.drasato.upoc.assistant.bean.KMpraiseMsg;
import com.drasato.upoc.assistant.bean.UTEvent;
import com.drasato.upoc.assistant.dao.AtHistoryDao;
import com.drasato.upoc.assistant.dao.DynamicMsgDao;
import com.drasato.upoc.assistant.dao.KMSystemMessageEventDao;
import com.drasato.upoc.assistant.ui.im.DongtaiActivity;
import com.drasato.upoc.assistant.ui.im.EventMsgProvider;
import com.drasato.upoc.assistant.ui.im.ImAtActivity;
import com.drasato.upoc.assistant.ui.im.SystemMessageActivity;
import com.drasato.upoc.assistant.views.ActivityAlertActivity;
import com.drasato.upoc.assistant.ui.im.TuijianbanjiActivity;
import com.drasato.upoc.assistant.ui.im.UpdateVersionMsgProvider;
import com.drasato.upoc.assistant.utils.CalendarUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.AtHistoryBean;
import io.rong.app.CompleteInformationContentMessage;
import io.rong.app.KMActionMsgNew;
import io.rong.app.KMActionMsgNewProvider;
import io.rong.app.RongYunUser;
import io.rong.app.RongYunUserDao;
import io.rong.app.UTRecommend;
import io.rong.app.location.LocationProvider;
import io.rong.app.photo.PhotoActivity;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * RongCloud 事件监听 包括：会话事件、消息接收与发送、连接状态监听
 */
public class RongCloudEvent implements RongIM.ConversationBehaviorListener, RongIM.OnSendMessageListener {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    private RongCloudEvent(Context context) {
        // Kept for the life of the singleton and used for every DAO, broadcast and activity start
        // in the receive, mention, connection and send callbacks; the click callbacks use their
        // own context parameter, which shadows this field.
        this.context = context;
        // Creating the instance is what registers the listeners, so a second construction would
        // register them again; init's null check keeps it to one.
        initDefaultListener();
        setOtherListener();
    }

    /**
     * RongCloud 事件监听初始化。
     */
    private void initDefaultListener() {


        // This class answers portrait, message and link clicks; each handler that returns false
        // hands the click back to the kit's default behaviour.
        RongIM.setConversationBehaviorListener(this);


        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {

            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                AppLog.d("long", "onConversationClick");
                // The sender ids compared here are the ones given to the messages inserted by the
                // receive hook, so only those two synthetic conversations are intercepted.
                if ("动态消息".equals(uiConversation.getConversationSenderId())) {
                            context.startActivity(new Intent(context, DongtaiActivity.class));
                            // Starting the activity does not clear the badge, so unread status is
                            // cleared by type and target id; returning true stops the kit from
                            // opening its own conversation screen.
                            RongIM.getInstance().clearMessagesUnreadStatus(uiConversation.getConversationType(),uiConversation.getConversationTargetId());
                    return true;
                }else if ("事件消息".equals(uiConversation.getConversationSenderId())) {
                    context.startActivity(new Intent(context, SystemMessageActivity.class));
                    RongIM.getInstance().clearMessagesUnreadStatus(uiConversation.getConversationType(),uiConversation.getConversationTargetId());
                    return true;
                }
                // Every other conversation falls through to the kit's default opening.
                return false;
            }
        });



        RongIM.setLocationProvider(LocationProvider.getLocationProvider());//设置地理位置提供者

        //设置接收消息监听
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int arg1) {
                AppLog.d("long","*****senderUserId******:"+message.getSenderUserId());
                AppLog.d("long","*****message.getConversationType()******:"+message.getConversationType());
                AppLog.d("long","*****extral******:"+message.getExtra());
                // The sender's user info is optional on a message, so both the log line below and
                // the cache step check it for null.
                UserInfo userInfo = message.getContent().getUserInfo();
                AppLog.d("long","*****userInfo******:"+userInfo);
                if(userInfo!=null){
                    AppLog.d("long","*****userInfo.getname******:"+userInfo.getUserId()+":"+userInfo.getName()+":"+userInfo.getPortraitUri());
                }

                if(message.getContent() instanceof TextMessage){
                    TextMessage textMessage = (TextMessage)message.getContent();
                    // A group text containing "@" plus the logged-in user's name counts as a
                    // mention. The test is a substring match, so for a login name "Li" both "hi
                    // @Li" and "hi @Lin" match.
                    if(message.getConversationType() == Conversation.ConversationType.GROUP &&  textMessage.getContent().contains("@"+ UserUtil.getLoginUser().getName())  ){
                        AtHistoryDao historyDao = new AtHistoryDao(context);
                        AtHistoryBean historyBean = new AtHistoryBean();
                        historyBean.setRead(false);
                        historyBean.setTagid(message.getTargetId());
                        // Stores the group's target id with read set to false.
                        historyDao.addOrUpdate(historyBean);
                    }
                }
                // Caches the sender's id, name and portrait for every message that carries user
                // info, so names can be shown later.
                RongYunUserDao dao = new RongYunUserDao(context);
                if(userInfo!=null){
                    RongYunUser user = new RongYunUser();
                    user.setId(userInfo.getUserId());
                    user.setName(userInfo.getName());
                    // A missing portrait is stored as null rather than as the text "null".
                    user.setPortraitUri(userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
                    dao.add(user);
                }
                io.rong.imlib.model.MessageContent messageContent = message.getContent();
                AppLog.d("long","*****messageContent******:"+messageContent.toString());
                // System messages from sender "version" are consumed here, before the custom
                // branches and before the red-point broadcast.
                if(message.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.SYSTEM&&"version".equalsIgnoreCase(message.getSenderUserId())){
                    return true;
                }
                // The event, comment and praise branches each return true before the red-point
                // broadcast at the end; the update branch falls through to it.
                if (messageContent instanceof UTEvent) {
                    UTEvent myMessage = (UTEvent) messageContent;
                    AppLog.d("long","*****getJsonData******:"+myMessage.getJsonData());
                    KMSystemMessageBean bean = new KMSystemMessageBean();
                    // The payload is parsed into MyEvent for the teacher name and the calendar
                    // removal, while the saved bean keeps the raw JSON string.
                    MyEvent event = JSON.parseObject(myMessage.getJsonData(), MyEvent.class);
                    bean.setJson(myMessage.getJsonData());
                    // "ADD" gives type "event_add"; "DEL" gives "event_del" and also removes the
                    // calendar entry. Any other value leaves the type unset, but the bean is still
                    // saved.
                    if("ADD".equals(myMessage.getOperType())){
                        bean.setType("event_add");
                    }
                    if("DEL".equals(myMessage.getOperType())){
                        bean.setType("event_del");
                        CalendarUtils.deleteCalendar(event);
                    }
                    new KMSystemMessageEventDao(context).addOrUpdate(bean);
                    Utils.initCourse(context);
                    // the event pop-up, which nothing started: shown as each event message arrives
                    context.startActivity(new Intent(context, ActivityAlertActivity.class).putExtra("bean", bean).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // Built from flag value 0, so no status bits are set on the inserted message.
                    io.rong.imlib.model.Message.ReceivedStatus receivedStatus = new io.rong.imlib.model.Message.ReceivedStatus(0);
                    // The preview text is the teacher name, a full-width colon, then "事件消息".
                    TextMessage textMessage = new TextMessage(event.getTeacherName()+"："+"事件消息");
                    Uri uri = Uri.parse("http://ims.example/imserver/images/System_Message.png");
                    textMessage.setUserInfo(new UserInfo("事件消息","事件消息",uri));
                    // Inserted as PRIVATE with target and sender "事件消息", the same id
                    // onConversationClick checks, so tapping this row opens SystemMessageActivity.
                    RongIM.getInstance().insertIncomingMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "事件消息", "事件消息", receivedStatus, textMessage, null);
                    return true;
                } else if(messageContent instanceof KMcommentMsg){
                    KMcommentMsg kmcommentMsg = (KMcommentMsg) messageContent;
                    DynamicMsgDao dynamicMsgDao = new DynamicMsgDao(context);
                    DynamicMsg dynamicMsg = new DynamicMsg();
                    dynamicMsg.setType("KM:commentMsg");
                    dynamicMsg.setContent(kmcommentMsg.getContent());
                    // The comment payload is stored with type "KM:commentMsg" for the screen
                    // opened from the "动态消息" conversation.
                    dynamicMsgDao .addOrUpdate(dynamicMsg);
                    AppLog.d("long","KMcommentMsg"+kmcommentMsg.toString());
                    // Read-then-write increment of the dynamic counter, e.g. a stored 3 becomes 4;
                    // the default is 0 when the key is absent.
                    int num = Tool.getSharePreferenceUtil(context).getInt("dynamic_num",0);
                    Tool.getSharePreferenceUtil(context).saveInt("dynamic_num",num+1);
                    // This broadcast action tells the conversation list to refresh after the
                    // counter changes.
                    context.sendBroadcast(new Intent("com.drasato.upoc.assistant.ui.im.ConversationListFragment"));

                    io.rong.imlib.model.Message.ReceivedStatus receivedStatus = new io.rong.imlib.model.Message.ReceivedStatus(0);
                    // The comment payload is parsed into KMcommentContent, and its name and
                    // comment text form the preview, e.g. name "Wang" and comment "Nice" give
                    // "Wang：Nice".
                    KMcommentContent commentContent = JSON.parseObject(kmcommentMsg.getContent(),KMcommentContent.class);
                    TextMessage textMessage = new TextMessage(commentContent.getName()+"："+commentContent.getCommentContent());
                    Uri uri = Uri.parse("http://yk3.gokuai.com/index/thumb?mount_id=1255485&type=png&hash=1f74c8ee8b6d8af5b4270ed7410444a7ff8f3228&filehash=7a4cf90b62f9bf68755e0e3f0338c6bf678a1bef&big=1&size=1280");
                    textMessage.setUserInfo(new UserInfo("动态消息","动态消息",uri));
                    // Inserted under "动态消息", so tapping this row opens DongtaiActivity and clears
                    // its unread state.
                    RongIM.getInstance().insertIncomingMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "动态消息", "动态消息", receivedStatus, textMessage, null);
                    return true;
                }else if(messageContent instanceof KMpraiseMsg){
                    // Handled like a comment except that the stored type is "KM:praiseMsg"; it is
                    // parsed into the same KMcommentContent, so a praise payload needs the same
                    // name and comment fields.
                    KMpraiseMsg kmpraiseMsg = (KMpraiseMsg) messageContent;
                    DynamicMsgDao dynamicMsgDao = new DynamicMsgDao(context);
                    DynamicMsg dynamicMsg = new DynamicMsg();
                    dynamicMsg.setType("KM:praiseMsg");
                    dynamicMsg.setContent(kmpraiseMsg.getContent());
                    dynamicMsgDao .addOrUpdate(dynamicMsg);
                    AppLog.d("long","KMpraiseMsg"+":"+kmpraiseMsg.toString());
                    int num = Tool.getSharePreferenceUtil(context).getInt("dynamic_num",0);
                    Tool.getSharePreferenceUtil(context).saveInt("dynamic_num",num+1);
                    context.sendBroadcast(new Intent("com.drasato.upoc.assistant.ui.im.ConversationListFragment"));
                    io.rong.imlib.model.Message.ReceivedStatus receivedStatus = new io.rong.imlib.model.Message.ReceivedStatus(0);
                    KMcommentContent commentContent = JSON.parseObject(kmpraiseMsg.getContent(),KMcommentContent.class);
                    TextMessage textMessage = new TextMessage(commentContent.getName()+"："+commentContent.getCommentContent());
                    Uri uri = Uri.parse("http://yk3.gokuai.com/index/thumb?mount_id=1255485&type=png&hash=1f74c8ee8b6d8af5b4270ed7410444a7ff8f3228&filehash=7a4cf90b62f9bf68755e0e3f0338c6bf678a1bef&big=1&size=1280");
                    textMessage.setUserInfo(new UserInfo("动态消息","动态消息",uri));
                    RongIM.getInstance().insertIncomingMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "动态消息", "动态消息", receivedStatus, textMessage, null);
                    return true;
                }else if(messageContent instanceof KMUpdateMsg){
                    // An update message is saved with its extra as the JSON and no synthetic
                    // message is inserted. Unlike the branches above, it continues to the
                    // red-point broadcast.
                    KMUpdateMsg kmUpdateMsg = (KMUpdateMsg) messageContent;
                    KMSystemMessageBean bean = new KMSystemMessageBean();
                    bean.setType("KM:SysUpdateMsg");
                    bean.setJson(kmUpdateMsg.getExtra());
                    new KMSystemMessageEventDao(context).addOrUpdate(bean);
                    AppLog.d("long","KMUpdateMsg"+":"+kmUpdateMsg.toString());
                }
                // Reached by every message not returned earlier, such as plain text, images or
                // update messages, and each one asks the main screen to show the red point.
                Intent intent = new Intent("com.drasato.upoc.assistant.ui.MainActivity");
                intent.putExtra("type","red_point_has");
                context.sendBroadcast(intent);


                // Returning false leaves the kit to carry on with its default handling of the
                // message.
                return false;

            }
        });
        // Registering these content classes lets incoming payloads decode into them, which the
        // instanceof branches in the receive hook depend on.
        RongIM.registerMessageType(UTEvent.class);
        RongIM.registerMessageType(KMUpdateMsg.class);
        RongIM.registerMessageType(KMcommentMsg.class);
        RongIM.registerMessageType(KMpraiseMsg.class);
        RongIM.registerMessageType(KMActionMsgNew.class);
        // Registers the display providers for the custom message types.
        RongIM.registerMessageTemplate(new EventMsgProvider());
        RongIM.registerMessageTemplate(new UpdateVersionMsgProvider());
        RongIM.registerMessageTemplate(new KMActionMsgNewProvider());

        // The mention listener is set only when the manager instance exists.
        if (RongMentionManager.getInstance() != null) {
            RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                // The target id goes in as "classCode". FLAG_ACTIVITY_NEW_TASK is added because
                // the stored context may not be an Activity, and returning true tells the kit the
                // mention input was handled here.
                Intent intent = new Intent(context, ImAtActivity.class);
                intent.putExtra("classCode",targetId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        });
        }
    }

    /**
     * Changes only the provider tag for TextMessage, with the summary showing the sender name and
     * the item centred, and adds no behaviour to TextMessageItemProvider.
     */
    @ProviderTag(messageContent = TextMessage.class, showSummaryWithName = true, centerInHorizontal=true)
    public class MyTextMessageItemProvider extends TextMessageItemProvider {

    }
    /**
     * 单例实例
     */
    private static RongCloudEvent mRongCloudInstance;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {

        // Once an instance exists, later calls are ignored, even with a different context; the
        // first context stays.
        if (mRongCloudInstance == null) {

            synchronized (RongCloudEvent.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 获取RongCloud 实例。
     *
     * @return RongCloud。
     */
    public static RongCloudEvent getInstance() {
        // Returns null until init has been called.
        return mRongCloudInstance;
    }

    private static final String TAG = "tag";

    /**
     * 设置事件监听
     */
    public void setOtherListener() {

        // Makes this object the target of onSend and onSent below.
        RongIM.getInstance().setSendMessageListener(this);
        //设置连接状态变化的监听器.
        RongIMClientWrapper.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Being kicked offline by another client broadcasts "xiaxian" and a successful
                // connection broadcasts "shangxian", both to the main screen's action. Other
                // statuses send nothing.
                if(connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT){
                    Intent intent = new Intent("com.drasato.upoc.assistant.ui.MainActivity");
                    intent.putExtra("type","xiaxian");
                    context.sendBroadcast(intent);
                }else if(connectionStatus == ConnectionStatus.CONNECTED){
                    Intent intent = new Intent("com.drasato.upoc.assistant.ui.MainActivity");
                    intent.putExtra("type","shangxian");
                    context.sendBroadcast(intent);
                }

            }
        });

    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;
            super.handleMessage(msg);
        }
    };


    /**
     * onUserPortraitClick 用户头像点击事件监听。
     *
     * @param context 上下文。
     * @param s       会话类型。
     * @param info    被点击的用户信息。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType s, UserInfo info) {

        // Returning false keeps the kit's default portrait click handling.
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Long press on a portrait also keeps the default.
        return false;
    }

    /**
     * 消息被点击时回调的方法
     *
     * @param context
     * @param message 被点击的消息的实体信息
     * @return
     */
    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {

        Log.e(TAG, "----onMessageClick");
        Log.e(TAG, "----onMessageClick" + message.getExtra());
        //点击几种消息要处理的情况。本方法返回 false 时走默认的打开方式。
        //地理位置消息走默认处理。
        if (message.getContent() instanceof LocationMessage) {
            return false;
        }

        //富文本消息示例。
        else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
            Log.d("Begavior", "extra:" + mRichContentMessage.getExtra());
            Log.d("Begavior", "Url:" + mRichContentMessage.getUrl());
            Log.d("Begavior", "imageUrl:" + mRichContentMessage.getImgUrl());
            Log.d("Begavior", "getContent:" + mRichContentMessage.getContent());
            Log.d("Begavior", "toString:" + mRichContentMessage.toString());
            // Rich content opens the in-app web view on the message's URL instead of the default
            // handler.
            Intent intent = new Intent(context, WebviewActivityForIm.class);
            intent.putExtra("url",mRichContentMessage.getUrl());
            context.startActivity(intent);
            return true;
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();

            Intent intent = new Intent(context, PhotoActivity.class);
            // Prefers the local copy and falls back to the remote URI when the image has no local
            // file.
            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
            // The thumbnail extra is added only when one exists, so the receiver must allow it to
            // be absent.
            if (imageMessage.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessage.getThumUri());
            intent.putExtra("conversationType", message.getConversationType());
            intent.putExtra("targetId", message.getTargetId());

            context.startActivity(intent);
            return true;
        }else if(message.getContent() instanceof UTRecommend){
            UTRecommend utRecommend = (UTRecommend) message.getContent();
            Intent intent = new Intent(context, TuijianbanjiActivity.class);
            intent.putExtra("list",utRecommend.getContent());
            // Resource type 0 gives the title "推荐班级", and any other value gives "班级名片".
            if(utRecommend.getResourceType() == 0){
                intent.putExtra("title","推荐班级");
            }else{
                intent.putExtra("title","班级名片");
            }
            context.startActivity(intent);
            return true;
        }

        else if (message.getContent() instanceof CompleteInformationContentMessage) {

            // Returning true with no other action makes these clicks do nothing and also blocks
            // the default opening.
            return true;
        }


        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
        // All remaining content types fall back to the kit's default click handling.
        return false;
    }


    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {

        // Long clicks always keep the kit's default menu.
        return false;

    }

    /**
     * 版本更新通知栏
     *
     * @param json
     */
    @SuppressLint("NewApi")
    private void updateVersionNoti(String json) {

        // The build code arrives as a string. Empty or missing leaves bCode at 0, so no
        // notification is shown; non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        JSONObject object = JSON.parseObject(json);
        String bulidCode = object.getString("buildCode");
        int type = object.getIntValue("updateType");
        int bCode = 0;
        if (!TextUtils.isEmpty(bulidCode)) {
            bCode = Integer.parseInt(bulidCode);
        }
        int version = 0;//升级 版本号
        version = Tool.getVersionCode(context);

        // Notifies only when the installed version code is lower, e.g. installed 12 and buildCode
        // "13" notify, while installed 13 does not.
        if (version < bCode) {
            Intent intent2 = null;
            String url = object.getString("url");
            Uri uri = Uri.parse(url);
            intent2 = new Intent(Intent.ACTION_VIEW, uri);
            PendingIntent pIntent = null;
            // Tapping the notification opens the update URL with ACTION_VIEW. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses the same pending intent and updates it in place.
            pIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager nm = (NotificationManager) RongContext.getInstance().getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE);
            Notification notification = null;
            Drawable drawable = RongContext.getInstance().getResources().getDrawable(R.drawable.ic_launcher);
            String title = RongContext.getInstance().getResources().getString(R.string.app_name);

            // This cast requires ic_launcher to resolve to a bitmap drawable, because its bitmap
            // is used as the large icon.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            int sdkVersion = Tool.getSDKVersion();
            // Below API 16 the builder has no build(), so getNotification() is used; that branch
            // also omits the large icon, ticker, auto-cancel and default sound and vibration.
            if (sdkVersion < 16) {//4.1以下版本兼容
                notification = new Notification.Builder(RongContext.getInstance())
                        .setContentTitle("优播课助教端新版更新")
                        .setContentText(object.getString("description"))
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(pIntent)
                        .getNotification();
            } else {
                notification = new Notification.Builder(RongContext.getInstance())
                        .setLargeIcon(bd.getBitmap())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker(title)
                        .setContentTitle("优播课助教端新版更新")
                        .setContentText(object.getString("description"))
                        .setContentIntent(pIntent)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build();
            }

            // A fixed notification id of 1 means a later update notice replaces the earlier one.
            nm.notify(1, notification);
        }

    }

    /**
     * onSent 发送消息时的回调方法
     *
     * @param message
     * @param sentMessageErrorCode 错误码，可以通过这个获取发送失败的错误信息，及失败的原因
     * @return false走默认方式，true：走自定义方式
     */
    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Builds a short summary of the sent message for the broadcast: text gives "name:" plus
        // its content, while image, voice and location give fixed labels.
        String name=null;
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
            name = "name:" + textMessage.getContent();
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
            name = "name" + ":一条图片消息";
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            // The voice branch calls toString on the URI, so it requires the voice message to have
            // one.
            Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
            name = "name" + ":一条语音消息";
        } else if (messageContent instanceof LocationMessage) {
            LocationMessage locationMessage = (LocationMessage) messageContent;
            Log.d(TAG, "onReceived-voiceMessage:" + locationMessage.getImgUri());
            name = "name" + ":一条位置消息";
        } else {
            // Other content types still send the broadcast, with an empty info string.
            name = "";
        }
        // Every send broadcasts "com.drasato.message" with the sent time, type "goutong" and the
        // summary. Returning false keeps the kit's default post-send behaviour.
        Intent intent = new Intent("com.drasato.message");
        intent.putExtra("sendTime", message.getSentTime());
        intent.putExtra("type", "goutong");
        intent.putExtra("info", name);
        context.sendBroadcast(intent);
        return false;
    }

    /**
     * 消息中url被点击后，回调的监听
     *
     * @param context
     * @param s
     * @return true表示使用者自己处理url被点击之后的后续逻辑，false表示由融云来处理这个点击后的逻辑。
     */
    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        // Every link clicked in a message opens the in-app web view, and returning true stops the
        // kit's own link handling.
        Intent intent = new Intent(context, WebviewActivityForIm.class);
        intent.putExtra("url",s);
        context.startActivity(intent);
        return true;
    }

    /**
     * 消息发送前被回调的方法。
     *
     * @param message
     * @return result : 将要发送的消息。
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Returns the message unchanged, so this hook never alters or blocks a send.
        return message;
    }


}
