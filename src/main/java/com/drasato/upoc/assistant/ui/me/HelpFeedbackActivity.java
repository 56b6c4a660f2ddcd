/*
 * Lets the signed-in user type feedback, posts it to the server and reports the outcome in a
 * toast. The submit click checks the text, shows a loading dialog, builds the request parameters
 * from the user's school and user ids, signs them and posts under request code ADD_FEED_BACK.
 * onNetSuccess matches that code, hides the dialog and parses the reply. A text watcher on the
 * input also opens DebugSetingActivity when the field holds one exact string.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaseBooleanResult;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DebugSetingActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

/**
 * 意见反馈
 */
public class HelpFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to requestByPost and matched in onNetSuccess to route the reply.
     */
    private final int ADD_FEED_BACK = 201;

    private EditText etFeedback;
    private Button btnSubmit;

    private CommonTitleBar commonTitleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        setScorl2back(false);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("帮助反馈");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etFeedback = (EditText) findViewById(R.id.et_feedback);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the activity opens as soon as the whole field equals
                // this string, without pressing submit.
                if (s != null && s.toString().equals("01010101")) {
                    startActivity(new Intent(context, DebugSetingActivity.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Fires the custom event on every resume, including returns from other screens, not only
        // on the first open.
        Utils.customEvent(context, "SuggestionsFeedback");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnSubmit.getId()) {//提交


            String str = etFeedback.getText().toString();
            // Empty text stops here with a prompt, and no request is sent.
            if (TextUtils.isEmpty(str)) {
                UIUtils.showToastSafe("请填写反馈意见！");
                return;
            }

            // Text containing either marker returns silently, with no request and no loading
            // dialog.
            if (str.contains("*#101#*") || str.contains("*#102#*")) {
                return;
            }


            showLoadingDialog();
            String schoolId = UserUtil.getLoginUser().getSchoolId();
            String userId = UserUtil.getLoginUser().getUserId();
            String content = etFeedback.getText().toString();
            String method = "AddFeedBack";
            String appid = "YOUR_APP_ID";
            String client = " Android_Assistant";
            WebParam param = new WebParam("http://api.example/index");
            param.put("method", method);
            param.put("appid", appid);
            param.put("schoolId", schoolId);
            param.put("userid", userId);
            param.put("content", content);
            param.put("client", client);
            // The sign is computed from the parameter map as it stands here, before the sign entry
            // exists, so any field put after this line is not part of its input.
            String sign = RequestDataUtil2.getSign(param.getParams());
            param.put("sign", sign);

            requestByPost(ADD_FEED_BACK, param, null);
        }
    }

    @Override
    protected void onNetSuccess(int requestCode, String response, Object msg) {
        // The dialog shown on submit is dismissed first, whatever the request code.
        dismissLoadingDialog();
        switch (requestCode) {
            case ADD_FEED_BACK:
                BaseBooleanResult result = JSON.parseObject(response, BaseBooleanResult.class);
                // Success needs both state 1 and a true data flag; only then is the input cleared,
                // otherwise the server's error text is shown.
                if (result.getState() == 1) {
                    if (result.getData()) {
                        UIUtils.showToastSafe("反馈成功！");
                        etFeedback.setText("");
                    } else {
                        UIUtils.showToastSafe(result.getError());
                    }
                } else {
                    UIUtils.showToastSafe(result.getError());
                }
                break;
        }
    }

    @Override
    protected void onNetErr(int requestCode, String msg, Object tag) {
        super.onNetErr(requestCode, msg, tag);
    }
}
