package com.drasato.upoc.assistant.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.BaseApplication;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.db.DatabaseHelper;

/**
 * Holds the logged-in assistant. setLoginUser keeps the user in memory and also saves it as JSON
 * in the app's preferences (key "loginUser"), so a process restarted by the system or by
 * Tool.restartApp gets the same user back from getLoginUser. The saved user only counts while a
 * login is saved ("uid" not empty): logout empties "uid" and "pwd", and from then on a new process
 * has no user until the next login.
 */
public class UserUtil {
    /**
     * Preference key of the saved user.
     */
    public static final String KEY_LOGIN_USER = "loginUser";

    private static LoginUser loginUser;

    /**
     * The logged-in assistant, or null if nobody is logged in.
     */
    public static synchronized LoginUser getLoginUser() {
        if (loginUser == null) {
            loginUser = restore();
        }
        return loginUser;
    }

    /**
     * Sets (null clears) the logged-in assistant and saves it for later processes. Callers that
     * change a field of the current user call this again to save the change.
     */
    public static synchronized void setLoginUser(LoginUser user) {
        loginUser = user;
        Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }
        Tool.getSharePreferenceUtil(context).saveString(KEY_LOGIN_USER, user == null ? "" : JSON.toJSONString(user));
    }

    /**
     * Reads the saved user back, or null when there is none or no login is saved. The user's
     * database is named after it, as the login does.
     */
    private static LoginUser restore() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(Tool.getSharePreferenceUtil(context).getString("uid", ""))) {
            return null;
        }
        String json = Tool.getSharePreferenceUtil(context).getString(KEY_LOGIN_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            LoginUser user = JSON.parseObject(json, LoginUser.class);
            if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                DatabaseHelper.DATABASE_NAME = user.getUserId() + ".db";
            }
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
