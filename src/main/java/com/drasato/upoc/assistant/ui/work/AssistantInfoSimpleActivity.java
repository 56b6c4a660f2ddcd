/*
 * Shows one group member's name, code and portrait from a parcelable intent extra, and hosts a
 * two-tab pager of that member's class lists. onCreate runs initViews, which builds the title bar,
 * the pager, its adapter and the tab strip, and then initData, which loads the member and fills
 * the header. The adapter puts the member and a status title into the arguments of each fragment
 * it creates. A chat button appears only when the member has a chat id, and tapping it opens a
 * private conversation.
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
import com.zenlenix.views.CommonTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.ClassListForAssistantFragment;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.Utils;

public class AssistantInfoSimpleActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Used as the key both to read the member from the intent and to pass it into each fragment's
     * arguments.
     */
    public static final String DATA_STUDENT_INFO = "data_student_info";
    private IndicatorViewPager indicatorViewPager;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewpage_content;
    private RoundedImageView rivRcon;
    private TextView tvName, tvCode ;
    private CommonTitleBar commonTitleBar;
    /**
     * Set in initData and read by the adapter whenever it builds a page.
     */
    private GroupMenber peopleInfo;
    private TextView tvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_info_simple);
        initViews();
        initData();
    }

    private void initViews() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("详细信息");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvName = (TextView) findViewById(R.id.tv_name);
        rivRcon = (RoundedImageView) findViewById(R.id.riv_icon);
        tvCode = (TextView) findViewById(R.id.tv_code);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);

        // A limit of 3 is more than the two pages, so both pages stay alive once they are created.
        viewpage_content.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
        // The activity receives page callbacks, but all three of them are empty.
        viewpage_content.setOnPageChangeListener(this);
        // PagerSlidingTabStrip reads the tab titles from the pager's adapter, so the adapter must
        // be set before this call.
        tabStrip.setViewPager(viewpage_content);
        Utils.setTabStrip(tabStrip, context);
        tvSend.setOnClickListener(this);
    }

    private void initData() {
        setScorl2back(false);
        Intent intent = getIntent();
        // With no intent, an empty GroupMenber is used, so the views below get whatever its
        // getters return by default.
        if(intent == null){
            peopleInfo = new GroupMenber();
        } else {
            peopleInfo = (GroupMenber) intent.getExtras().getParcelable(DATA_STUDENT_INFO);
        }

        if("2".equals(peopleInfo.getSex())){
        } else if ("1".equals(peopleInfo.getSex())){
        }
        tvName.setText(peopleInfo.getName());
        tvCode.setText(peopleInfo.getCode());

        // TextUtils.isEmpty treats both null and "" as empty, so either case hides the send
        // button.
        if(TextUtils.isEmpty(peopleInfo.getRongYunId())) {
            tvSend.setVisibility(View.GONE);
        } else {
            tvSend.setVisibility(View.VISIBLE);
        }
        // The third argument, built from the member's user id, is passed as the loader's default
        // image.
        ImageLoaderUtil.Load(peopleInfo.getPortrait(), rivRcon,
                com.zenlenix.utils.Utils.getDefaultFace(0,peopleInfo.getUserId()));
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        super.onNetSuccess(requestCode, result, obj);
    }

    @Override
    protected void onNetErr(int requestCode, String errMsg, Object obj) {
        super.onNetErr(requestCode, errMsg, obj);
    }

    /**
     * 内部适配器
     *
     */
    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * Array order sets the tab order: position 0 carries status 2 and position 1 carries
         * status 0.
         */
        private final MyClassStatusTitle[] titles = { new MyClassStatusTitle("未开课", 2),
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
            // A new fragment is made on each call. Its status and member go through the arguments
            // bundle, which Fragment keeps when the fragment is recreated.
            ClassListForAssistantFragment classFragment = new ClassListForAssistantFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable(ClassListForAssistantFragment.CLASS_STATUS, titles[position]);
            bundle.putParcelable(DATA_STUDENT_INFO,peopleInfo);
            classFragment.setArguments(bundle);
            return classFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page whenever the adapter
            // reports a data change.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // No custom tab view is built; the given convertView is returned unchanged.
            return convertView;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Starts a private chat using the member's chat id, name and portrait; the button
                // is visible only when that id is non-empty.
                Utils.startPrivateChat(context, peopleInfo.getRongYunId(),
                        peopleInfo.getName(), peopleInfo.getPortrait());
                break;
            case R.id.have_classes:
                viewpage_content.setCurrentItem(0);
                break;
            case R.id.no_classes:
                viewpage_content.setCurrentItem(1);
                break;
            case R.id.com_classes :
                viewpage_content.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
