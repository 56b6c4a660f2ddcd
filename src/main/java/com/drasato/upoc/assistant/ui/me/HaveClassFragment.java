/*
 * Loads, with one signed POST request, the classes linked to the resource held in the hosting
 * activity's intent under "model". It drops items whose shareStatus is "1" and lists the rest. An
 * ALL_DATE response replaces the list, while a MORE_DATE response appends to it and rolls
 * pageIndex back if the request fails or returns nothing. Pull gestures are turned off after
 * setup, so the initial ALL_DATE load fills the list unless getNetDate is called from outside.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.bean.ReSourceAllList;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class HaveClassFragment extends LazyFragment implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView course_datalist;
    /**
     * 当前显示
     */
    private int tabIndex;
    private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<>();//数据集合
    private DataSendAdapter haveClassAdapter;
    private Context context;
    /**
     * This 1-based page number is raised before a MORE_DATE request and lowered again on failure
     * or an empty result. It therefore names the last page that actually loaded.
     */
    private int pageIndex = 1;
    private ReSourceAllList.ResourceItem itemBean;
    /**
     * These request codes come back in onNetSuccess and onNetErr to tell a full reload apart from
     * an append.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;
    /**
     * Becomes true once initData runs, and nothing here sets it back to false.
     */
    public boolean isStart = false;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_have_class);
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        initViews();
        initData();
        // DISABLED turns off both pull directions, so onPullDownToRefresh and onPullUpToRefresh
        // are not reached by gestures unless the mode is changed.
        course_datalist.setMode(PullToRefreshBase.Mode.DISABLED);
        listview = course_datalist.getRefreshableView();
    }

    private ListView listview;

    private void initViews() {

        course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
        course_datalist.setOnRefreshListener(this);
    }

    private void initData() {
        isStart = true;
        // getNetDate dereferences itemBean, so the hosting activity must have been started with a
        // "model" extra of this type.
        itemBean = (ReSourceAllList.ResourceItem) getActivity().getIntent().getSerializableExtra("model");
        context = getActivity();
        haveClassAdapter = new DataSendAdapter(context,dataList);
        course_datalist.setAdapter(haveClassAdapter);
        // Gives the adapter a reference to this fragment.
        haveClassAdapter.sethFragmen(this);
        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    public void getNetDate(int requestCode) {
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        String ownerTeacherCode = UserUtil.getLoginUser().getCode();
        String fileId = itemBean.getResId();
        WebParam webParam = new WebParam("http://api.example/index");
        webParam.put("method", "GetResShareClassList");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", schoolId);
        webParam.put("teacherCode", ownerTeacherCode);
        webParam.put("fileType", "1");
        webParam.put("fileId", fileId);
        webParam.put("classStatus", "0");
        webParam.put("orderBy", "BeginDate");
        webParam.put("direc", "desc");
        webParam.put("pageIndex", pageIndex + "");
        webParam.put("pageSize", "1000");
        // The sign is computed over the params collected so far, so it must stay after every put.
        // A param added later would not be covered by it.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestNetByPost(requestCode, webParam, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String response, Object reqParam) {
        dismissLoadingDialog();
        GetResShareClassList getResShareClassList = JSON.parseObject(response, GetResShareClassList.class);
        switch (requestCode) {
            case ALL_DATE:
                // When state is not 1, the old list is kept as it was.
                if(getResShareClassList.getState()==1){
                    dataList.clear();
                    dataList.addAll(removeItem(getResShareClassList.getData()));
                }
                break;
            case MORE_DATE:
                // Example: on page 2, a pull-up makes pageIndex 3. An empty or failed response
                // sets it back to 2, so the next pull asks for page 3 again.
                if (getResShareClassList.getState() == 1 && getResShareClassList.getData().size() > 0) {
                    dataList.addAll(removeItem(getResShareClassList.getData()));
                } else {
                    pageIndex--;
                }
                break;
        }
        // Both branches end here to stop the refresh indicator and redraw. The empty view then
        // depends only on the filtered dataList.
        course_datalist.onRefreshComplete();
        haveClassAdapter.notifyDataSetChanged();
        if(dataList.size()<1){
            UIUtils.setEmptyView(course_datalist,R.string.have_class_show);
        }else{
            UIUtils.setEmptyViewNull(course_datalist);
        }
    }

    /**
     * 筛选分享状态，去掉shareStatus为1的项
     */
    private List<GetResShareClassList.GetResShareClassItem> removeItem(List<GetResShareClassList.GetResShareClassItem> list) {
        // Builds a new list and leaves the input untouched. An item with a null status is kept,
        // because "1".equals(null) is false. Example: statuses "0", "1" and null keep the first
        // and third items.
        List<GetResShareClassList.GetResShareClassItem> getResShareClassList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!"1".equals(list.get(i).getShareStatus())) {
                getResShareClassList.add(list.get(i));
            }
        }
        return getResShareClassList;
    }

    @Override
    protected void onNetErr(int requestCode, String response, Object reqParam) {
        super.onNetErr(requestCode, response, reqParam);
        course_datalist.onRefreshComplete();
        // Only an append rolls back the page. A failed ALL_DATE leaves pageIndex where it was,
        // which is 1 after a pull-down.
        if (requestCode == MORE_DATE) {
            pageIndex--;
        }
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    public static final String INTENT_INT_INDEX = "intent_int_index";

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down restarts from page 1 and replaces the whole list.
        pageIndex = 1;
        getNetDate(ALL_DATE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances to the next page before requesting it. onNetSuccess or onNetErr undoes the step
        // if nothing new arrives.
        pageIndex++;
        getNetDate(MORE_DATE);
    }
}
