/*
 * Shows a paged, pull-to-refresh list of one teacher's classes for a given class status, using the
 * same load-then-append flow as the student list. View setup runs first so that data setup can
 * attach the adapter to the list view it found and start loading page 1. Pulling down reloads page
 * 1 and replaces the list, pulling up fetches and appends the next page, and the callbacks roll
 * the page counter back when a page fails. The school id and teacher code both come from the
 * person passed in the arguments.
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
import com.drasato.upoc.assistant.ui.work.ItemTeacherClassAdapter;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

/**
 * UPOC老师管理显示班级
 */
public class ClassListForTeacherFragment extends LazyFragment {
    /**
     * Argument key under which the person whose classes are listed is passed; initData reads
     * peopleInfo from it.
     */
    public static final String DATA_STUDENT_INFO = "data_student_info";
    public static String CLASS_STATUS = "class_status";
    private Context context;
    private PullToRefreshListView pullToRefreshListView;
    private GroupMenber peopleInfo;
    private ListView listView;
    private ItemTeacherClassAdapter<MyClassForUPOC> myAdapter;
    private List<MyClassForUPOC> dataList = new ArrayList<>();
    private MyClassStatusTitle myClassStatus;
    /**
     * 1-based page sent with each request; pulls move it, and failures step it back.
     */
    private int pageIndex = 1;
    /**
     * Request codes passed back as url in onNetSuccess and onNetErr to choose between replacing
     * and appending.
     */
    private final int ALL_DATE = 101, MORE_DATE = 102;
    /**
     * Per instance here and set once in initData; 3 when no status title was passed.
     */
    private int classStatus;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_class_list);
        context = getActivity();
        initViews();
        initData();
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Stays hidden until the first response or network error makes it visible.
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

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Only statuses 0 and 2 send an event; 1 and the default 3 send none.
        switch (classStatus) {
            case 0:
                Utils.customEvent(context, "InTeachersDetailPages");
                break;
            case 2:
                Utils.customEvent(context, "NotStartedTeachersDetailPages");
                break;
        }

    }

    private void initData() {
        myClassStatus = (MyClassStatusTitle) getArguments().getSerializable(CLASS_STATUS);
        // The caller must supply both arguments; without the person argument, getNetDate calls
        // methods on a null peopleInfo.
        peopleInfo = getArguments().getParcelable(DATA_STUDENT_INFO);
        if (myClassStatus == null) {
            classStatus = 3;
        } else {
            classStatus = myClassStatus.getCode();
        }
        myAdapter = new ItemTeacherClassAdapter<>(context, dataList);
        listView.setAdapter(myAdapter);
        // Starts page 1 as a full load; onNetSuccess closes the dialog.
        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    private void getNetDate(int url) {
        String schoolId = peopleInfo.getSchoolId();
        String code = peopleInfo.getCode();
        WebParam webParam2 = new WebParam("http://api.example/Class");
        webParam2.put("method", "GetClassListOfTeacherFromDataMart");
        webParam2.put("appid", "5004");
        webParam2.put("schoolId", schoolId);
        // studentCode is sent empty; the teacher is identified by teacherCode.
        webParam2.put("studentCode", "");
        webParam2.put("teacherCode", code);
        // Status 2 lists classes by begin date ascending, and all other statuses descending.
        if (classStatus == 2) {
            webParam2.put("orderBy", "BeginDate");
            webParam2.put("direc", "asc");
        } else {
            webParam2.put("orderBy", "BeginDate");
            webParam2.put("direc", "desc");
        }
        webParam2.put("classStatus", classStatus + "");
        webParam2.put("pageIndex", pageIndex + "");
        webParam2.put("pageSize", 20 + "");
        // Signed over every param put above, so the sign must be added last.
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
                // On failure the existing list is kept and only the error is shown as a toast.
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
                    // An empty page is a success: nothing is appended, a toast says there are no
                    // more classes, and pageIndex is not rolled back.
                    if (myClassListResult.getData().size() == 0) {
                        UIUtils.showToastSafe("没有更多班级");
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + myClassListResult.getError());
                    // Undo the pull-up increment so a retry asks for the same page; for example,
                    // failing on page 4 returns pageIndex to 3, and the next pull asks for 4
                    // again.
                    if (pageIndex > 1) pageIndex--;
                }
                break;
        }
        // Done for every request code, so the pull indicator stops and the adapter reflects
        // dataList.
        pullToRefreshListView.onRefreshComplete();
        myAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onNetErr(int url, String error, Object extraData) {
        super.onNetErr(url, error, extraData);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        pullToRefreshListView.onRefreshComplete();
        // The guard keeps the page at least 1, so a failed full reload leaves it at 1.
        if (pageIndex > 1) pageIndex--;
    }
}
