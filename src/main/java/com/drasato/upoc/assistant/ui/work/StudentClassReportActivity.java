/*
 * Shows the name of the student passed in the "data_student_info" extra above three tabbed pages
 * of class lists, one page per class status. onCreate reads the student, then initViews wires the
 * back button, a ViewPager fed by FoundFAdapter, and a PagerSlidingTabStrip styled by setTabStrip.
 * Each page is a ClassListForStudentFragment whose arguments hold its status title and the same
 * student. When a page is selected, onPageSelected copies that page's status into the static
 * ClassListForStudentFragment.classStatus, so this activity and the fragments share that value.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.ClassListForStudentFragment;
import com.drasato.upoc.assistant.utils.DensityUtils;

/**
 * 学生的班级报告
 */
public class StudentClassReportActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Robust hook. When a patch is loaded, the PatchProxy check at the top of a method hands the
     * call to the patch instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tv_name;
    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewpage_content;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Read once in onCreate, shown in the header and passed unchanged to every page's fragment.
     */
    private GroupMenber studentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2467, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2467, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentclassreport);
        // Must be read before initViews, which uses studentInfo both for the name text and for
        // each page's arguments.
        studentInfo = getIntent().getExtras().getParcelable("data_student_info");
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2468, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2468, null, Void.TYPE);
            return;
        }

        tv_name = (TextView) findViewById(R.id.classreport_tv_name);
        findViewById(R.id.classreport_iv_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2470, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2470, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });
        tv_name.setText(studentInfo.getName());
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);
        // With three pages, a limit of 3 keeps every page's fragment alive. From any page the
        // others are at most 2 positions away, so swiping never destroys a page.
        viewpage_content.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
        // The strip takes the pager's page listener when attached and passes its calls on to this
        // one.
        tabStrip.setOnPageChangeListener(this);
        // The adapter is set before the strip is attached, because the strip builds its tabs from
        // the pager's page titles when it is attached.
        tabStrip.setViewPager(viewpage_content);
        setTabStrip(tabStrip, context);
    }

    private void setTabStrip(PagerSlidingTabStrip tabStrip, Context context) {
        if (PatchProxy.isSupport(new Object[]{tabStrip, context}, this, changeQuickRedirect, false, 2469, new Class[]{PagerSlidingTabStrip.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{tabStrip, context}, this, changeQuickRedirect, false, 2469, new Class[]{PagerSlidingTabStrip.class, Context.class}, Void.TYPE);
            return;
        }

        //隐藏选中指示条
        tabStrip.setUnderlineHeight(DensityUtils.dp2px(context,1));
        // Together with the 1dp underline height set just above, this draws a thin divider-colored
        // line under the whole strip.
        tabStrip.setUnderlineColor(context.getResources().getColor(R.color.cl_global_divider));
        tabStrip.setIndicatorColor(0);
        tabStrip.setIndicatorHeight(DensityUtils.dp2px(context,0));
        // Stretches the three tabs so they share the strip's width equally.
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColorResource(R.color.cl_global_divider);
        tabStrip.setSelectTabTextColor(context.getResources().getColor(R.color.subject_color));
        // The 16dp size goes through dp2px like the other dimensions here, so the tab text scales
        // with screen density.
        tabStrip.setTextSize(DensityUtils.dp2px(context,16));
        tabStrip.setTextColorResource(R.color.group_list_gray);
    }

    /**
     * Only onPageSelected does any work. This callback and onPageScrollStateChanged are left empty
     * to satisfy the listener interface.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Writes a static field, so the value is shared by every ClassListForStudentFragment
        // instance. Each position takes the status of its title in FoundFAdapter. Positions
        // outside 0–2 leave it as it was.
        switch (i){
            case 0:
                ClassListForStudentFragment.classStatus = 2;
                break;
            case 1:
                ClassListForStudentFragment.classStatus = 0;
                break;
            case 2:
                ClassListForStudentFragment.classStatus = 1;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Builds one page per entry of titles, so the array order sets the tab order. That order must
     * match the position-to-status switch in onPageSelected; for example, position 1 holds the
     * title with status 0, and selecting it sets classStatus to 0.
     */
    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        // tab titles
        private final MyClassStatusTitle[] titles = {new MyClassStatusTitle("未开课", 2), new MyClassStatusTitle("开课中", 0), new MyClassStatusTitle("已结课", 1)};


        public FoundFAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }
        @Override
        public int getCount() {
            // Tabs and pages both come from titles. Adding a status means adding an entry there
            // and a matching case in onPageSelected.
            return titles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 2471, new Class[]{int.class}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 2471, new Class[]{int.class}, CharSequence.class);
            }
            // Supplies the label the strip shows for each tab. Pager positions run from 0 to 2, so
            // the index stays inside the array.
            return titles[position].getTitle();
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 2472, new Class[]{int.class}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 2472, new Class[]{int.class}, Fragment.class);
            }
            // Creates a new fragment on each call. Its arguments carry the whole
            // MyClassStatusTitle, serialized under CLASS_STATUS, and the student; position 2, for
            // example, receives the title with status 1.
            ClassListForStudentFragment fragment = new ClassListForStudentFragment();
            Bundle studentClassReport = new Bundle();
            studentClassReport.putSerializable(ClassListForStudentFragment.CLASS_STATUS, titles[position]);
            studentClassReport.putParcelable("data_student_info", studentInfo);
            fragment.setArguments(studentClassReport);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager
            // drops and rebuilds all pages instead of keeping the current fragments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Returns convertView unchanged and creates no tab view here. The visible labels come
            // from getPageTitle through the strip.
            return convertView;
        }
    }
}
