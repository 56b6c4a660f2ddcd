/*
 * Shows one student's details (name, code and portrait) taken from the launching intent, and lets
 * the user open a private chat, view enrollment records or request a free call. A ViewPager with
 * three tabs hosts ClassListForStudentFragment pages, each built with the student and a
 * MyClassStatusTitle, and every page change writes the matching status into that fragment class's
 * static classStatus field. The free-call flow runs from the title bar's right button through a
 * confirmation dialog to a POST with request code 101, whose result or network error is reported
 * by toast in onNetSuccess or onNetErr. initViews must run before initData, because initData fills
 * the views that initViews looks up.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.MyClassStatusTitle;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.ClassListForStudentFragment;
import com.drasato.upoc.assistant.utils.HMAC;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.QualificationLabelView;

public class StudentInfoEndActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private AlertView alertView;
    private CommonTitleBar commonTitleBar;
    private TextView tvSend;
    private TextView tvName;
    private RoundedImageView rivRcon;
    private Button ivBangding;
    private TextView tvCode;
    private Button btn_baobanjilu;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewpage_content;
    private IndicatorViewPager indicatorViewPager;
    private GroupMenber studentInfo;
    /**
     * Intent extra key, used both to read the student in initData and to hand the same student to
     * every page fragment.
     */
    public static final String DATA_STUDENT_INFO = "data_student_info";
    private String subjectName;
    private String subjectCode;
    private QualificationLabelView btn_qualifica;
    private String memberShipLevel;
    private String strLable="金牌";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info_end);
        initViews();
        initData();

    }

    private void initViews() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("详细信息");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if ("1".equals(UserUtil.getLoginUser().getSchoolId())){
        }
        commonTitleBar.setRightButtonText("免费电话");
        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Numbers starting with "14" or "17" get a toast instead of the dialog; any other
                // prefix goes on to the confirmation in alertShow.
                if (!UserUtil.getLoginUser().getMobile().startsWith("14") && !UserUtil.getLoginUser().getMobile().startsWith("17")) {
                    alertShow();
                } else {
                    ToastUtil.show(context, "暂不支持您手机所在的号段");
                }
            }
        });
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvName = (TextView) findViewById(R.id.tv_name);
        rivRcon = (RoundedImageView) findViewById(R.id.riv_icon);
        ivBangding = (Button) findViewById(R.id.iv_bangding);
        tvCode = (TextView) findViewById(R.id.tv_code);
        btn_baobanjilu = (Button) findViewById(R.id.btn_baobanjilu);
        btn_baobanjilu.setOnClickListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);
        // The adapter has three pages, so a limit of 3 keeps every page alive; from page 0, pages
        // 1 and 2 are both within range and are never torn down while swiping.
        viewpage_content.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
        // The adapter must be set before tabStrip.setViewPager below, because PagerSlidingTabStrip
        // reads its tab titles from the pager's adapter when it attaches.
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
        // Routes page changes to onPageSelected, which keeps
        // ClassListForStudentFragment.classStatus in step with the visible tab.
        viewpage_content.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewpage_content);
        Utils.setTabStrip(tabStrip, context);
        tvSend.setOnClickListener(this);
        btn_qualifica = (QualificationLabelView) findViewById(R.id.student_btn_qualifica);
    }

    private void initData() {
        setScorl2back(false);
        Intent intent = getIntent();
        // With no intent, an empty GroupMenber is used so the getters below still have an object;
        // subjectName, subjectCode and memberShipLevel then stay null.
        if (intent == null) {
            studentInfo = new GroupMenber();
        } else {
            studentInfo = intent.getExtras().getParcelable(DATA_STUDENT_INFO);
            subjectName = intent.getStringExtra("subjectName");
            subjectCode = intent.getStringExtra("subjectCode");
            memberShipLevel = intent.getStringExtra("memberShipLevel");
        }
        if ("2".equals(studentInfo.getSex())) {
        } else if ("1".equals(studentInfo.getSex())) {
        }
        tvName.setText(studentInfo.getName());
        tvCode.setText(studentInfo.getCode());
        // An isBind of 0 hides the chat link and leaves the bind button showing; any other value
        // hides the bind button and shows the chat link.
        if (studentInfo.getIsBind() == 0) {
            tvSend.setVisibility(View.GONE);
        } else {
            ivBangding.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtil.Load(studentInfo.getPortrait(), rivRcon, com.zenlenix.utils.Utils.getDefaultFace(1, studentInfo.getUserId()));

        // The qualification label is hidden in every case, whatever memberShipLevel holds.
        btn_qualifica.setVisibility(View.GONE);
    }


    @Override
    protected void onNetSuccess(int requestCode, String result, Object tag) {
        super.onNetSuccess(requestCode, result, tag);
        // Only the free-call request (101) is handled here; every other code gets only the base
        // class handling.
        switch (requestCode) {
            // 免费电话
            case 101:
                JSONObject jsonObject = JSON.parseObject(result);
                // An errCode of "2000" counts as success; any other code shows the server's msg
                // text instead.
                if ("2000".equals(jsonObject.getString("errCode"))) {
                    ToastUtil.show(context, "免费电话已拨出,请注意接听来电");
                } else {
                    ToastUtil.show(context, jsonObject.getString("msg"));
                }
                break;
        }

    }

    @Override
    protected void onNetErr(int requestCode, String result, Object tag) {
        super.onNetErr(requestCode, result, tag);
        switch (requestCode) {
            case 101:
                ToastUtil.show(context, "网络不给力,请稍后重试");
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab order and status codes differ. Position 1 sets status 2 (not started) and position 2
        // sets status 1 (ended), matching the titles array in FoundFAdapter. The field is static,
        // so all fragment instances share it.
        switch (position) {
            case 0:
                // 开课中
                ClassListForStudentFragment.classStatus = 0;
                break;
            case 1:
                // 未开课
                ClassListForStudentFragment.classStatus = 2;
                break;
            case 2:
                // 已结课
                ClassListForStudentFragment.classStatus = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 私聊
            case R.id.tv_send:
                Utils.startPrivateChat(context, studentInfo.getUserId(), studentInfo.getName(),
                        studentInfo.getPortrait());
                break;
            // 报班记录
            case R.id.btn_baobanjilu:
                Intent i = new Intent(this, BaoBanJiLuActivity.class);
                // BaoBanJiLuActivity receives the student's code under the "studentCode" key.
                i.putExtra("studentCode", studentInfo.getCode());
                startActivity(i);
                break;
            // 已报未开课
            case R.id.no_classes:
                viewpage_content.setCurrentItem(1);
                break;
            case R.id.com_classes:
                viewpage_content.setCurrentItem(2);
                break;
            // 开课中
            case R.id.have_classes:
                viewpage_content.setCurrentItem(0);
                break;
            default:
                break;
        }
    }


    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Array order sets the tab order, and each entry pairs a title with its status code. For
         * example, index 1 is "未开课" with status 2. This is the mapping that onPageSelected and
         * onClick repeat.
         */
        private final MyClassStatusTitle titles[] = {new MyClassStatusTitle("开课中", 0),
                new MyClassStatusTitle("未开课", 2),new MyClassStatusTitle("已结课", 1)};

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

        /**
         * A new fragment is built on every call and given both the page's status title and the
         * shared student in its arguments bundle.
         */
        @Override
        public Fragment getFragmentForPage(int position) {
            ClassListForStudentFragment listFragment = new ClassListForStudentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ClassListForStudentFragment.CLASS_STATUS, titles[position]);
            bundle.putParcelable(StudentInfoEndActivity.DATA_STUDENT_INFO, studentInfo);
            listFragment.setArguments(bundle);
            return listFragment;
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

    /**
     * The dialog shows the login user's own number, with a cancel button and a single "确定" entry
     * at position 0; only position 0 sends the request, and other positions do nothing.
     */
    private void alertShow() {
        alertView = new AlertView("确认信息", "确定要用" + UserUtil.getLoginUser().getMobile() + "手机号拨打免费电话吗?", "取消", new String[]{"确定"},
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        // The request is sent only when the student has a non-empty code;
                        // otherwise a toast reports that the student number is empty.
                        if (!TextUtils.isEmpty(studentInfo.getCode())) {
                            WebParam webParam = new WebParam("https://openapi.example/astapi/adclickcall");
                            webParam.put("appid", "YOUR_APP_ID");
                            webParam.put("uid", UserUtil.getLoginUser().getUserId());
                            webParam.put("extension", "13800000000");
                            webParam.put("ip", Tool.getHostIP());
                            webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
                            webParam.put("desensitive","1");
                            webParam.put("sid", "YOUR_SID");
                            webParam.put("callerid", "12345678");
                            // The signature is HMAC.getSign over extension, sid and appid joined
                            // in that order. Changing any of those three parameter values means
                            // changing this input in the same way.
                            webParam.put("sign", HMAC.getSign("13800000000" + "YOUR_SID" + "YOUR_APP_ID"));
                            // Request code 101 routes the reply to case 101 in onNetSuccess or
                            // onNetErr.
                            requestByPost(101, webParam, null);
                        }else{
                            ToastUtil.show(context,"学员号为空");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Being cancelable lets the user close the dialog without choosing, in which case no
        // request is sent.
        alertView.setCancelable(true);
        alertView.show();
    }
}
