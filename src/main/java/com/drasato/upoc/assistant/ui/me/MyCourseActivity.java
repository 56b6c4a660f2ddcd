/*
 * Shows a title bar and two swipeable tabs, each backed by a fragment that receives its page index
 * under INTENT_INT_INDEX. onCreate inflates the layout, then initViews wires the back button, the
 * ViewPager, its adapter and the tab strip; initData does nothing. Every guarded method first asks
 * PatchProxy whether a replacement is registered on changeQuickRedirect; if one is, the call is
 * handed to it and the local body is skipped.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

/**
 * 我的课程
 */

public class MyCourseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key each page fragment reads to learn its tab position, 0 or 1.
     */
    public final static String INTENT_INT_INDEX = "intent_int_index";
    /**
     * Stays null unless a replacement implementation is installed; the PatchProxy guards in each
     * method consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private CommonTitleBar commonTitleBar;
    private LinearLayout rl_activity;
    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewpage_content;
    private View iv_search;
    private PagerSlidingTabStrip tabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a replacement is registered, it receives the same arguments and the method returns
        // without running the code below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1278, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1278, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById lookup there
        // depends on it.
        setContentView(R.layout.activity_my_course);
        mContext = this;
        // initViews runs before initData, so any data step can rely on the pager and tabs already
        // existing.
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1279, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1279, null, Void.TYPE);
            return;
        }
        setScorl2back(false);
        viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        commonTitleBar.setTitleText("我的课程");
        rl_activity = (LinearLayout) findViewById(R.id.rl_activity);
        iv_search = findViewById(R.id.iv_search);
        // The title bar's left button behaves like the system back action.
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported before the patch check, so it is recorded even when a
                // replacement handles it.
                VdsAgent.onClick(this, view);
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1283, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 1283, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });


        // 设置ViewPager
        viewpage_content.setOffscreenPageLimit(2);
        // With an offscreen limit of 2 and only two pages, the pager keeps both fragments alive
        // instead of destroying the hidden one.
        indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
        // Binding the tab strip to the same ViewPager keeps the selected tab and the visible page
        // in step.
        tabStrip.setViewPager(viewpage_content);
        Utils.setTabStrip(tabStrip, context);
    }

    @Override
    protected void onNetSuccess(int requestCode, String msg, Object obj) {
        // requestCode is boxed into an Integer for the argument array, while the Class array still
        // records the primitive int type.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), msg, obj}, this, changeQuickRedirect, false, 1280, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), msg, obj}, this, changeQuickRedirect, false, 1280, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
        } else {
            super.onNetSuccess(requestCode, msg, obj);
        }
    }

    @Override
    protected void onNetErr(int requestCode, String errMsg, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), errMsg, obj}, this, changeQuickRedirect, false, 1281, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), errMsg, obj}, this, changeQuickRedirect, false, 1281, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
        } else {
            super.onNetErr(requestCode, errMsg, obj);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1282, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 1282, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // No view id has a case here, so after the patch check every click falls to default and
        // does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void initData() {
    }


    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The length of this array sets the page count; its order sets which title each position
         * gets.
         */
        private final String[] TITLES = {"未开课", "开课中"};

        public FoundFAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 1 throws ArrayIndexOutOfBoundsException, because the title
            // is read straight from the array.
            return TITLES[position];
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The container's view is returned unchanged, so the adapter adds no tab view of its
            // own.
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 1284, new Class[]{Integer.TYPE}, Fragment.class)) {
                // A replacement's result is cast to Fragment and used in place of the fragments
                // built below.
                return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 1284, new Class[]{Integer.TYPE}, Fragment.class);
            }
            // A fresh Bundle is built on each call, so each fragment gets its own arguments
            // holding its index.
            Bundle bunde = new Bundle();
            bunde.putInt(INTENT_INT_INDEX, position);
            // Only position 0 gets CompleteClassFragment; every other position, including any past
            // 1, gets HaveClassFragment.
            if (position == 0) {
                CompleteClassFragment fragment = new CompleteClassFragment();
                fragment.setArguments(bunde);
                return fragment;
            } else {
                HaveClassFragment fragment = new HaveClassFragment();
                fragment.setArguments(bunde);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as POSITION_NONE makes the pager treat existing fragments as
            // stale, so a data-set change rebuilds them instead of reusing them.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

    }
}
