/*
 * Turns an account and password into a logged-in session and then opens the main screen. login
 * either passes the demo check or posts to the accounts server, sending the two values as a
 * String[] transmit object. The LOGIN reply names the database and stores the user. It then
 * connects the IM with a cached token, or first sends a TOKEN request. Both the TOKEN reply and a
 * TOKEN network error end in openMain with the same String[], which writes the prefs that drive
 * the automatic login.
 */
package com.drasato.upoc.assistant.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.Tool;
import com.zenlenix.net.WebParam;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.db.DatabaseHelper;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.ui.RongCloudEvent;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The launcher: logs the assistant in against the accounts server (or the demo login of
 * Utils.moniLgin), keeps the user, names the user's database, connects the IM with the user's
 * token (cached in the pref "token" + userId, else asked of the IM server) and opens the main
 * screen. The
 * account and password are kept in the prefs "uid" and "pwd", which logout clears; while they are
 * set the next start logs in by itself.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onNetSuccess treats any id other than TOKEN as a login reply.
     */
    private static final int LOGIN = 1;
    private static final int TOKEN = 2;

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);

        // These values are written by openMain. With both present, login starts without a tap;
        // with only an account, the field is just prefilled.
        String uid = Tool.getSharePreferenceUtil(context).getString("uid", "");
        String pwd = Tool.getSharePreferenceUtil(context).getString("pwd", "");
        etAccount.setText(uid);
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd)) {
            etPassword.setText(pwd);
            login(uid, pwd);
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so surrounding spaces never reach the server or the saved prefs.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            UIUtils.showToastSafe("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            UIUtils.showToastSafe("请输入密码");
        } else {
            login(account, password);
        }
    }

    private void login(String account, String password) {
        // A true result from the demo check skips the network entirely and goes straight to
        // openMain.
        if (Utils.moniLgin(context, account, password)) {
            openMain(account, password);
            return;
        }
        WebParam param = new WebParam("http://accounts.example/login");
        param.put("account", account);
        param.put("password", password);
        showLoadingDialog();
        // The credentials ride along as transmitObject because the reply handlers have no other
        // copy of them to give openMain.
        requestByPost(LOGIN, param, new String[]{account, password});
    }

    @Override
    protected void onNetSuccess(int requestId, String response, Object transmitObject) {
        super.onNetSuccess(requestId, response, transmitObject);
        String[] login = (String[]) transmitObject;
        // Token status 1 caches the token under "token" + userId and connects. Any other status
        // still opens the main screen, just without an IM connection.
        if (requestId == TOKEN) {
            JSONObject obj = JSON.parseObject(response);
            if (obj.getIntValue("status") == 1) {
                Tool.getSharePreferenceUtil(context).saveString("token" + UserUtil.getLoginUser().getUserId(), obj.getString("data"));
                connectIm(obj.getString("data"));
            }
            openMain(login[0], login[1]);
            return;
        }
        JSONObject obj = JSON.parseObject(response);
        // The login reply uses capitalised keys (State, Error, Data), unlike the token reply's
        // status and data. A failed login leaves the user on this screen.
        if (obj.getIntValue("State") != 1) {
            UIUtils.showToastSafe(obj.getString("Error"));
            return;
        }
        LoginUser user = JSON.parseObject(obj.getString("Data"), LoginUser.class);
        // The database name is set before anything opens the database, so each user gets a
        // separate file; for example, userId 42 uses "42.db".
        DatabaseHelper.DATABASE_NAME = user.getUserId() + ".db";
        UserUtil.setLoginUser(user);
        // "0" means no usable token. It is both the default for a missing pref and the value
        // onTokenIncorrect writes, so a rejected token leads to a fresh TOKEN request at the next
        // login.
        String token = Tool.getSharePreferenceUtil(context).getString("token" + user.getUserId(), "0");
        if (!"0".equals(token)) {
            connectIm(token);
            openMain(login[0], login[1]);
            return;
        }
        WebParam param = new WebParam("https://im-server.example/imserver/teacher/gettoken.do");
        param.put("code", user.getCode());
        param.put("schoolId", user.getSchoolId());
        param.put("phone", user.getMobile());
        param.put("appCode", "upoc_teacher");
        param.put("osType", "2");
        param.put("userId", user.getUserId());
        param.put("name", user.getName());
        requestByPost(TOKEN, param, login);
    }

    @Override
    protected void onNetErr(int requestId, String response, Object transmitObject) {
        super.onNetErr(requestId, response, transmitObject);
        // Only a failed token request still proceeds to the main screen; a failed login request
        // stays here.
        if (requestId == TOKEN) {
            String[] login = (String[]) transmitObject;
            openMain(login[0], login[1]);
        }
    }

    private void connectIm(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // The other listeners are registered only after the connection succeeds.
                RongCloudEvent.getInstance().setOtherListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppLog.e("long", "connect IM: " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                AppLog.e("long", "connect IM: token incorrect");
                // Writing "0" makes the next login ask the IM server for a new token instead of
                // reusing this one.
                Tool.getSharePreferenceUtil(context).saveString("token" + UserUtil.getLoginUser().getUserId(), "0");
            }
        });
    }

    /**
     * Saving here is what makes the next start log in by itself. finish removes this screen from
     * the back stack.
     */
    private void openMain(String account, String password) {
        Tool.getSharePreferenceUtil(context).saveString("uid", account);
        Tool.getSharePreferenceUtil(context).saveString("pwd", password);
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
