/*
 * Builds the teacher profile screen in three steps that must run in this order. First the teacher
 * is read from the intent. Then the views and the two-page pager are wired, and last the header
 * texts, portrait and chat button are filled from that teacher. The same GroupMenber object goes
 * to both tab fragments, each with its own status title, and to the private chat when the send
 * button is tapped. The pager adapter builds a new fragment for each page it is asked for.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.ClassListForTeacherFragment;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.Utils;

/**
 * A teacher's simple profile: name, code and portrait, plus the teacher's classes in two tabs
 * (未开课, 开课中). A private chat button appears only when the teacher has a RongYun id.
 * Callers pass the teacher as a GroupMenber (code and schoolId are needed for the class lists).
 */
public class TeacherInfoSimpleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key of the incoming GroupMenber, also handed to each tab fragment.
     */
    public static final String DATA_STUDENT_INFO = "data_student_info";
    private IndicatorViewPager indicatorViewPager;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewpage_content;
    private RoundedImageView rivIcon;
    private TextView tvName, tvCode;
    private TextView tvSend;
    /**
     * Never null once readTeacher has run: an empty GroupMenber is used when the intent carries
     * none, so the later getters always have an object to read.
     */
    private GroupMenber peopleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info_simple);
        // The teacher must be known before the tab fragments are built.
        readTeacher();
        initViews();
        initData();
    }

    private void readTeacher() {
        Intent intent = getIntent();
        // A missing intent or an intent without extras leaves peopleInfo null, which is then
        // replaced by the empty member below.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            peopleInfo = extras.getParcelable(DATA_STUDENT_INFO);
        }
        if (peopleInfo == null) {
            peopleInfo = new GroupMenber();
        }
    }

    private void initViews() {
        setScorl2back(false);
        initCommonTitleBar();
        commonTitleBar.setTitleText("详细信息");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCode = (TextView) findViewById(R.id.tv_code);
        rivIcon = (RoundedImageView) findViewById(R.id.riv_icon);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);

        // There are only two pages, so a limit of 2 keeps both tab fragments alive, and switching
        // tabs does not rebuild a class list.
        viewpage_content.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
        // The tab strip takes its titles from getPageTitle of the pager's adapter, so it is bound
        // only after the adapter is set.
        tabStrip.setViewPager(viewpage_content);
        Utils.setTabStrip(tabStrip, context);
        tvSend.setOnClickListener(this);
    }

    private void initData() {
        tvName.setText(peopleInfo.getName());
        tvCode.setText(peopleInfo.getCode());
        // Without a RongYun id there is nobody to chat with.
        if (TextUtils.isEmpty(peopleInfo.getRongYunId())) {
            tvSend.setVisibility(View.GONE);
        } else {
            tvSend.setVisibility(View.VISIBLE);
        }
        // Teachers use the default face of type 0, as in the member lists.
        ImageLoaderUtil.Load(peopleInfo.getPortrait(), rivIcon,
                com.zenlenix.utils.Utils.getDefaultFace(0, peopleInfo.getUserId()));
    }

    /**
     * 内部适配器: one ClassListForTeacherFragment per class status.
     */
    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * The array order is the tab order. The number paired with each title is not read here; it
         * reaches the fragment inside the title object under CLASS_STATUS.
         */
        private final MyClassStatusTitle[] titles = {new MyClassStatusTitle("未开课", 2),
                new MyClassStatusTitle("开课中", 0)};

        public FoundFAdapter(FragmentManager fragmentManager) {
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
            // A new fragment is built on each call, and its arguments carry the page's status
            // title (serialized) and the teacher (parcelled).
            ClassListForTeacherFragment classFragment = new ClassListForTeacherFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ClassListForTeacherFragment.CLASS_STATUS, titles[position]);
            bundle.putParcelable(ClassListForTeacherFragment.DATA_STUDENT_INFO, peopleInfo);
            classFragment.setArguments(bundle);
            return classFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
            // so it drops the page and builds it again.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // The button is visible only when the RongYun id is non-empty, so this is reached
                // with an id to chat with.
                Utils.startPrivateChat(context, peopleInfo.getRongYunId(),
                        peopleInfo.getName(), peopleInfo.getPortrait());
                break;
            default:
                break;
        }
    }
}
