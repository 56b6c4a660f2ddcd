/*
 * A lazily built fragment that shows a pull-to-refresh list as one tab of a tabbed screen. On
 * first view creation it reads its tab index from the arguments. Only for tab 0 does it look up
 * the list and then fill in data, in that order because initData uses the list that initViews
 * finds. Each method first lets PatchProxy run a replacement registered through
 * changeQuickRedirect and skips its own body when one exists.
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

/**
 * 已发送班级
 */
public class NClassFrgt extends LazyFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key for the tab index; Bundle.getInt returns 0 when the key is missing, so such a
     * fragment behaves as tab 0.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    private PullToRefreshListView course_datalist;
    private List<String> dataList = new ArrayList<>();
    private HaveSentToAdapter haveClassAdapter;
    private Context context;

    private int tabIndex;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1357, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1357, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_have_class);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle.
        tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        // Tabs other than 0 set the layout but leave the list view and data untouched.
        if (tabIndex == 0) {
            initViews();
            initData();
        }
    }

    /**
     * 初始化控件
     *
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1358, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1358, null, Void.TYPE);
        } else {
            course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1359, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1359, null, Void.TYPE);
            return;
        }
        // The context is taken from the hosting activity only when tab 0 initializes.
        context = getActivity();
        // The same two fixed entries are appended on every call, so a second call would add
        // duplicates.
        dataList.add("1111111");
        dataList.add("1111111");
        course_datalist.setAdapter(haveClassAdapter);
    }

    @Override
    public void onDestroyViewLazy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1360, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1360, null, Void.TYPE);
        } else {
            // Without a replacement, teardown is left entirely to LazyFragment.
            super.onDestroyViewLazy();
        }
    }
}
