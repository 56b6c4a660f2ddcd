/*
 * Shows a list of the classes with which the logged-in teacher shares one resource, loaded from a
 * remote service and filtered before display. On lazy view creation the list view is found, the
 * adapter is bound to dataList, and a first full load starts. getNetDate sends a signed POST whose
 * request code, ALL_DATE or MORE_DATE, comes back to onNetSuccess or onNetErr; these replace or
 * append rows and keep pageIndex in step. Every method first asks PatchProxy about a patch through
 * changeQuickRedirect, and if one is reported it runs that instead of the method's own body.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.bean.ReSourceAllList;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成课程
 */
public class CompleteClassFragment extends LazyFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Passed to PatchProxy at the top of each method; when PatchProxy reports support for that
     * method, the patch runs and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key whose int is read into tabIndex at view creation; the fragment must be given
     * arguments, or getArguments() returns null and onCreateViewLazy fails.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private PullToRefreshListView course_datalist;
    private ListView listview;
    /**
     * Rows shown by the adapter; it is cleared and appended in place, never reassigned, and the
     * adapter is notified after each change.
     */
    private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1; raised before a load-more and lowered
     * again when that load fails or brings nothing.
     */
    private int pageIndex = 1;
    private DataSendAdapter completeAdapter;
    private Context context;
    // 请求标识
    private final int ALL_DATE = 0x65, MORE_DATE = 0x66;
    private int tabIndex;
    public boolean isStart = false;
    /**
     * Resource read from the host activity's "model" extra; getNetDate reads its id, so the
     * activity must supply it before the first load.
     */
    private ReSourceAllList.ResourceItem itemBean;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1030, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1030, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_have_class);
        this.tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        // initViews must run before initData, which binds the adapter to course_datalist and
        // starts the first load.
        initViews();
        initData();
        // Replaces the BOTH mode set in initViews, so the list takes no pull gestures and the two
        // refresh callbacks are not reached by pulling.
        course_datalist.setMode(PullToRefreshBase.Mode.DISABLED);
        listview = course_datalist.getRefreshableView();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1031, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1031, null, Void.TYPE);
            return;
        }
        course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
        course_datalist.setMode(PullToRefreshBase.Mode.BOTH);
        course_datalist.setOnRefreshListener(this);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1032, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1032, null, Void.TYPE);
            return;
        }
        this.isStart = true;
        this.context = getActivity();
        this.itemBean = (ReSourceAllList.ResourceItem) getActivity().getIntent().getSerializableExtra("model");
        context = getActivity();
        completeAdapter = new DataSendAdapter(context, dataList);
        course_datalist.setAdapter(completeAdapter);
        completeAdapter.setcFragment(this);
        // The loading dialog shown here is dismissed in onNetSuccess when the reply arrives.
        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    public void getNetDate(int date_type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(date_type)}, this, changeQuickRedirect, false, 1033, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(date_type)}, this, changeQuickRedirect, false, 1033, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        WebParam webParam;
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        String teacherCode = UserUtil.getLoginUser().getCode();
        // Uses itemBean set in initData, so this must not be called before initData.
        String resId = itemBean.getResId();
        webParam = new WebParam("http://api.service.example/index"); // 域名
        webParam.put("method", "GetResShareClassList"); // 接口名称
        webParam.put("appid", "YOUR_APP_ID"); // 第三方ID
        webParam.put("schoolId", schoolId); // 教师所在学校编码
        webParam.put("teacherCode", teacherCode); // 教师code
        webParam.put("fileType", "1"); // 共享文件类型
        webParam.put("fileId", resId);
        webParam.put("classStatus", "2"); // 班级状态
        webParam.put("orderBy", "BeginDate"); // 排序字段
        webParam.put("direc", "asc"); // 排序方式
        webParam.put("pageIndex", pageIndex + ""); // 页码
        webParam.put("pageSize", "1000"); // 每页条数
        // Signed last so the signature is computed over every parameter put above; a parameter
        // added after this line would not be covered by it.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // date_type travels as the request code and selects the branch taken in onNetSuccess or
        // onNetErr.
        requestNetByPost(date_type, webParam, null);
    }


    @Override
    public void onDestroyViewLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1034, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1034, null, Void.TYPE);
            return;
        }
        super.onDestroyViewLazy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 1035, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 1035, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // Resetting the page first makes the reply replace the list instead of adding to it.
        pageIndex = 1;
        getNetDate(ALL_DATE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 1036, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 1036, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // Raised before the request and undone in onNetSuccess or onNetErr, so page 2 becomes 3
        // and returns to 2 if page 3 comes back empty or fails.
        pageIndex++;
        getNetDate(MORE_DATE);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object object) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, object}, this, changeQuickRedirect, false, 1037, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, object}, this, changeQuickRedirect, false, 1037, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        dismissLoadingDialog();
        GetResShareClassList getResShare = JSON.parseObject(result, GetResShareClassList.class);
        // The request code is the date_type given to getNetDate; any other code skips both
        // branches but still ends the refresh and redraws.
        switch (requestCode) {
            case ALL_DATE:
                // 加载失败时不处理
                if (getResShare.getState() == 1) {
                    // Cleared then refilled, so a full reload never keeps rows from earlier pages;
                    // with a state other than 1 the old rows stay.
                    dataList.clear();
                    dataList.addAll(removeItem(getResShare.getData()));
                }
                break;
            case MORE_DATE:
                // 加载更多失败或无数据时回滚页码
                if (getResShare.getState() == 1 && getResShare.getData().size() > 0) {
                    dataList.addAll(removeItem(getResShare.getData()));
                } else {
                    pageIndex--;
                }
                break;
        }
        // Ends any refresh animation before redrawing; the empty view below depends on the
        // filtered dataList, so a reply whose classes all have shareStatus "1" still shows the
        // no-class message.
        course_datalist.onRefreshComplete();
        completeAdapter.notifyDataSetChanged();

        // 处理空数据
        if (dataList.size() < 1) UIUtils.setEmptyView(course_datalist, R.string.no_class_show);
        else UIUtils.setEmptyViewNull(course_datalist);
    }

    @Override
    protected void onNetErr(int requestCode, String result, Object object) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, object}, this, changeQuickRedirect, false, 1038, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, object}, this, changeQuickRedirect, false, 1038, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The base class handles the error first; this fragment only ends the refresh and fixes
        // the page.
        super.onNetErr(requestCode, result, object);
        course_datalist.onRefreshComplete();
        // Only a failed load-more rolls the page back; a failed full load leaves pageIndex and
        // dataList unchanged.
        if (requestCode == MORE_DATE) {
            pageIndex--;
        }
    }

    // 过滤掉 shareStatus 为 "1" 的班级
    private List<GetResShareClassList.GetResShareClassItem> removeItem(List<GetResShareClassList.GetResShareClassItem> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 1039, new Class[]{List.class}, List.class)) {
            return (List<GetResShareClassList.GetResShareClassItem>) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 1039, new Class[]{List.class}, List.class);
        }
        // Builds a new list rather than removing from data; items with shareStatus null or
        // anything but "1" are kept, so statuses "1", "0" and null keep two items.
        List<GetResShareClassList.GetResShareClassItem> hasClass = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!"1".equals(data.get(i).getShareStatus())) {
                hasClass.add(data.get(i));
            }
        }
        return hasClass;
    }

}
