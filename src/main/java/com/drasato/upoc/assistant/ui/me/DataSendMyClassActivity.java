/*
 * Shows a three-page ViewPager of fragments, with three radio buttons serving as the tabs.
 * Clicking a radio button moves the pager to the matching page. Swiping to a page checks the
 * matching radio button, so the buttons and the pager stay in step both ways. FoundFAdapter builds
 * each page as a new fragment and passes it its position under INTENT_INT_INDEX. Every view and
 * listener is bound in initViews during onCreate, before the user can interact.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;

/**
 * @description:发送数据到班级
 */

public class DataSendMyClassActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewpage_content;
    private CommonTitleBar commonTitleBar;
    private LinearLayout rl_activity;
    private View iv_search;
    /**
     * Index i of this array is the pager position i. onPageSelected indexes into it directly, so
     * its length must match getCount, which is 3.
     */
    private RadioButton[] radioArray = new RadioButton[3];

    private IndicatorViewPager indicatorViewPager;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclass_datasend);
        mContext = this;
        initViews();
        initData();
    }

    private void initViews() {

        setScorl2back(false);
        viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("我的班级");
        rl_activity = (LinearLayout) findViewById(R.id.rl_activity);
        iv_search = findViewById(R.id.iv_search);
        radioArray[0] = (RadioButton) findViewById(R.id.no_classes);
        radioArray[1] = (RadioButton) findViewById(R.id.have_classes);
        radioArray[2] = (RadioButton) findViewById(R.id.com_classes);
        radioArray[0].setOnClickListener(this);
        radioArray[1].setOnClickListener(this);
        radioArray[2].setOnClickListener(this);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A limit of 2 keeps up to two pages on each side of the current one. With three pages,
        // every created fragment stays attached wherever the user is.
        viewpage_content.setOffscreenPageLimit(2);
        // The first argument is null. Tab selection here comes from the radio buttons handled in
        // onClick and onPageSelected.
        indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
        // This listener feeds onPageSelected, which checks the radio button for the page swiped
        // to.
        viewpage_content.setOnPageChangeListener(this);
    }

    private void initData() {
    }

    @Override
    protected void onNetSuccess(int requestCode, String response, Object reqParam) {
        super.onNetSuccess(requestCode, response, reqParam);
    }

    @Override
    protected void onNetErr(int requestCode, String response, Object reqParam) {
        super.onNetErr(requestCode, response, reqParam);
    }

    @Override
    public void onClick(View v) {
        // Maps each radio id to a pager position: no_classes to 0, have_classes to 1 and
        // com_classes to 2. setCurrentItem then fires onPageSelected for the new page.
        switch (v.getId()) {
            case R.id.no_classes:
                viewpage_content.setCurrentItem(0);
                break;
            case R.id.have_classes:
                viewpage_content.setCurrentItem(1);
                break;
            case R.id.com_classes:
                viewpage_content.setCurrentItem(2);
                break;
        }
    }


    /**
     * 三个选项卡对应的Fragment页面
     */
    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public FoundFAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed when notifyDataSetChanged runs, so the
            // pager rebuilds its pages instead of reusing them.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The page count is fixed at 3 and must equal radioArray's length.
            return 3;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // No custom tab view is built. The convertView passed in is returned unchanged.
            return convertView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {
            // A fresh fragment is created for each page, and its Bundle carries the position.
            // Position 0 yields NClassFrgt, 1 yields HClassFrgt, and any other value yields
            // CClassFrgt.
            Bundle bundle = new Bundle();
            bundle.putInt(INTENT_INT_INDEX, position);
            if (position == 0) {
                NClassFrgt nClassFrgt = new NClassFrgt();
                nClassFrgt.setArguments(bundle);
                return nClassFrgt;
            } else if (position == 1) {
                HClassFrgt hClassFrgt = new HClassFrgt();
                hClassFrgt.setArguments(bundle);
                return hClassFrgt;
            } else {
                CClassFrgt cClassFrgt = new CClassFrgt();
                cClassFrgt.setArguments(bundle);
                return cClassFrgt;
            }
        }
    }

    /**
     * This key must equal the key the page fragments read. HClassFrgt and HaveClassFragment
     * declare the same string.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // i is the selected pager position, 0 to 2, used directly as the radio index.
        radioArray[i].setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
