/*
 * Fragment that inflates a pull-to-refresh list layout, remembers which tab it was created for,
 * fills a local string list and hands an adapter to the list view. onCreateViewLazy runs these
 * steps in a fixed order: layout, tab index from the arguments, view lookup, then data.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class CClassFrgt extends LazyFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Argument key under which the creator passes the tab index; it is read with getInt, so a
     * missing entry yields 0.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private List<String> dataList = new ArrayList<String>();
    private PullToRefreshListView course_datalist;
    private Context context;
    private HaveSentToAdapter haveClassAdapter;
    private int tabIndex;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 868, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 868, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreateViewLazy(savedInstanceState);

        this.setContentView(R.layout.activity_have_class);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        // initViews must come before initData, which calls setAdapter on course_datalist.
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 869, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 869, null, Void.TYPE);
            return;
        }
        course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
    }

    /**
     * 填充各区域的数据
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 870, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 870, null, Void.TYPE);
            return;
        }
        // context is taken from the host activity at this point rather than when the fragment
        // attaches.
        context = getActivity();
        // Eight identical entries are appended to dataList on every call.
        dataList.add("1111111");
        dataList.add("1111111");
        dataList.add("1111111");
        dataList.add("1111111");
        dataList.add("1111111");
        dataList.add("1111111");
        dataList.add("1111111");
        dataList.add("1111111");
        course_datalist.setAdapter(haveClassAdapter);
    }

    @Override
    public void onDestroyViewLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 871, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 871, null, Void.TYPE);
        } else {
            super.onDestroyViewLazy();
        }
    }
}
