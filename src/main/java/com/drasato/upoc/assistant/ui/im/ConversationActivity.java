/*
 * Chat screen for one IM conversation, opened with a URI whose query carries targetId, targetIds
 * and title and whose last path segment names the conversation type. onCreate calls init, which
 * first makes sure the IM client is connected, either by reusing a token cached in shared
 * preferences or by asking the server through gettoken, whose answer comes back in onNetSuccess
 * and goes on to login2Rong. init then sets up the title bar, whose two right buttons both lead to
 * startSetting. The static targetIdList records the target of each entered screen: init adds to
 * it, and finish and onDestroy take it out. Typing '@' opens a member picker, and onActivityResult
 * inserts the picked name at the cursor.
 */
package com.drasato.upoc.assistant.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.dao.AtHistoryDao;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.RongCloudEvent;
import com.drasato.upoc.assistant.utils.UserUtil;

import io.rong.app.AtHistoryBean;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 融云 聊天activity
 */
public class ConversationActivity extends BaseActivity {
    /**
     * Checked by PatchProxy at the top of most methods here; each anonymous class below has its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by textWatcher and onActivityResult for the current text and cursor position.
     */
    private EditText editText;
    /**
     * Shared by all instances: each init appends its targetId, so an id appears once per entered
     * screen, and finish and onDestroy remove it again.
     */
    public static List<String> targetIdList = new ArrayList<>();
    /**
     * 聊天类型
     */
    private Conversation.ConversationType mConversationType;
    /**
     * 对方id
     */
    private String targetId;
    /**
     * Raw targetIds query value; it is only tested for null, to decide whether the type is parsed
     * when targetId is absent.
     */
    private Object targetIds;
    private String title;
    /**
     * title
     */
    private CommonTitleBar commonTitleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped; the same guard, with its own number, opens the other guarded
        // methods.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 610, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 610, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setScorl2back(false);
        // The launching intent is read once here; onNewIntent does not call init again.
        init(getIntent());
    }

    /**
     * 初始化数据。
     *
     * @param intent 带有 TargetId 和 ConversationType 的 intent
     */
    private void init(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 611, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 611, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Connecting comes before the layout. With a client present, only the DISCONNECTED status
        // triggers a reconnect. "0" is the marker for no cached token, and it leads to a server
        // request instead of a connect.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                // The key is "token" plus the user id, e.g. "token123" for user 123, the same key
                // that onNetSuccess writes and onTokenIncorrect resets.
                String token_data = Tool.getSharePreferenceUtil(context).getString("token" + UserUtil.getLoginUser().getUserId(), "0");
                if (token_data.equals("0")) {
                    gettoken();
                } else {
                    login2Rong(token_data);
                }

            }
        } else {
            // Without an instance or client, the id comes from the "uid" preference instead of the
            // logged-in user; it defaults to empty, which makes the key plain "token".
            String uid = Tool.getSharePreferenceUtil(context).getString("uid", "");
            String token_data = Tool.getSharePreferenceUtil(context).getString("token" + uid, "0");

            if ("0".equals(token_data)) {
                gettoken();
            } else {
                login2Rong(token_data);
            }
        }


        AppLog.d("long", "ConversationActivity onCreate");
        setContentView(R.layout.conversation);
        // getData() must be non-null here. getQueryParameter returns null for a missing parameter,
        // and a null targetId is still appended to targetIdList.
        targetId = intent.getData().getQueryParameter("targetId");
        targetIds = intent.getData().getQueryParameter("targetIds");
        targetIdList.add(targetId);

        AppLog.d("long", "targetId：" + targetId);
        AppLog.d("long", "targetIds：" + targetIds);
        if (targetId != null) {
            // The type is the last path segment upper-cased, so a path ending in "group" gives
            // GROUP. valueOf throws IllegalArgumentException for a segment naming no type. When
            // both ids are null, the type stays null and neither title-bar branch below applies.
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        } else if (targetIds != null) {
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        }

        ConversationFragment conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);

        title = intent.getData().getQueryParameter("title");
        commonTitleBar.setTitleText(title);

        // Private and system chats get one icon on the second right button and group chats
        // another. Whichever icon it shows, that button opens the settings screen through the
        // listener below.
        if (Conversation.ConversationType.PRIVATE == mConversationType || Conversation.ConversationType.SYSTEM == mConversationType) {
            commonTitleBar.getRightButton2().setImageResource(R.drawable.danliao_icon);
            commonTitleBar.getRightButton2().setVisibility(View.VISIBLE);

        } else if (Conversation.ConversationType.GROUP == mConversationType) {
            commonTitleBar.getRightButton2().setImageResource(R.drawable.qunshezhi);
            commonTitleBar.getRightButton2().setVisibility(View.VISIBLE);

            // The @ record is looked up by targetId; when no record exists, nothing is written.
            AtHistoryDao dao = new AtHistoryDao(context);
            AtHistoryBean bean = dao.getByTagid(targetId);

            // 进入时将@消息设置为已读
            if (bean != null) {
                bean.setRead(true);
                dao.addOrUpdate(bean);
            }
        }

        // Both right buttons run startSetting.
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 620, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 620, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                startSetting();
            }
        });
        commonTitleBar.getRightButton2().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 621, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 621, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                startSetting();
            }
        });
    }

    private void startSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 612, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 612, null, Void.TYPE);
            return;
        }
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationSetting")
                .appendPath(mConversationType.getName())//Conversation Type
                .appendQueryParameter("targetId", targetId)//Target Id
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(context, ChatsetingActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 613, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect, false, 613, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 614, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 614, null, Void.TYPE);
            return;
        }
        // List.remove drops only the first matching entry; finish runs the same removal. targetId
        // is set to "0" afterwards.
        targetIdList.remove(targetId);
        targetId = "0";
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 615, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 615, null, Void.TYPE);
            return;
        }
        // Takes this screen's target out of the shared list as soon as finishing starts, before
        // onDestroy runs.
        targetIdList.remove(targetId);
        super.finish();
    }

    /**
     * 请求token
     */
    private void gettoken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 616, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 616, null, Void.TYPE);
            return;
        }
        // Posts the logged-in user's code, school, phone, id and name under request id 103, the id
        // onNetSuccess matches.
        WebParam param = new WebParam("https://im-server.example/imserver/teacher/gettoken.do");
        param.put("code", UserUtil.getLoginUser().getCode());
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("phone", UserUtil.getLoginUser().getMobile());
        param.put("appCode", "upoc_teacher");
        param.put("osType", "2");
        param.put("userId", UserUtil.getLoginUser().getUserId());
        param.put("name", UserUtil.getLoginUser().getName());
        requestByPost(103, param, null);
    }

    /**
     * The answer to gettoken() (request 103): the token is cached under "token" + userId, where
     * init() looks for it, and the IM connected with it.
     */
    @Override
    protected void onNetSuccess(int requestId, String response, Object transmitObject) {
        super.onNetSuccess(requestId, response, transmitObject);
        // The body is parsed before the request id is checked, so every response reaching this
        // method is parsed as JSON. A status other than 1 leaves both the cache and the connection
        // untouched.
        JSONObject obj = JSON.parseObject(response);
        if (requestId == 103 && obj.getIntValue("status") == 1) {
            Tool.getSharePreferenceUtil(context).saveString("token" + UserUtil.getLoginUser().getUserId(), obj.getString("data"));
            login2Rong(obj.getString("data"));
        }
    }

    /**
     * 连接融云
     */
    private void login2Rong(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, 617, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{token}, this, changeQuickRedirect, false, 617, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // On success only the extra listeners are registered again. Errors are logged, with no
        // retry; an incorrect token is cleared from the cache, so the next entry fetches a new one.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 622, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 622, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                Log.d("LoginActivity", "--------- onSuccess userId----------:" + s);
                // Runs only after the connect succeeds; s is the connected user id, which is
                // logged.
                RongCloudEvent.getInstance().setOtherListener();

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (PatchProxy.isSupport(new Object[]{errorCode}, this, changeQuickRedirect, false, 623, new Class[]{RongIMClient.ErrorCode.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{errorCode}, this, changeQuickRedirect, false, 623, new Class[]{RongIMClient.ErrorCode.class}, Void.TYPE);
                    return;
                }
                Log.d("long", "---------onError ----------" + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 624, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 624, null, Void.TYPE);
                    return;
                }
                Log.d("long", "---------onTokenIncorrect ----------");
                // Writes back the "0" marker that init reads as no cached token.
                Tool.getSharePreferenceUtil(context).saveString("token" + UserUtil.getLoginUser().getUserId(), "0");
            }
        });
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 618, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 618, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Only logs and defers to the superclass. The new intent is not passed to init, so target,
        // type and title stay as they were at first launch.
        AppLog.d("long", "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 619, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 619, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Request 101 is the member picker that textWatcher starts. The picked name gets a
        // trailing space and is inserted at the cursor: with "hi @" and the cursor at 4, picking
        // "Li" gives "hi @Li ".
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            String userName = data.getStringExtra("name") + ' ';
            editText.getText().insert(editText.getSelectionStart(), userName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 输入框 TextWatcher用于处理@功能的触发
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 625, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 625, new Class[]{Editable.class}, Void.TYPE);
                return;
            }
            AppLog.d("long", "afterTextChanged*****:" + s.toString());

            String content = s.toString();
            if (!TextUtils.isEmpty(content)) {
                // A cursor at 0 has no character before it, and the upper bound keeps charAt
                // inside the text. For "hi @" with the cursor at 4, this reads index 3, which is
                // '@'.
                if (editText.getSelectionStart() != 0 && editText.getSelectionStart() <= content.length()) {
                    char startChar = content.charAt(editText.getSelectionStart() - 1);
                    AppLog.d("long", "text.charAt(mEdit.getSelectionStart()-1):" + startChar);
                    if (startChar == '@') {
                        // The picker receives this conversation's targetId as "classCode" and
                        // answers as request 101 in onActivityResult.
                        Intent intent = new Intent(context, ImAtActivity.class);
                        intent.putExtra("classCode", targetId);
                        startActivityForResult(intent, 101);
                    }
                }
            }
        }
    };

}
