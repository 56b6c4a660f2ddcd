/*
 * Shows the detail page for one student: the student record passed in the launching intent fills
 * the header and a qualification badge, then a signed POST (action 102) fetches profile and parent
 * data that setNetData draws into the layout. Tapping a phone number or the toll-free row goes
 * through alertShow, which after confirmation posts a click-to-call request (action 101) and
 * toasts its result from onNetSuccess or onNetErr. A popup from the title bar's second right
 * button opens the class report, editor and reminder screens, and a successful return from the
 * editor fetches the data again. The field infoBean is shared state: it is seeded in initData,
 * replaced by the parsed response and read by every click handler, so the numbers a tap can dial
 * are only those that the latest response supplied.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylibrary.utils.ToastUtil;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.StudentInfoBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.HMAC;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.views.QualificationLabelView;

/**
 * 学员信息详情页面
 */
public class StudentInfoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Extras key used both to read the incoming GroupMenber parcelable and to pass data on: the
     * editor gets the Serializable infoBean under it, while the report and reminder screens get
     * the parcelable studentInfo.
     */
    public static final String DATA_STUDENT_INFO = "data_student_info";
    /**
     * Set once in initData and never replaced; it supplies the student code for every request, the
     * user id for chat and the bind and status flags.
     */
    private GroupMenber studentInfo;
    private CommonTitleBar commonTitleBar;
    private TextView tvSend, tvName, tvCode;
    /**
     * ivBangding is hidden once the student is bound; btn_baobanjilu opens the enrolment record
     * screen.
     */
    private Button ivBangding, btn_baobanjilu;
    // 日历体系资格标签
    private QualificationLabelView btn_qualifica;
    private TextView tv_sex, tv_city, tv_school, tv_grade, tv_myphone, tv_mother, tv_mother_phone, tv_father, tv_father_phone, tv_tollfree;
    private TextView tv_role, tv_rolename, tv_rolephone;
    // 优先联系人标示
    private ImageView iv_firstmother, iv_firstfather, iv_firstother;
    private LinearLayout lay_mother, lay_father, lay_other;
    // 无家长信息页
    private RelativeLayout lay_parentnull;
    /**
     * Seeded in initData with ids, name, code and portrait, then replaced wholesale by the parsed
     * response in onNetSuccess; the phone handlers read its contact numbers and skip any that are
     * empty.
     */
    private StudentInfoBean infoBean = new StudentInfoBean();
    // 头像
    private RoundedImageView rivRcon;
    /**
     * Rebuilt on every showMore call; each popup row's handler in onClick dismisses it after
     * starting its screen.
     */
    private PopupWindow pop;
    /**
     * Holds whichever dialog was created last, by hasSendRemind or alertShow.
     */
    private AlertView alertView;
    /**
     * The four string extras, together with the quarter, must all be non-empty for the
     * qualification badge to show.
     */
    private String subjectName;
    private String subjectCode;
    private String projectName;
    private String projectCode;
    private String memberShipLevel;

    private int settingYear;
    /**
     * getIntExtra defaults this to 0 when the extra is missing, and 0 hides the badge.
     */
    private int settingQuarterCode;
    private String strLable = "金牌";
    private TextView tv_familyAddress;

    /**
     * The order matters: initViews must find the views before initData writes into them, and
     * getData needs the student code that initData reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        initViews();
        initData();
        getData();
    }

    /**
     * Only looks up views and wires listeners; the popup rows are wired later, in showMore,
     * because they live in a separately inflated layout.
     */
    private void initViews() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("学员信息");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentInfoActivity.this.onBackPressed();
            }
        });
        // The second right button of the title bar is the only entry to the popup with the edit,
        // reminder and report rows.
        commonTitleBar.setRigheButton2Visable();
        commonTitleBar.setRight2ButtonIcon(R.drawable.ic_studentinfo_more);
        commonTitleBar.setRightButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMore();
            }
        });

        tvSend = (TextView) findViewById(R.id.tv_send);
        tvName = (TextView) findViewById(R.id.tv_name);
        rivRcon = (RoundedImageView) findViewById(R.id.riv_icon);
        ivBangding = (Button) findViewById(R.id.iv_bangding);
        tvCode = (TextView) findViewById(R.id.tv_code);
        btn_baobanjilu = (Button) findViewById(R.id.btn_baobanjilu);
        // Every phone row, the toll-free row, the send row and the enrolment button share this
        // activity's onClick, which switches on the view id.
        btn_baobanjilu.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tv_sex = (TextView) findViewById(R.id.stuinfo_tv_sex);
        tv_city = (TextView) findViewById(R.id.stuinfo_tv_city);
        tv_school = (TextView) findViewById(R.id.stuinfo_tv_school);
        tv_grade = (TextView) findViewById(R.id.stuinfo_tv_grade);
        tv_myphone = (TextView) findViewById(R.id.stuinfo_tv_my_phone);
        tv_mother = (TextView) findViewById(R.id.stuinfo_tv_mother);
        tv_mother_phone = (TextView) findViewById(R.id.stuinfo_tv_mother_phone);
        tv_father = (TextView) findViewById(R.id.stuinfo_tv_father);
        tv_father_phone = (TextView) findViewById(R.id.stuinfo_tv_father_phone);
        tv_tollfree = (TextView) findViewById(R.id.stuinfo_tv_tollfree);
        tv_role = (TextView) findViewById(R.id.view_tv_parentrole);
        tv_rolename = (TextView) findViewById(R.id.stuinfo_tv_parentname);
        tv_rolephone = (TextView) findViewById(R.id.stuinfo_tv_parent_phone);

        iv_firstmother = (ImageView) findViewById(R.id.stuinfo_iv_motherfirst);
        iv_firstfather = (ImageView) findViewById(R.id.stuinfo_iv_fatherfirst);
        iv_firstother = (ImageView) findViewById(R.id.stuinfo_iv_rolefirst);

        lay_mother = (LinearLayout) findViewById(R.id.stuinfo_lay_mother);
        lay_father = (LinearLayout) findViewById(R.id.stuinfo_lay_father);
        lay_other = (LinearLayout) findViewById(R.id.stuinfo_lay_otherparent);
        lay_parentnull = (RelativeLayout) findViewById(R.id.stuinfo_lay_parentnull);

        tv_myphone.setOnClickListener(this);
        tv_mother_phone.setOnClickListener(this);
        tv_father_phone.setOnClickListener(this);
        tv_rolephone.setOnClickListener(this);
        tv_tollfree.setOnClickListener(this);

        // 日历体系
        btn_qualifica = (QualificationLabelView) findViewById(R.id.student_btn_qualifica);
        tv_familyAddress = (TextView) findViewById(R.id.myinfo_tv_family_address);
    }


    /**
     * Reads the student parcelable and the calendar-system extras, sets the header and the send or
     * bind controls, and then decides the badge.
     */
    private void initData() {
        setScorl2back(false);
        Intent intent = getIntent();
        if (intent == null) {
            studentInfo = new GroupMenber();
        } else {
            // Expects the launcher to put a GroupMenber parcelable under DATA_STUDENT_INFO.
            studentInfo = intent.getExtras().getParcelable(DATA_STUDENT_INFO);
        }
        tvName.setText(studentInfo.getName());
        tvCode.setText(studentInfo.getCode());
        // An isBind of 0 keeps the bind button and hides the send row; any other value hides the
        // bind button and shows the send row, which opens a private chat.
        if (studentInfo.getIsBind() == 0) {
            tvSend.setVisibility(View.GONE);
        } else {
            ivBangding.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtil.Load(studentInfo.getPortrait(), rivRcon, Utils.getDefaultFace(1, studentInfo.getUserId()));

        // Seeding these fields lets the editor receive an id, portrait, name and code even if the
        // fetch has not finished.
        infoBean.setUserId(studentInfo.getUserId());
        infoBean.setPortrait(studentInfo.getPortrait());
        infoBean.setStudentName(studentInfo.getName());
        infoBean.setStudentCode(studentInfo.getCode());
        infoBean.setSchoolId(studentInfo.getSchoolId());
        // 学科、项目等参数，项目code用于区分等级
        subjectName = intent.getStringExtra("subjectName");
        subjectCode = intent.getStringExtra("subjectCode");
        projectName = intent.getStringExtra("projectName");
        projectCode = intent.getStringExtra("projectCode");
        memberShipLevel = intent.getStringExtra("memberShipLevel");
        // Missing extras come back as 0; a quarter of 0 is treated as no calendar system in
        // setMediaShipStatus.
        settingYear = intent.getIntExtra("Year", 0);
        settingQuarterCode = intent.getIntExtra("Quarter", 0);

        Log.d("devlog", "StudentInfoActivity, initData memberShipLevel:" + memberShipLevel
                + "\nsettingQuarterCode:" + settingQuarterCode
                + "\nprojectName:" + projectName
                + "\nprojectCode:" + projectCode);
        // 设置资格标签
        setMediaShipStatus();
    }

    /**
     * Hides the badge for student status -1 or -3, or when the project code, subject, level or
     * quarter is missing. Otherwise it sets the label as quarter text, " | ", subject and level
     * text. For example, quarter 2, subject S, project "1631" and level "1" give "暑秋 | S精进". It
     * then picks the background and icon from the level.
     */
    private void setMediaShipStatus() {
        if (studentInfo.getStudentStatus() == -1) { // 该状态的学员不显示标签
            btn_qualifica.setVisibility(View.GONE);
        } else if (studentInfo.getStudentStatus() == -3) { // 该状态的学员也不显示标签
            btn_qualifica.setVisibility(View.GONE);
        } else {
            // 新增的几个参数做非空判断，非空则表示学员有日历体系，否则没有
            if (TextUtils.isEmpty(projectCode) || settingQuarterCode == 0
                    || TextUtils.isEmpty(subjectName) || TextUtils.isEmpty(memberShipLevel)) {
                btn_qualifica.setVisibility(View.GONE);
            } else {
                String levelText = getShipLevelText(memberShipLevel, projectCode);
                String tempString =
                        getQuarterText(settingQuarterCode) + " | " + subjectName + levelText;
                Log.d("devlog", "tempString:" + tempString);
                btn_qualifica.setLabelMsg(tempString);
                // For project "1631", levels "0" to "3" each get their own background and icon
                // pair, and any other level falls back to the "0" pair.
                if ("1631".equals(projectCode)) {
                    switch (memberShipLevel) {
                        case "0":
                            btn_qualifica.setBackground(R.drawable.shape_0acf70_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.book);
                            break;
                        case "1":
                            btn_qualifica.setBackground(R.drawable.shape_23a9ff_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.star);
                            break;
                        case "2":
                            btn_qualifica.setBackground(R.drawable.shape_8a69ff_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.diamond);
                            break;
                        case "3":
                            btn_qualifica.setBackground(R.drawable.shape_ff5e33_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.crown);
                            break;
                        default:
                            btn_qualifica.setBackground(R.drawable.shape_0acf70_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.book);
                    }
                    // 其他项目徽章显示
                } else {
                    // For other projects there is no case "1", so level "1" and any unknown level
                    // take the default blue star, the same as "0", matching getShipLevelText.
                    switch (memberShipLevel) {
                        case "0":
                            btn_qualifica.setBackground(R.drawable.shape_23a9ff_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.star);
                            break;
                        case "2":
                            btn_qualifica.setBackground(R.drawable.shape_8a69ff_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.diamond);
                            break;
                        case "3":
                            btn_qualifica.setBackground(R.drawable.shape_ff5e33_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.crown);
                            break;
                        default:
                            btn_qualifica.setBackground(R.drawable.shape_23a9ff_rectangle);
                            btn_qualifica.setLabelFlag(R.drawable.star);
                    }
                }
                // Made visible only after the label text, background and icon are all set.
                btn_qualifica.setVisibility(View.VISIBLE);
            }
        }
    }

    /**根据项目code区分等级，添加等级中文描述*/
    private String getShipLevelText(String memberShipLevel, String projectCode) {
        if ("1631".equals(projectCode)) {
            if ("0".equals(memberShipLevel)) {
                return "好学";
            } else if("1".equals(memberShipLevel)) {
                return "精进";
            } else if("2".equals(memberShipLevel)) {
                return "志高&精英";
            } else if("3".equals(memberShipLevel)) {
                return "行远";
            } else {
                return "好学";
            }
        } else {
            if ("0".equals(memberShipLevel)) {
                return "好学&精进";
            } else if("2".equals(memberShipLevel)) {
                return "志高&精英";
            } else if("3".equals(memberShipLevel)) {
                return "行远&金牌&竞赛";
            } else {
                return "好学&精进";
            }
        }
    }

    /**
     * 获取学员信息接口
     */
    private void getData() {
        WebParam param = new WebParam("https://upoc.example/Student/index");
        param.put("method", "GetStudentInfoWiki");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        param.put("studentCode", studentInfo.getCode());
        // The sign is computed from the parameters present at this point, so it has to stay after
        // all the other puts.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(102, param, null);
    }

    /**
     * Routes replies by action id. For 101 (click-to-call), errCode "2000" shows the call-placed
     * toast and any other code shows the server's msg. For 102 (profile), State 1 with a non-null
     * Data replaces infoBean and redraws; otherwise the Error text is toasted if present, and
     * nothing happens if it is empty.
     */
    @Override
    protected void onNetSuccess(int actionId, String result, Object object) {
        super.onNetSuccess(actionId, result, object);
        if (actionId == 101) {
            JSONObject jsonObject = JSON.parseObject(result);
            if ("2000".equals(jsonObject.getString("errCode"))) {
                ToastUtil.show(context, "免费电话已拨出,请注意接听来电");
            } else {
                ToastUtil.show(context, jsonObject.getString("msg"));
            }
        } else if (actionId == 102) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.getIntValue("State") == 1
                    && jsonObject.getString("Data") != null) {
                // Replaces the bean seeded in initData, so fields the response lacks are lost; the
                // edit branch of onClick copies the user id and portrait back before passing the
                // bean on.
                infoBean = JSON.parseObject(jsonObject.getString("Data"), StudentInfoBean.class);
                setNetData(infoBean);
            } else if (!TextUtils.isEmpty(jsonObject.getString("Error"))) {
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        }
    }

    /**
     * Empty gender, city and grade leave the layout's own text, while an empty school, address or
     * own phone shows the not-added string. A phone that is present is masked by
     * getPhoneReplaceStar and marks its view selected; a missing one clears selection.
     */
    private void setNetData(StudentInfoBean infoBean) {
        if (infoBean == null) return;
        if (!TextUtils.isEmpty(infoBean.getGender())) {
            tv_sex.setText(infoBean.getGender());
        }
        if (!TextUtils.isEmpty(infoBean.getCity())) {
            tv_city.setText(infoBean.getCity());
        }
        if (!TextUtils.isEmpty(infoBean.getStudySchoolName())) {
            tv_school.setText(infoBean.getStudySchoolName());
        } else {
            tv_school.setText(R.string.studentinfo_value_normal);
        }
        if (!TextUtils.isEmpty(infoBean.getFamilyAddress())) {
            tv_familyAddress.setText(infoBean.getFamilyAddress());
        } else {
            tv_familyAddress.setText(R.string.studentinfo_value_normal);
        }

        if (!TextUtils.isEmpty(infoBean.getGrade())) {
            tv_grade.setText(infoBean.getGrade());
        }
        if (!TextUtils.isEmpty(infoBean.getContactNumber())) {
            tv_myphone.setSelected(true);
            tv_myphone.setText(com.drasato.upoc.assistant.utils.Utils.getPhoneReplaceStar(infoBean.getContactNumber()));
        } else {
            tv_myphone.setSelected(false);
            tv_myphone.setText(R.string.studentinfo_value_normal);
        }
        // 设置优先联系人
        if (!TextUtils.isEmpty(this.infoBean.getFirstContact())) {
            String firstContact = this.infoBean.getFirstContact();
            if ("Mother".equals(firstContact)) {
                iv_firstmother.setVisibility(View.VISIBLE);
                iv_firstfather.setVisibility(View.GONE);
                iv_firstother.setVisibility(View.GONE);
            } else if ("Father".equals(firstContact)) {
                iv_firstfather.setVisibility(View.VISIBLE);
                iv_firstmother.setVisibility(View.GONE);
                iv_firstother.setVisibility(View.GONE);
            } else if ("Other".equals(firstContact)) {
                iv_firstother.setVisibility(View.VISIBLE);
                iv_firstmother.setVisibility(View.GONE);
                iv_firstfather.setVisibility(View.GONE);
            }
        } else {
            iv_firstfather.setVisibility(View.GONE);
            iv_firstmother.setVisibility(View.GONE);
            iv_firstother.setVisibility(View.GONE);
        }

        // 姓名和电话都为空时隐藏对应的家长信息
        if (TextUtils.isEmpty(infoBean.getMotherName()) && TextUtils.isEmpty(this.infoBean.getMotherContactNumber())) {
            lay_mother.setVisibility(View.GONE);
        } else {
            lay_mother.setVisibility(View.VISIBLE);
            setViewName(tv_mother, infoBean.getMotherName(), tv_mother_phone, this.infoBean.getMotherContactNumber());
        }
        if (TextUtils.isEmpty(infoBean.getFatherName()) && TextUtils.isEmpty(this.infoBean.getFatherContactNumber())) {
            lay_father.setVisibility(View.GONE);
        } else {
            lay_father.setVisibility(View.VISIBLE);
            setViewName(tv_father, this.infoBean.getFatherName(), tv_father_phone, this.infoBean.getFatherContactNumber());
        }

        // The other-parent row also counts its role, so a role alone keeps the row visible.
        if (TextUtils.isEmpty(infoBean.getOtherParentRole()) && TextUtils.isEmpty(this.infoBean.getOtherParentName())
                && TextUtils.isEmpty(this.infoBean.getOtherParentContactNumber())) {
            lay_other.setVisibility(View.GONE);
        } else {
            lay_other.setVisibility(View.VISIBLE);
            String role = this.infoBean.getOtherParentRole();
            String showRole;
            if (!TextUtils.isEmpty(role)) {
                // Role text by length: 3 characters shown as is; longer keeps the first 2 plus
                // "... " (so "ABCDE" becomes "AB... "); 2 or 1 characters are put into two
                // different format strings.
                if (role.length() == 3) {
                    tv_role.setText(role);
                } else if (role.length() > 3) {
                    String substring = role.substring(0, 2);
                    showRole = substring + "... ";
                    tv_role.setText(showRole);
                } else if (role.length() == 2) {
                    showRole = String.format(getResources().getString(R.string.stuinfo_role_key), role);
                    tv_role.setText(showRole);
                } else if (role.length() == 1) {
                    showRole = String.format(getResources().getString(R.string.stuinfo_role_key2), role);
                    tv_role.setText(showRole);
                }
            } else {// 有数据缺失不设置角色，直接设置未添加
                showRole = String.format(getResources().getString(R.string.stuinfo_role_key),
                        getResources().getString(R.string.studentinfo_value_normal));
                tv_role.setText(showRole);
            }
            setViewName(tv_rolename, this.infoBean.getOtherParentName(), tv_rolephone, this.infoBean.getOtherParentContactNumber());
        }

        // isShown also requires every ancestor to be visible, so this check depends on the
        // enclosing layout being visible as well as on the three settings above.
        if (!lay_mother.isShown() && !lay_father.isShown() && !lay_other.isShown()) {
            lay_parentnull.setVisibility(View.VISIBLE);
        } else {
            lay_parentnull.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the mother, father and other rows. Names longer than 3 characters keep the first 3
     * plus "...", so "ABCDE" becomes "ABC..."; an empty name shows the not-added string. Phones
     * are masked and selected the same way as the student's own number.
     */
    private void setViewName(TextView tv_person, String personname, TextView tv_phone, String personphone) {
        // name设置  如果名字为空则显示未添加否则做名字截取
        if (!TextUtils.isEmpty(personname)) {
            if (personname.length() > 3) {
                tv_person.setText(String.format("%s...", personname.substring(0, 3)));
            } else {
                tv_person.setText(personname);
            }
        } else {
            tv_person.setText(R.string.studentinfo_value_normal);
        }

        // phone设置
        if (!TextUtils.isEmpty(personphone)) {
            tv_phone.setSelected(true);
            tv_phone.setText(com.drasato.upoc.assistant.utils.Utils.getPhoneReplaceStar(personphone));
        } else {
            tv_phone.setSelected(false);
            tv_phone.setText(R.string.studentinfo_value_normal);
        }
    }

    /**
     * Only a failed call request gets a toast; a failed profile fetch (102) leaves the layout as
     * initData and the layout left it.
     */
    @Override
    protected void onNetErr(int actionId, String result, Object object) {
        super.onNetErr(actionId, result, object);
        if (actionId == 101) {
            ToastUtil.show(context, "网络不给力,请稍后重试");
        }
    }

    /**
     * One handler serves this screen's rows and the popup rows. Phone taps with an empty number do
     * nothing; the student's own number is dialled with tag 1 and parent numbers with tag 0. The
     * bundle is shared by the popup branches, each putting the one extra its screen reads.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_baobanjilu: // 报班记录
                Intent intent = new Intent(this, BaoBanJiLuActivity.class);
                intent.putExtra("studentCode", studentInfo.getCode());
                startActivity(intent);
                break;
            case R.id.tv_send:
                com.drasato.upoc.assistant.utils.Utils.startPrivateChat(context, studentInfo.getUserId(), studentInfo.getName(), studentInfo.getPortrait());
                break;

            case R.id.stuinfo_tv_my_phone:
                if(!TextUtils.isEmpty(infoBean.getContactNumber())){
                    alertShow(1, infoBean.getContactNumber());
                }
                break;

            case R.id.stuinfo_tv_father_phone:
                if(!TextUtils.isEmpty(infoBean.getFatherContactNumber())){
                    alertShow(0, infoBean.getFatherContactNumber());
                }
                break;

            case R.id.stuinfo_tv_mother_phone:
                if(!TextUtils.isEmpty(infoBean.getMotherContactNumber())){
                    alertShow(0, infoBean.getMotherContactNumber());
                }
                break;

            case R.id.stuinfo_tv_parent_phone:
                if(!TextUtils.isEmpty(infoBean.getOtherParentContactNumber())){
                    alertShow(0, infoBean.getOtherParentContactNumber());
                }
                break;

            case R.id.stuinfo_tv_tollfree:
                toCallPhone();
                break;

            case R.id.student_pop_lay_recommend:
                intent = new Intent(context, ClassRemindActivity.class);
                bundle.putParcelable(DATA_STUDENT_INFO, studentInfo);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
                if (pop != null) {
                    pop.dismiss();
                }
                break;

            // Request code 201 is what onActivityResult checks before fetching the profile again.
            case R.id.student_pop_lay_edit:
                intent = new Intent(this, StudentInfoEditorActivity.class);
                // infoBean may by now be the parsed response, so the id and portrait are copied
                // again from studentInfo so the editor receives them.
                infoBean.setUserId(studentInfo.getUserId());
                infoBean.setPortrait(studentInfo.getPortrait());
                bundle.putSerializable(DATA_STUDENT_INFO, infoBean);
                intent.putExtras(bundle);
                UIUtils.startActivityForResoult(intent, 201);
                if (pop != null) {
                    pop.dismiss();
                }
                break;

            case R.id.student_pop_lay_report:
                Intent intent0 = new Intent(this, StudentClassReportActivity.class);
                bundle.putParcelable(DATA_STUDENT_INFO, studentInfo);
                intent0.putExtras(bundle);
                startActivity(intent0);
                if (pop != null) {
                    pop.dismiss();
                }
                break;
        }
    }

    /**
     * 提醒弹框
     *
     * @param title
     */
    private void hasSendRemind(String title) {
        alertView = new AlertView(title, null, "确定", null, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
            }
        });
        alertView.setCancelable(true).show();
    }

    /**
     * A refresh needs a non-null result intent as well as code 201 and RESULT_OK, so an editor
     * that finishes OK without data does not trigger getData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 201 && resultCode == RESULT_OK) {
            getData();
        }
    }

    /**
     * 显示更多
     */
    private void showMore() {
        View view = UIUtils.inflate(R.layout.layout_studentinfo_popup);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        Tool.getSharePreferenceUtil(this).getString(studentInfo.getUserId(), "");
        if(studentInfo.getIsBind() == 0){
            LinearLayout popupWindow = (LinearLayout) view.findViewById(R.id.student_pop_lay_all);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(156));
            layoutParams.setMargins(0, -1 * UIUtils.dip2px(5), 0, 0);
            popupWindow.setLayoutParams(layoutParams);
        }

        // These rows only exist in the popup layout, so they are wired here rather than in
        // initViews.
        view.findViewById(R.id.student_pop_lay_edit).setOnClickListener(this);
        view.findViewById(R.id.student_pop_lay_recommend).setOnClickListener(this);
        view.findViewById(R.id.student_pop_lay_report).setOnClickListener(this);
        if (Build.VERSION.SDK_INT < 24) {
            pop.showAsDropDown(commonTitleBar.getRightButton2());

        } else {
            int xOffset = -1 * DensityUtils.dp2px(context, 50);
            int yOffset = DensityUtils.dp2px(context, 0);
            pop.showAsDropDown(commonTitleBar.getRightButton2(), xOffset, yOffset);
        }
    }

    /**
     * 拨打免费电话
     */
    private void toCallPhone() {
        if (!TextUtils.isEmpty(this.infoBean.getFirstContact())) {
            if ("Father".equals(this.infoBean.getFirstContact()) && !TextUtils.isEmpty(infoBean.getFatherContactNumber())) {
                alertShow(0, infoBean.getFatherContactNumber());
            } else if ("Mother".equals(this.infoBean.getFirstContact()) && !TextUtils.isEmpty(infoBean.getMotherContactNumber())) {
                alertShow(0, infoBean.getMotherContactNumber());
            } else if ("Other".equals(this.infoBean.getFirstContact()) && !TextUtils.isEmpty(infoBean.getOtherParentContactNumber())) {
                alertShow(0, infoBean.getOtherParentContactNumber());
            }
        } else {
            if(!TextUtils.isEmpty(infoBean.getContactNumber())){
                alertShow(1, infoBean.getContactNumber());
            }else {
                if (!TextUtils.isEmpty(studentInfo.getCode())) {
                    alertShow(2, "");
                }
            }
        }
    }


    /**
     * @param idtag 如果为 0 则表示学员第一联系人，1为学员
     */
    private void alertShow(final int idtag, final String firstPhone) {
        if(TextUtils.isEmpty(UserUtil.getLoginUser().getMobile())){
            ToastUtil.show(context, "助教手机号为空暂时不能拨打电话");
            return;
        }
        alertView = new AlertView("确认信息", "确定要用" + UserUtil.getLoginUser().getMobile()
                + "手机号拨打免费电话吗?", "取消", new String[]{"确定"}, null, StudentInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1){
                    if (position == 0) {
                        if(!TextUtils.isEmpty(studentInfo.getCode())){
                            WebParam param = new WebParam("https://openapi.cc.example/astapi/adclickcall");
                            param.put("appid", "YOUR_CALL_APP_ID");
                            param.put("uid", UserUtil.getLoginUser().getUserId());
                            param.put("extension", UserUtil.getLoginUser().getMobile());
                            param.put("ip", Tool.getHostIP());
                            param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
                            param.put("sid", studentInfo.getCode());
                            param.put("callerid", "YOUR_CALLER_ID");
                            String str = "";
                            String sign;
                            /**如果idtag为 0,则表示学员的第一联系人，1则表示学员自己的电话，其他表示用学员号来拨打*/
                            if (idtag == 0 || idtag == 1) {
                                param.put("toExtension", firstPhone);
                                param.put("desensitive", "0");
                                str = UserUtil.getLoginUser().getMobile() + firstPhone + "YOUR_CALL_APP_ID";
                            } else {
                                param.put("desensitive", "1");
                                str = UserUtil.getLoginUser().getMobile() + studentInfo.getCode() + "YOUR_CALL_APP_ID";
                            }
                            // The sign comes from HMAC.getSign over the string built in the branch
                            // above, so that string has to match the parameters sent.
                            sign = HMAC.getSign(str);
                            param.put("sign", sign);
                            requestByPost(101, param, null);
                        }else {
                            ToastUtil.show(context, "学员号为空");
                        }
                    }
                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * @param quarter int类型，季度的数值
     * @return  返回季度的中文名
     **/
    private String getQuarterText (int quarter) {
        if (quarter == 1) {
            return "寒春";
        } else if (quarter == 4) {
            return "寒春";
        } else return "暑秋";
    }
}
