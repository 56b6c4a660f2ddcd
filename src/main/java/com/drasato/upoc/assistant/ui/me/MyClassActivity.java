package com.drasato.upoc.assistant.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.drasato.upoc.assistant.ui.work.SelectClassFragment;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的班级（选择班级）: the assistant's own classes in one tab per class status. Each tab is a
 * ui.work.SelectClassFragment, whose ItemSelectClassAdapter reports ticks back through
 * selectClass and reads getSelectCodes. Submit returns the selection map under MY_SELECT.
 */
public class MyClassActivity extends BaseActivity {

    /**
     * Tab titles a caller puts in the MY_TITLE list. Each stands for a class status code sent
     * with the class list request (see toStatusTitle).
     */
    public static final String CLASS_STATUS_DOING = "开课中";
    public static final String CLASS_STATUS_DONE = "已结课";
    public static final String CLASS_STATUS_TO_DO = "未开课";

    /**
     * Intent extra keys. MY_TITLE: the list of tab titles. MY_SELECT: a HashMap of the classes
     * already chosen, keyed by class code, in; the final selection, out. REQUIRED: whether submit
     * needs at least one class (true when absent).
     */
    public static final String MY_TITLE = "my_title";
    public static final String MY_SELECT = "my_select";
    public static final String REQUIRED = "required";

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TextView tvSelectNum;
    private TextView tvSubmit;
    private IndicatorViewPager indicatorViewPager;

    private boolean required;

    /**
     * Selected classes keyed by class code.
     */
    private Map<String, MyClassForUPOC> selectCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        initViews();
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        setScorl2back(false);
        Intent data = getIntent();

        initCommonTitleBar();
        commonTitleBar.setTitleText("选择班级");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpage_content);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(MY_SELECT, (Serializable) getSelectCodes());
                returnIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        required = data.getBooleanExtra(REQUIRED, true);

        // The map must be a HashMap, as the callers pass and read back.
        selectCodes = (HashMap<String, MyClassForUPOC>) data.getSerializableExtra(MY_SELECT);
        if (selectCodes == null) {
            selectCodes = new HashMap<>();
        }

        // Titles may come as the CLASS_STATUS_* strings or as MyClassStatusTitle objects. Without
        // MY_TITLE the three statuses are shown.
        List<MyClassStatusTitle> titles = new ArrayList<>();
        List<?> titleExtra = (List<?>) data.getSerializableExtra(MY_TITLE);
        if (titleExtra == null) {
            titles.add(toStatusTitle(CLASS_STATUS_TO_DO));
            titles.add(toStatusTitle(CLASS_STATUS_DOING));
            titles.add(toStatusTitle(CLASS_STATUS_DONE));
        } else {
            for (Object title : titleExtra) {
                MyClassStatusTitle statusTitle = toStatusTitle(title);
                if (statusTitle != null) {
                    titles.add(statusTitle);
                }
            }
        }

        viewPager.setOffscreenPageLimit(Math.max(1, titles.size()));
        indicatorViewPager = new IndicatorViewPager(null, viewPager);
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager(), titles));
        // After setAdapter: the tab strip needs a pager that already has an adapter.
        tabStrip.setViewPager(viewPager);
        Utils.setTabStrip(tabStrip, context);

        updateSelectViews();
    }

    /**
     * Maps a tab title to its status: 开课中 0, 已结课 1, 未开课 2 (the codes the class list
     * request and SelectClassFragment use). Unknown titles give null.
     */
    private static MyClassStatusTitle toStatusTitle(Object title) {
        if (title instanceof MyClassStatusTitle) {
            return (MyClassStatusTitle) title;
        }
        if (CLASS_STATUS_DOING.equals(title)) {
            return new MyClassStatusTitle(CLASS_STATUS_DOING, 0);
        }
        if (CLASS_STATUS_DONE.equals(title)) {
            return new MyClassStatusTitle(CLASS_STATUS_DONE, 1);
        }
        if (CLASS_STATUS_TO_DO.equals(title)) {
            return new MyClassStatusTitle(CLASS_STATUS_TO_DO, 2);
        }
        return null;
    }

    /**
     * Creates the map on first use, so callers never get null. The same instance is changed by
     * selectClass and returned on submit.
     */
    public Map<String, MyClassForUPOC> getSelectCodes() {
        if (selectCodes == null) {
            selectCodes = new HashMap<>();
        }
        return selectCodes;
    }

    /**
     * Called by ItemSelectClassAdapter when a class is ticked or unticked.
     *
     * @param state          new tick state
     * @param classCode      class code, the map key
     * @param myClassForUPOC the class
     */
    public void selectClass(boolean state, String classCode, MyClassForUPOC myClassForUPOC) {
        // The row's own flag follows too, so a reloaded or rebound row shows the same state.
        if (myClassForUPOC != null) {
            myClassForUPOC.setSelect(state);
        }
        if (state) {
            getSelectCodes().put(classCode, myClassForUPOC);
        } else {
            getSelectCodes().remove(classCode);
        }
        updateSelectViews();
    }

    /**
     * Shows the count; when a selection is required, an empty one disables submit.
     */
    private void updateSelectViews() {
        tvSelectNum.setText(getSelectCodes().size() + "");
        if (required && getSelectCodes().size() == 0) {
            tvSubmit.setBackgroundColor(Color.parseColor("#a3decf"));
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setBackgroundColor(Color.parseColor("#19C1A1"));
            tvSubmit.setEnabled(true);
        }
    }

    /**
     * viewpager 适配器: one SelectClassFragment per status.
     */
    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private List<MyClassStatusTitle> myTitleList;

        public FoundFAdapter(FragmentManager fragmentManager, List<MyClassStatusTitle> list) {
            super(fragmentManager);
            myTitleList = list;
        }

        @Override
        public int getCount() {
            return myTitleList == null ? 0 : myTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return myTitleList.get(position).getTitle();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            SelectClassFragment fragment = new SelectClassFragment();
            Bundle args = new Bundle();
            args.putSerializable(SelectClassFragment.CLASS_STATUS, myTitleList.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            return convertView;
        }
    }
}
