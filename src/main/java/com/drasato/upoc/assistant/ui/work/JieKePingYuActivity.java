/*
 * Shows a read-only list of the comments recorded for one class. onCreate builds the title bar and
 * a list with pull gestures turned off, then reads the class code from the launching Intent and
 * posts a GetClassCommentList request. The response arrives in onNetSuccess, which refills the
 * data list given to the adapter and asks the adapter to redraw. initView has to run before
 * initData, because the response handler writes into data and adapter, and initView creates both.
 * A RESULT_OK for request code RESULT_BACK sends the same request again.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.JieKePingYu;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class JieKePingYuActivity extends BaseActivity {
    /**
     * Robust patch slot: when it holds a patch for a method, the PatchProxy check at the top of
     * that method hands the call to the patch and returns, so the body below it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommonTitleBar commonTitleBar;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private ItemJieKePingYuAdapter<JieKePingYu> adapter;
    private List<JieKePingYu> data;

    /**
     * Static, so every instance of this activity shares it; requestList sends whatever the most
     * recent initData stored, whichever instance wrote it.
     */
    public static String classCode;

    /**
     * Serves both as the tag on the list request, matched in onNetSuccess, and as the request code
     * checked in onActivityResult.
     */
    public static final int RESULT_BACK = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2252, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2252, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_ke_ping_yu);

        // The order matters: initData starts the request whose callback clears data and notifies
        // adapter, and both are created in initView.
        initView();
        initData();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2253, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2253, null, Void.TYPE);
            return;
        }
        // The key is the lowercase "classCode"; if the extra is absent this stores null, and null
        // is what requestList passes as ClassCode.
        classCode = getIntent().getStringExtra("classCode");
        requestList();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2254, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2254, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("结课评语");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                // The analytics call comes before the patch check, so the click is recorded even
                // when a patch takes over the handler.
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2259, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2259, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // The placeholder goes on the inner ListView and shows whenever the list has no rows, for
        // example after a response whose State is not 1.
        pullToRefreshListView
                .getRefreshableView()
                .setEmptyView(Utils.getEmptyView(getApplicationContext(), "暂无评语"));
        // Pull-to-refresh is off, so the rows change only through requestList.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullToRefreshListView.getRefreshableView();
        data = new ArrayList<>();
        adapter = new ItemJieKePingYuAdapter<>(this, data);
        listView.setAdapter(adapter);
    }

    private void requestList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2255, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2255, null, Void.TYPE);
            return;
        }
        // onNetSuccess and onNetErr both dismiss this dialog, so it closes whichever way the
        // request ends.
        showLoadingDialog();
        WebParam webParam = new WebParam("http://class.service.example/Class/Index/");
        webParam.put("method", "GetClassCommentList");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("SchoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("ClassCode", classCode);
        // The sign is computed over the parameters added so far, so it must be the last put; a
        // parameter added after this line would not be covered by it.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(RESULT_BACK, webParam, null);
    }


    @Override
    protected void onNetSuccess(int requestCode, String result, Object requestTag) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, requestTag}, this, changeQuickRedirect, false, 2256, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, requestTag}, this, changeQuickRedirect, false, 2256, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCode, result, requestTag);
        dismissLoadingDialog();
        if (requestCode == RESULT_BACK) {
            // The list is cleared before the response is parsed, so a failed State leaves an empty
            // list instead of the previous rows.
            data.clear();
            JSONObject jsonObject = JSON.parseObject(result);
            // Only State 1 counts as success. Any other value goes to the error branch and toasts
            // the server's Error text, and so does a missing State, because fastjson's getIntValue
            // returns 0 for it.
            if (jsonObject.getIntValue("State") == 1) {
                List<JieKePingYu> jiekePingyuList = JSON.parseArray(jsonObject.getString("Data"), JieKePingYu.class);
                data.addAll(jiekePingyuList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        }
    }

    @Override
    protected void onNetErr(int requestCode, String result, Object requestTag) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, requestTag}, this, changeQuickRedirect, false, 2257, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, requestTag}, this, changeQuickRedirect, false, 2257, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, result, requestTag);
        dismissLoadingDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2258, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2258, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the returning activity used request code RESULT_BACK and
        // reported RESULT_OK; any other result is ignored.
        if (requestCode == RESULT_BACK && resultCode == RESULT_OK) {
            requestList();
        }
    }
}
