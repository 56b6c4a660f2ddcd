/*
 * Shows a paged list of the assistant's classes for one class status, with pull-to-refresh and
 * load-more. onCreateView builds the list, reads the status from the fragment arguments, wires the
 * swipe listeners and fetches page 1. getClassList posts a signed request tagged ALL_DATE or
 * MORE_DATE, and onNetSuccess or onNetErr uses that tag to decide whether to replace or append
 * rows and which swipe indicator to stop. pageIndex is shared by the listeners and the callbacks:
 * it is moved forward before a request and stepped back when a load-more returns nothing or fails.
 */
package com.drasato.upoc.assistant.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyClassListResult;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.ui.BaseFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级列表
 */
public class StudentAttendClassFragment extends BaseFragment {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView mRecycle;

    private StudentAttendClassAdapter mAdapter;

    /**
     * Request codes passed through requestNetByPost and echoed back to the callbacks, so a refresh
     * and a load-more can be told apart.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;

    /**
     * The adapter holds this same list, so rows are changed by mutating it in place and then
     * notifying the adapter, never by replacing it.
     */
    private List<MyClassForUPOC> dataList = new ArrayList<>();
    /**
     * Pages count from 1, and a refresh always resets to 1.
     */
    private int pageIndex = 1;
    private int mClassStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is built without container layout params.
        View view = inflater.inflate(R.layout.activity_class_attend,null);
        initView(view);
        initData();
        setListener();
        // The first load runs as a full refresh, so its result replaces dataList.
        getClassList(ALL_DATE);
        return view;
    }

    private void initView(View view){
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mRecycle = (RecyclerView) view.findViewById(R.id.swipe_target);
        mRecycle.setLayoutManager(new LinearLayoutManager(context));
        mRecycle.addItemDecoration(new CommonItemDecoration(0xffededed,1));
        mAdapter = new StudentAttendClassAdapter(R.layout.item_attend_class,dataList);
        mRecycle.setAdapter(mAdapter);
        mAdapter.setEmptyView(Utils.getEmptyViewWithIcon(context,R.drawable.ic_collection_empty,"暂无班级"));
    }
    private void initData(){
        // Requires a serializable MyClassStatusTitle under the argument key "title"; its code
        // becomes the classStatus filter for every request.
        MyClassStatusTitle myClassStatusTitle = (MyClassStatusTitle) getArguments().getSerializable("title");
        mClassStatus = myClassStatusTitle.getCode();
    }
    private void setListener(){
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; the callbacks undo this when
                // that page yields nothing.
                pageIndex++;
                getClassList(MORE_DATE);
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getClassList(ALL_DATE);
            }
        });

    }


    /**
     * 获取班级列表
     * @param type 请求码（全部刷新或加载更多）
     */
    private void getClassList(int type){
        showLoadingDialog();
        WebParam param = new WebParam("http://api-one.example/Class/Index/");
        param.put("method", "GetPreClassListOfAssistant");
        param.put("appid", "5004");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("mobile", UserUtil.getLoginUser().getMobile());
        param.put("email", UserUtil.getLoginUser().getEmail());
        param.put("userId", UserUtil.getLoginUser().getUserId());

        param.put("keyword", "");
        param.put("classStatus", mClassStatus+"");
        // Status 2 is listed by BeginDate ascending; every other status is listed by BeginDate
        // descending.
        if (mClassStatus == 2){
            param.put("orderBy", "BeginDate");
            param.put("direc", "asc");
        }else{
            param.put("orderBy", "BeginDate");
            param.put("direc", "desc");
        }
        param.put("pageIndex", pageIndex+"");
        param.put("pageSize", "10");
        // The sign is computed from the parameters already added, so it must stay the last put;
        // anything added afterwards would not be covered by it.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestNetByPost(type, param, null);
    }
    @Override
    protected void onNetSuccess(int requestCode, String result, Object dialog) {
        super.onNetSuccess(requestCode, result, dialog);
        dismissLoadingDialog();

        // The same parse serves both request codes; only the way the rows are merged differs.
        MyClassListResult classListResult = JSON.parseObject(result, MyClassListResult.class);
        if (requestCode == ALL_DATE){
            if (classListResult.getState() == 1 && classListResult.getData()!=null){
                // A successful refresh replaces the whole list; a failed one keeps the old rows
                // and only shows the error.
                dataList.clear();
                dataList.addAll(classListResult.getData());
                mAdapter.notifyDataSetChanged();
            }else {
                ToastUtil.show(context,"错误："+classListResult.getError());
            }
            swipeToLoadLayout.setRefreshing(false);
        }else if (requestCode == MORE_DATE){
            // The load-more indicator is stopped first, so it ends even when the response carries
            // an error.
            swipeToLoadLayout.setLoadingMore(false);
            if (classListResult.getState() == 1 && classListResult.getData()!=null){
                // An empty page means the end has been reached, so the page number is stepped
                // back. For example, if page 3 comes back empty, pageIndex returns to 2 and the
                // next load-more asks for page 3 again.
                if (classListResult.getData().size() == 0){
                    ToastUtil.show(context,"没有更多班级了");
                    if (pageIndex>0){
                        pageIndex--;
                    }
                }
                dataList.addAll(classListResult.getData());

            }else {
                ToastUtil.show(context,"错误："+classListResult.getError());
            }
            // Notified on every load-more outcome, because rows may have been appended.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onNetErr(int requestCode, String errorMsg, Object dialog) {
        super.onNetErr(requestCode, errorMsg, dialog);
        if (requestCode == ALL_DATE){
            swipeToLoadLayout.setRefreshing(false);
        }else if (requestCode == MORE_DATE){
            swipeToLoadLayout.setLoadingMore(false);
            // On failure a load-more gives back its page increment, but pageIndex never drops
            // below 1. For example, a failed page 2 returns pageIndex to 1.
            if (pageIndex>1){
                pageIndex--;
            }
        }
    }
}
