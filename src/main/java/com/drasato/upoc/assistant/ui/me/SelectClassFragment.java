/*
 * Shows one teacher's classes in a paged list, filtered by a class status taken from the fragment
 * arguments. On lazy view creation it reads the arguments, attaches an adapter over the shared
 * dataList, and requests page 1. Pulling up to load more increments pageIndex and requests the
 * next page. Replies come back through onNetSuccess or onNetErr, keyed by ALL_DATE or MORE_DATE: a
 * full load replaces dataList and a load-more appends to it. A load-more that fails or comes back
 * empty moves pageIndex back, so the next pull asks for the same page again.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyClassListUPOCResult;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

public class SelectClassFragment extends LazyFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key for a Serializable MyClassStatusTitle, which gives the status code used to
     * filter the list.
     */
    public static String CLASS_STATUS = "class_status";

    private String teacherCode;
    SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private ItemSelectClassAdapter_assistant myAdapter;
    /**
     * The same list instance is handed to the adapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<MyClassForUPOC> dataList = new ArrayList<>();
    //        0  进行中，
//        2 待开始，
//        3 全部
    private int classStatus; // 班级状态


    private Context context;

    private MyClassStatusTitle myClassStatus;
    /**
     * The 1-based page most recently requested; it is sent as the pageIndex parameter.
     */
    private int pageIndex = 1;
    /**
     * Request codes that tell onNetSuccess and onNetErr whether a reply is a full load or a
     * load-more.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1443, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1443, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_my_class_assistant);

        context = getActivity();

        // initViews must run first, because initData sets the adapter on the recyclerView that
        // initViews looks up.
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1444, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1444, null, Void.TYPE);
            return;
        }

        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadMore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1451, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1451, null, Void.TYPE);
                    return;
                }
                // The page is advanced before the request is sent, and the reply handlers undo the
                // step when the load fails or comes back empty.
                pageIndex++;
                getNetDate(MORE_DATE);
            }
        });

        recyclerView = findViewById(R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CommonItemDecoration(Color.parseColor("#EDEDED"),20));
    }




    @Override
    protected void onResumeLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1445, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1445, null, Void.TYPE);
            return;
        }

        super.onResumeLazy();
        // Analytics events are sent only for status 0 (in progress) and status 2 (not started);
        // status 1 and status 3 send nothing.
        switch (classStatus){
            case 0:
                //进行中
                Utils.customEvent(context, "SelectaStartingClassFromTheSelectedTeacher");
                break;
            case 1:
                break;
            case 2:
                //待开始
                Utils.customEvent(context, "SelectaNotStartedClassFromTheSelectedTeacher");
                break;
            case 3:
                //全部
                break;
        }
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1446, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1446, null, Void.TYPE);
            return;
        }

        // getArguments must be non-null here, or this line throws; only the status argument may be
        // absent.
        myClassStatus = (MyClassStatusTitle) getArguments().getSerializable(CLASS_STATUS);
        teacherCode = getArguments().getString(MyTeacherClassActivity.MY_TEACHER_CODE);

        // With no status argument, the code falls back to 3, meaning all classes.
        if (myClassStatus == null) {
            classStatus = 3;// 全部班级
        } else {
            classStatus = myClassStatus.getCode();
        }

        myAdapter = new ItemSelectClassAdapter_assistant(context, R.layout.adapter_data_send_assistant, dataList);
        // The empty view is shown while dataList has no items, including before the first reply
        // arrives.
        myAdapter.setEmptyView(Utils.getEmptyViewNew(context, R.drawable.ic_subscradd_empty, "暂无班级"));
        recyclerView.setAdapter(myAdapter);

        // The loading dialog is dismissed in onNetSuccess.
        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    private void getNetDate(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 1447, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 1447, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        String schoolId = UserUtil.getLoginUser().getSchoolId();
        WebParam webParam = new WebParam("http://api.example/Class");
        webParam.put("method", "GetClassListOfTeacherFromDataMart");
        webParam.put("appid", "APP_ID_PLACEHOLDER");
        webParam.put("schoolId", schoolId);
        webParam.put("studentCode", "");// 学生Code
        webParam.put("teacherCode", teacherCode);
        // Classes that have not started (status 2) are sorted by begin date ascending, so the
        // soonest comes first. Every other status is sorted descending, so the latest start comes
        // first.
        if (classStatus == 2) {
            webParam.put("orderBy", "BeginDate");
            webParam.put("direc", "asc");
        } else {
            webParam.put("orderBy", "BeginDate");
            webParam.put("direc", "desc");
        }
        webParam.put("classStatus", classStatus + "");
        webParam.put("pageIndex", pageIndex + "");
        // Each request asks for 20 classes per page, for the page held in pageIndex.
        webParam.put("pageSize", "20");

        // The sign is computed over the parameters added so far, so it has to be the last
        // parameter set before sending; anything added after it would not be covered.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // The requestCode is passed back unchanged to onNetSuccess or onNetErr, which use it to
        // choose between replacing and appending.
        requestNetByPost(requestCode, webParam, null);
    }

    @Override
    public void onDestroyViewLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1448, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1448, null, Void.TYPE);
            return;
        }

        super.onDestroyViewLazy();
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, extra}, this, changeQuickRedirect, false, 1449, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, extra}, this, changeQuickRedirect, false, 1449, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }

        dismissLoadingDialog();
        // The body is parsed before the request code is checked, so both branches read the same
        // state, data and error fields.
        MyClassListUPOCResult schedule = JSON.parseObject(result, MyClassListUPOCResult.class);

        switch (requestCode) {
            case MORE_DATE:
                // The load-more spinner is stopped whether the page succeeded or not.
                swipeToLoadLayout.setLoadingMore(false);
                if (schedule.getState() == 1 && schedule.getData() != null) {
                    dataList.addAll(schedule.getData());
                    // An empty page adds nothing to the list but still counts as the end of the
                    // data. For example, if page 3 comes back empty, pageIndex goes back to 2, and
                    // the next pull asks for page 3 again.
                    if (schedule.getData().size() <= 0) {
                        UIUtils.showToastSafe("暂无更多数据");
                        // The guard keeps pageIndex from going below zero.
                        if (pageIndex > 0) pageIndex--;
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + schedule.getError());
                    if (pageIndex > 0) pageIndex--;
                }
                break;
            case ALL_DATE:
                // A full load replaces the list only on success; on failure the earlier rows stay
                // and an error toast is shown.
                if (schedule.getState() == 1 && schedule.getData() != null) {
                    dataList.clear();
                    dataList.addAll(schedule.getData());
                } else {
                    UIUtils.showToastSafe("错误：" + schedule.getError());
                }

                break;
        }

        // Runs for every request code, so the adapter redraws after any reply, including a failed
        // one.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNetErr(int requestCode, String result, Object extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, extra}, this, changeQuickRedirect, false, 1450, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, extra}, this, changeQuickRedirect, false, 1450, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }

        super.onNetErr(requestCode, result, extra);
        // Only the load-more spinner is stopped here; a failed full load leaves the list as it
        // was.
        swipeToLoadLayout.setLoadingMore(false);
        // Only a failed load-more rolls the page back, which undoes the increment made in
        // onLoadMore.
        if (requestCode == MORE_DATE && pageIndex > 0) pageIndex--;
    }
}
