/*
 * Lets the user pick classes of one teacher across status tabs and returns the picks to the
 * caller. initViews reads the launching intent for the list of status titles, the teacher's code
 * and name, and any earlier selection map stored under MY_SELECT. FoundFAdapter creates one
 * SelectClassFragment per title, passing that status and the teacher code as arguments.
 * selectClass toggles entries in the shared selection map and refreshes the count and the submit
 * button. Submit returns the map in a result bundle under MY_SELECT with RESULT_OK and then
 * finishes.
 */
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的老师
 */
public class MyTeacherClassActivity extends BaseActivity implements View.OnClickListener {
    /**
     * PatchProxy reads this slot for the activity's methods; the adapter and each listener declare
     * their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 开课中
     */
    public static MyClassStatusTitle CLASS_STATUS_DOING = new MyClassStatusTitle("开课中", 0);

    /**
     * 已结课
     */
    public static MyClassStatusTitle CLASS_STATUS_DONE = new MyClassStatusTitle("已结课", 1);

    /**
     * 未开课
     */
    public static MyClassStatusTitle CLASS_STATUS_TO_DO = new MyClassStatusTitle("未开课", 2);

    /**
     * These are intent and argument keys; MY_SELECT serves both to receive an earlier selection
     * and to return the new one, so a returned map can be passed back in to continue from it.
     */
    public static String MY_TEACHER_CODE = "my_teacher_code";
    public static String MY_TEACHER_NAME = "my_teacher_name";
    public static String MY_TITLE = "my_title";
    public static String MY_SELECT= "my_select";

    private ViewPager viewPager;
    private CommonTitleBar commonTitleBar;
    private IndicatorViewPager indicatorViewPager;

    /**
     * The launching intent, saved in onCreate for initViews to read.
     */
    private Intent data;

    private PagerSlidingTabStrip tabStrip;
    private TextView tvSelectNum;
    private TextView tvSubmit;

    private String teacherCode;
    private String teacherName;

    /**
     * Selected classes keyed by class code; a key is present only while its class is selected, so
     * size() is the selection count.
     */
    private Map<String,MyClassForUPOC> selectCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1311, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1311, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set and data assigned before initViews runs, because initViews finds
        // views in this layout and reads this intent.
        setContentView(R.layout.activity_my_course);
        data = getIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1312, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1312, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Passes the event name to Utils.customEvent on every resume, including returns from other
        // screens.
        Utils.customEvent(context, "SelectClassFromMyTeacher");
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1313, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1313, null, Void.TYPE);
            return;
        }
        setScorl2back(false);

        viewPager = (ViewPager) findViewById(R.id.viewpage_content);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1318, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1318, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1319, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1319, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                // The cast holds because selectCodes is only ever assigned a HashMap, and HashMap
                // is Serializable.
                bundle.putSerializable(MyTeacherClassActivity.MY_SELECT, (Serializable)getSelectCodes());
                returnIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });
        // A missing extra gives null, which is replaced below by an empty list, and an empty list
        // produces a pager with no pages.
        List<MyClassStatusTitle> titles = (List<MyClassStatusTitle>) data.getSerializableExtra(MY_TITLE);

        teacherCode = data.getStringExtra(MY_TEACHER_CODE);
        teacherName = data.getStringExtra(MY_TEACHER_NAME);

        // 标题设置
        commonTitleBar.setTitleText(teacherName);

        if (titles == null) {
            titles = new ArrayList<>();
        }

        // The caller's earlier picks, when present, seed the map so they stay selected and are
        // counted.
        selectCodes = (HashMap<String,MyClassForUPOC>)data.getSerializableExtra(MY_SELECT);

        if(selectCodes==null){
            selectCodes = new HashMap();
        }

        // Setting the limit to the number of tabs keeps every created page alive, so no page is
        // torn down while swiping; ViewPager raises a value below 1 to 1.
        viewPager.setOffscreenPageLimit(titles.size());
        indicatorViewPager = new IndicatorViewPager(null, viewPager);
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager(), titles));
        tabStrip.setViewPager(viewPager);
        Utils.setTabStrip(tabStrip, context);

        // 设置选中的数量
        tvSelectNum.setText(selectCodes.size()+"");
    }

    @Override
    protected void onNetSuccess(int type, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), result, obj}, this, changeQuickRedirect, false, 1314, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(type), result, obj}, this, changeQuickRedirect, false, 1314, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // After the patch check this forwards the result unchanged to BaseActivity.
        super.onNetSuccess(type, result, obj);
    }

    @Override
    protected void onNetErr(int type, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), result, obj}, this, changeQuickRedirect, false, 1315, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(type), result, obj}, this, changeQuickRedirect, false, 1315, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(type, result, obj);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1316, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 1316, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // No view ids are handled here, so a click routed to this method does nothing beyond the
        // tracking call.
        switch (view.getId()) {
            default:
                break;
        }
    }


    /**
     * viewpager 适配器
     */
    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Holds the same list object that initViews built, which may be empty but is never null
         * when created there.
         */
        private List<MyClassStatusTitle> myTitleList;

        public FoundFAdapter(FragmentManager fragmentManager, List<MyClassStatusTitle> list) {
            super(fragmentManager);
            myTitleList = list;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1320, null, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1320, null, Integer.TYPE)).intValue();
            }
            // A null list counts as zero pages; getPageTitle and getFragmentForPage index the same
            // list, so positions run from 0 to size-1.
            return myTitleList == null ? 0 : myTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1321, new Class[]{Integer.TYPE}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1321, new Class[]{Integer.TYPE}, CharSequence.class);
            }
            // With the titles [开课中, 已结课], position 1 shows 已结课.
            return myTitleList.get(position).getTitle();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1322, new Class[]{Integer.TYPE}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1322, new Class[]{Integer.TYPE}, Fragment.class);
            }
            // A new fragment is built for each request, and its only arguments are the page's
            // status title and the teacher code, so pages differ only by status.
            SelectClassFragment fragment = new SelectClassFragment();
            Bundle args = new Bundle();
            args.putSerializable(SelectClassFragment.CLASS_STATUS, myTitleList.get(position));
            // 我的老师code传过去
            args.putString(MY_TEACHER_CODE,teacherCode);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed when the data set changes,
            // so pages are recreated rather than kept.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Hands back the offered view unchanged, so no tab view is built here.
            return convertView;
        }

    }

    /**
     * Creates the map on demand if it has not been set yet, so this getter never returns null.
     */
    public Map<String, MyClassForUPOC> getSelectCodes() {
        if(selectCodes==null){
            selectCodes = new HashMap<>();
        }
        return selectCodes;
    }

    /**
     * 班级被点击时更新选中记录、选中数量和提交按钮
     * @param state                 选中状态
     * @param classCode             我的班级code
     * @param myClassForUPOC        我的班级实体类
     */
    public void selectClass(boolean state, String classCode, MyClassForUPOC myClassForUPOC) {
        if (PatchProxy.isSupport(new Object[]{new Boolean(state), classCode, myClassForUPOC}, this, changeQuickRedirect, false, 1317, new Class[]{Boolean.TYPE, String.class, MyClassForUPOC.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(state), classCode, myClassForUPOC}, this, changeQuickRedirect, false, 1317, new Class[]{Boolean.TYPE, String.class, MyClassForUPOC.class}, Void.TYPE);
            return;
        }
        // A true state adds the class only when its code is absent, and every other case removes
        // it. So false deselects, and a repeated true for an already selected code also removes
        // it: from an empty map, selecting A gives size 1, and selecting A again gives size 0.
        if(state && getSelectCodes().get(classCode) ==null ){
            getSelectCodes().put(classCode,myClassForUPOC);
        }else{
            getSelectCodes().remove(classCode);
        }

        // The count label and the button are refreshed after every change, so both match the map.
        tvSelectNum.setText(getSelectCodes().size()+"");
        if(getSelectCodes().size() ==0){
            // With zero selections the submit button is dimmed and disabled, so an empty result
            // cannot be submitted.
            tvSubmit.setBackgroundColor(Color.parseColor("#a3decf"));
            tvSubmit.setEnabled(false);
        }else{
            // One or more selections restore the active colour and enable submitting.
            tvSubmit.setBackgroundColor(Color.parseColor("#19C1A1"));
            tvSubmit.setEnabled(true);
        }
    }

}
