/*
 * Shows a paged list of classes for the logged-in user, filtered by a class status passed in the
 * fragment arguments. When the view is first created, initViews builds a pull-to-refresh list and
 * initData reads the status and requests page one. getNetDate posts a signed request whose request
 * code is ALL_DATE or MORE_DATE. The response comes back to onNetSuccess, which uses that code to
 * either replace or append to dataList, the list shared with the adapter. pageIndex is shared
 * across these callbacks: pull-up advances it, and failures roll it back.
 */
package com.drasato.upoc.assistant.ui.work;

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
import com.drasato.upoc.assistant.bean.MyClassListResult;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.ui.me.ItemSelectClassAdapter;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily built fragment that lists classes in a pull-to-refresh list, loading further pages from
 * the server as the user pulls up.
 */
public class SelectClassFragment extends LazyFragment {

    /**
     * Robust patch hook: when PatchProxy reports a redirect for a method, each method hands its
     * arguments to the replacement and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key under which the caller stores a serializable MyClassStatusTitle.
     */
    public static String CLASS_STATUS = "class_status";
    private Context context;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * The same list instance is handed to the adapter, so responses change it in place and then
     * call notifyDataSetChanged instead of replacing it.
     */
    private List<MyClassForUPOC> dataList = new ArrayList<>();
    private ItemSelectClassAdapter<MyClassForUPOC> myAdapter;
    /**
     * One-based page number sent with every request, shared by the refresh callbacks and the
     * response handlers.
     */
    private int pageIndex = 1;
    private MyClassStatusTitle myClassStatus;
    private int classStatus;
    /**
     * Request codes passed through requestNetByPost: ALL_DATE replaces the list, MORE_DATE appends
     * to it.
     */
    private final int ALL_DATE = 101;// 全部数据请求
    private final int MORE_DATE = 102;// 更多数据请求

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2434, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2434, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_my_class);
        // The context must be set before initViews, because the empty view is built from it.
        context = getActivity();
        // Views come first because initData attaches the adapter to listView, which initViews
        // sets.
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2435, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2435, null, Void.TYPE);
            return;
        }

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);

        pullToRefreshListView.setEmptyView(Utils.getEmptyViewWithIcon(context,
                R.drawable.ic_subscradd_empty, "暂无班级"));
        // Kept hidden until the first response or error arrives, so the empty placeholder is not
        // shown while loading; each setVisibility is mirrored to the GrowingIO VdsAgent.
        pullToRefreshListView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(pullToRefreshListView, View.GONE);
        // Only pull-up gestures are enabled, so the user loads further pages by pulling up.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 2442, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 2442, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }

                // Restarts paging at the first page before a full reload.
                pageIndex = 1;
                getNetDate(ALL_DATE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 2443, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 2443, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }

                // The page number is advanced before the request. If the request fails,
                // onNetSuccess or onNetErr steps it back so that the same page is asked for again.
                pageIndex++;
                getNetDate(MORE_DATE);// 更多数据
            }
        });
        listView = pullToRefreshListView.getRefreshableView();

    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2436, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2436, null, Void.TYPE);
            return;
        }
        // getArguments() must be non-null, so this fragment needs an arguments bundle; without the
        // status entry, classStatus falls back to 3.
        myClassStatus = (MyClassStatusTitle) getArguments().getSerializable(CLASS_STATUS);
        if (myClassStatus == null) {
            classStatus = 3;
        } else {
            classStatus = myClassStatus.getCode();// 整型值
        }
        myAdapter = new ItemSelectClassAdapter<MyClassForUPOC>(context, dataList);
        listView.setAdapter(myAdapter);
        showLoadingDialog();
        getNetDate(ALL_DATE);

    }

    @Override
    protected void onResumeLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2437, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2437, null, Void.TYPE);
            return;
        }
        super.onResumeLazy();
        // Logs a custom analytics event only for status codes 0, 1 and 2; any other code,
        // including the default 3, logs nothing.
        switch (classStatus) {
            case 0:
                Utils.customEvent(context, "SelectTheInClassToThisActivity");
                break;
            case 1:
                Utils.customEvent(context, "SelectTheEndedClassToThisActivity");
                break;
            case 2:
                Utils.customEvent(context, "SelectTheNotStartedClassToThisActivity");
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     *
     * @param requestType ALL_DATE 或 MORE_DATE
     */
    private void getNetDate(int requestType) {
        if (PatchProxy.isSupport(new Object[]{requestType}, this, changeQuickRedirect, false, 2438, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestType}, this, changeQuickRedirect, false, 2438, new Class[]{int.class}, Void.TYPE);
            return;
        }

        ///////////////////////////////通用属性/////////////////////////////
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        UserUtil.getLoginUser().getCode();


        String url = "http://class.api.example/Class/Index/";
        WebParam mParam = new WebParam(url);
        mParam.put("method", "GetPreClassListOfAssistant");
        mParam.put("appid", "YOUR_APP_ID");
        mParam.put("schoolId", schoolId);
        mParam.put("email", UserUtil.getLoginUser().getEmail());
        mParam.put("userId", UserUtil.getLoginUser().getUserId());
        // Every request sorts by BeginDate. Status 2 asks for ascending order, and every other
        // status asks for descending order.
        if (classStatus == 2) {
            mParam.put("orderBy", "BeginDate");//排序字段
            mParam.put("direc", "asc");//升序
        } else {// 排序
            mParam.put("orderBy", "BeginDate");//排序字段
            mParam.put("direc", "desc");//降序
        }
        mParam.put("classStatus", classStatus + "");
        mParam.put("pageIndex", pageIndex + "");
        mParam.put("pageSize", 20 + "");//每页记录数
        // The signature is computed over the parameters collected so far, so it must come after
        // every other put and before sign itself is added.
        String sign = RequestDataUtil2.getSign(mParam.getParams());
        mParam.put("sign", sign);

        // The request type becomes the request code, and onNetSuccess and onNetErr receive it back
        // to choose how to apply the result.
        requestNetByPost(requestType, mParam, null);

    }

    @Override
    public void onDestroyViewLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2439, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2439, null, Void.TYPE);
            return;
        }
        super.onDestroyViewLazy();
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object extraData) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, extraData}, this, changeQuickRedirect, false, 2440, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, extraData}, this, changeQuickRedirect, false, 2440, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        dismissLoadingDialog();

        // Parsed before the switch, so both branches read the same state, data and error fields.
        MyClassListResult mClasses = JSON.parseObject(result, MyClassListResult.class);
        switch (requestCode) {
            case ALL_DATE:// 全部数据
                // 数据处理
                pullToRefreshListView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(pullToRefreshListView, View.VISIBLE);
                // A successful full load replaces the list. On failure the old rows stay and only
                // a toast with the server error is shown.
                if (mClasses.getState() == 1 && mClasses.getData() != null) {
                    dataList.clear();
                    dataList.addAll(mClasses.getData());
                } else {
                    UIUtils.showToastSafe("错误：" + mClasses.getError());
                }
                break;

            case MORE_DATE:// 更多数据

                if (mClasses.getState() == 1 && mClasses.getData() != null) {
                    // Appends the new page. An empty page with state 1 still keeps the incremented
                    // pageIndex, and only the "no more classes" toast is shown.
                    dataList.addAll(mClasses.getData());
                    if (mClasses.getData().size() == 0) {
                        UIUtils.showToastSafe("没有更多班级");
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + mClasses.getError());
                    // Rolls back the page advanced by pull-up, with a floor of 1. For example, a
                    // failed page 3 leaves pageIndex at 2, so the next pull-up asks for 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                break;
        }
        // Ends the pull animation for both request types, then redraws the adapter from the shared
        // dataList.
        pullToRefreshListView.onRefreshComplete();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNetErr(int requestCode, String error, Object extraData) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error, extraData}, this, changeQuickRedirect, false, 2441, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, error, extraData}, this, changeQuickRedirect, false, 2441, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Network failure leaves dataList untouched. It stops the pull animation and reveals the
        // list, which would otherwise stay hidden after a failed first load.
        super.onNetErr(requestCode, error, extraData);
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(pullToRefreshListView, View.VISIBLE);
        // Undoes the pull-up increment in the same way as a failed MORE_DATE response. The guard
        // keeps a failed reload at page 1 from dropping to 0.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }


}
