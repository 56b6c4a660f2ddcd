/*
 * Lists classes for the teacher whose school and code come from the peopleInfo argument, filtered
 * by a class status. Pull-down reloads the first page and pull-up loads the next page of 20. Each
 * request uses its mode, ALL_DATE or MORE_DATE, as the request code, and onNetSuccess uses that
 * code to replace or extend dataList. pageIndex is shared by the refresh listener, the request
 * builder and the failure paths that roll it back. The list stays hidden until the first response
 * or error.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyClassListResult;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.ui.work.ItemTeacherClassAdapter;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 班级列表
 *
 */

public class ClassListForAssistantFragment extends LazyFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Argument keys: DATA_STUDENT_INFO holds the GroupMenber parcelable read into peopleInfo, and
     * CLASS_STATUS holds the serializable MyClassStatusTitle read into myClassStatus.
     */
    public static final String DATA_STUDENT_INFO = "data_student_info";
    public static String CLASS_STATUS = "class_status";

    /**
     * The same list instance is given to myAdapter in initData, so changes here show after
     * notifyDataSetChanged.
     */
    private List<MyClassForUPOC> dataList = new ArrayList<MyClassForUPOC>();

    private ItemTeacherClassAdapter<MyClassForUPOC> myAdapter;
    private ListView listView;
    private Context context;
    private PullToRefreshListView pullToRefreshListView;

    /**
     * 1-based page number sent with each request. Pull-down resets it to 1, pull-up increments it
     * before sending, and failures decrement it but never below 1.
     */
    private int pageIndex = 1;
    /**
     * Request codes: ALL_DATE replaces dataList with the response, and MORE_DATE appends to it.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;

    //班级状态
    private int classStatus;

    //班级状态标题
    private MyClassStatusTitle myClassStatus;
    //班主任基本信息
    private GroupMenber peopleInfo;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 893, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 893, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.fragment_class_list);
        context = getActivity();
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 894, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 894, null, Void.TYPE);
            return;
        }
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables the pull-down and pull-up gestures, which the listener below maps to reload
        // and next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Hidden until a response or a network error makes it visible, so neither rows nor the
        // empty view show before the first load ends; the VdsAgent call reports the same
        // visibility change.
        pullToRefreshListView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) pullToRefreshListView, View.GONE);
        pullToRefreshListView.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty,
                "暂无数据"));
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 901, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 901, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }
                // Reset before the request so a reload always starts from page 1, and its response
                // replaces the list.
                pageIndex = 1;
                getNetDate(ALL_DATE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 902, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 902, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }
                // Incremented before the request; if it fails, onNetSuccess or onNetErr steps it
                // back, so the next pull-up asks for the same page again.
                pageIndex++;
                getNetDate(MORE_DATE);
            }
        });
        // initData sets the adapter on this inner ListView, so initViews must run first.
        listView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    protected void onResumeLazy() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 895, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 895, null, Void.TYPE);
            return;
        }
        super.onResumeLazy();

        // Sends an analytics event for statuses 0 and 2 only; 1, 3 and any other value log
        // nothing.
        switch (classStatus) {
            case 0:
                Utils.customEvent(context, "InTeachersDetailPages");
                break;
            case 1:
                break;
            case 2:
                Utils.customEvent(context, "NotStartedTeachersDetailPages");
                break;
            default:
                break;
        }
    }

    /**
     * 填充各区域的数据
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 896, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 896, null, Void.TYPE);
            return;
        }

        // Both arguments must be read before getNetDate, which dereferences peopleInfo and sends
        // classStatus.
        myClassStatus = (MyClassStatusTitle) getArguments().getSerializable(CLASS_STATUS);
        peopleInfo = getArguments().getParcelable(DATA_STUDENT_INFO);


        // Without a status title, classStatus falls back to 3, which is sent as is and sorts
        // descending.
        if (myClassStatus == null) {
            classStatus = 3;
        } else {
            classStatus = myClassStatus.getCode();
        }

        myAdapter = new ItemTeacherClassAdapter<>(context, dataList);

        listView.setAdapter(myAdapter);

        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    /**
     * 获取班主任相关班级列表
     *
     * @param date 区分首次加载和上拉加载
     */
    private void getNetDate(int date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, 897, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{date}, this, changeQuickRedirect, false, 897, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        // peopleInfo must be non-null, so DATA_STUDENT_INFO has to be present in the arguments.
        String schoolId = peopleInfo.getSchoolId();
        String teacherCode = peopleInfo.getCode();


        String url = "https://class.api.example/Class/Index/";
        WebParam webParam = new WebParam(url);
        webParam.put("method", "GetPreClassListOfAssistant");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("mobile", UserUtil.getLoginUser().getMobile());
        webParam.put("email", UserUtil.getLoginUser().getEmail());
        webParam.put("userId", UserUtil.getLoginUser().getUserId());

        webParam.put("schoolId", schoolId);
        webParam.put("teacherCode", teacherCode);

        // Status 2 lists classes by begin date ascending; every other status lists the latest
        // begin date first.
        if (classStatus == 2) {
            webParam.put("orderBy", "BeginDate");
            webParam.put("direc", "asc");
        } else {
            webParam.put("orderBy", "BeginDate");
            webParam.put("direc", "desc");
        }
        webParam.put("classStatus", classStatus + "");
        webParam.put("pageIndex", pageIndex + "");
        webParam.put("pageSize", "20");
        // The sign covers only the parameters put so far, so this must stay the last put; a
        // parameter added after it would go out unsigned.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // The mode is passed as the request code, which is how onNetSuccess tells a reload from a
        // next page.
        requestNetByPost(date, webParam, null);
    }

    @Override
    public void onDestroyViewLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 898, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 898, null, Void.TYPE);
        } else {
            super.onDestroyViewLazy();
        }
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 899, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 899, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }

        dismissLoadingDialog();
        // Success means state 1 with non-null data; otherwise the server's error text is shown in
        // a toast.
        MyClassListResult classListResult = JSON.parseObject(result, MyClassListResult.class);
        switch (requestCode) {
            case ALL_DATE:
                // A reload makes the list visible whatever the result; on failure the previous
                // rows stay.
                pullToRefreshListView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) pullToRefreshListView, View.VISIBLE);
                if (1 == classListResult.getState() && classListResult.getData() != null) {
                    dataList.clear();
                    dataList.addAll(classListResult.getData());
                } else {
                    UIUtils.showToastSafe("错误：" + classListResult.getError());
                }
                break;
            case MORE_DATE:
                if (1 == classListResult.getState() && classListResult.getData() != null) {
                    dataList.addAll(classListResult.getData());
                    // An empty page still counts as success and pageIndex stays advanced. For
                    // example, if page 3 returns 0 rows, pageIndex remains 3 and the next pull-up
                    // requests page 4.
                    if (classListResult.getData().size() == 0) {
                        UIUtils.showToastSafe("没有更多班级");
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + classListResult.getError());
                    // A failed pull-up from page 2 to 3 returns pageIndex to 2; the guard keeps it
                    // at 1 or above.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                break;
        }
        // Ends the refresh gesture for both modes and redraws from dataList.
        pullToRefreshListView.onRefreshComplete();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNetErr(int requestCode, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 900, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 900, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }

        // After the base handling, the list is shown so the empty view can appear if nothing has
        // loaded, the refresh gesture is closed, and a page advance is undone. A failed reload
        // leaves pageIndex at 1, because the guard skips it.
        super.onNetErr(requestCode, result, obj);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) pullToRefreshListView, View.VISIBLE);
        pullToRefreshListView.onRefreshComplete();
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

}
