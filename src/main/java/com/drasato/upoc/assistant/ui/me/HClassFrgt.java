/*
 * Lazily builds its page. It inflates the layout, reads its tab index from the fragment arguments,
 * finds the pull-to-refresh list, fills dataList with four fixed strings, then sets the list
 * adapter.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class HClassFrgt extends LazyFragment {
    private PullToRefreshListView course_datalist;
    /**
     * 当前显示
     */
    private int tabIndex;
    private List<String> dataList = new ArrayList<>();//数据集合
    private HaveSentToAdapter haveClassAdapter;
    private Context context;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_have_class);

        // getArguments must be non-null. The fragment relies on the pager adapter to set a Bundle
        // containing this key before the view is created.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        initViews();
        initData();
    }

    private void initViews() {

        course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
    }

    private void initData() {

        // getActivity is read here, after the view exists, so it refers to the hosting activity.
        context = getActivity();
        dataList.add("1111111");
        dataList.add("1111111");
        dataList.add("1111111");
        dataList.add("1111111");
        course_datalist.setAdapter(haveClassAdapter);
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    public static final String INTENT_INT_INDEX = "intent_int_index";
}
