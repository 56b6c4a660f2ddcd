/*
 * Validates the old, new and confirmation password fields and posts the change along with the
 * saved account and the user code. The submit button stays disabled while the request is pending.
 * Either network callback re-enables it, and only a State of 1 writes the new password to the
 * prefs and closes the screen.
 */
package com.drasato.upoc.assistant.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mylibrary.utils.Tool;
import com.zenlenix.net.WebParam;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

/**
 * 修改密码. Opened from MeFragment (xiugaimima_layout) and SettingActivity (layout_modifypwd).
 * Sends the old and the new password to the accounts server beside the login call; on success the
 * saved password (pref "pwd", used by the automatic login) is replaced and the screen closes.
 */
public class ModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request id matched in onNetSuccess; other ids are ignored here.
     */
    private static final int MODIFY_PASSWORD = 101;

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        setScorl2back(false);
        initCommonTitleBar();
        commonTitleBar.setTitleText("修改密码");
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            String oldPwd = etOldPwd.getText().toString().trim();
            String newPwd = etNewPwd.getText().toString().trim();
            String confirmPwd = etConfirmPwd.getText().toString().trim();
            // The checks run in this order on trimmed text, and the first failure stops the
            // submit. For example, a new password of "abc" fails the 6–20 length check before
            // confirmation is compared, and " abcdef " counts the same as "abcdef". The old
            // password only has to be non-empty.
            if (TextUtils.isEmpty(oldPwd)) {
                UIUtils.showToastSafe("请输入原密码");
            } else if (newPwd.length() < 6 || newPwd.length() > 20) {
                UIUtils.showToastSafe("新密码为6-20位");
            } else if (!newPwd.equals(confirmPwd)) {
                UIUtils.showToastSafe("两次输入的新密码不一致");
            } else if (newPwd.equals(oldPwd)) {
                UIUtils.showToastSafe("新密码不能与原密码相同");
            } else {
                modify(oldPwd, newPwd);
            }
        }
    }

    private void modify(String oldPwd, String newPwd) {
        WebParam param = new WebParam("http://accounts.example/modifyPassword");
        // The account is the one the login saved; the user code identifies it when none is saved.
        param.put("account", Tool.getSharePreferenceUtil(context).getString("uid", ""));
        param.put("code", UserUtil.getLoginUser().getCode());
        param.put("oldPassword", oldPwd);
        param.put("newPassword", newPwd);
        // Disabling the button blocks a second submit while one is pending.
        btnSubmit.setEnabled(false);
        showLoadingDialog();
        // The new password is the transmit object, so the success handler stores exactly the value
        // that was sent.
        requestByPost(MODIFY_PASSWORD, param, newPwd);
    }

    @Override
    protected void onNetSuccess(int requestId, String response, Object transmitObject) {
        super.onNetSuccess(requestId, response, transmitObject);
        if (requestId != MODIFY_PASSWORD) {
            return;
        }
        // Re-enabled before parsing, so a rejected change leaves the form usable for another try.
        btnSubmit.setEnabled(true);
        JSONObject obj = JSON.parseObject(response);
        if (obj.getIntValue("State") == 1) {
            // Replacing "pwd" lets the automatic login use the new password. "uid" is left as it
            // was.
            Tool.getSharePreferenceUtil(context).saveString("pwd", (String) transmitObject);
            UIUtils.showToastSafe("密码修改成功");
            finish();
        } else {
            UIUtils.showToastSafe(obj.getString("Error"));
        }
    }

    @Override
    protected void onNetErr(int requestId, String response, Object transmitObject) {
        super.onNetErr(requestId, response, transmitObject);
        // On a network failure only the button is restored; the saved password and the screen stay
        // unchanged.
        btnSubmit.setEnabled(true);
    }
}
