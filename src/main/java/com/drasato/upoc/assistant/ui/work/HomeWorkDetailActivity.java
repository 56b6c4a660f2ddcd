/*
 * Builds the homework detail screen: a title bar and two swipeable tabs, for homework content and
 * completion status. onCreate inflates the layout and calls initTabs, which wires the ViewPager,
 * the adapter and the tab strip in that order. ZuoYeAdapter creates one fragment per tab and
 * copies the launching intent's extras into that fragment's arguments, so both tabs describe the
 * same homework and lesson. onTabChange lets other code rewrite a tab title once onCreate has run.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.utils.DensityUtils;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.WanChengQingKuangFragment;

/**
 * description：作业详情 <br/>
 */
public class HomeWorkDetailActivity extends BaseActivity {
    private CommonTitleBar commonTitleBar;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewpage_content;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Tab titles in page order; getCount and getPageTitle both read this array, so a new title
     * also needs a matching case in getFragmentForPage.
     */
    public String[] mTitle = {"作业内容", "完成情况"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuoyedetail);
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("作业详情");
        setScorl2back(false);
        initTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTabs() {
        tabStrip = findViewById(R.id.collection_tabpager);
        viewpage_content = findViewById(R.id.collection_viewpage_content);
        // With only two pages, a limit of 2 keeps both tab fragments alive instead of destroying
        // the one off screen.
        viewpage_content.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
        indicatorViewPager.setAdapter(new ZuoYeAdapter(getSupportFragmentManager()));
        // Called after setAdapter above so the strip can read the page titles from getPageTitle.
        tabStrip.setViewPager(viewpage_content);
        setTabStrip(tabStrip, context);
    }

    private void setTabStrip(PagerSlidingTabStrip tabStrip, Context context) {
        // The underline is a 0.5dp divider line, and the indicator is transparent with zero
        // height, so the selected tab is marked only by subject_color text; 16dp text is converted
        // to pixels.
        tabStrip.setUnderlineHeight(DensityUtils.dp2px(context, 0.5f));
        tabStrip.setUnderlineColor(context.getResources().getColor(R.color.cl_global_divider));
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(DensityUtils.dp2px(context, 0));
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColorResource(R.color.cl_global_divider);
        tabStrip.setSelectTabTextColor(context.getResources().getColor(R.color.subject_color));
        tabStrip.setTextSize(DensityUtils.dp2px(context, 16));
        tabStrip.setTextColorResource(R.color.group_list_gray);
    }

    /**
     * tabStrip is assigned only in initTabs, so this must not be called before onCreate.
     */
    public void onTabChange(int position, String from) {
        tabStrip.updateTitles(position, from);
    }

    private class ZuoYeAdapter extends IndicatorViewPager
            .IndicatorFragmentPagerAdapter {

        public ZuoYeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Returns the recycled view unchanged; tabStrip draws the tabs from the titles
            // instead.
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Stays null for any position other than 0 or 1; getCount limits positions to
            // mTitle.length, which is 2.
            Fragment fragment = null;
            Bundle bundle;
            switch (position) {
                // A missing string extra is stored as null, and a missing lessonNo or homeworkId
                // as 0.
                case 0:
                    fragment = new HomeWorkContentFragment();
                    bundle = new Bundle();
                    bundle.putString("classCode", getIntent().getStringExtra("classCode"));
                    bundle.putInt("lessonNo", getIntent().getIntExtra("lessonNo", 0));
                    bundle.putString("lessonNoText", getIntent().getStringExtra("lessonNoText"));
                    bundle.putString("className", getIntent().getStringExtra("className"));
                    bundle.putString("createTime", getIntent().getStringExtra("createTime"));
                    bundle.putString("creatorName", getIntent().getStringExtra("creatorName"));
                    bundle.putInt("homeworkId", getIntent().getIntExtra("homeworkId", 0));
                    fragment.setArguments(bundle);
                    break;
                // The completion tab gets subject, topic and lesson dates, but not createTime or
                // creatorName, which only the content tab receives.
                case 1:
                    fragment = new WanChengQingKuangFragment();
                    bundle = new Bundle();
                    bundle.putString("classCode", getIntent().getStringExtra("classCode"));
                    bundle.putInt("lessonNo", getIntent().getIntExtra("lessonNo", 0));
                    bundle.putString("lessonNoText", getIntent().getStringExtra("lessonNoText"));
                    bundle.putString("className", getIntent().getStringExtra("className"));
                    bundle.putString("subjectCode", getIntent().getStringExtra("subjectCode"));
                    bundle.putString("subjectName", getIntent().getStringExtra("subjectName"));
                    bundle.putString("topic", getIntent().getStringExtra("topic"));
                    bundle.putString("lessonBeginDate", getIntent().getStringExtra("lessonBeginDate"));
                    bundle.putString("lessonEndDate", getIntent().getStringExtra("lessonEndDate"));
                    bundle.putInt("homeworkId", getIntent().getIntExtra("homeworkId", 0));
                    fragment.setArguments(bundle);
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so the fragments are rebuilt rather than kept.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
