/*
 * Lets the user pick a term, a grade and one or more school areas, then asks the server for
 * matching classes and opens SubjectActivity with the result. On creation it sends two requests,
 * one for the school's areas and one for the student's own classes, and onNetSuccess stores their
 * answers in areaList, classAreaArray and myClassList. Areas are chosen in MySchoolAreaActivity
 * and come back through onActivityResult into selectArea. Submit builds the class query from the
 * chosen indices. Classes the student is already in are marked paid before they are passed on, and
 * an OK result from SubjectActivity is passed up to this activity's caller before it finishes.
 */
package com.drasato.upoc.assistant;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.upoc.numberpicker.NumberPicker;
import com.drasato.upoc.assistant.bean.MyClass;
import com.drasato.upoc.assistant.bean.MyClassListResult4Upoc;
import com.drasato.upoc.assistant.bean.SchoolArea;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName: SearchClassActivity.java
 * @Description: <p>选择条件</p>
 */
public class SearchClassActivity extends BaseActivity implements OnClickListener {

    private LinearLayout layoutTime, layoutGrade, layoutSchoolArea;
    private TextView tvTime, tvGrade, tvSubmit, tvArea;

    /**
     * classTimeArray and classTimeValueArray are parallel, so both must keep the same length and
     * order: index 0 shows "寒假" and sends quarter "4". classAreaArray starts empty and is filled
     * with area names when the area list response arrives.
     */
    private String[] classTimeArray = {"寒假", "春季", "暑假", "秋季"},
            classTimeValueArray = {"4", "1", "2", "3"},
            classGradeArray = {"初一", "初二", "中考", "高一", "高二", "高考", "专项", "优才", "六年级"},
            classAreaArray = new String[0];

    private Dialog dialg;
    private NumberPicker npContent;

    /**
     * The default grade index is the last entry, "六年级", which getWTFClassList sends to the server
     * as "小升初" rather than as its label.
     */
    private int classTimeSelectIndex = 0,
            classGradeSelectIndex = classGradeArray.length - 1,
            classAreaSelectIndex = 0;

    /**
     * Request codes for child activities; they are kept apart from the network request codes 200
     * to 202 declared further down.
     */
    private static final int REQUEST_SELECT_CLASS = 104, // 根据当前条件选班
            REQUEST_SELECT_AREA = 105; // 选择所属校区

    //学校的校区列表
    private ArrayList<SchoolArea> areaList;
    /**
     * Starts empty, so submit only shows the "choose an area" toast until MySchoolAreaActivity
     * returns a selection.
     */
    private List<SchoolArea> selectArea = new ArrayList<>();

    /**
     * getWTFClassList sets these query values and onNetSuccess reads them back to fill the bundle
     * for SubjectActivity, so they are shared between the request and its response.
     */
    private ArrayList<MyClassForUPOC> searchList;
    private ArrayList<MyClass> myClassList;
    private String quarter, areacodes, grade;
    private boolean isHoliday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.customEvent(context, "SelectCondtionFromTheTakeClass");
    }

    public void initView() {
        setContentView(R.layout.activity_search_class);
        setScorl2back(false);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("选择报班条件");
        commonTitleBar.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layoutTime = (LinearLayout) findViewById(R.id.layoutTime);
        layoutGrade = (LinearLayout) findViewById(R.id.layoutGrade);
        layoutSchoolArea = (LinearLayout) findViewById(R.id.layoutSchoolArea);

        tvTime = (TextView) findViewById(R.id.tvTime);
        tvGrade = (TextView) findViewById(R.id.tvGrade);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);

        layoutTime.setOnClickListener(this);
        layoutGrade.setOnClickListener(this);
        layoutSchoolArea.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Shows the default term and grade before any dialog has been opened.
        tvTime.setText(classTimeArray[classTimeSelectIndex]);
        tvGrade.setText(classGradeArray[classGradeSelectIndex]);

    }

    /**
     * Each call builds a new bottom dialog and replaces the dialg and npContent fields. The submit
     * listener therefore reads the picker of the dialog that is currently open, and the shared
     * Cancel handler in onClick dismisses that same dialog.
     */
    public void showClassTimeDialog() {
        dialg = new Dialog(context, R.style.ClassCount);
        dialg.setContentView(R.layout.dialog_search_class);
        Window window = dialg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.shareDialog);
        dialg.show();

        // Cancel goes to the activity's onClick, whose dialogCancle case dismisses whatever dialog
        // dialg currently holds.
        dialg.findViewById(R.id.dialogCancle).setOnClickListener(this);
        dialg.findViewById(R.id.dialogSubmit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialg.isShowing()) {
                    dialg.dismiss();
                    // The picker range runs from 0 to length-1, so its value can be used directly
                    // as an index into classTimeArray.
                    classTimeSelectIndex = npContent.getValue();
                    tvTime.setText(classTimeArray[classTimeSelectIndex]);
                }
            }
        });

        npContent = (NumberPicker) dialg.findViewById(R.id.npContent);
        npContent.setDisplayedValues(classTimeArray);
        npContent.setMaxValue(classTimeArray.length - 1);
        npContent.setMinValue(0);
        // Opens the picker on the current choice, so reopening the dialog keeps the user's earlier
        // selection.
        npContent.setValue(classTimeSelectIndex);

    }

    /**
     * Works like showClassTimeDialog, but reads and writes classGradeSelectIndex and
     * classGradeArray.
     */
    public void showClassGradeDialog() {
        dialg = new Dialog(context, R.style.ClassCount);
        dialg.setContentView(R.layout.dialog_search_class);
        Window window = dialg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.shareDialog);
        dialg.show();

        dialg.findViewById(R.id.dialogCancle).setOnClickListener(this);
        dialg.findViewById(R.id.dialogSubmit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialg.isShowing()) {
                    dialg.dismiss();
                    classGradeSelectIndex = npContent.getValue();
                    tvGrade.setText(classGradeArray[classGradeSelectIndex]);
                }
            }
        });

        npContent = (NumberPicker) dialg.findViewById(R.id.npContent);
        npContent.setDisplayedValues(classGradeArray);
        npContent.setMaxValue(classGradeArray.length - 1);
        npContent.setMinValue(0);
        npContent.setValue(classGradeSelectIndex);

    }

    /**
     * Works like the other pickers, but over classAreaArray. That array holds the names of
     * areaList after it is sorted, so a picker index matches the same index in areaList.
     */
    public void showClassAreaDialog() {
        dialg = new Dialog(context, R.style.ClassCount);
        dialg.setContentView(R.layout.dialog_search_class);
        Window window = dialg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.shareDialog);
        dialg.show();

        dialg.findViewById(R.id.dialogCancle).setOnClickListener(this);
        dialg.findViewById(R.id.dialogSubmit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialg.isShowing()) {
                    dialg.dismiss();
                    classAreaSelectIndex = npContent.getValue();
                    tvArea.setText(classAreaArray[classAreaSelectIndex]);
                }
            }
        });

        npContent = (NumberPicker) dialg.findViewById(R.id.npContent);
        npContent.setDisplayedValues(classAreaArray);
        npContent.setMaxValue(classAreaArray.length - 1);
        npContent.setMinValue(0);
        npContent.setValue(classAreaSelectIndex);

    }

    /**
     * Both requests are sent together. Only the area request shows the loading dialog, and only
     * its response dismisses it.
     */
    private void initData() {
        getAreaListBySchoolId();
        getMyClassList();
    }

    /**
     * 根据用户学校获取其校区列表
     */
    private void getAreaListBySchoolId() {
        // Reset to an empty list so the layoutSchoolArea click can pass a list to
        // MySchoolAreaActivity even before the response arrives.
        areaList = new ArrayList<>();
        WebParam webParam = new WebParam("http://api.example/area");
        webParam.put("method", "GetAreaListBySchoolId");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("pageIndex", "1");
        // Page 1 with a size of 10000 asks for all areas in a single page.
        webParam.put("pageSize", "10000");
        // The sign is computed from the parameters present at this point, so any parameter put
        // after this line would not be part of its input.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(GET_AREA_LIST_BY_SCHOOL_ID, webParam, null);
        showLoadingDialog();
    }

    /**
     * 学生所在班级列表
     */
    private void getMyClassList() {
        // An empty list lets the marking loop in onNetSuccess run, marking nothing, if this
        // request has not succeeded.
        myClassList = new ArrayList<>();
        WebParam webParam = new WebParam("http://im.example/imserver/class/getmyclass.do");
        webParam.put("studentCode", UserUtil.getLoginUser().getCode());
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        requestByPost(GET_CLASS_LIST_BY_STUDENT_CODE, webParam, null);
    }

    /**
     * 根据当前条件拉取班级列表
     */
    private void getWTFClassList() {
        // At least one area must be chosen; otherwise no request is sent and the user only sees a
        // toast.
        if (selectArea != null && selectArea.size() > 0) {
            String codes = "";
            if (selectArea != null) {
                for (SchoolArea classroom : selectArea) {
                    // Codes are joined with a trailing comma, which is trimmed when areacodes is
                    // set: areas "A1" and "B2" give "A1,B2," and then "A1,B2".
                    codes = codes + (classroom.getCode() + ",");
                }
            }
            WebParam webParam = new WebParam("http://api.example/class/index");

            //拼装查询条件
            webParam.put("method", "GetCollocationClassListForXiaoShengChu");
            webParam.put("appid", "YOUR_APP_ID");
            webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
            webParam.put("studentCode", "");

            // Maps the chosen term to its server value through the parallel array; for example,
            // index 2 "暑假" gives "2".
            quarter = classTimeValueArray[classTimeSelectIndex];
            webParam.put("quarter", quarter);

            // Holiday is true for quarters "2" and "4" (暑假, 寒假), and also for 春季 with the last
            // grade, 六年级. For example, 春季 with 初一 gives quarter "1" and false, while 春季 with 六年级
            // gives true.
            if (classTimeSelectIndex == 1 && classGradeSelectIndex == classGradeArray.length - 1) {
                isHoliday = true;
            } else {
                if (quarter.equals("2") || quarter.equals("4")) {
                    isHoliday = true;
                } else {
                    isHoliday = false;
                }
            }

            grade = classGradeSelectIndex == classGradeArray.length - 1 ? "小升初" : classGradeArray[classGradeSelectIndex];
            webParam.put("grade", grade);
            areacodes = codes.endsWith(",") ? codes.substring(0, codes.length() - 1) : codes;
            webParam.put("areacodes", areacodes);
            webParam.put("pageIndex", "1");
            webParam.put("pageSize", "10000");
            webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
            requestByPost(GET_WTF_CLASS_LIST, webParam, null);
            showLoadingDialog();
        } else {
            UIUtils.showToastSafe("请选择校区！");
        }

    }

    /**
     * Network request codes passed to requestByPost; onNetSuccess uses them to tell the responses
     * apart.
     */
    private static final int GET_AREA_LIST_BY_SCHOOL_ID = 200,//根据用户学校获取其校区列表
            GET_CLASS_LIST_BY_STUDENT_CODE = 201, // 获取我所在的班级列表
            GET_WTF_CLASS_LIST = 202;  //  根据当前条件获取班级


    @Override
    protected void onNetSuccess(int requestCode, String result, Object resultObject) {
        super.onNetSuccess(requestCode, result, resultObject);
        // Parsed once as a generic object for the area and class-search branches, which read
        // State, Data and Error; the student-class branch parses the text again into its own bean.
        JSONObject data = JSON.parseObject(result);
        switch (requestCode) {
            case GET_AREA_LIST_BY_SCHOOL_ID:
                dismissLoadingDialog();
                // The area branch treats only State 1 as success, while the class-search branch
                // below treats only State 0 as failure.
                if (data.getIntValue("State") == 1) {

                    areaList = (ArrayList<SchoolArea>) JSON.parseArray(data.getString("Data"), SchoolArea.class);
                    if (areaList != null) {
                        // Sorts with SchoolArea's own ordering, then copies the names in that
                        // order, so classAreaArray[i] is always the name of areaList.get(i).
                        Collections.sort(areaList);
                        classAreaArray = new String[areaList.size()];
                        for (int i = 0; i < areaList.size(); i++) {
                            SchoolArea ba = areaList.get(i);
                            classAreaArray[i] = ba.getName();
                        }
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + data.getString("Error"));
                }
                break;
            case GET_CLASS_LIST_BY_STUDENT_CODE:
                MyClassListResult4Upoc listResult4Upoc = JSON.parseObject(result, MyClassListResult4Upoc.class);
                if (listResult4Upoc.getStatus() == 1) {
                    // Replaces the empty list created in getMyClassList; on failure the empty list
                    // stays, and no searched class is marked paid.
                    myClassList = (ArrayList<MyClass>) listResult4Upoc.getData();
                } else {
                    UIUtils.showToastSafe("错误：" + listResult4Upoc.getMessage());
                }
                break;
            case GET_WTF_CLASS_LIST:
                dismissLoadingDialog();
                if (data.getIntValue("State") == 0) {
                    UIUtils.showToastSafe("错误：" + data.getString("Error"));
                } else {
                    // If Data is empty, nothing is shown and the screen does not change.
                    if (!TextUtils.isEmpty(data.getString("Data"))) {
                        searchList = (ArrayList<MyClassForUPOC>) JSON.parseArray(data.getString("Data"), MyClassForUPOC.class);
                        // 标记学生已报名的班级
                        for (MyClassForUPOC mc : searchList) {
                            for (MyClass userClass : myClassList) {
                                if (userClass.getCode().equals(mc.getClassCode())) {
                                    mc.setPay(true);
                                    break;
                                }
                            }
                        }
                        // Passes the result list together with the quarter, area codes, grade and
                        // holiday flag used for this query, and the student's class list.
                        Intent intent = new Intent(context, SubjectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("data_class_list", searchList);
                        bundle.putBoolean("data_is_holiday", isHoliday);
                        bundle.putString("quarter", quarter);
                        bundle.putString("areaCodes", areacodes);
                        bundle.putString("grade", grade);
                        bundle.putSerializable("myClassList", myClassList);
                        intent.putExtras(bundle);
                        String areaName = "";
                        if (selectArea.size() > 0) {
                            // With one area the label is its name; with more it is the first name
                            // plus the count, so three areas starting with "X" give "X等3个".
                            areaName = selectArea.size() > 1 ? selectArea.get(0).getName() + "等" + selectArea.size() + "个" : selectArea.get(0).getName();
                        }
                        // The title uses the grade label, so the last grade shows "六年级" here even
                        // though the query sent "小升初".
                        intent.putExtra("data_title", classTimeArray[classTimeSelectIndex] + "-" + areaName + "-" + classGradeArray[classGradeSelectIndex]);
                        UIUtils.startActivityForResoult(intent, REQUEST_SELECT_CLASS);
                    }
                }

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, leaving the current selection
        // unchanged.
        if (null != data && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CLASS:
                    // Passes SubjectActivity's result data on to this activity's caller unchanged,
                    // then closes this condition screen.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case REQUEST_SELECT_AREA:
                    // Replaces the whole selection with the returned list; the area label is
                    // updated only when that list is non-empty.
                    selectArea = (List<SchoolArea>) data.getSerializableExtra("result_data");
                    if (selectArea != null && selectArea.size() > 0) {
                        if (selectArea.size() > 1) {
                            tvArea.setText(selectArea.get(0).getName() + "等" + selectArea.size() + "个");
                        } else {
                            tvArea.setText(selectArea.get(0).getName());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        // Handles the clicks of the layout rows and submit button, and the Cancel button of
        // whichever picker dialog is open.
        switch (v.getId()) {
            case R.id.layoutTime:
                showClassTimeDialog();
                break;
            case R.id.layoutGrade:
                showClassGradeDialog();
                break;
            case R.id.layoutSchoolArea://选择校区

                Intent intent1 = new Intent(context, MySchoolAreaActivity.class);
                Bundle bundle = new Bundle();
                // Gathers the codes of the areas chosen so far, skipping empty ones, so
                // MySchoolAreaActivity receives the current choice along with the full area list.
                List<String> selectClassCodesList = new ArrayList<>();
                for (SchoolArea area : selectArea) {
                    if (!TextUtils.isEmpty(area.getCode())) {
                        selectClassCodesList.add(area.getCode());
                    }
                }
                bundle.putSerializable("data_area_list", areaList);
                bundle.putSerializable("data_area_classcodes_list", (Serializable) selectClassCodesList);
                intent1.putExtras(bundle);
                UIUtils.startActivityForResoult(intent1, REQUEST_SELECT_AREA);
                break;
            case R.id.tvSubmit:
                // Submit only builds and sends the query; navigation happens when the response
                // reaches onNetSuccess.
                getWTFClassList();
                break;

            case R.id.dialogCancle:
                if (dialg.isShowing()) {
                    dialg.dismiss();
                }
                break;

            case R.id.title_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
