/*
 * Shows the students who liked a source item as a paged pull-to-refresh list inside one tab of a
 * host activity. Lazy creation loads data only for tab index 1, reading the source attribute, type
 * and id from the host activity's intent. Pull-down resets to page 1 and requests ALL_DATE, which
 * replaces the list; pull-up moves to the next page and requests MORE_DATE, which appends. Both
 * paths end in onNetSuccess or onNetErr, which roll the page back when a load-more fails or brings
 * nothing, switch the empty view and end the refresh gesture.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetPraisedStudentList;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表
 */
public class PraiseFragment extends LazyFragment implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Argument key for the tab position; only position 1 builds the list and loads data.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";

    private PullToRefreshListView course_datalist;
    private List<GetPraisedStudentList.PraisedBean> dataList = new ArrayList<GetPraisedStudentList.PraisedBean>();
    private PraiseAdapter adapter;
    private Context context;
    private int tabIndex;
    /**
     * One-based page number sent with each request; pull-up raises it before asking, and the
     * result handlers lower it again when that page fails or comes back empty.
     */
    private int pageIndex = 1;


    private String sourceAttribute;//来源属性
    private String fileType;//来源类型
    private String fileId;//来源id
    private String schoolid;

    /**
     * Request codes passed to requestNetByPost and returned as what, so onNetSuccess knows whether
     * to replace the list or append to it.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;
    /**
     * Chooses the host activity cast used to update the tab title: true for VideoPlayerActivity,
     * false for CommentsListActivity.
     */
    public boolean closeInput = false;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_have_class);
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        closeInput = getArguments().getBoolean("closeInput", false);
        // For any other position only the layout is set; the list view, adapter and source fields
        // stay unset.
        if (tabIndex == 1) {
            initViews();
            initData();
        }
    }


    private void initViews() {
        course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), routed to the
        // OnRefreshListener2 methods below.
        course_datalist.setMode(PullToRefreshBase.Mode.BOTH);
        course_datalist.setOnRefreshListener(this);
    }

    private void initData() {
        context = getActivity();
        sourceAttribute = getActivity().getIntent().getStringExtra("sourceattr");
        fileType = getActivity().getIntent().getStringExtra("sourcetype");
        fileId = getActivity().getIntent().getStringExtra("sourceid");
        //获取列表
        getNetParese(ALL_DATE);
        adapter = new PraiseAdapter(context, dataList);
        course_datalist.setAdapter(adapter);
    }

    private void getNetParese(int request) {
        WebParam params = new WebParam("http://api.example/index");
        params.put("method", "GetPraisedStudentList");
        params.put("appid", "YOUR_APP_ID");
        params.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        params.put("sourceAttribute", sourceAttribute);
        params.put("fileType", fileType);
        params.put("fileId", fileId);
        params.put("pageIndex", pageIndex + "");
        // Each page holds at most 20 rows.
        params.put("pageSize", "20");
        // The sign is computed over the parameters put so far, so it has to be added last; a
        // parameter put after it would not be part of the signed set.
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        requestNetByPost(request, params, null);
    }

    @Override
    protected void onNetSuccess(int what, String jsonString, Object obj) {
        GetPraisedStudentList response = JSON.parseObject(jsonString, GetPraisedStudentList.class);
        switch (what) {
            //查询全部
            case ALL_DATE:
                if (response.getState() == 1) {
                    dataList.clear();
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
            //查询更多
            case MORE_DATE:
                // An empty page rolls paging back: from pageIndex 2 a pull-up asks for page 3, and
                // zero rows bring pageIndex back to 2, so the next pull-up asks for page 3 again.
                if (response.getState() == 1 && response.getData().size() > 0) {
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }
                break;
        }
        // The tab title shows the server's total DataCount, not dataList.size(), so it reflects
        // the full total rather than the rows loaded so far.
        if (closeInput) {
            ((VideoPlayerActivity) getActivity()).tabStrip.updateTitles(1, "赞 " + response.getDataCount());
        } else {
            ((CommentsListActivity) getActivity()).tabStrip.updateTitles(1, "赞 " + response.getDataCount());
        }
        if (dataList.size() == 0) {
            UIUtils.setEmptyView(course_datalist, R.string.no_praise);
        } else {
            UIUtils.setEmptyViewNull(course_datalist);
        }
        // Ends the pull gesture's spinner whichever request finished.
        course_datalist.onRefreshComplete();
    }

    @Override
    protected void onNetErr(int what, String jsonString, Object obj) {
        super.onNetErr(what, jsonString, obj);
        // Undo the increment from onPullUpToRefresh so the failed page is requested again; a
        // failed ALL_DATE leaves pageIndex at 1.
        if (what == MORE_DATE) {
            pageIndex--;
        }
        if (dataList.size() == 0) {
            UIUtils.setEmptyView(course_datalist, R.string.no_praise);
        } else {
            UIUtils.setEmptyViewNull(course_datalist);
        }
        course_datalist.onRefreshComplete();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Back to page 1 so the ALL_DATE response replaces everything loaded so far.
        pageIndex = 1;
        //获取列表
        getNetParese(ALL_DATE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageIndex++;
        //获取列表
        getNetParese(MORE_DATE);
    }

}
