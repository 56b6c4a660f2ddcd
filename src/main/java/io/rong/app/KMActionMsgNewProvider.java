/*
 * Renders and handles taps on action messages of type KMActionMsgNew in the chat list, branching
 * on the message's action-type string. bindView inflates a layout into the holder's container and
 * fills it from the message text and its JSON payload. onItemClick either opens a dialog, starts
 * another screen or makes an HTTP request. For a video-view request, the approve button calls
 * requestNet, and only on success does it go on to sendActionMessage; the reject button goes to
 * sendActionMessage directly. The context captured in newView and the most recent dialog are
 * fields shared by all of these methods.
 */
package io.rong.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.HttpRequest2;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.zenlenix.ui.WebviewActivityForIm;
import com.zenlenix.utils.BaseUtils;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.SharePreferenceUtil;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;

import io.rong.app.utils.RequestDataUtil2;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.lang.reflect.Field;

import org.json.JSONException;

/**
 * Binds this provider to KMActionMsgNew content, so the IM kit calls newView, bindView and
 * onItemClick for every message carrying that content type.
 */
@ProviderTag(messageContent = KMActionMsgNew.class)
public class KMActionMsgNewProvider extends IContainerItemProvider.MessageProvider<KMActionMsgNew> {

    /**
     * Holds the one container each row owns; bindView clears it and refills it on every bind, so
     * recycled rows never keep children from an earlier message.
     */
    class ViewHolder {
        LinearLayout layout;
    }

    /**
     * Set in newView and then used by bindView, onItemClick and the network callbacks, so newView
     * must have run at least once before any of them.
     */
    private Context context;
    /**
     * Only the most recently created dialog is kept here; dismissDialog and the "got it" button
     * close whatever this field points to when they run.
     */
    private Dialog dialog;

    /**
     * Inflates the shared row shell with no parent and stores the holder as the view's tag, which
     * bindView reads back.
     */
    @Override
    public View newView(final Context context, final ViewGroup group) {
        this.context = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.item_rongtest, null);
        final ViewHolder holder = new ViewHolder();
        holder.layout = view.findViewById(R.id.layout);
        view.setTag(holder);
        return view;
    }

    /**
     * Each branch repeats the same steps: pick the bubble side from the direction, clear the
     * container, inflate a branch-specific layout and fill its text views. An action type matching
     * no branch leaves the container as it was.
     */
    @Override
    public void bindView(final View view, int position, final KMActionMsgNew content, final UIMessage data) {
        // The tag was set in newView, so this cast relies on every row coming from newView.
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Action types are compared with the literal on the left, so a null action type falls
        // through every branch without throwing.
        if("AddVideoViewCount".equals(content.getActionType()))
        {
            // Sent messages get the right-hand bubble and received ones the left-hand bubble;
            // every branch below makes the same choice.
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            // Clears children from the previous bind before inflating, so rebinding the same row
            // does not stack layouts.
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);

            // The payload is parsed into a typed object, and its class code and student name are
            // joined into the second line.
            AddVideoCount addVideoCount = JSON.parseObject(content.getJsonData(), AddVideoCount.class);

            tv1.setText(content.getContent());
            tv2.setText(addVideoCount.getClassCode()+"班"+addVideoCount.getStudentName()+"申请增加观看次数");
        }else if("VideoVerifyResult".equals(content.getActionType()))
        {
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);

            tv1.setText(content.getContent());

            // State "1" counts as approved; any other value, including an empty one, is shown as
            // rejected.
            VideoVerifyResult videoVerifyResult = JSON.parseObject(content.getJsonData(),VideoVerifyResult.class);
            String state = videoVerifyResult.getState().equals("1")?"批准":"拒绝";
            tv2.setText(videoVerifyResult.getTeacherName()+"老师"+state+"了您的视频观看申请");
        }else if("ClassInOut".equals(content.getActionType()))
        {
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            // Uses the three-field layout: class name, class code and the message text in the info
            // view.
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage_classinout,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);
            TextView tv3 = view1.findViewById(R.id.info);
            AppLog.d("long","content.getJsonData():"+content.getJsonData());
            AppLog.d("long","content:"+content.toString());
            // If the payload parses to null, both class fields are blanked rather than keeping
            // text from a recycled row.
            MyClassForUPOC myClass = JSON.parseObject(content.getJsonData(), MyClassForUPOC.class);
            if(myClass == null){
                tv1.setText("");
                tv2.setText("");
            }else {
                tv1.setText(myClass.getClassName());
                tv2.setText(myClass.getClassCode());
            }
            tv3.setText(content.getContent());
        }else if("CallVideoSignIn".equals(content.getActionType()))
        {
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);

            tv1.setText(content.getContent());
            AppLog.d("long","content.getJsonData():"+content.getJsonData());
            // Only the class code is taken from the payload; the first line shows the message
            // text.
            tv2.setText(JSON.parseObject(content.getJsonData(), CallVideoSignIn.class).getClassCode());
        }else if("ReturnVideoSignIn".equals(content.getActionType()))
        {//返回视频打卡通知
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);

            tv1.setText(content.getContent());
            AppLog.d("long","content.getJsonData():"+content.getJsonData());
            // The parsed object is not used for display; the second line always shows a fixed
            // heading.
            ReturnVideoSignIn returnVideoSignIn = JSON.parseObject(content.getJsonData(), ReturnVideoSignIn.class);
            tv2.setText("视频打卡通知");
        }else if("DoAIHomework".equals(content.getActionType()))
        {//链接悉之AI练习
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);

            // Both the AI-practice and lesson-reminder branches use a fixed title and put the
            // message text on the second line.
            tv1.setText("悉之AI练习");
            AppLog.d("long","content.getJsonData():"+content.getJsonData());
            tv2.setText(content.getContent());
        }
        else if("LessonReminding".equals(content.getActionType()))
        {//开课提醒
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);

            tv1.setText("开课提醒");
            AppLog.d("long","content.getJsonData():"+content.getJsonData());
            tv2.setText(content.getContent());
        }
        else if("Rating".equals(content.getActionType()))
        {
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);

            // The rating notice shows a fixed title and the message text, and reads nothing from
            // the payload.
            tv1.setText("课程评价通知");
            tv2.setText(content.getContent());
        }else if("RatingResult".equals(content.getActionType()))
        {
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage_classinout,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);
            TextView tv3 = view1.findViewById(R.id.info);
            // Parsed as an untyped JSON object, so a missing "ClassCode" or "ClassName" key yields
            // null text instead of a parse failure.
            JSONObject jsonobject = JSON.parseObject(content.getJsonData());
            tv2.setText(jsonobject.getString("ClassCode"));
            tv1.setText(jsonobject.getString("ClassName"));
            tv3.setText(content.getContent());
        }else if("Moke".equals(content.getActionType()))
        {
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage_classinout,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.class_name);
            TextView tv2 = view1.findViewById(R.id.class_code);
            TextView tv3 = view1.findViewById(R.id.info);
            JSONObject jsonobject = JSON.parseObject(content.getJsonData());
            // The class-code view is hidden; the message text goes in the first line and the
            // payload's "Remark" in the info view.
            tv2.setVisibility(View.GONE);
            tv1.setText(content.getContent());
            tv3.setText(jsonobject.getString("Remark"));
        }else if("Task".equals(content.getActionType()))
        {
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            // Task rows use their own layout, whose title comes from the payload's "TaskTitle".
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage_task,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.task_name);
            TextView tv2 = view1.findViewById(R.id.task_info);

            JSONObject jsonObject = JSON.parseObject(content.getJsonData());
            tv1.setText(jsonObject.getString("TaskTitle"));
            tv2.setText(content.getContent());
        }else if("Tongshiba".equals(content.getActionType()))
        {
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }else{
                holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            holder.layout.removeAllViews();
            View view1 = View.inflate(context, R.layout.item_rong_actionmessage_task,null);
            holder.layout.addView(view1);
            TextView tv1 = view1.findViewById(R.id.task_name);
            TextView tv2 = view1.findViewById(R.id.task_info);

            JSONObject jsonObject = JSON.parseObject(content.getJsonData());
            // The title view is hidden, so only the message text shows; the parsed object is not
            // used.
            tv1.setVisibility(View.GONE);
            tv2.setText(content.getContent());
        }
    }

    /**
     * The summary shown outside the chat, such as in a conversation list, is the raw message text
     * with no styling.
     */
    @Override
    public Spannable getContentSummary(KMActionMsgNew content) {
        return new SpannableString(content.getContent());
    }

    /**
     * Dispatches on the same action-type strings as bindView. Several branches start screens by
     * class name, or read host-app classes through reflection, and these are wrapped in try/catch
     * so a missing class only prints a stack trace.
     */
    @Override
    public void onItemClick(View view, int position, KMActionMsgNew content, UIMessage uiMessage) {
        if("AddVideoViewCount".equals(content.getActionType()))
        {//申请增加观看次数
            AddVideoCount addVideoCount = JSON.parseObject(content.getJsonData(), AddVideoCount.class);
            // The message uuid is the key in the "haveSendVideoCount" preferences; once a reply
            // has been sent for it, the flag is true and tapping again opens nothing.
            boolean alreadySent= SharePreferenceUtil.getSharePerUtil(context, "haveSendVideoCount").getBoolean(addVideoCount.getUuid(),false);
            if(!alreadySent)
            {
                // Builds the approve/reject dialog and keeps it in the shared field so the network
                // callbacks can close it.
                View contentView = LayoutInflater.from(context).inflate(R.layout.video_verify,null);
                dialog = new Dialog(context, R.style.shareDialog);
                dialog.setContentView(contentView);

                TextView textView = contentView.findViewById(R.id.content);
                textView.setMovementMethod(new ScrollingMovementMethod());
                textView.setText(addVideoCount.getClassCode()+"班"+addVideoCount.getStudentName()+"申请增加视频【"+addVideoCount.getVideoName()+"】的观看次数。\n\n申请理由:\n"+addVideoCount.getRequestContent());

                // Left button approves: it builds a reply with state "1", and the server increment
                // must succeed before the reply message is sent.
                contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                       VideoVerifyResult videoVerifyResult = new VideoVerifyResult();
                        videoVerifyResult.setClassVideoId(addVideoCount.getClassVideoId());
                        videoVerifyResult.setSchoolId(addVideoCount.getSchoolId());
                        videoVerifyResult.setState("1");
                        videoVerifyResult.setTeacherCode(addVideoCount.getTeacherCode());
                        videoVerifyResult.setTeacherName(addVideoCount.getTeacherName());
                        videoVerifyResult.setVideoName(addVideoCount.getVideoName());
                        // The count "3" written into the reply matches the viewCount of 3 that
                        // requestNet sends to the server.
                        videoVerifyResult.setVideoCount("3");
                        requestNet(view, videoVerifyResult, addVideoCount.getSchoolId(), addVideoCount.getStudentCode(), addVideoCount.getClassVideoId(), 3, addVideoCount.getStudentUserId(), addVideoCount.getUuid());
                    }
                });

                // Right button rejects: the reply has state "0" and is sent straight away, with no
                // server increment.
                contentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        VideoVerifyResult videoVerifyResult = new VideoVerifyResult();
                        videoVerifyResult.setClassVideoId(addVideoCount.getClassVideoId());
                        videoVerifyResult.setSchoolId(addVideoCount.getSchoolId());
                        videoVerifyResult.setState("0");
                        videoVerifyResult.setTeacherCode(addVideoCount.getTeacherCode());
                        videoVerifyResult.setTeacherName(addVideoCount.getTeacherName());
                        videoVerifyResult.setVideoName(addVideoCount.getVideoName());
                        videoVerifyResult.setVideoCount("3");
                        sendActionMessage(view.getContext(), videoVerifyResult, addVideoCount.getStudentUserId(), addVideoCount.getUuid());
                    }
                });
                // Nothing is dismissed here; the dialog closes through sendActionMessage's success
                // or cancel callbacks.
                dialog.show();
            }
        }else if("VideoVerifyResult".equals(content.getActionType()))
        {//申请增加观看次数回复
            VideoVerifyResult videoVerifyResult = JSON.parseObject(content.getJsonData(),VideoVerifyResult.class);
            SpannableString spannableString;
            String spannableStringContent;
            // Picks the title and body text by state: "1" gives the approved wording in a green
            // span, and anything else gives the rejected wording in a red span.
            if(videoVerifyResult.getState().equals("1"))
            {
                spannableString = new SpannableString("视频观看申请已批准");
                // The span runs from index 6 to the end, which colours the last three of the
                // title's nine characters.
                spannableString.setSpan(new ForegroundColorSpan(0xFF19C1A1),6,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringContent = videoVerifyResult.getTeacherName()+"老师批准了您的视频观看申请,【"+videoVerifyResult.getVideoName()+"】的观看次数已增加,请您去视频页面中查看。";
            }else
            {
                spannableString = new SpannableString("视频观看申请被拒绝");
                spannableString.setSpan(new ForegroundColorSpan(0xffff0000),6,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringContent = "非常抱歉!"+videoVerifyResult.getTeacherName()+"老师拒绝了您的视频观看申请,如果有疑问,请您再和老师联系";
            }
            View contentView = LayoutInflater.from(context).inflate(R.layout.video_verify,null);
            dialog = new Dialog(context, R.style.shareDialog);
            dialog.setContentView(contentView);

            TextView title = contentView.findViewById(R.id.title);

            View viewLine = contentView.findViewById(R.id.view_line);
            // Reuses the approve/reject layout as a plain notice by hiding the divider and right
            // button and relabelling the left one.
            viewLine.setVisibility(View.GONE);
            TextView tvRight = contentView.findViewById(R.id.tv_right);
            tvRight.setVisibility(View.GONE);
            TextView tvLeft = contentView.findViewById(R.id.tv_left);
            tvLeft.setText("知道了");
            title.setText(spannableString);
            TextView textView = contentView.findViewById(R.id.content);
            textView.setText(spannableStringContent);
            // The left button only closes the dialog; it sends nothing.
            contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else if("ClassInOut".equals(content.getActionType()))
        {//进退课
            // The parsed class object is not used; the student code is taken from the message text
            // instead.
            MyClassForUPOC myClass = JSON.parseObject(content.getJsonData(), MyClassForUPOC.class);
            try
            {
            Intent intent = new Intent();
            intent.setAction("com.drasato.upoc.teacher.ui.work.BaoBanJiLuActivity");
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            Bundle bundle = new Bundle();
            // The code sits between the first '(' and the first ')'. For "…(S123)…" this gives
            // "S123"; if either bracket is missing, substring throws and the catch below swallows
            // it, so nothing opens.
            String text = content.getContent();
            // 学员编号写在内容的括号中
            String studentCode = text.substring(text.indexOf('(')+1,text.indexOf(')'));
            bundle.putString("studentCode",studentCode);
            bundle.putString("from", KMActionMsgNewProvider.class.getSimpleName());
            intent.putExtras(bundle);
            // Opens the screen by implicit action; if no activity matches, the resulting exception
            // is caught and printed.
            view.getContext().startActivity(intent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }else if("CallVideoSignIn".equals(content.getActionType()))
        {//视频打卡
            // The target player activity is looked up by name; if the class is absent in this app,
            // the method returns without starting anything.
            CallVideoSignIn callVideoSignIn = JSON.parseObject(content.getJsonData(), CallVideoSignIn.class);

            Intent intent = null;
            try {
                //视频播放页面
                intent = new Intent(context,Class.forName("com.drasato.ucan.ui.video.VideoPlayerSpeedActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

            intent.putExtra("videoName", callVideoSignIn.getVideoName());
            intent.putExtra("commentedCount", callVideoSignIn.getCommentedCount());
            intent.putExtra("keyWord", getKeywordExtract(callVideoSignIn.getClassName()));
            intent.putExtra("sourceattr", "class");
            intent.putExtra("fileid", callVideoSignIn.getClassVideoId() + "");

            // Remaining views are the limit minus views used, floored at zero. For example, a
            // limit of 5 with 7 views used gives -2, which becomes 0.
            int leftCount = callVideoSignIn.getLimitViewCount() - callVideoSignIn.getMyViewCount();
            if (leftCount < 0) {
                leftCount = 0;
            }

            intent.putExtra("sourceId", String.valueOf(callVideoSignIn.getClassVideoId()));
            intent.putExtra("times", leftCount);
            intent.putExtra("classCode", callVideoSignIn.getClassCode());
            intent.putExtra("className", callVideoSignIn.getClassName());
            intent.putExtra("videoId", "" + callVideoSignIn.getVideoId());
            intent.putExtra("classCode", callVideoSignIn.getClassCode());
            intent.putExtra("praisedCount", callVideoSignIn.getPraisedCount());
            intent.putExtra("commentedCount", callVideoSignIn.getCommentedCount());
            intent.putExtra("classVideoId", "" + callVideoSignIn.getClassVideoId());
            intent.putExtra("classVideoSigninId", String.valueOf(callVideoSignIn.getClassVideoSignInId()));
            intent.putExtra("signinStatus", String.valueOf(callVideoSignIn.getSigninStatus()));
            intent.putExtra("lessonNo", String.valueOf(callVideoSignIn.getLessonNo()));
            intent.putExtra("myViewCount", callVideoSignIn.getMyViewCount());
            context.startActivity(intent);
        }
        else if("ReturnVideoSignIn".equals(content.getActionType()))
        {//返回视频打卡通知
            // Same extras and the same floored view count as the check-in call branch, but read
            // from a ReturnVideoSignIn payload.
            ReturnVideoSignIn returnVideoSignIn = JSON.parseObject(content.getJsonData(), ReturnVideoSignIn.class);
            Intent intent = null;
            try {
                //视频播放页面
                intent = new Intent(context,Class.forName("com.drasato.ucan.ui.video.VideoPlayerSpeedActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }

            intent.putExtra("videoName", returnVideoSignIn.getVideoName());
            intent.putExtra("commentedCount", returnVideoSignIn.getCommentedCount());
            intent.putExtra("keyWord", getKeywordExtract(returnVideoSignIn.getClassName()));
            intent.putExtra("sourceattr", "class");
            intent.putExtra("fileid", returnVideoSignIn.getClassVideoId() + "");

            int leftCount = returnVideoSignIn.getLimitViewCount() - returnVideoSignIn.getMyViewCount();
            if (leftCount < 0) {
                leftCount = 0;
            }

            intent.putExtra("sourceId", String.valueOf(returnVideoSignIn.getClassVideoId()));
            intent.putExtra("times", leftCount);
            intent.putExtra("classCode", returnVideoSignIn.getClassCode());
            intent.putExtra("className", returnVideoSignIn.getClassName());
            intent.putExtra("videoId", "" + returnVideoSignIn.getVideoId());
            intent.putExtra("classCode", returnVideoSignIn.getClassCode());
            intent.putExtra("praisedCount", returnVideoSignIn.getPraisedCount());
            intent.putExtra("commentedCount", returnVideoSignIn.getCommentedCount());
            intent.putExtra("classVideoId", "" + returnVideoSignIn.getClassVideoId());
            intent.putExtra("classVideoSigninId", String.valueOf(returnVideoSignIn.getClassVideoSignInId()));
            intent.putExtra("signinStatus", String.valueOf(returnVideoSignIn.getSigninStatus()));
            intent.putExtra("lessonNo", String.valueOf(returnVideoSignIn.getLessonNo()));
            intent.putExtra("myViewCount", returnVideoSignIn.getMyViewCount());
            context.startActivity(intent);
        }
        else if("DoAIHomework".equals(content.getActionType()))
        {//链接悉之AI练习
            try {
                // Uses org.json here, so a missing key throws JSONException, which is caught and
                // printed, and the link is not opened.
                String jsonData = content.getJsonData();

                org.json.JSONObject jsonObj = new org.json.JSONObject(jsonData);

                // The stored student code is read but not passed on; the link uses the encrypted
                // values from the message payload.
                String mStudentCode = Tool.getSharePreferenceUtil(context).getString("studentCode", "");
                String StudentCodeEncrypt = jsonObj.getString("StudentCodeEncrypt");  //从IM的消息里接收到的

                String XiZhiHomeworkId = jsonObj.getString("XiZhiHomeworkId");  //从IM的消息里接收到的

                String UserIdEncrypt = jsonObj.getString("UserIdEncrypt");  //从IM的消息里接收到的

                // Hands the encrypted student and user ids and the homework id to BaseUtils to
                // open the external practice page.
                BaseUtils.link2xizhi(context, StudentCodeEncrypt, UserIdEncrypt, XiZhiHomeworkId);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if("LessonReminding".equals(content.getActionType()))
        {//首页开课提醒
            // Starts the host app's main screen by explicit package and class name, tagging the
            // launch source in an extra.
            Intent intent = new Intent();
            intent.setClassName("com.drasato.ucan", "com.drasato.ucan.MainActivity");
            intent.putExtra("from","LessonReminding");
            context.startActivity(intent);
        }else if("Rating".equals(content.getActionType()))
        {//课程评价
            // Class name and code are final so the HTTP callback below can pass them to the rating
            // screen.
            final com.alibaba.fastjson.JSONObject jsonobject = com.alibaba.fastjson.JSON.parseObject(content.getJsonData());
            final String className = jsonobject.getString("ClassName");
            final String classCode = jsonobject.getString("ClassCode");
            try{
                // The base URL and app id are read as static fields through reflection; the class
                // object is passed as the receiver, which static access ignores.
                Class urlConstantsClass = Class.forName("com.drasato.ucan.UrlConstants");
                String upocaAppid = urlConstantsClass.getField("upocaAppid").get(urlConstantsClass).toString();

                Class userUtilClass = Class.forName("com.drasato.ucan.utils.UserUtil");
                // The logged-in user comes from a static method (receiver null), and its code
                // becomes the studentCode of the status query.
                Object curUser = userUtilClass.getMethod("getLoginUser").invoke(null);

                String code = curUser.getClass().getMethod("getCode").invoke(curUser).toString();

                Field upocUrl = urlConstantsClass.getField("upocUrl");
                // The school id and lesson number are fixed literals, and addAppidAndSign runs
                // after all params are added so the signature covers them.
                WebParam imParam = new WebParam(upocUrl.get(urlConstantsClass) +"/TeacherComment/index");
                imParam.put("method", "GetStudentEvaluateStatus");
                imParam.put("appid", upocaAppid);
                imParam.put("schoolId", "1");
                imParam.put("classCode", classCode);
                imParam.put("studentCode", code);
                imParam.put("lessonNo", "4");
                imParam.addAppidAndSign();
                new HttpRequest2(context, imParam).post(new HttpRequestListener() {
                    @Override
                    public void onSuccess(int responseCode, String json, Object transmitObject) {
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(json);
                        // The "Data" integer decides the outcome: 1 opens the rating screen, 2 and
                        // 3 show toasts, and any other value does nothing.
                        int status = object.getIntValue("Data");
                        if (status == 1) {
                            Intent intent = new Intent();
                            intent.setClassName("com.drasato.ucan", "com.drasato.ucan.ui.study.PingfenActivity");
                            intent.putExtra("className",className);
                            intent.putExtra("classCode",classCode);
                            String teacherNames = jsonobject.getString("TeacherNames");
                            // Comma-separated names are shown with '|' separators and a label
                            // prefix. For example, "A,B" becomes the label followed by "A|B", and
                            // a missing key shows the label with a placeholder.
                            intent.putExtra("teacherNames", teacherNames==null?"教师：暂无":"教师："+teacherNames.replace(",","|"));
                            String assistantNames = jsonobject.getString("AssistantNames");
                            intent.putExtra("assistantNames", assistantNames==null?"助教：暂无":"助教："+assistantNames.replace(",","|"));
                            context.startActivity(intent);

                        } else if (status == 2) {
                            ToastUtil.show(context, "已评价");
                        } else if (status == 3) {
                            ToastUtil.show(context, "不可评价");
                        }
                    }

                    @Override
                    public void onErr(int responseCode, String json, Object transmitObject) {

                    }

                    @Override
                    public void onCancel(int responseCode, Object transmitObject) {

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if("RatingResult".equals(content.getActionType()))
        {//学生评价
            // Opens the in-app web view on a rating page, passing the class code and a teacherType
            // chosen from this app's package name.
            Intent intent = new Intent();
            intent.setClass(context, WebviewActivityForIm.class);
            // Stays 0 when the package matches neither known app id, so the page receives
            // teacherType=0.
            int teacherType=0;
            if(context.getPackageName().equals("com.drasato.upoc.teacher"))
                teacherType = 1; //教师
            else if(context.getPackageName().equals("com.drasato.upoc.assistant"))
                teacherType = 2; //助教

            intent.putExtra("url","http://rating.example/app/index.html#/teacher-rate?classCode="+JSON.parseObject(content.getJsonData()).getString("ClassCode")+"&teacherType="+teacherType);
            intent.putExtra("title", "学生评价");
            context.startActivity(intent);
        }else if("Task".equals(content.getActionType())){
            // Only the teacher package opens the task detail, passing "TaskId"; the assistant
            // branch is empty, so a tap there does nothing.
            JSONObject jsonObject = JSON.parseObject(content.getJsonData());
            if(context.getPackageName().equals("com.drasato.upoc.teacher"))
            {
                Intent intent = new Intent();
                intent.setClassName(context,"com.drasato.upoc.teacher.ui.task.TaskDetailActivity");
                intent.putExtra("taskId", jsonObject.getString("TaskId"));
                context.startActivity(intent);
            }else if(context.getPackageName().equals("com.drasato.upoc.assistant")){//助教

            }
        }else if("Tongshiba".equals(content.getActionType())){
            // The tap acts only when the message text contains the "view details" phrase, and then
            // only in the teacher package.
            JSONObject jsonObject = JSON.parseObject(content.getJsonData());
            String postId = jsonObject.getString("postId");
            String text = content.getContent();
            if(text.contains("查看详情")){
                if(context.getPackageName().equals("com.drasato.upoc.teacher"))
                {//教师
                    Intent intent = new Intent();
                    intent.setClassName(context,"com.drasato.upoc.teacher.ui.me.ColleaguePostDetailActivity");
                    intent.putExtra("postId",jsonObject.getString("postId"));
                    context.startActivity(intent);
                }else if(context.getPackageName().equals("com.drasato.upoc.assistant")){//助教

                }
            }
        }
    }

    /**
     * Long press is left empty, so this provider adds no long-press behaviour.
     */
    @Override
    public void onItemLongClick(View view, int position, KMActionMsgNew content, UIMessage message) {
    }


    /**
     * Asks the server to add videoCount views for one student and video. Only when the response
     * has State 1 and a non-null Data does it send the approval message through sendActionMessage.
     */
    void requestNet(final View view, final VideoVerifyResult videoVerifyResult, String schoolId, String studentCode, String classVideoId, int videoCount, final String studentUserId, final String uuid)
    {// 增加课程视频观看次数
        // Params are added in full before the sign, because the sign is computed from the params
        // map as it stands at that point.
        WebParam uRequest = new WebParam("http://video-api.example/ClassVideo/index");
        uRequest.put("method","AddStudentClassVideoViewCount");
        uRequest.put("appid","YOUR_APP_ID");
        uRequest.put("schoolId",schoolId);
        uRequest.put("studentCode",studentCode);
        uRequest.put("classVideoId",classVideoId);
        uRequest.put("viewCount",videoCount+"");
        uRequest.put("sign", RequestDataUtil2.getSign(uRequest.getParams()));

        HttpRequest2 httpRequest2 = new HttpRequest2(view.getContext(), uRequest);
        // The clicked view serves as both tag and transmit object, and the request id 10012 marks
        // this call.
        httpRequest2.setRequestTag(view);
        httpRequest2.setTransmitObject(view);
        httpRequest2.setRequestId(10012);
        httpRequest2.post(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestCode, String responseContent, Object transmitObject) {
                com.alibaba.fastjson.JSONObject json=com.alibaba.fastjson.JSONObject.parseObject(responseContent);
                // A response lacking "State" reads as 0, so no approval message is sent and no
                // toast is shown.
                if(json.getIntValue("State")==1&&json.getString("Data")!=null){
                    sendActionMessage(view.getContext(), videoVerifyResult, studentUserId, uuid);
                }
            }

            @Override
            public void onErr(int requestCode, String responseContent, Object transmitObject) {
                // Network errors only show a toast; the dialog stays open, so the approve button
                // can be pressed again.
                ToastUtil.show(context,"当前网络不稳定，请稍后再试");
            }

            @Override
            public void onCancel(int requestCode, Object transmitObject) {

            }
        });
    }

    /**
     * 发送自定义消息
     * userIds  接收方userid拼接字符串,逗号隔开
     */
    private void sendActionMessage(final Context context, final VideoVerifyResult videoVerifyResult, String userIds, final String uuid) {
        //调用IM发送自定义消息接口
        WebParam uRequest = new WebParam("http://im-api.example/imserver/message/sendactionmsg");
        // userIds can hold several ids separated by commas; the action type "VideoVerifyResult" is
        // what bindView and onItemClick branch on at the receiving side.
        uRequest.put("userIds",userIds);
        uRequest.put("content","视频观看审批");
        uRequest.put("actionType","VideoVerifyResult");
        // The reply object is serialized whole as the payload, which the receiver parses back into
        // VideoVerifyResult.
        uRequest.put("jsonData", JSON.toJSONString(videoVerifyResult));

        HttpRequest2 httpRequest2 = new HttpRequest2(context, uRequest);
        httpRequest2.setRequestId(10013);
        httpRequest2.post(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestCode, String responseContent, Object transmitObject) {
                // The dialog is closed on any successful HTTP response, before the body's status
                // is checked.
                dismissDialog();
                // Status 1 counts as sent: a toast matching the state appears, then the uuid is
                // marked. Any other status shows the network toast and leaves the uuid unmarked.
                if(JSON.parseObject(responseContent).getIntValue("status")==1){
                    if(videoVerifyResult.getState().equals("1"))
                    {
                        ToastUtil.show(context, "您已同意给该生增加视频观看次数");
                    }else
                    {
                        ToastUtil.show(context, "您已拒绝给该生增加视频观看次数");
                    }
                    // Recording the uuid here is what stops onItemClick from offering the
                    // approve/reject dialog again for this message.
                    SharePreferenceUtil.getSharePerUtil(context, "haveSendVideoCount").saveBoolean(uuid,true);
                }else {
                    ToastUtil.show(context,"当前网络不稳定，请稍后再试");
                }
            }

            @Override
            public void onErr(int requestCode, String responseContent, Object transmitObject) {
                // Unlike onSuccess and onCancel, an error leaves the dialog open.
                ToastUtil.show(context,"当前网络不稳定，请稍后再试");
            }

            @Override
            public void onCancel(int requestCode, Object transmitObject) {
                // A cancelled request closes the dialog without showing any toast.
                dismissDialog();
            }
        });
    }
    /**
     * Guards against the field being null when no dialog has been created yet in this provider.
     */
    void dismissDialog()
    {
        if(dialog!=null)
        {
            dialog.dismiss();
        }
    }
    //对传入的课程进行关键字提取，用于app显示
    public static String getKeywordExtract(String odC) {
        // Null and empty names both fall back to the generic character.
        if (TextUtils.isEmpty(odC)) {
            return "课";
        }
        // The first match in this fixed order wins, so a name holding several keywords gets the
        // earliest one listed. For example, a name containing "数学" returns "数" unless an earlier
        // keyword also appears in it.
        if (odC.contains("联报")) {
            return "联";
        } else if (odC.contains("专项")) {
            return "专";
        } else if (odC.contains("优才")) {
            return "优";
        } else if (odC.contains("文综")) {
            return "文";
        } else if (odC.contains("地理")) {
            return "地";
        } else if (odC.contains("历史")) {
            return "史";
        } else if (odC.contains("政治")) {
            return "政";
        } else if (odC.contains("数学")) {
            return "数";
        } else if (odC.contains("语文")) {
            return "语";
        } else if (odC.contains("英语")) {
            return "英";
        } else if (odC.contains("物理")) {
            return "物";
        } else if (odC.contains("化学")) {
            return "化";
        } else if (odC.contains("生物")) {
            return "生";
        } else if (odC.contains("港")) {
            return "港";
        } else if (odC.contains("全日制")) {
            return "全";
        }
        else {
            // Names matching no keyword get the same generic character as empty input.
            return "课";
        }
    }
    
}
