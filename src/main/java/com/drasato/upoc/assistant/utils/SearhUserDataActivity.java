/*
 * Searches user records by a typed keyword and lists them with SearchUserDateAdapter. A click on
 * the search button calls requestStudentInfo and shows the loading dialog. requestStudentInfo gets
 * the imcookie value on a worker thread, from shared preferences or else from
 * TestHttpRequest.getCookie, then posts request 101 to the UI thread. onNetSuccess and onNetErr
 * close the dialog for request 101, and any failure clears the stored cookie so the next search
 * fetches a new one. Back returns to DebugSetingActivity.
 */
package com.drasato.upoc.assistant.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.TestHttpRequest;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.SharePreferenceUtil;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.UserDateBean;
import com.drasato.upoc.assistant.ui.BaseActivity;

import java.util.HashMap;

public class SearhUserDataActivity extends BaseActivity {

    private Button searchBtn;
    private EditText editText;
    private ListView listView;
    /**
     * Written on the worker thread in requestStudentInfo and read on the UI thread for the Cookie
     * header; emptied on failure.
     */
    private String imcookie;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A patch handler for id 2771 replaces the whole setup, including super.onCreate.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2771, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2771, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searh_user_data);
        listView = (ListView) findViewById(R.id.list);
        editText = (EditText) findViewById(R.id.edit);
        searchBtn = (Button) findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2776, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2776, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                String key = editText.getText().toString();
                requestStudentInfo(key);
                // The worker thread posts the actual request back to the UI thread, which cannot
                // run it before this click handler returns, so the loading dialog is up before the
                // request is sent.
                showLoadingDialog();
            }
        });
    }

    private void requestStudentInfo(final String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 2772, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, this, changeQuickRedirect, false, 2772, new Class[]{String.class}, Void.TYPE);
            return;
        }
        new Thread(){

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2777, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2777, null, Void.TYPE);
                    return;
                }
                // A stored cookie is reused; only an empty one triggers TestHttpRequest.getCookie,
                // whose result is saved for later searches.
                imcookie = SharePreferenceUtil.getSharePerUtil(context).getString("imcookie", "");
                if (TextUtils.isEmpty(imcookie)){
                    imcookie = TestHttpRequest.getCookie();
                    SharePreferenceUtil.getSharePerUtil(context).saveString("imcookie",imcookie);
                }
                // The request is built and sent on the UI thread, after imcookie has been set.
                runOnUiThread(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2778, null, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2778, null, Void.TYPE);
                            return;
                        }
                        // Uri.encode percent-escapes the key for the query string, e.g. a space
                        // becomes %20.
                        WebParam webParam = new WebParam("http://search.example/immanager/assistant/getlistforpage.do?searchValue="+Uri.encode(key));
                        new HashMap<>();
                        // Sends the cookie as a header and asks for page 1 with rows=10; request
                        // code 101 is what onNetSuccess and onNetErr match on.
                        webParam.addHeader("Cookie", imcookie);
                        webParam.put("page", "1");
                        webParam.put("rows", "10");
                        requestByPost(101, webParam, null);
                    }
                });

            }
        }.start();
    }
    @Override
    protected void onNetSuccess(int requestCode, String msg, Object extras) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), msg, extras}, this, changeQuickRedirect, false, 2773, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), msg, extras}, this, changeQuickRedirect, false, 2773, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCode, msg, extras);
        // Only request 101 is handled here; other codes are left to super.onNetSuccess, which is
        // called first.
        if (requestCode == 101) {
            dismissLoadingDialog();
            AppLog.d("debugsearch", "response:" + msg);
            try {
                // Any exception from parsing, or from getRows on a null parse result, lands in the
                // catch below.
                UserDateBean responseModel = JSON.parseObject(msg, UserDateBean.class);
                // Each successful search installs a new adapter, replacing the previous results.
                SearchUserDateAdapter adapter = new SearchUserDateAdapter(context, responseModel.getRows());
                listView.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(context, "搜索失败，请重试");
                // Clearing the cookie in memory and in preferences makes the next
                // requestStudentInfo fetch a fresh one through its empty check.
                imcookie="";
                SharePreferenceUtil.getSharePerUtil(context).saveString("imcookie","");
            }
        }
    }

    @Override
    protected void onNetErr(int requestCode, String msg, Object extras) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), msg, extras}, this, changeQuickRedirect, false, 2774, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), msg, extras}, this, changeQuickRedirect, false, 2774, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, msg, extras);
        if (requestCode == 101) {
            dismissLoadingDialog();
            ToastUtil.show(context, "搜索失败，请重试");
            // Same cookie reset as a failed parse in onNetSuccess.
            imcookie="";
            SharePreferenceUtil.getSharePerUtil(context).saveString("imcookie","");
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2775, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2775, null, Void.TYPE);
            return;
        }
        super.onBackPressed();
        // After super.onBackPressed, finish is called and DebugSetingActivity is started, so back
        // leads to that screen.
        finish();
        startActivity(new Intent(context,DebugSetingActivity.class));

    }
}
