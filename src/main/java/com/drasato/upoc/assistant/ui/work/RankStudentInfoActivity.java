/*
 * Shows one student's learning records as a list. onCreate reads the student from the serialized
 * "model" extra, then initViews puts the student's name in the title bar and wires the back
 * button, and initData reads the select type and starts a signed POST. The reply comes back
 * through onNetSuccess, which turns each returned record into a MyStudentInfo row and installs a
 * new adapter. The "model" extra must be present, because initViews and getDataNet both
 * dereference myStudent. The select type chooses which server method is called, and the adapter
 * also receives it to render the rows.
 */
package com.drasato.upoc.assistant.ui.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyStudent;
import com.drasato.upoc.assistant.bean.MyStudentInfo;
import com.drasato.upoc.assistant.bean.StudentResource;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;

public class RankStudentInfoActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar;
    private ListView listView;
    private ArrayList<MyStudentInfo> datas;
    private ItemStudentInfoAdapter<MyStudentInfo> myAdapter;
    /**
     * Request id passed to requestByPost and matched again in onNetSuccess, so the reply is routed
     * to the parsing branch.
     */
    private final int ALLDATA = 101;
    private MyStudent myStudent;
    private String keyword = "";
    /**
     * Holds the SELECT_TYPE intent extra. It is -1 when the extra is absent, which selects the
     * resource query instead of the video query.
     */
    private int type;
    /**
     * Sent unchanged as the "isView" parameter, alongside an empty keyword.
     */
    private String isView = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a replacement implementation is registered in changeQuickRedirect, PatchProxy
        // dispatches the call to it and the body below is skipped. Every method in this class
        // opens with the same guard, each with its own index.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2337, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2337, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_student_info);
        // This must run before initViews, which reads the student's name; a missing extra leaves
        // myStudent null and fails there.
        myStudent = (MyStudent) getIntent().getSerializableExtra("model");
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2338, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2338, null, Void.TYPE);
            return;
        }
        this.commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        this.commonTitleBar.setTitleText(this.myStudent.getStudentName());
        this.commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2343, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2343, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                RankStudentInfoActivity.this.onBackPressed();
            }
        });
        this.listView = (ListView) findViewById(R.id.listview);
        initData();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2339, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2339, null, Void.TYPE);
            return;
        }
        // Read before getDataNet because it decides the server method and the analytics event
        // name.
        this.type = getIntent().getIntExtra(RankStudentActivity.SELECT_TYPE, -1);
        // A fresh list for each load, filled only by onNetSuccess.
        this.datas = new ArrayList<>();
        getDataNet(ALLDATA);
    }

    private void getDataNet(int finalId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finalId)}, this, changeQuickRedirect, false, 2340, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(finalId)}, this, changeQuickRedirect, false, 2340, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        WebParam webParam = new WebParam("http://student.example/Student/");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("classCode", this.myStudent.getClassCode());
        webParam.put("studentCode", this.myStudent.getStudentCode());
        webParam.put("isView", this.isView);
        webParam.put("keyword", this.keyword);
        String method;
        // Any value other than -1 (for example 0 or 1) takes the video branch.
        if (type == -1) {
            Utils.customEvent(context, "StatisticsPageOfClassResourcesesViewFromStudent");
            method = "GetStudentLearningOfResource";
        } else {
            Utils.customEvent(context, "StatisticsPageOfClassVideoesesViewFromStudent");
            method = "GetStudentLearningOfVideo";
        }
        webParam.put("method", method);
        // The sign is computed after every other parameter, "method" included, has been put. A
        // parameter added after this line would not be covered by the signature.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // The reply arrives asynchronously in onNetSuccess or onNetErr with the same finalId.
        requestByPost(finalId, webParam, null);
    }

    @Override
    protected void onNetSuccess(int finalId, String content, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finalId), content, obj}, this, changeQuickRedirect, false, 2341, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(finalId), content, obj}, this, changeQuickRedirect, false, 2341, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }

        if (finalId == ALLDATA) {
            StudentResource studentResource = JSON.parseObject(content, StudentResource.class);
            // Any state other than 1 returns early and leaves the list and adapter as they were.
            if (studentResource.getState() != 1) {
                return;
            }
            // Clearing first means a repeated reply replaces the rows instead of duplicating them.
            datas.clear();
            for (int i = 0; i < studentResource.getData().size(); i++) {
                MyStudentInfo item;
                // An isView of 0 marks the row UN_CONTINUED; any other value, such as 1 or 2,
                // marks it CONTINUED.
                if (studentResource.getData().get(i).getIsView() == 0) {
                    item = new MyStudentInfo(ItemStudentAdapter.UN_CONTINUED);
                } else {
                    item = new MyStudentInfo(ItemStudentAdapter.CONTINUED);
                }
                item.setResource(studentResource.getData().get(i));
                datas.add(item);
            }
            // A new adapter is built on every successful reply instead of notifying the old one,
            // so the list view always shows the latest datas.
            myAdapter = new ItemStudentInfoAdapter<MyStudentInfo>(this, datas, type);
            listView.setAdapter(myAdapter);
        }
    }

    @Override
    protected void onNetErr(int finalId, String errMsg, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finalId), errMsg, obj}, this, changeQuickRedirect, false, 2342, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(finalId), errMsg, obj}, this, changeQuickRedirect, false, 2342, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Errors are left entirely to BaseActivity's default handling; the list stays empty.
        super.onNetErr(finalId, errMsg, obj);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
