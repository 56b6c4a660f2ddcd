/*
 * Shows a paged list of ZhuanTuiJiLu records for one class, fetched from a remote API by POST.
 * onCreateViewLazy inflates the layout, initViews wires up the pull-to-refresh list, and initData
 * reads the MyClassForUPOC argument, binds the adapter to the shared dataList and requests page 1.
 * Pulling down resets pageIndex to 1 and requests with ALL_DATE; pulling up raises pageIndex and
 * requests with MORE_DATE. onNetSuccess then replaces or appends dataList according to that
 * request code, while onNetErr and failed MORE_DATE replies step pageIndex back so the next
 * pull-up asks for the same page again. initData must run after initViews because it sets the
 * adapter on listView, which initViews obtains.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ZhuanTuiJiLu;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

public class ZhuanTuiJiLuFragment extends LazyFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key under which the caller must put a serializable MyClassForUPOC; initData reads
     * it and getNetDate dereferences the result, so the argument is required.
     */
    public static final String DATA_CLASS_INFO = "data_class_info";
    private Context context;
    private ListView listView;
    /**
     * Shared by reference with myAdapter and only changed in place, never reassigned, so the
     * adapter always sees the current rows.
     */
    private List<ZhuanTuiJiLu> dataList = new ArrayList<ZhuanTuiJiLu>();
    private PullToRefreshListView pullToRefreshListView;
    private ItemStudenZhuanTuiJiLuAdapter<ZhuanTuiJiLu> myAdapter;
    private MyClassForUPOC classInfo;
    /**
     * One-based page number sent as the pageIndex parameter; starts at 1 and moves with the pull
     * gestures and error handling.
     */
    private int pageIndex = 1;
    /**
     * Both codes travel through requestNetByPost and come back to onNetSuccess, where they choose
     * between replacing and appending the list.
     */
    private final int ALL_DATE = 101; // 获取全部日志
    private final int MORE_DATE = 102; // 获得下一页日志信息
    /**
     * Sent as the bValid request parameter; changeType updates it, but only requests made after
     * that carry the new value.
     */
    public String bValid = "1";

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // When PatchProxy reports a redirect for this method, the call is dispatched through it
        // and the body is skipped; each method of this class that follows opens with the same
        // guard under its own index.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2586, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2586, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initViews, because findViewById looks up the list inside
        // it.
        setContentView(R.layout.fragment_class_list);
        // Assigned before initViews and initData, which use it for the empty view and the adapter.
        context = getActivity();
        initViews();
        initData();

    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2587, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2587, null, Void.TYPE);
            return;
        }
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Stays hidden until the first ALL_DATE reply or any network error makes it visible.
        pullToRefreshListView.setVisibility(View.GONE);
        // Each setVisibility call in this class is paired with the same report to VdsAgent.
        VdsAgent.onSetViewVisibility(pullToRefreshListView, View.GONE);
        pullToRefreshListView.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无数据"));
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 2594, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 2594, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }

                // Going back to 1 means the ALL_DATE reply replaces dataList, starting again from
                // the first page.
                pageIndex = 1;
                getNetDate(ALL_DATE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 2595, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 2595, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }

                // Incremented before the request so the new page number is sent; an error reply or
                // onNetErr decrements it again, e.g. 3 goes back to 2.
                pageIndex = pageIndex + 1;
                getNetDate(MORE_DATE);
            }
        });
        listView = pullToRefreshListView.getRefreshableView();
    }

    public void changeType(String isValid) {
        if (PatchProxy.isSupport(new Object[]{isValid}, this, changeQuickRedirect, false, 2588, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{isValid}, this, changeQuickRedirect, false, 2588, new Class[]{String.class}, Void.TYPE);
            return;
        }

        Log.e("dev", "bValid:" + bValid);
        // The list is not refetched here; the new value reaches the server with the next
        // getNetDate call.
        if (!isValid.equals(bValid)) {
            bValid = isValid;
        }
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2589, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2589, null, Void.TYPE);
            return;
        }
        // getNetDate later reads the school id and class code from classInfo.
        classInfo = (MyClassForUPOC) getArguments().getSerializable(DATA_CLASS_INFO);
        myAdapter = new ItemStudenZhuanTuiJiLuAdapter<ZhuanTuiJiLu>(context, dataList);
        listView.setAdapter(myAdapter);

        // Only this first load shows the dialog; onNetSuccess dismisses it.
        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    private void getNetDate(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, 2590, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, changeQuickRedirect, false, 2590, new Class[]{int.class}, Void.TYPE);
            return;
        }
        WebParam requestParam = new WebParam("http://api.example/index/");
        requestParam.put("method", "GetRosterHistoriesPerClass");
        requestParam.put("appid", "APP_ID_PLACEHOLDER");
        requestParam.put("schoolid", classInfo.getSchoolId());
        requestParam.put("classCode", classInfo.getClassCode());
        requestParam.put("bValid", bValid);

        requestParam.put("pageIndex", pageIndex + "");
        requestParam.put("pageSize", 20 + "");
        // The sign is computed over the parameters put so far, so any parameter added after this
        // line would be sent but not included in the signature.
        requestParam.put("sign", RequestDataUtil2.getSign(requestParam.getParams()));

        // requestCode comes back unchanged in onNetSuccess or onNetErr.
        requestNetByPost(requestCode, requestParam, null);
    }

    @Override
    public void onDestroyViewLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2591, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2591, null, Void.TYPE);
            return;
        }
        super.onDestroyViewLazy();
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, obj}, this, changeQuickRedirect, false, 2592, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, obj}, this, changeQuickRedirect, false, 2592, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }

        dismissLoadingDialog();
        // A reply counts as success only when State is 1 and Data is present; otherwise the Error
        // field is shown in a toast.
        JSONObject jObj = JSON.parseObject(result);
        switch (requestCode) {
            case ALL_DATE:
                pullToRefreshListView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(pullToRefreshListView, View.VISIBLE);
                if (jObj.getIntValue("State") == 1 && jObj.getString("Data") != null) {
                    // The list is cleared only after a successful reply, so a failed reload leaves
                    // the old rows on screen.
                    dataList.clear();
                    List<ZhuanTuiJiLu> tk_list = JSON.parseArray(jObj.getString("Data"), ZhuanTuiJiLu.class);
                    dataList.addAll(tk_list);
                } else {
                    UIUtils.showToastSafe("错误：" + jObj.getString("Error"));
                }
                break;
            case MORE_DATE:
                if (jObj.getIntValue("State") == 1 && jObj.getString("Data") != null) {
                    List<ZhuanTuiJiLu> tk_list = JSON.parseArray(jObj.getString("Data"), ZhuanTuiJiLu.class);
                    // An empty page leaves dataList unchanged and shows a toast, while pageIndex
                    // keeps its incremented value.
                    dataList.addAll(tk_list);
                    if (tk_list.size() == 0) {
                        UIUtils.showToastSafe("没有更多记录");
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + jObj.getString("Error"));
                    // Steps back so the next pull-up asks for the same page; the guard keeps
                    // pageIndex at 1 or above.
                    if (pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                }
                break;
        }
        // Runs for both request codes: it stops the refresh indicator and redraws from dataList.
        pullToRefreshListView.onRefreshComplete();
        myAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onNetErr(int requestCode, String err, Object msgObj) {
        if (PatchProxy.isSupport(new Object[]{requestCode, err, msgObj}, this, changeQuickRedirect, false, 2593, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, err, msgObj}, this, changeQuickRedirect, false, 2593, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, err, msgObj);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(pullToRefreshListView, View.VISIBLE);
        pullToRefreshListView.onRefreshComplete();
        // Undoes the pull-up increment so a retry requests the failed page; on page 1 it stays at
        // 1.
        if (pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
    }

}
