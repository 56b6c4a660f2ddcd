/*
 * Activity that edits one student's record, received as the serializable extra
 * "data_student_info", and posts it back to the server. initViews binds the widgets, initData
 * fills them from the record, and setListener wires the pickers, the first-contact check boxes and
 * the save button. The four phone fields show masked numbers, and the real numbers live in the
 * str*Phone fields; layout-height changes of the root view are read as the keyboard opening or
 * closing, which swaps a field between raw and masked text. City, sex, grade, school and home
 * address come back from other screens through onActivityResult. A save that succeeds returns
 * RESULT_OK and finishes.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.zenlenix.views.CommonTitleBar;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.StudentInfoBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.ganged.StudentGangedActivity;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as click listener for the picker rows and the school dialog buttons, and as layout-change
 * listener on the root view for keyboard detection.
 */
public class StudentInfoEditorActivity extends BaseActivity implements View.OnClickListener,View.OnLayoutChangeListener {
    /**
     * Replaced in onCreate by the intent extra before any other use, so this initial instance is
     * never read.
     */
    private StudentInfoBean infoBean=new StudentInfoBean();
    private ImageView iv_head;
    private TextView tv_grade, tv_sex, tv_school, tv_city, tv_name, tv_code;
    private EditText et_myphone,et_motherName,et_motherPhone,et_fatherName,et_fatherPhone,et_rolekey,et_roleName,et_rolePhone;
    private CommonTitleBar commonTitleBar;
    private View activityRootView;
    private CheckBox ck_father,ck_mother,ck_role;
    private View mHomeAddress;
    private TextView mFamilyAddress;
    /**
     * These, not the masked field text, are what validation and submission read; they change only
     * through hideKeyboard.
     */
    private String strMyPhone,strMotherPhone,strFatherPhone,strOtherPhone;//原始电话号码
    /**
     * Compared against "Father", "Mother" and "Other"; it is set from the checked box's tag and
     * reset to "" on save when no box is checked.
     */
    private String strFirstPhone;//首选联系人标记
    /**
     * Created by putSchool each time the school dialog opens; onClick null-checks them because its
     * dialog-button cases can run before any dialog exists.
     */
    private Dialog dialog;
    private EditText input_name;//输入学校名
    private TextView input_cancel, input_confirm;

    /**
     * Set once in onCreate; keyHeight is a third of it and is the height change onLayoutChange
     * needs before it treats a resize as the keyboard.
     */
    private int screenHeight = 0;
    //判断小键盘高度
    private int keyHeight = 0;
    /**
     * Order matters: the record must be read before initViews and initData, which fill the views
     * from it, and setListener comes after initData, so restoring the first-contact box does not
     * go through cb.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentinfo_editor);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.student_edit_common_title_bar);
        commonTitleBar.setTitleText("编辑学员信息");
        //右侧保存显示保存
        commonTitleBar.setRigheButtonVisable();
        commonTitleBar.setRightButtonText("保存");
        // initData dereferences infoBean without a null check, so callers must always supply this
        // extra.
        infoBean= (StudentInfoBean) getIntent().getSerializableExtra("data_student_info");
        initViews();
        initData();
        setListener();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: a 1920-pixel display gives keyHeight 640, so only a root resize of more than
        // 640 pixels counts as the keyboard.
        keyHeight = screenHeight/3;//小键盘高度设定为屏幕三分之一
    }

    /**
     * Layout-change listening starts here and not in onCreate, so keyboard detection is active
     * only while the activity is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //添加layout大小发生改变监听器
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * Only the mother, father and other-parent name fields get the character filters; phone and
     * role fields accept any input.
     */
    private void initViews() {
        activityRootView=findViewById(R.id.student_edit_lay_root);
        ck_father= (CheckBox) findViewById(R.id.stuinfo_edit_ck_father);
        ck_mother= (CheckBox) findViewById(R.id.stuinfo_edit_ck_mother);
        ck_role= (CheckBox) findViewById(R.id.stuinfo_edit_ck_role);
        tv_grade = (TextView) findViewById(R.id.stuinfo_edit_tv_grade);//年级
        tv_sex = (TextView) findViewById(R.id.stuinfo_edit_tv_sex);//性别
        tv_school = (TextView) findViewById(R.id.stuinfo_edit_tv_school);//学校
        tv_city = (TextView) findViewById(R.id.stuinfo_edit_tv_city);//城市
        tv_name= (TextView) findViewById(R.id.stuinfo_edit_tv_name);
        tv_code= (TextView) findViewById(R.id.stuinfo_edit_tv_code);
        et_myphone= (EditText) findViewById(R.id.stuinfo_edit_et_myphone);
        et_motherName= (EditText) findViewById(R.id.stuinfo_edit_et_mothername);
        setEtFilter(et_motherName);
        et_motherPhone= (EditText) findViewById(R.id.stuinfo_edit_et_motherphone);
        et_fatherName= (EditText) findViewById(R.id.stuinfo_edit_et_fathername);
        setEtFilter(et_fatherName);
        et_fatherPhone= (EditText) findViewById(R.id.stuinfo_edit_et_fatherphone);
        et_rolekey= (EditText) findViewById(R.id.stuinfo_edit_et_role);
        et_roleName= (EditText) findViewById(R.id.stuinfo_edit_et_rolename);
        setEtFilter(et_roleName);
        et_rolePhone= (EditText) findViewById(R.id.stuinfo_edit_et_rolephone);
        iv_head= (ImageView) findViewById(R.id.student_edit_iv_head);
        mHomeAddress = findViewById(R.id.stuinfo_address_parentnull);//跳转家庭地址填写页面
        mFamilyAddress = (TextView) findViewById(R.id.myinfo_tv_family_address);//家庭地址
    }
    /**
     * Gender "2" is shown as "女" and "1" as "男", and any other value is shown as it is. Each phone
     * field is filled twice: first with the raw number, then with the masked form that stays on
     * screen.
     */
    private void initData() {

        ImageLoaderUtil.Load(infoBean.getPortrait(),iv_head, Utils.getDefaultFace(1,infoBean.getUserId()));
        String sex="";
        if("2".equals(infoBean.getGender())){
            sex="女";
        }else if("1".equals(infoBean.getGender())){
            sex="男";
        }else {
            sex=infoBean.getGender();
        }
        //基本
        tv_name.setText(infoBean.getStudentName());
        tv_code.setText(infoBean.getStudentCode());
        tv_sex.setText(sex);
        tv_city.setText(infoBean.getCity());
        tv_school.setText(infoBean.getStudySchoolName());
        tv_grade.setText(infoBean.getGrade());
        mFamilyAddress.setText(infoBean.getFamilyAddress());//家庭地址
        //电话
        et_myphone.setText(infoBean.getContactNumber());
        et_motherName.setText(infoBean.getMotherName());
        et_motherPhone.setText(infoBean.getMotherContactNumber());
        et_fatherName.setText(infoBean.getFatherName());
        et_fatherPhone.setText(infoBean.getFatherContactNumber());
        et_rolekey.setText(infoBean.getOtherParentRole());
        et_roleName.setText(infoBean.getOtherParentName());
        et_rolePhone.setText(infoBean.getOtherParentContactNumber());
        // These setChecked calls run before setListener attaches cb, so strFirstPhone is set
        // here.
        if(!TextUtils.isEmpty(infoBean.getFirstContact())){
            String firstContact=infoBean.getFirstContact();
            strFirstPhone=firstContact;
            if("Mother".equals(firstContact)){
                ck_mother.setChecked(true);
            }else if("Father".equals(firstContact)){
                ck_father.setChecked(true);
            }else if("Other".equals(firstContact)){
                ck_role.setChecked(true);
            }
        }
        //设置区域
        tv_city.setTag(infoBean.getCityCode());
        //初始化原始电话号码
        strMyPhone=infoBean.getContactNumber();
        strMotherPhone=infoBean.getMotherContactNumber();
        strFatherPhone=infoBean.getFatherContactNumber();
        strOtherPhone=infoBean.getOtherParentContactNumber();
        //以星号遮盖显示电话号码
        et_myphone.setText(Utils.getPhoneReplaceStar(infoBean.getContactNumber()));
        et_motherPhone.setText(Utils.getPhoneReplaceStar(infoBean.getMotherContactNumber()));
        et_fatherPhone.setText(Utils.getPhoneReplaceStar(infoBean.getFatherContactNumber()));
        et_rolePhone.setText(Utils.getPhoneReplaceStar(infoBean.getOtherParentContactNumber()));

    }
    /**
     * Each picker row sends its click to onClick, which tells the rows apart by view id; the three
     * check boxes share cb.
     */
    private void setListener() {
        findViewById(R.id.stuinfo_edit_lay_city).setOnClickListener(this);
        findViewById(R.id.stuinfo_edit_lay_sex).setOnClickListener(this);
        findViewById(R.id.stuinfo_edit_lay_grade).setOnClickListener(this);
        findViewById(R.id.stuinfo_edit_lay_school).setOnClickListener(this);
        ck_father.setOnCheckedChangeListener(cb);
        ck_mother.setOnCheckedChangeListener(cb);
        ck_role.setOnCheckedChangeListener(cb);
        //保存.验证
        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //隐藏键盘
                com.drasato.upoc.assistant.utils.Utils.hidenKeybaod(context,view);
                // beInspectFirstCon reads the field text, so a masked but non-empty number counts
                // as present; only a blank phone for the checked contact blocks saving.
                if(beInspectFirstCon()){//验证首选联系人
                    com.drasato.upoc.assistant.utils.Utils.hidenKeybaod(context,view);
                    String content="";
                    if("Father".equals(strFirstPhone)){
                        content="父亲";
                    }else if("Mother".equals(strFirstPhone)){
                        content="母亲";
                    }else if("Other".equals(strFirstPhone)){
                        content="其他家长";
                    }
                    // content stays empty when strFirstPhone matches none of the three tags, so
                    // the toast then names no contact.
                    ToastUtil.show(StudentInfoEditorActivity.this,"选择了首选联系人"+content+",信息不全");
                }else{
                    // cb only acts when a box becomes checked, so unchecking the last box leaves
                    // the old tag in strFirstPhone; the tag is cleared here instead.
                    if(!ck_role.isChecked()&&!ck_mother.isChecked()&&!ck_father.isChecked()){
                        strFirstPhone="";
                    }

                    //延迟500毫秒后验证并提交
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            //验证学生,父母电话合法与非法,然后获取数据
                            if(!TextUtils.isEmpty(strMyPhone)&&!inspectPhone("个人",strMyPhone)){return;}
                            if(!TextUtils.isEmpty(strMotherPhone)&&!inspectPhone("母亲",strMotherPhone)){return;}
                            if(!TextUtils.isEmpty(strFatherPhone)&&!inspectPhone("父亲",strFatherPhone)){return;}
                            if(!TextUtils.isEmpty(strOtherPhone)&&!inspectPhone("其他家长",strOtherPhone)){return;}
                            getReadyData();
                        }
                    }, 500);
                }
            }
        });
        mHomeAddress.setOnClickListener(this);

    }

    /**
    *电话号码验证
    */

    private boolean inspectPhone(String who,String phone){
        // A number starting with 0 is treated as a landline. With 7 or 8 digits it lacks the area
        // code, and any length other than 11 or 12 is rejected, so "01012345678" and
        // "075512345678" pass. Numbers not
        // starting with 0 must pass Utils.isMobileNO. Returns false after a toast naming who.
        if(phone.startsWith("0")&&(phone.length()==7||phone.length()==8)){
            ToastUtil.show(context,who+"座机号请加区号");
            return false;
        }else if(phone.startsWith("0")&&phone.length()!=11&&phone.length()!=12){
            ToastUtil.show(context,who+"联系电话位数不对");
            return false;
        }else if(!phone.startsWith("0")&&!Utils.isMobileNO(phone)){
            ToastUtil.show(context,who+"联系电话格式不对");
            return false;
        }else{
            return true;
        }
    }
    /**
    *保存，准备数据
    */

    private void getReadyData() {
        //准备数据
        infoBean.setSchoolId(infoBean.getSchoolId());
        infoBean.setStudentCode(infoBean.getStudentCode());
        infoBean.setStudentName(infoBean.getStudentName());
        // Gender is stored as the label shown in tv_sex, so a record loaded with "2" is submitted
        // as "女" unless the picker returned something else.
        infoBean.setGender(tv_sex.getText().toString());
        infoBean.setCity(tv_city.getText().toString());
        infoBean.setStudySchoolName(tv_school.getText().toString());
        infoBean.setGrade(tv_grade.getText().toString());
        // Phone values come from the str fields, not the EditTexts, which may still hold masked
        // text.
        infoBean.setContactNumber(strMyPhone);
        infoBean.setMotherName(et_motherName.getText().toString());
        infoBean.setMotherContactNumber(strMotherPhone);
        infoBean.setFatherName(et_fatherName.getText().toString());
        infoBean.setFatherContactNumber(strFatherPhone);
        infoBean.setOtherParentRole(et_rolekey.getText().toString());
        infoBean.setOtherParentName(et_roleName.getText().toString());
        infoBean.setOtherParentContactNumber(strOtherPhone);
        //准备数据
        infoBean.setCityCode((String) tv_city.getTag());
        infoBean.setFirstContact(strFirstPhone);
        // The publisher fields come from the logged-in user, so UserUtil.getLoginUser must return
        // a user here.
        infoBean.setPublisherRole("助教");
        infoBean.setPublisherSchoolId(UserUtil.getLoginUser().getSchoolId());
        infoBean.setPublisherCode(UserUtil.getLoginUser().getCode());
        infoBean.setPublisherName(UserUtil.getLoginUser().getName());
        // The record goes as one fastjson string under "studentInfoJson".
        WebParam params = new WebParam("http://api.example/Student/index");
        params.put("method", "AddStudentInfoWiki");
        params.put("appid", "YOUR_APP_ID");
        params.put("studentInfoJson", JSON.toJSONString(infoBean));
        // The sign is computed over the params added so far, so any param added after this line
        // would not be covered by it.
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        // Request code 101 picks the save branch in onNetSuccess; it is independent of activity
        // request code 101 used for the sex picker.
        requestByPost(101, params, null);
    }

    /**
     * 请求结果
     **/

    @Override
    protected void onNetSuccess(int requestCode, String json, Object object) {
        // Success needs both State equal to 1 and Data equal to the string "true". Otherwise the
        // server's Error text is shown, and it reads "null" if the field is absent.
        super.onNetSuccess(requestCode, json, object);
        dismissLoadingDialog();
        if (requestCode == 101) {
            JSONObject resJson = JSON.parseObject(json);
            if (resJson.getIntValue("State") == 1 && "true".equals(resJson.getString("Data"))) {
                ToastUtil.show(context, "保存成功");
                // The caller gets RESULT_OK with an empty intent; the saved data is not sent back.
                setResult(RESULT_OK,new Intent());
                finish();
            } else {
                ToastUtil.show(context, ""+resJson.getString("Error"));
            }
        }
    }

    @Override
    protected void onNetErr(int requestCode, String error, Object errorCode) {
        // Every network failure gets the same generic toast; the error text and code are not
        // shown.
        super.onNetErr(requestCode, error, errorCode);
        dismissLoadingDialog();
        ToastUtil.show(context, "连接网络失败");
    }

    /**
    *验证首选联系人
    */

    private boolean beInspectFirstCon(){
        //检查是否为空
        if(ck_father.isChecked()&&TextUtils.isEmpty(et_fatherPhone.getText().toString().trim())){
            // Text is trimmed first, so a phone field holding only spaces counts as missing for
            // the checked contact.
            return true;
        }else if(ck_mother.isChecked()&&TextUtils.isEmpty(et_motherPhone.getText().toString().trim())){
            return true;
        }else if(ck_role.isChecked()&&TextUtils.isEmpty(et_rolePhone.getText().toString().trim())){
            return true;
        }else{
            return false;
        }
    }


    /**
     * Unchecking is ignored, so the boxes work as single-choice, and clearing strFirstPhone is
     * left to the save handler.
     */
    private CompoundButton.OnCheckedChangeListener cb = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                beChoiceFirstContact(buttonView);
            }

        }
    };
    /**
    *锁定首选联系人
    */

    private void beChoiceFirstContact(CompoundButton buttonView){
        // The tag comes from the box's view. Unchecking the other two fires cb again with
        // isChecked false, which does nothing, so this does not recurse.
        strFirstPhone = buttonView.getTag().toString();
        switch (buttonView.getId()) {
            case R.id.stuinfo_edit_ck_father:
                ck_mother.setChecked(false);
                ck_role.setChecked(false);
                break;
            case R.id.stuinfo_edit_ck_mother:
                ck_father.setChecked(false);
                ck_role.setChecked(false);
                break;
            case R.id.stuinfo_edit_ck_role:
                ck_father.setChecked(false);
                ck_mother.setChecked(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles both the page's picker rows and the school dialog's buttons, which also register
        // this activity.
        switch (v.getId()) {
            //城市
            case R.id.stuinfo_edit_lay_city:
                Intent intent = new Intent(this, StudentGangedActivity.class);
                String cityCode = (String) tv_city.getTag();
                intent.putExtra("cityName", tv_city.getText().toString());
                intent.putExtra("classify", "0");//城市三级选取
                intent.putExtra("cityCode", cityCode);
                // Request codes 100 to 103 and 10010 each pair with a case in onActivityResult.
                UIUtils.startActivityForResoult(intent, 100);
                break;
            case R.id.stuinfo_edit_lay_sex:
                Intent sexIntent = new Intent(this, StudentChoiceGradeSexActivity.class);
                sexIntent.putExtra("tag", "sex");
                sexIntent.putExtra("tagValue", tv_sex.getText().toString());
                UIUtils.startActivityForResoult(sexIntent, 101);
                break;
            case R.id.stuinfo_edit_lay_grade:
                //年级
                Intent intent2 = new Intent(this, StudentChoiceGradeSexActivity.class);
                intent2.putExtra("tag", "grade");
                intent2.putExtra("tagValue", tv_grade.getText().toString());
                UIUtils.startActivityForResoult(intent2, 102);
                break;
            case R.id.stuinfo_edit_lay_school:
                //点击学校
                String cityKey = tv_city.getText().toString();
                // Choosing a school needs a city. For a city whose text lacks "北京" a free-text
                // dialog opens; otherwise a picker opens.
                if(TextUtils.isEmpty(cityKey)){
                    ToastUtil.show(this,"请先选择城市哦");
                    return;
                }
                if(!cityKey.contains("北京")){
                    putSchool();
                    return;
                }
                //当前父级城市选中的是北京
                Intent intent3 = new Intent(this, StudentGangedActivity.class);
                intent3.putExtra("cityCode", (String) tv_city.getTag());
                // The picker gets the city text without its first three characters.
                intent3.putExtra("cityName", cityKey.substring(3));
                intent3.putExtra("citySchool", tv_school.getText().toString());
                intent3.putExtra("classify", "1");
                UIUtils.startActivityForResoult(intent3, 103);
                break;
            case R.id.stuinfo_address_parentnull://点击家庭地址
                Intent intent4 = new Intent(this, SettingStudentHomeAddress.class);
                // The current family city, code and address are passed in so the address screen
                // opens with them; classify is set after the log line, so the log omits it.
                SettingStudentHomeAddress.SBean sBean = new SettingStudentHomeAddress.SBean();
                sBean.setFamilyCity(infoBean.getFamilyCity());
                sBean.setFamilyCityCode(infoBean.getFamilyCityCode());
                sBean.setFamilyAddress(infoBean.getFamilyAddress());
                Log.d("addressDebug", "向SettingStudentHomeAddress传递的信息是:" + sBean);
                sBean.setClassify("0");
                Bundle bundle = new Bundle();
                bundle.putParcelable("sBean", sBean);
                intent4.putExtra("tempBundle", bundle);
                UIUtils.startActivityForResoult(intent4, 10010);
                break;
            case R.id.stuinfo_input_school_tv_cancel:
                if (null != dialog) {
                    dialog.dismiss();
                }
                break;
            // An empty entry keeps the previous school, but the dialog still closes.
            case R.id.stuinfo_input_school_tv_confirm:
                if (null != input_name) {
                    String schoolName = input_name.getText().toString();
                    if (!TextUtils.isEmpty(schoolName)) {
                        tv_school.setText(schoolName);
                    }
                }

                if (null != dialog) {
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * Builds a fresh dialog on each call and overwrites dialog and input_name, so the button cases
     * always act on the latest one. Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard
     * opens for the name field once the dialog is shown.
     */
    private void putSchool() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_stuinfo_edit_school, null);
        dialog = new Dialog(context, R.style.shareDialog);
        dialog.setContentView(view);

        input_name = (EditText) view.findViewById(R.id.stuinfo_input_school_et_name);
        input_cancel = (TextView) view.findViewById(R.id.stuinfo_input_school_tv_cancel);
        input_confirm = (TextView) view.findViewById(R.id.stuinfo_input_school_tv_confirm);
        input_cancel.setOnClickListener(StudentInfoEditorActivity.this);
        input_confirm.setOnClickListener(StudentInfoEditorActivity.this);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(input_name, 1);
            }
        });
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no intent changes nothing. Apart from 10010, the result code is
        // not checked, so any returned data is applied.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 100:
                String cityKey = data.getStringExtra("cityKey");
                String cityCode = data.getStringExtra("cityCode");
                // Changing the city clears the school, since a school belongs to a city; picking
                // the same city again keeps it.
                if(!tv_city.getText().toString().equals(cityKey)){//城市变动后，学校置空
                    tv_school.setText("");
                }
                tv_city.setText(cityKey);
                tv_city.setTag(cityCode);
                break;
            case 101:
                String sex = data.getStringExtra("choiceKey");
                if (!TextUtils.isEmpty(sex)) {
                    tv_sex.setText(sex);
                }
                break;
            case 102:
                String grade = data.getStringExtra("choiceKey");
                if (!TextUtils.isEmpty(grade)) {
                    tv_grade.setText(grade);
                }
                break;
            case 103:
                // The school picker returns its choice under the "cityKey" extra, the same key the
                // city picker uses.
                String school = data.getStringExtra("cityKey");
                if (!TextUtils.isEmpty(school)) {
                    tv_school.setText(school);
                }
                break;
            case 10010:
                // Only result code 10086 carries an address; any other result leaves the stored
                // address unchanged.
                if (resultCode == 10086) {
                    Bundle backAddress = data.getBundleExtra("backAddress");
                    SettingStudentHomeAddress.BackBean backBean = backAddress.getParcelable("backBean");
                    Log.d("addressDebug", "家庭地址页面回传的值:" + "--cityAddress:" + backBean.getCityAddress() + "detailAddress:" + backBean.getDetailAddress() + "cityCode:" + backBean.getCityCode());
                    // Stored on infoBean, so the new address is part of the JSON posted by
                    // getReadyData.
                    infoBean.setFamilyCity(backBean.getCityAddress());
                    infoBean.setFamilyCityCode(backBean.getCityCode());
                    infoBean.setFamilyAddress(backBean.getDetailAddress());
                    mFamilyAddress.setText(infoBean.getFamilyAddress());
                }
        }

    }

    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
//按下时取得当前获得焦点的view
        if(ev.getAction()==MotionEvent.ACTION_DOWN){

            // On touch-down the keyboard is hidden when the focused view is an EditText and the
            // touch is outside its vertical band; the event is then still dispatched normally.
            View v = getCurrentFocus();
/**
 如果点击发生在获得焦点的EditText之外，则隐藏软键盘
 */
            if(isShouldHideInput(v,ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(imm!=null) {
//利用InputMethodManager隐藏我们的软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Events other than touch-down go to the window, then fall back to onTouchEvent when the
        // window does not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * Only the vertical position is tested. A touch anywhere across the width at the field's
     * height keeps the keyboard open, and a null or non-EditText focus never hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
//获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // The band is the field's height widened 10 dp above only. Example: a field at y=400
            // with height 100 and a 30-pixel 10 dp gives top 370 and bottom 470, so a touch at 450
            // keeps the keyboard and one at 480 hides it.
            int top = leftTop[1] - UIUtils.dip2px(10);
            int bottom = top + v.getHeight() + UIUtils.dip2px(10);
            if (event.getY() > top && event.getY() < bottom) {
// 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms come from the first layout pass and are ignored. Example with keyHeight
        // 640: a bottom going from 1800 to 1000 shrinks by 800 and counts as opening; going back
        // from 1000 to 1800 counts as closing.
        if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)) {
            showKeyboard();
        }else if (oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)) {
            hideKeyboard();
        }
    }
    /**
     * Only the focused phone field gets its raw number back for editing; the others stay masked.
     */
    private void showKeyboard() {

        //当前Edittext为已获得焦点状态
        if(et_myphone.isFocused()){
            et_myphone.setText(strMyPhone);
        }
        if(et_motherPhone .isFocused()){
            et_motherPhone.setText(strMotherPhone);
        }
        if(et_fatherPhone .isFocused()){
            et_fatherPhone.setText(strFatherPhone);
        }
        if(et_rolePhone .isFocused()){
            et_rolePhone.setText(strOtherPhone);
        }
    }
    /**
     * Runs when the root layout grows by more than keyHeight, which is taken as the keyboard
     * closing. Each phone field's text becomes its stored number unless it still contains "*",
     * meaning it still shows the masked value, so an edit left in a field that lost focus while
     * the keyboard stayed open is kept too. Either way the fields are masked again.
     * Submission reads only strMyPhone, strMotherPhone, strFatherPhone and strOtherPhone, never
     * the field text.
     */
    private void hideKeyboard() {
        // A field cleared by the user holds no "*", so its str field becomes "" and that number is
        // then skipped by validation and submitted empty.
        if(!et_myphone.getText().toString().contains("*")){
            strMyPhone=et_myphone.getText().toString();}
        et_myphone.setText(Utils.getPhoneReplaceStar(strMyPhone));
        if(!et_motherPhone.getText().toString().contains("*")){
            strMotherPhone=et_motherPhone.getText().toString();}
        et_motherPhone.setText(Utils.getPhoneReplaceStar(strMotherPhone));
        if(!et_fatherPhone.getText().toString().contains("*")){
            strFatherPhone=et_fatherPhone.getText().toString();}
        et_fatherPhone.setText(Utils.getPhoneReplaceStar(strFatherPhone));
        if(!et_rolePhone.getText().toString().contains("*")){
            strOtherPhone=et_rolePhone.getText().toString();}
        et_rolePhone.setText(Utils.getPhoneReplaceStar(strOtherPhone));
    }
    /**
     * 设置过滤器
     */
    public static void setEtFilter(EditText et) {
        if (et == null) {
            return;
        }
        InputFilter filter1 = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // When the inserted text matches anywhere, the whole insertion is dropped by
                // returning "". The pattern is compiled again on every keystroke.
                Pattern emoji = Pattern.compile("[\ud83c\udC00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find())
                    return "";
                return null;
            }};

        InputFilter filter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Inside the brackets, "\\s+" adds whitespace and "+" to the set. matches() needs
                // the whole insertion to be a single listed character, so typing "!" or a space is
                // dropped, while pasting "a!" is kept.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\s+]";
                Pattern pattern = Pattern.compile(speChat);
                boolean nomal = pattern.matcher(source.toString()).matches();
                return (nomal) ? "" : null;
            }
        };
        // Filters run in array order; a null return keeps the input, and "" from either filter
        // discards it.
        et.setFilters(new InputFilter[]{filter1,filter2});
    }
}
