/*
 * Shows chat settings for one Rong IM conversation, identified by the intent's data URI. The URI's
 * last path segment gives the conversation type, and its targetId and title query parameters give
 * the target and the display name. onCreate reads the pin state and the notification state from
 * the Rong client into the two switch icons. It then requests the class member list under request
 * code 100, and onNetSuccess turns the reply into a grid of at most 40 members plus a cached
 * student list. Switch taps update the icon and the local flag first, then push the new value to
 * the Rong client, and returning from the student list opened with request code 201 reloads the
 * members.
 */
package com.drasato.upoc.assistant.ui.im;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.zenlenix.views.CommonTitleBar;
import com.zenlenix.views.MyGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.ItemChatMenberAdapter;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UserUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class ChatsetingActivity extends BaseActivity implements View.OnClickListener {


    private MyGridView                  gridView1;
    private ItemChatMenberAdapter<GroupMenber> adapter;
    /**
     * Backing list shared with the adapter. It is only cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged keeps working, and it holds at most 40 members.
     */
    private ArrayList<GroupMenber> list = new ArrayList<>();
    private String mTargetId;                                           //会话id
    private Conversation.ConversationType mConversationType;
    private RelativeLayout allmenberLayout;
    /**
     * Local copy of the conversation's pinned state, seeded by getConversation and flipped on each
     * tap of zhidingBtn.
     */
    private boolean                     isZhiding;
    private RelativeLayout                 banjiLayout,jinyanLayout;
    private CommonTitleBar              commonTitleBar;
    private ImageView                   zhidingBtn,miandaraoBtn;
    private TextView quanbushuView,banjiName,banjiCode;
    /**
     * Students from the last member response with status 1. It stays null until then, so
     * jinyanLayout taps do nothing before it is set.
     */
    private ArrayList<GroupMenber> cacheStudents;
    /**
     * True when the conversation's notification status is DO_NOT_DISTURB.
     */
    private boolean isMiandarao;
    private String title;
    private RelativeLayout bgsettingLayout, clearHistoryLayout;
    private ScrollView layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatseting);
        Intent intent = getIntent();
        // Without a data URI the type, target and title stay null and are still passed to the Rong
        // calls and the member request below.
        if (intent.getData() != null) {
            // valueOf needs the uppercased segment to match a ConversationType constant exactly,
            // so a segment of group gives GROUP; a segment with no matching constant throws
            // IllegalArgumentException.
            mConversationType = Conversation.ConversationType
                    .valueOf(intent.getData().getLastPathSegment().toUpperCase());
            mTargetId = intent.getData().getQueryParameter("targetId");
            title = intent.getData().getQueryParameter("title");
        }
        AppLog.d("long","ChatsetingActivity mTargetId:"+mTargetId);

        layout = findViewById(R.id.layout);
        commonTitleBar = findViewById(R.id.common_title_bar);
        gridView1 = findViewById(R.id.gridView1);
        allmenberLayout = findViewById(R.id.allmenber_layout);
        banjiLayout = findViewById(R.id.banji_layout);
        banjiName = findViewById(R.id.banji_name);
        banjiCode = findViewById(R.id.banji_code);
        zhidingBtn = findViewById(R.id.zhiding_btn);
        miandaraoBtn = findViewById(R.id.miandarao_btn);
        bgsettingLayout = findViewById(R.id.bgsetting_layout);
        clearHistoryLayout = findViewById(R.id.clear_history_layout);
        jinyanLayout = findViewById(R.id.jinyan_layout);
        quanbushuView = findViewById(R.id.quanbushu);
        commonTitleBar.getTitleText().setText("聊天设置");
        adapter                      = new ItemChatMenberAdapter<>(context, list);
        gridView1.setAdapter(adapter);
        zhidingBtn.setOnClickListener(this);
        miandaraoBtn.setOnClickListener(this);
        allmenberLayout.setOnClickListener(this);
        clearHistoryLayout.setOnClickListener(this);
        jinyanLayout.setOnClickListener(this);
        banjiLayout.setOnClickListener(this);
        // Both Rong reads are asynchronous, so the switch icons keep their layout defaults until
        // the callbacks arrive, and errors leave them unchanged.
        if (RongIM.getInstance() != null && RongIM
                .getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getConversation(mConversationType, mTargetId, new
                    RongIMClient.ResultCallback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            if (conversation != null) {
                                isZhiding = conversation.isTop();
                                zhidingBtn.setImageResource(isZhiding?R.drawable.chatseting_kaiguan_kai:R.drawable.chatseting_kaiguan_guan);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });


            RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(this
                            .mConversationType, this.mTargetId, new RongIMClient
                            .ResultCallback<Conversation.ConversationNotificationStatus>() {

                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus status) {
                            if (status != null) {
                                isMiandarao = status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                                // The icon is inverted relative to the flag: with do-not-disturb
                                // on, the switch shows the off drawable, so the switch reads as
                                // notifications enabled.
                                miandaraoBtn.setImageResource(isMiandarao?R.drawable.chatseting_kaiguan_guan:R.drawable.chatseting_kaiguan_kai);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }

                    });
        }
        banjiName.setText(title);
        banjiCode.setText(mTargetId);
        // The member request is sent for every conversation type, including private and system
        // ones whose member views are hidden just after.
        requestMenbers();
        if (mConversationType== Conversation.ConversationType.PRIVATE||mConversationType== Conversation.ConversationType.SYSTEM) {
            gridView1.setVisibility(View.GONE);
            allmenberLayout.setVisibility(View.GONE);
            banjiLayout.setVisibility(View.GONE);
            jinyanLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any type other than PRIVATE, including SYSTEM or a null type, is logged as the group
        // event.
        if (mConversationType== Conversation.ConversationType.PRIVATE){
            Utils.CustomEvent(this,"SingleCommunicationOptionList");
        }else {
            Utils.CustomEvent(this,"GroupCommunicationOptionList");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allmenber_layout:
                Intent intent = new Intent(context,GroupMenbersActivity.class);
                // Only the part of the target before the first underscore is sent, so an id of
                // c1_x becomes c1. The members passed are the contents of list, capped at 40.
                intent.putExtra("mTargetId",mTargetId.split("_")[0]);
                intent.putExtra("title",title);
                intent.putParcelableArrayListExtra("menbers",list);
                startActivity(intent);
                break;
            case R.id.zhiding_btn:
                if (isZhiding) {
                    zhidingBtn.setImageResource(R.drawable.chatseting_kaiguan_guan);
                    isZhiding = false;
                }else {
                    zhidingBtn.setImageResource(R.drawable.chatseting_kaiguan_kai);
                    isZhiding = true;
                }
                // The icon and flag change before the Rong call, and the null callback means the
                // outcome is not reported back to this screen.
                RongIM.getInstance().getRongIMClient().setConversationToTop(mConversationType, mTargetId
                        , isZhiding, null);
                break;
            case R.id.clear_history_layout:
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setMessage("确定要清除聊天记录么？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Messages are cleared only after the positive button is pressed. The
                        // toast reports success or failure from the callback, while the dialog
                        // closes right away without waiting for it.
                        RongIM.getInstance().getRongIMClient().clearMessages(mConversationType, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        Toast toast = Toast.makeText(context, getString(R.string.rc_setting_clear_msg_success), Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        Toast toast = Toast.makeText(context, getString(R.string.rc_setting_clear_msg_fail), Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                });
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog2=builder.create();
                dialog2.show();
                break;
            case R.id.jinyan_layout:
                // Taps are ignored until a member response with status 1 has filled cacheStudents.
                if (cacheStudents!=null) {
                    Intent intent3 = new Intent(context, JinyanlistActivity.class);
                    intent3.putExtra("mTargetId", mTargetId);
                    intent3.putParcelableArrayListExtra("students", cacheStudents);
                    // Request code 201 is matched in onActivityResult to reload the members.
                    startActivityForResult(intent3, 201);
                }
                break;
            case R.id.miandarao_btn:
                Conversation.ConversationNotificationStatus status;
                // Turning do-not-disturb off sends NOTIFY and shows the on drawable, and turning
                // it on sends DO_NOT_DISTURB and shows the off drawable. This matches the inverted
                // mapping used at startup.
                if (isMiandarao) {
                    miandaraoBtn.setImageResource(R.drawable.chatseting_kaiguan_kai);
                    isMiandarao = false;
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                }else {
                    miandaraoBtn.setImageResource(R.drawable.chatseting_kaiguan_guan);
                    isMiandarao = true;
                    status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                }
                RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(mConversationType, mTargetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
                break;

        }
    }

    //获取班级成员
    private void  requestMenbers() {
        // The loading dialog shown here is dismissed in onNetSuccess after the response is
        // handled.
        showLoadingDialog();
        WebParam param = new WebParam("http://im-server.example/imserver/class/getmember.do");
        param.put("classCode", mTargetId);
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        // Request code 100 routes the reply to the branch in onNetSuccess. The class code is the
        // full conversation target id, and the school comes from the logged-in user.
        requestByPost(100, param, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object data) {
        if (requestCode == 100) {
            JSONObject object = JSON.parseObject(result);
            // Any status other than 1 leaves the grid, the count and the cached students as they
            // were.
            if (object.getIntValue("status") == 1) {
                JSONObject jsonObject2 = object.getJSONObject("data");
                //老师名单
                List<GroupMenber> teachers = JSON.parseArray(jsonObject2.getString("teacherList"), GroupMenber.class);
                //学生名单
                cacheStudents = (ArrayList<GroupMenber>) JSON.parseArray(jsonObject2.getString("studentList"), GroupMenber.class);
                // Teachers come first and students after them, so the 40-item cut below keeps
                // teachers ahead of students.
                List<GroupMenber>menbers = new ArrayList<>();
                menbers.addAll(teachers);
                menbers.addAll(cacheStudents);
                // The count shows the full total even when the grid is trimmed: 10 teachers and 45
                // students give 55 here, while the grid holds the first 40.
                quanbushuView.setText("查看全部成员(" + menbers.size()+")");
                list.clear();
                if (menbers.size()>40) {
                    list.addAll(menbers.subList(0, 40));
                }else {
                    list.addAll(menbers);
                }
                adapter.notifyDataSetChanged();
                // The all-members row is shown only when members were cut from the grid. With 40
                // or fewer members it keeps whatever visibility it already had.
                if (menbers.size()>40) {
                    allmenberLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        dismissLoadingDialog();
        super.onNetSuccess(requestCode, result, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code from the student list triggers a reload, including a cancelled return.
        if (requestCode == 201) {
            requestMenbers();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
