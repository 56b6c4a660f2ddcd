package com.drasato.upoc.assistant.fragment.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Binds a ViewPager of fragments to an optional tab bar. The adapter becomes the pager's own
 * adapter, so a PagerSlidingTabStrip attached to the pager reads its titles from getPageTitle.
 * When a tab bar (indicator) is given, it is filled with the views of getViewForTab: tapping one
 * shows its page, and the tab of the shown page is selected. The screens pass no indicator.
 */
public class IndicatorViewPager {
    private final ViewGroup indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(ViewGroup indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (indicator == null) {
            return;
        }
        indicator.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, indicator);
            if (tab == null) {
                continue;
            }
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            indicator.addView(tab);
        }
        selectTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Pages of an IndicatorViewPager: one fragment per page (getFragmentForPage) and one tab view
     * per page (getViewForTab). Pages are kept as FragmentStatePagerAdapter keeps them, so with
     * getItemPosition returning POSITION_NONE a data change builds every page anew.
     */
    public static abstract class IndicatorFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * The tab of page position; convertView is a tab view to reuse, or null.
         */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        @Override
        public Fragment getItem(int position) {
            return getFragmentForPage(position);
        }
    }
}
