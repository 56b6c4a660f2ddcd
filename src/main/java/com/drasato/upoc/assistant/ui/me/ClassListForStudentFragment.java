/*
 * Shows a paged, pull-to-refresh list of one student's classes for a given class status, fetching
 * each page from a class-list web method. On creation the view setup runs before the data setup,
 * because the data setup attaches the adapter to the list view that the view setup finds and then
 * requests page 1. Pulling down reloads from page 1 and replaces the list. Pulling up asks for the
 * next page and appends it, and the success and error callbacks put the page counter back when a
 * page fails. The status read from the arguments also picks the analytics event sent on each
 * resume.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyClassListResult;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.ui.work.ItemStudentClassAdapter;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

/**
 * UPOC学生管理显示我的班级
 */
public class ClassListForStudentFragment extends LazyFragment {
    public static final String DATA_STUDENT_INFO = "data_student_info";
    /**
     * Static, so all instances share it and whichever one last ran initData overwrites it; this
     * instance keeps its own copy in currentClassStatus.
     */
    public static int classStatus;
    private int currentClassStatus;
    /**
     * Also static and shared by all instances; set from the student passed in the arguments.
     */
    public static String studentCode;
    public static String CLASS_STATUS = "class_status";
    private Context context;
    private PullToRefreshListView pullToRefreshListView;
    private GroupMenber studentInfo;
    private ListView listView;
    private ItemStudentClassAdapter<MyClassForUPOC> myAdapter;
    private List<MyClassForUPOC> dataList = new ArrayList<>();
    private MyClassStatusTitle myClassStatus;
    /**
     * 1-based page number sent with each request; a failed page request steps it back so the next
     * pull asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Request codes handed to requestNetByPost and passed back as url in the callbacks: ALL_DATE
     * replaces the list, MORE_DATE appends to it.
     */
    private final int ALL_DATE = 101, MORE_DATE = 102;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_class_list);
        context = getActivity();
        initViews();
        initData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Status 3, used when no status title was passed, matches no case, so no event is sent.
        switch (currentClassStatus) {
            case 0:
                Utils.customEvent(context, "InStudentsDetailPage");
                break;
            case 1:
                Utils.customEvent(context, "EndedStudentsDetailPage");
                break;
            case 2:
                Utils.customEvent(context, "NotStartedStudentsDetailPage");
                break;
        }

    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Hidden until the first response or network error makes it visible, so the empty view
        // does not show before any data has arrived.
        pullToRefreshListView.setVisibility(View.GONE);
        pullToRefreshListView.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无数据"));
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉
                pageIndex = 1;
                getNetDate(ALL_DATE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉
                pageIndex++;
                getNetDate(MORE_DATE);
            }
        });
        listView = pullToRefreshListView.getRefreshableView();
    }

    private void initData() {
        // The caller must supply both arguments; without the student info, getCode is called on
        // null and throws.
        myClassStatus = (MyClassStatusTitle) getArguments().getSerializable(CLASS_STATUS);
        studentInfo = getArguments().getParcelable(DATA_STUDENT_INFO);
        studentCode = studentInfo.getCode();
        if (myClassStatus == null) {
            classStatus = 3;
        } else {
            classStatus = myClassStatus.getCode();
        }
        currentClassStatus = classStatus;
        myAdapter = new ItemStudentClassAdapter<>(context, dataList);
        listView.setAdapter(myAdapter);

        // This first load uses ALL_DATE with pageIndex still at its initial 1; onNetSuccess closes
        // the dialog.
        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    private void getNetDate(int url) {
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        WebParam webParam2 = new WebParam("http://api.example/Class");
        webParam2.put("method", "GetClassListOfStudentFromDataMart");
        webParam2.put("appid", "5004");
        webParam2.put("schoolid", schoolId);
        webParam2.put("studentcode", studentInfo.getCode());
        webParam2.put("classStatus", currentClassStatus + "");
        // Status 2, the one logged as not started, sorts by begin date ascending; every other
        // status lists the latest begin date first.
        if (currentClassStatus == 2) {
            webParam2.put("orderBy", "BeginDate");
            webParam2.put("direc", "asc");
        } else {
            webParam2.put("orderBy", "BeginDate");
            webParam2.put("direc", "desc");
        }
        webParam2.put("pageIndex", pageIndex + "");
        webParam2.put("pageSize", 20 + "");
        // The sign is computed over the params already added, so it must stay the last put; a
        // parameter added after it would not be covered.
        webParam2.put("sign", RequestDataUtil2.getSign(webParam2.getParams()));

        requestNetByPost(url, webParam2, null);
    }


    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    protected void onNetSuccess(int url, String result, Object extraData) {
        dismissLoadingDialog();
        MyClassListResult myClassListResult = JSON.parseObject(result, MyClassListResult.class);
        switch (url) {
            case ALL_DATE:
                pullToRefreshListView.setVisibility(View.VISIBLE);
                // A state other than 1, or missing data, leaves the current list untouched and
                // only shows the error.
                if (myClassListResult.getState() == 1 && myClassListResult.getData() != null) {
                    dataList.clear();
                    dataList.addAll(myClassListResult.getData());
                } else {
                    UIUtils.showToastSafe("错误：" + myClassListResult.getError());
                }
                break;
            case MORE_DATE:
                if (myClassListResult.getState() == 1 && myClassListResult.getData() != null) {
                    dataList.addAll(myClassListResult.getData());
                    // An empty page still counts as success, so pageIndex stays advanced; for
                    // example, after pages 1 and 2, an empty page 3 keeps pageIndex at 3, and the
                    // next pull asks for page 4.
                    if (myClassListResult.getData().size() == 0) {
                        UIUtils.showToastSafe("没有更多班级");
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + myClassListResult.getError());
                    // Undo the pull-up increment so a retry asks for the same page; failing on
                    // page 3 sets pageIndex back to 2.
                    if (pageIndex > 1) pageIndex--;
                }
                break;
        }
        // Runs for both request codes so the pull indicator always stops, and the adapter redraws
        // from the dataList it was built with.
        pullToRefreshListView.onRefreshComplete();
        myAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onNetErr(int url, String error, Object extraData) {
        super.onNetErr(url, error, extraData);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        pullToRefreshListView.onRefreshComplete();
        // Same rollback as a failed MORE_DATE; on a failed full reload pageIndex is already 1, and
        // the guard keeps it there.
        if (pageIndex > 1) pageIndex--;
    }
}
