/*
 * Lets the user choose a class for student attendance from two tabs, "上课中" and "已结课". onCreate
 * sets the layout and title, then initTabs attaches a fragment adapter to the ViewPager through
 * IndicatorViewPager. It binds the tab strip to that same pager and then styles the strip. Each
 * tab's fragment gets its status title object as the "title" argument, which carries the tab text
 * and a number (0 or 1).
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;

//学生打卡
public class StudentAttdendClassActivity extends BaseActivity {

    private ViewPager viewpage_content;
    private PagerSlidingTabStrip tabStrip;
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclass_attend);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.myclass_title_bar);
        commonTitleBar.setTitleText("请选择班级");
        setScorl2back(false);
        initTabs();
    }

    private void initTabs() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.myclass_tabs);
        viewpage_content = (ViewPager) findViewById(R.id.myclass_viewpage_content);
        // With only two pages, a limit of 3 keeps both fragments alive while the user switches
        // tabs.
        viewpage_content.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
        indicatorViewPager.setAdapter(new MyclassTabAdapter(getSupportFragmentManager()));
        // The strip is bound after the adapter is set, so it can read tab titles from
        // getPageTitle.
        tabStrip.setViewPager(viewpage_content);
        setTabStrip(tabStrip, context);
    }

    private void setTabStrip(PagerSlidingTabStrip tabStrip, Context context) {
        tabStrip.setUnderlineHeight(DensityUtils.dp2px(context, 0.5f));
        tabStrip.setUnderlineColor(context.getResources().getColor(R.color.cl_global_divider));
        // A zero indicator color and zero height hide the selection bar, so the selected tab is
        // marked only by its text color.
        tabStrip.setIndicatorColor(0);
        tabStrip.setIndicatorHeight(DensityUtils.dp2px(context, 0f));
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColorResource(R.color.cl_global_divider);
        tabStrip.setSelectTabTextColor(context.getResources().getColor(R.color.subject_color));
        // The 16dp size is converted to pixels for the current screen density before it is
        // applied.
        tabStrip.setTextSize(DensityUtils.dp2px(context, 16f));
        tabStrip.setTextColorResource(R.color.cl_global_body);
    }


    private class MyclassTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * An element's index in this array is its page position; the number stored with each title
         * travels to that page's fragment.
         */
        private final MyClassStatusTitle[] titles = {new MyClassStatusTitle("上课中", 0), new MyClassStatusTitle("已结课", 1)};

        public MyclassTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position].getTitle();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call builds a new fragment and stores the serializable title for that position
            // in its arguments under "title".
            StudentAttendClassFragment fragment = new StudentAttendClassFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("title", titles[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged runs, so the pages are rebuilt.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Returns the view it was given without changes, which may be null.
            return convertView;
        }
    }
}
