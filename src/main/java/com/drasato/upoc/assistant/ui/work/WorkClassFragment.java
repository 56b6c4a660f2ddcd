/*
 * Shows one status group of the assistant's classes as a paged pull-to-refresh list and loads it
 * from a signed POST request. initDataJiShi resets to page 1 and starts a full load. A pull down
 * reloads page 1, and a pull up asks for the next page. Each request carries ALL_DATE or MORE_DATE
 * as its request code, and onNetSuccess and onNetErr use that code to replace or extend dataList.
 * dataList is the list object every adapter is built over. Between lazy start and stop the
 * fragment is subscribed to EventBus, so onEvent can switch the display type and reload.
 */
package com.drasato.upoc.assistant.ui.work;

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
import com.drasato.upoc.assistant.bean.EventBusBean;
import com.drasato.upoc.assistant.bean.MyClassListResult;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;
import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示班级列表fragment
 */

public class WorkClassFragment extends LazyFragment {
    //班级状态 0:进行中 1：已结束 2：未开始
    public static final int CLASS_BEGIN = 0;
    public static final int CLASS_END = 1;
    public static final int CLASS_UNBEGIN = 2;
    /**
     * Every method below first passes this to PatchProxy.isSupport; when that reports a
     * replacement, the method runs it through accessDispatchVoid and returns before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //刷新所有数据
    private final int ALL_DATE = 101;
    //刷新加载更多
    private final int MORE_DATE = 102;
    /**
     * The list inside the pull-to-refresh widget, assigned at the end of initView; initDataJiShi
     * sets its adapter, so initView has to run first.
     */
    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    //适配器
    private ItemWorkAdapter<MyClassForUPOC> myAdapter;
    //数据请求
    private String appid;
    private String schoolId;
    private String teacherCode;
    //请求页面
    private int pageIndex = 1;
    //请求条数
    private int pageSize = 10;
    /**
     * 当前显示页面类型
     */
    private int type = 0;
    /**
     * 数据
     */
    private List<MyClassForUPOC> dataList = new ArrayList<>();
    //网络请求方法
    private String method = "GetPreClassListOfAssistant";
    //请求网络状态
    private String classStatus;
    //父页面
    private WorkFragment parent;

    /**
     * Leaves classStatus null, so unless saved state restores it the request sends a null status
     * and sorts descending.
     */
    public WorkClassFragment() {
    }

    /**
     * The status is kept as a decimal string; for example CLASS_UNBEGIN, 2, becomes "2", which
     * getHaveClass and onResumeLazy compare against.
     */
    public WorkClassFragment(int status) {
        classStatus = status + "";
    }

    /**
     * type is handed to every ItemWorkAdapter built later.
     */
    public WorkClassFragment(int status, int type) {
        classStatus = status + "";
        this.type = type;
        this.parent = parent;
    }

    @Override
    protected void onFragmentStartLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2554, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2554, null, Void.TYPE);
            return;
        }
        super.onFragmentStartLazy();
        // The isRegistered check stops a repeated lazy start from subscribing the same fragment a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onFragmentStopLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2555, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2555, null, Void.TYPE);
            return;
        }
        super.onFragmentStopLazy();
        // Unsubscribing on stop means onEvent cannot trigger reloads while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2556, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2556, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreateViewLazy(savedInstanceState);
        // A fragment that the system recreates comes back through the default constructor, so
        // the status and type are taken back from its saved state.
        if (savedInstanceState != null) {
            classStatus = savedInstanceState.getString("classStatus");
            type = savedInstanceState.getInt("type");
        }
        // The layout must be set before initView looks up views, and initView must run before
        // initDataJiShi uses listView.
        setContentView(R.layout.fragment_work_class);
        initView();
        initDataJiShi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys are read back in onCreateViewLazy.
        outState.putString("classStatus", classStatus);
        outState.putInt("type", type);
    }

    /**
     * EventBus delivers posted EventBusBean objects here; unlike changeType, this reloads even
     * when the type is unchanged.
     */
    public void onEvent(EventBusBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 2557, new Class[]{EventBusBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{bean}, this, changeQuickRedirect, false, 2557, new Class[]{EventBusBean.class}, Void.TYPE);
            return;
        }
        type = bean.getEventInt();
        initDataJiShi();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2558, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2558, null, Void.TYPE);
            return;
        }
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // The list stays hidden until the first ALL_DATE response or error makes it visible; while
        // dataList is empty, the empty view shows the "暂无班级" text.
        pullToRefreshListView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) pullToRefreshListView, View.GONE);
        pullToRefreshListView.getRefreshableView()
                .setEmptyView(Utils.getEmptyViewWithIcon(getApplicationContext(), 0, "暂无班级"));
        // BOTH turns on pull down, which reloads, and pull up, which loads more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 2565, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 2565, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }
                //下拉刷新
                pageIndex = 1;
                // A pull down always restarts from page 1, and its response replaces the list.
                getHaveClass(ALL_DATE, pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 2566, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 2566, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }
                //上拉加载更多
                pageIndex++;
                getHaveClass(MORE_DATE, pageIndex);
            }
        });
        listView = pullToRefreshListView.getRefreshableView();
    }

    public void changeType(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 2559, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{type}, this, changeQuickRedirect, false, 2559, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Nothing is reloaded when the requested type is already showing.
        if (type != this.type) {
            this.type = type;
            initDataJiShi();
        }
    }

    //获取数据
    private void initDataJiShi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2560, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2560, null, Void.TYPE);
            return;
        }
        // A full reload always starts from page 1.
        pageIndex = 1;
        appid = "5004";
        schoolId = UserUtil.getLoginUser().getSchoolId();
        teacherCode = UserUtil.getLoginUser().getCode();
        // The new adapter wraps the same dataList object, so the later clear and addAll calls in
        // onNetSuccess show through it.
        myAdapter = new ItemWorkAdapter<>(getApplicationContext(), dataList, type);
        listView.setAdapter(myAdapter);
        showLoadingDialog();
        getHaveClass(ALL_DATE, pageIndex);
    }

    /**
     * what is sent as the request code and comes back as requestCode in onNetSuccess or code in
     * onNetErr; pageNo is the 1-based page to fetch.
     */
    private void getHaveClass(int what, int pageNo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(pageNo)}, this, changeQuickRedirect, false, 2561, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(what), new Integer(pageNo)}, this, changeQuickRedirect, false, 2561, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        WebParam param = new WebParam("http://class.service.example/Class/Index/");
        param.put("method", method);
        param.put("appid", appid);
        param.put("schoolId", schoolId);
        param.put("mobile", UserUtil.getLoginUser().getMobile());
        param.put("email", UserUtil.getLoginUser().getEmail());
        param.put("userId", UserUtil.getLoginUser().getUserId());
        param.put("keyword", "");
        param.put("classStatus", classStatus);
        // Status "2" is sorted by begin date ascending. Every other status, and null, is sorted
        // descending, so for "0" the latest begin date comes first.
        if (classStatus != null && "2".equals(classStatus)) {
            param.put("orderBy", "BeginDate");
            param.put("direc", "asc");
        } else {
            param.put("orderBy", "BeginDate");
            param.put("direc", "desc");
        }
        param.put("pageIndex", pageNo + "");
        param.put("pageSize", pageSize + "");
        // The sign is computed from the parameters put so far, so it is added after all of them.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestNetByPost(what, param, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String strResult, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), strResult, obj}, this, changeQuickRedirect, false, 2562, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), strResult, obj}, this, changeQuickRedirect, false, 2562, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The dialog is dismissed here and again at the end of the method.
        dismissLoadingDialog();
        final MyClassListResult result;
        result = JSON.parseObject(strResult, MyClassListResult.class);
        switch (requestCode) {
            case ALL_DATE:
            /*显示 listview*/
                if (pullToRefreshListView.getVisibility() == View.GONE) {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) pullToRefreshListView, View.VISIBLE);
                }
                // Only a state of 1 with non-null data replaces the list. Anything else keeps the
                // old rows and shows the server's error text.
                if (result.getState() == 1 && result.getData() != null) {
                    dataList.clear();
                    dataList.addAll(result.getData());
                } else {
                    UIUtils.showToastSafe("错误：" + result.getError());
                }
                // Every full load builds a new adapter and sets it on the widget.
                myAdapter = new ItemWorkAdapter<>(getApplicationContext(), dataList, type);
                pullToRefreshListView.setAdapter(myAdapter);
                break;
            case MORE_DATE:
                if (result.getState() == 1 && result.getData() != null) {
                    // An empty page only shows a toast. pageIndex stays at that page's number, so
                    // the next pull up asks for the page after it.
                    if (result.getData().size() == 0) {
                        UIUtils.showToastSafe("没有更多班级");
                    }
                    dataList.addAll(result.getData());
                } else {
                    UIUtils.showToastSafe("错误：" + result.getError());
                    // The page counter is lowered only while it is above 1, so it never drops
                    // below page 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Appended rows go into the list the current adapter already wraps, so notifying
                // it is enough.
                myAdapter.notifyDataSetChanged();
                break;
        }
        // Ends the pull indicator for both request kinds.
        pullToRefreshListView.onRefreshComplete();
        dismissLoadingDialog();
    }

    @Override
    protected void onNetErr(int code, String msg, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), msg, obj}, this, changeQuickRedirect, false, 2563, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), msg, obj}, this, changeQuickRedirect, false, 2563, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Here code is the request code given in getHaveClass.
        super.onNetErr(code, msg, obj);
        pullToRefreshListView.onRefreshComplete();
        switch (code) {
            case ALL_DATE:
                // A failed full load empties the list and shows the widget, so the empty view text
                // appears.
                dataList.clear();
                myAdapter.notifyDataSetChanged();
                pullToRefreshListView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) pullToRefreshListView, View.VISIBLE);
                break;
            case MORE_DATE:
                // Undoes the increment from onPullUpToRefresh so the same page can be asked for
                // again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                break;
        }
    }

    @Override
    protected void onResumeLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2564, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2564, null, Void.TYPE);
            return;
        }
        super.onResumeLazy();
        // Sends one analytics event per status value; null or any other value sends none.
        if (this.classStatus != null) {
            if ("2".equals(this.classStatus)) {
                Utils.customEvent(getApplicationContext(), "NotStartedMyClassList");
            } else if ("0".equals(this.classStatus)) {
                Utils.customEvent(getApplicationContext(), "InMyClassList");
            } else if ("1".equals(this.classStatus)) {
                Utils.customEvent(getApplicationContext(), "EndedMyClassList");
            }
        }
    }
}
