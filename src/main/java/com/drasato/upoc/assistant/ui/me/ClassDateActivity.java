/*
 * Shows a teacher's statistics screen: enrolled, new and withdrawn student counts, net change,
 * average class size, class counts, total lesson time and a bound-student rate. On creation it
 * resets six flags in updateMap to false, puts a dash in every cell and sends six signed POST
 * requests. Each successful reply reaches onNetSuccess under its request code, which parses a
 * per-class-status list, fills its own cells and sets its flag. Cells that combine two results are
 * filled by helpers that return until both inputs are non-null, so the replies may arrive in any
 * order. The right title button calls updateData, which re-sends only the requests whose flag is
 * still false, or all six when every flag is true.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.bean.MyDataBean;
import com.drasato.upoc.assistant.bean.MyDataCount;
import com.drasato.upoc.assistant.bean.XuBanBangHeader;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassDateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read by the PatchProxy guard that opens each method; when PatchProxy reports a patch for a
     * method, the patch runs and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes given to requestByPost and matched in onNetSuccess, which picks its branch by
     * code alone, so every code here and below must be distinct.
     */
    private static final int REQUEST_GET_SEASON = 100;
    private static final int REQUEST_GET_RENEW_INFO = 101;
    private static final int REQUEST_GET_DATA = 102;
    private static final int REQUEST_GET_CLASS_BIND_STUDENT_COUNT = 206;
    private TextView tvXubanlv;
    /**
     * Fifteen value cells, indexed 0 to 14. Even indexes 0 to 8 and index 11 show class status 2,
     * odd indexes 1 to 9 and index 12 show class status 0, index 10 shows lesson time, and 13 and
     * 14 hold totals over statuses 0, 1 and 2.
     */
    private TextView[] txtData = new TextView[15];
    private TextView dataBangding0;
    private TextView last_date;
    private CommonTitleBar commonTitleBar;
    /**
     * Set only from the season reply and sent as the Season parameter of the renew-info request;
     * it is 0 until that reply arrives.
     */
    private int season;
    /**
     * The season reply's date with its year and month characters turned into slashes and the day
     * character dropped; it is also shown in last_date.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If PatchProxy reports a patch for this method, it runs the patch and returns here, so
        // nothing below runs; the same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 872, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 872, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        // Views must be bound before initData, because its setDefaultText writes to txtData and
        // dataBangding0 straight away.
        initViews();
        initData();
        // The dialog is dismissed at the top of onNetSuccess, so the first successful reply hides
        // it even while the other requests are still pending.
        showLoadingDialog();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 873, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 873, null, Void.TYPE);
            return;
        }
        setScorl2back(false);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("数据");
        // The left button, the right button and the frame below all share this activity as
        // listener; onClick tells them apart by view id.
        commonTitleBar.setLeftButtonListener(this);
        commonTitleBar.setRightButtonVisable();
        commonTitleBar.setRightButtonText("更新");
        commonTitleBar.setRightButtonListener(this);
        // Tapping this frame opens NoClassDataActivity through onClick.
        findViewById(R.id.boaming_fram).setOnClickListener(this);
        last_date = findViewById(R.id.last_date);
        tvXubanlv = findViewById(R.id.tvXubanlv);
        txtData[0] = findViewById(R.id.data_txt1);
        txtData[1] = findViewById(R.id.data_txt2);
        txtData[2] = findViewById(R.id.data_txt3);
        txtData[3] = findViewById(R.id.data_txt4);
        txtData[4] = findViewById(R.id.data_txt5);
        txtData[5] = findViewById(R.id.data_txt6);
        txtData[6] = findViewById(R.id.data_txt7);
        txtData[7] = findViewById(R.id.data_txt8);
        txtData[8] = findViewById(R.id.data_txt9);
        txtData[9] = findViewById(R.id.data_txt10);
        txtData[10] = findViewById(R.id.data_txt11);
        txtData[11] = findViewById(R.id.data_txt12);
        txtData[12] = findViewById(R.id.data_txt13);
        txtData[13] = findViewById(R.id.data_txt14);
        txtData[14] = findViewById(R.id.data_txt15);
        dataBangding0 = findViewById(R.id.data_bangding_0);
        // Shows the date from Utils; only the season reply, when requested, replaces it.
        last_date.setText(Utils.getData());

    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 874, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 874, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Sends the DateList custom event on every resume, not just the first open.
        Utils.customEvent(context, "DateList");
    }

    private void setDefaultText() {
        // Puts a dash in all fifteen cells and in the bound-rate cell, so a cell whose request
        // fails or has not returned shows a dash rather than an old value; tvXubanlv and last_date
        // keep their text.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 875, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 875, null, Void.TYPE);
            return;
        }
        for (TextView textView : txtData) {
            textView.setText("—  ");
        }
        dataBangding0.setText("—  ");
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 876, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 876, null, Void.TYPE);
            return;
        }
        // Resetting every flag to false marks all six results as not yet loaded; each success
        // branch in onNetSuccess sets its own key to true, and updateData reads these keys to
        // decide what to re-send.
        updateMap.put("GetTeacherInStudentCount", false);
        updateMap.put("GetTeacherNewStudentCount", false);
        updateMap.put("GetTeacherOutStudentCount", false);
        updateMap.put("getTeacherClassCount", false);
        updateMap.put("getTotalLessonTime", false);
        updateMap.put("getClassBindStudentCount", false);
        setDefaultText();

        // Each request is independent. Cells that combine two results wait in the helper methods
        // until both replies have been parsed.
        getTeacherInStudentCount();
        getTeacherNewStudentCount();
        getTeacherOutStudentCount();
        getTeacherClassCount();
        getTotalLessonTime();
        getClassBindStudentCount();

    }


    /**
     * Codes for the six per-statistic requests; 206 for the bound count is declared with the first
     * group above.
     */
    private static final int REQUEST_GET_TEACHER_IN_STUDENT_COUNT = 201;
    private static final int REQUEST_GET_TEACHER_NEW_STUDENT_COUNT = 202;
    private static final int REQUEST_GET_TEACHER_OUT_STUDENT_COUNT = 203;
    private static final int REQUEST_GET_TEACHER_CLASS_COUNT = 204;
    private static final int REQUEST_GET_TOTAL_LESSON_COUNT = 205;
    /**
     * Parsed per-status results of the latest replies. Each get method nulls its own before
     * sending, so a helper that combines two of them stays idle until a fresh reply for both has
     * been parsed.
     */
    private MyDataCount teacherInStudentCount;
    private MyDataCount teacherNewStudentCount;
    private MyDataCount teacherOutStudentCount;
    private MyDataCount teacherClassCount;
    /**
     * Written only by the REQUEST_GET_DATA branch; the lesson-time reply uses a local of the same
     * name and writes straight to cell 10.
     */
    private int totalLessonTime;
    private MyDataCount teacherBindStudentCount;


    //  在班人数
    private void getTeacherInStudentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 877, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 877, null, Void.TYPE);
            return;
        }

        // Cleared first so setAvgClassCount and setAvgBindCount cannot pair a fresh count with
        // this stale one while the new reply is pending.
        teacherInStudentCount = null;

        // Every teacher request carries method, appid, schoolId and teacherCode, the last two read
        // from the logged-in user.
        WebParam webParam = new WebParam("http://teacher-api.example/teacher/");
        webParam.put("method", "GetTeacherInStudentCount");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("teacherCode", UserUtil.getLoginUser().getCode());
        // The sign is computed from the parameters present at this point, so it must be the last
        // put; a parameter added after it would not be covered by the signature.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_TEACHER_IN_STUDENT_COUNT, webParam, null);

    }

    //新报人数
    private void getTeacherNewStudentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 878, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 878, null, Void.TYPE);
            return;
        }

        // Nulling this keeps setAddStudentCount idle until the new reply is parsed.
        teacherNewStudentCount = null;

        WebParam webParam = new WebParam("http://teacher-api.example/teacher/");
        webParam.put("method", "GetTeacherNewStudentCount");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("teacherCode", UserUtil.getLoginUser().getCode());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_TEACHER_NEW_STUDENT_COUNT, webParam, null);
    }

    //退班人数
    private void getTeacherOutStudentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 879, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 879, null, Void.TYPE);
            return;
        }

        // Nulling this keeps setAddStudentCount idle until the new withdrawn count is parsed.
        teacherOutStudentCount = null;

        WebParam webParam = new WebParam("http://teacher-api.example/teacher/");
        webParam.put("method", "GetTeacherOutStudentCount");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("teacherCode", UserUtil.getLoginUser().getCode());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_TEACHER_OUT_STUDENT_COUNT, webParam, null);
    }

    //班级数量
    private void getTeacherClassCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 880, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 880, null, Void.TYPE);
            return;
        }

        // Nulling this keeps setAvgClassCount idle until the new class count is parsed.
        teacherClassCount = null;

        WebParam webParam = new WebParam("http://teacher-api.example/teacher/");
        webParam.put("method", "getTeacherClassCount");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("teacherCode", UserUtil.getLoginUser().getCode());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_TEACHER_CLASS_COUNT, webParam, null);
    }

    //总课时
    private void getTotalLessonTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 881, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 881, null, Void.TYPE);
            return;
        }

        // No result field is cleared here, because the reply goes straight into cell 10 and feeds
        // no other cell.
        WebParam webParam = new WebParam("http://teacher-api.example/teacher/");
        webParam.put("method", "getTotalLessonTime");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("teacherCode", UserUtil.getLoginUser().getCode());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_TOTAL_LESSON_COUNT, webParam, null);
    }

    private void getClassBindStudentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 882, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 882, null, Void.TYPE);
            return;
        }

        // Nulling this keeps setAvgBindCount idle until the new bound count is parsed.
        teacherBindStudentCount = null;

        WebParam webParam = new WebParam("http://teacher-api.example/teacher/");
        webParam.put("method", "GetClassBindStudentCount");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("teacherCode", UserUtil.getLoginUser().getCode());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_CLASS_BIND_STUDENT_COUNT, webParam, null);
    }

    /**
     * Asks for all statistics in one request. Its reply, handled as REQUEST_GET_DATA, fills the
     * same fifteen cells as the six separate requests and stores the lesson-time field.
     */
    private void getTeacherStatistic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 883, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 883, null, Void.TYPE);
            return;
        }
        WebParam webParam = new WebParam("http://teacher-api.example/teacher/");
        webParam.put("method", "GetTeacherStatisticForUPOC");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("teacherCode", UserUtil.getLoginUser().getCode());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_DATA, webParam, null);
    }

    /**
     * Season lookup against the renew endpoint, which spells the school parameter SchoolId with a
     * capital S. A successful reply stores season and date and then calls getTeacherRenewInfo, so
     * that request carries the season just stored.
     */
    private void getSeason() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 884, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 884, null, Void.TYPE);
            return;
        }
        LoginUser user = UserUtil.getLoginUser();
        WebParam webParam = new WebParam("http://renew-api.example/renew/index/");
        webParam.put("method", "getrenewtip");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("SchoolId", user.getSchoolId());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_SEASON, webParam, null);
    }

    private void getTeacherRenewInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 885, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 885, null, Void.TYPE);
            return;
        }
        // Sends the current year from Utils, a fixed RankId of 1 and whatever season holds, which
        // is 0 if no season reply has set it.
        LoginUser user = UserUtil.getLoginUser();
        WebParam webParam = new WebParam("http://renew-api.example/renew/index/");
        webParam.put("method", "getTeacherRenewInfo");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("SchoolId", user.getSchoolId());
        webParam.put("Year", Utils.getCurrentYear());
        webParam.put("TeacherCode", user.getCode());
        webParam.put("RankId", "1");
        webParam.put("Season", season + "");

        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_GET_RENEW_INFO, webParam, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, obj}, this, changeQuickRedirect, false, 886, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, obj}, this, changeQuickRedirect, false, 886, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Runs on every successful reply, so it does not wait for all of the parallel requests.
        dismissLoadingDialog();
        // In every branch a State of 1 means success; fastjson's getIntValue gives 0 for a missing
        // State, so that case counts as failure.
        JSONObject json = JSON.parseObject(result);
        switch (requestCode) {
            case REQUEST_GET_SEASON:
                if (json.getIntValue("State") == 1) {
                    JSONObject json1 = json.getJSONObject("Data");
                    season = json1.getIntValue("season");
                    date = json1.getString("date");
                    // The three replace calls turn a date written with year, month and day
                    // characters into numbers separated by slashes with nothing after the day.
                    date = date.replace("年", "/");
                    date = date.replace("月", "/");
                    date = date.replace("日", "");
                    last_date.setText(date);
                    getTeacherRenewInfo();
                }
                break;
            case REQUEST_GET_RENEW_INFO:
                if (json.getIntValue("State") == 1) {
                    XuBanBangHeader xuBanBangHeader = JSON.parseObject(json.getString("Data"), XuBanBangHeader.class);
                    double reNewRate = xuBanBangHeader.getReNewRate();
                    // The rate is truncated to one decimal, not rounded: 85.67 becomes
                    // floor(856.7) = 856, then 85.6, shown as "85.6%".
                    tvXubanlv.setText((Math.floor(reNewRate * 10) / 10) + "%");

                } else {
                    UIUtils.showToastSafe(json.getString("Error"));
                }
                break;
            case REQUEST_GET_DATA:
                if (json.getIntValue("State") == 1) {
                    JSONObject json1 = json.getJSONObject("Data");
                    // This branch runs its cell code only when the list has at least two entries;
                    // each entry is matched to a slot by its class status.
                    statisticList = JSON.parseArray(json1.getString("TeacherClassStudentCountEntity"), MyDataBean.class);
                    totalLessonTime = json1.getIntValue("TotalLessonTime");
                    if (statisticList != null && statisticList.size() > 1) {
                        MyDataBean currentDate0 = null;
                        MyDataBean currentDate1 = null;
                        MyDataBean currentDate2 = null;
                        // If a status appears twice, the later entry wins. Status 2 goes to the
                        // first column, status 0 to the second, and status 1 only adds to the
                        // totals in cells 13 and 14.
                        for (int i = 0; i < statisticList.size(); i++) {
                            if (statisticList.get(i).getClassStatus() == 0) {
                                currentDate1 = statisticList.get(i);
                            } else if (statisticList.get(i).getClassStatus() == 2) {
                                currentDate0 = statisticList.get(i);
                            } else if (statisticList.get(i).getClassStatus() == 1) {
                                currentDate2 = statisticList.get(i);
                            }
                        }


                        txtData[0].setText(currentDate0.getInStudentCount() + "");
                        txtData[1].setText(currentDate1.getInStudentCount() + "");
                        txtData[2].setText(currentDate0.getNewStudentCount() + "");
                        txtData[3].setText(currentDate1.getNewStudentCount() + "");
                        txtData[4].setText(currentDate0.getOutStudentCount() + "");
                        txtData[5].setText(currentDate1.getOutStudentCount() + "");
                        txtData[6].setText(currentDate0.getIncreaseStudentCount() + "");
                        txtData[7].setText(currentDate1.getIncreaseStudentCount() + "");
                        try {
                            // Integer division truncates, so 47 students in 5 classes shows 9. A
                            // class count of 0 throws ArithmeticException, and the catch shows 0
                            // instead.
                            txtData[8].setText((currentDate0.getInStudentCount() / currentDate0.getClassCount()) + "");
                        } catch (Exception e) {
                            txtData[8].setText("0");
                        }
                        try {
                            txtData[9].setText((currentDate1.getInStudentCount() / currentDate1.getClassCount()) + "");
                        } catch (Exception e) {
                            txtData[9].setText("0");
                        }
                        txtData[10].setText(totalLessonTime + "");
                        txtData[11].setText(currentDate0.getClassCount() + "");
                        txtData[12].setText(currentDate1.getClassCount() + "");
                        // Totals add all three statuses, e.g. classes 5 + 3 + 4 = 12.
                        txtData[13].setText((currentDate0.getClassCount() + currentDate1.getClassCount() + currentDate2.getClassCount()) + "");
                        txtData[14].setText((currentDate0.getInStudentCount() + currentDate1.getInStudentCount() + currentDate2.getInStudentCount()) + "");

                    }
                }
                dismissLoadingDialog();
                break;
            case REQUEST_GET_TEACHER_IN_STUDENT_COUNT:
//                在班人数
                if (json.getIntValue("State") == 1) {
                    List<MyDataBean> myDataBeans = JSON.parseArray(json.getString("Data"), MyDataBean.class);
                    // A missing Data yields a null list; swapping in an empty one lets the loop
                    // run zero times, so all three counts keep MyDataCount's starting values.
                    if (myDataBeans == null) myDataBeans = new ArrayList<>();
                    teacherInStudentCount = new MyDataCount();
                    for (MyDataBean myDataBean : myDataBeans) {
                        // Each match sets rather than adds, so if a status repeats, the last
                        // entry's count is the one kept.
                        if (myDataBean.getClassStatus() == 0) {
                            teacherInStudentCount.setClassStatus0Count(myDataBean.getInStudentCount());
                        } else if (myDataBean.getClassStatus() == 1) {
                            teacherInStudentCount.setClassStatus1Count(myDataBean.getInStudentCount());
                        } else if (myDataBean.getClassStatus() == 2) {
                            teacherInStudentCount.setClassStatus2Count(myDataBean.getInStudentCount());
                        }
                    }
                    txtData[0].setText(teacherInStudentCount.getClassStatus2Count() + "");
                    txtData[1].setText(teacherInStudentCount.getClassStatus0Count() + "");
                    // Enrolled total over all three statuses, e.g. 40 + 12 + 30 = 82, shown in
                    // cell 14.
                    int all_Instu = teacherInStudentCount.getClassStatus0Count() + teacherInStudentCount.getClassStatus1Count() + teacherInStudentCount.getClassStatus2Count();
                    txtData[14].setText(all_Instu + "");

                    // The flag is set before the helpers run; each helper returns until its other
                    // input is present, so whichever reply comes second fills the averages and the
                    // bound rate.
                    updateMap.put("GetTeacherInStudentCount", true);
                    setAvgClassCount();
                    setAvgBindCount();

                } else {
                    UIUtils.showToastSafe("在班人数查询失败");
                }
                break;
            case REQUEST_GET_TEACHER_NEW_STUDENT_COUNT:
//                新报人数
                if (json.getIntValue("State") == 1) {
                    List<MyDataBean> myDataBeans = JSON.parseArray(json.getString("Data"), MyDataBean.class);
                    if (myDataBeans == null) myDataBeans = new ArrayList<>();
                    teacherNewStudentCount = new MyDataCount();
                    for (MyDataBean myDataBean : myDataBeans) {
                        if (myDataBean.getClassStatus() == 0) {
                            teacherNewStudentCount.setClassStatus0Count(myDataBean.getNewStudentCount());
                        } else if (myDataBean.getClassStatus() == 1) {
                            teacherNewStudentCount.setClassStatus1Count(myDataBean.getNewStudentCount());
                        } else if (myDataBean.getClassStatus() == 2) {
                            teacherNewStudentCount.setClassStatus2Count(myDataBean.getNewStudentCount());
                        }
                    }
                    // New counts go to cells 2 and 3; their difference from the withdrawn counts
                    // is left to setAddStudentCount.
                    txtData[2].setText(teacherNewStudentCount.getClassStatus2Count() + "");
                    txtData[3].setText(teacherNewStudentCount.getClassStatus0Count() + "");


                    updateMap.put("GetTeacherNewStudentCount", true);
                    // Called from both the new and the withdrawn branch; only the call made after
                    // both results are present writes cells 6 and 7.
                    setAddStudentCount();


                } else {
                    UIUtils.showToastSafe("新报人数查询失败");
                }
                break;
            case REQUEST_GET_TEACHER_OUT_STUDENT_COUNT:
//                退班人数
                if (json.getIntValue("State") == 1) {
                    List<MyDataBean> myDataBeans = JSON.parseArray(json.getString("Data"), MyDataBean.class);
                    if (myDataBeans == null) myDataBeans = new ArrayList<>();
                    teacherOutStudentCount = new MyDataCount();
                    for (MyDataBean myDataBean : myDataBeans) {
                        if (myDataBean.getClassStatus() == 0) {
                            teacherOutStudentCount.setClassStatus0Count(myDataBean.getOutStudentCount());
                        } else if (myDataBean.getClassStatus() == 1) {
                            teacherOutStudentCount.setClassStatus1Count(myDataBean.getOutStudentCount());
                        } else if (myDataBean.getClassStatus() == 2) {
                            teacherOutStudentCount.setClassStatus2Count(myDataBean.getOutStudentCount());
                        }
                    }
                    // Withdrawn counts go to cells 4 and 5 in the same status order as the other
                    // branches.
                    txtData[4].setText(teacherOutStudentCount.getClassStatus2Count() + "");
                    txtData[5].setText(teacherOutStudentCount.getClassStatus0Count() + "");


                    updateMap.put("GetTeacherOutStudentCount", true);
                    setAddStudentCount();

                } else {
                    UIUtils.showToastSafe("退班人数查询失败");
                }
                break;
            case REQUEST_GET_TEACHER_CLASS_COUNT:
//                班级数量
                if (json.getIntValue("State") == 1) {
                    List<MyDataBean> myDataBeans = JSON.parseArray(json.getString("Data"), MyDataBean.class);
                    if (myDataBeans == null) myDataBeans = new ArrayList<>();
                    teacherClassCount = new MyDataCount();
                    for (MyDataBean myDataBean : myDataBeans) {
                        if (myDataBean.getClassStatus() == 0) {
                            teacherClassCount.setClassStatus0Count(myDataBean.getClassCount());
                        } else if (myDataBean.getClassStatus() == 1) {
                            teacherClassCount.setClassStatus1Count(myDataBean.getClassCount());
                        } else if (myDataBean.getClassStatus() == 2) {
                            teacherClassCount.setClassStatus2Count(myDataBean.getClassCount());
                        }
                    }
                    // Class counts fill cells 11 and 12, and cell 13 gets the sum over all three
                    // statuses.
                    txtData[11].setText(teacherClassCount.getClassStatus2Count() + "");
                    txtData[12].setText(teacherClassCount.getClassStatus0Count() + "");
                    int all_classCount = teacherClassCount.getClassStatus0Count() + teacherClassCount.getClassStatus1Count() + teacherClassCount.getClassStatus2Count();
                    txtData[13].setText(all_classCount + "");

                    updateMap.put("getTeacherClassCount", true);
                    setAvgClassCount();


                } else {
                    UIUtils.showToastSafe("班级数量查询失败");
                }
                break;
            case REQUEST_GET_TOTAL_LESSON_COUNT:
//                总课时
                if (json.getIntValue("State") == 1) {
                    // This local shadows the totalLessonTime field, which keeps its old value;
                    // Data is read as one integer, not a list.
                    int totalLessonTime = json.getIntValue("Data");
                    txtData[10].setText(totalLessonTime + "");


                    updateMap.put("getTotalLessonTime", true);

                } else {
                    UIUtils.showToastSafe("课时统计查询失败");
                }
                break;
            case REQUEST_GET_CLASS_BIND_STUDENT_COUNT:
//                绑定人数
                if (json.getIntValue("State") == 1) {
                    // The bound counts are not shown directly; they only feed the rate that
                    // setAvgBindCount computes.
                    List<MyDataBean> myDataBeans = JSON.parseArray(json.getString("Data"), MyDataBean.class);
                    if (myDataBeans == null) myDataBeans = new ArrayList<>();
                    teacherBindStudentCount = new MyDataCount();
                    for (MyDataBean myDataBean : myDataBeans) {
                        if (myDataBean.getClassStatus() == 0) {
                            teacherBindStudentCount.setClassStatus0Count(myDataBean.getBindStudentCount());
                        } else if (myDataBean.getClassStatus() == 1) {
                            teacherBindStudentCount.setClassStatus1Count(myDataBean.getBindStudentCount());
                        } else if (myDataBean.getClassStatus() == 2) {
                            teacherBindStudentCount.setClassStatus2Count(myDataBean.getBindStudentCount());
                        }
                    }
                    updateMap.put("getClassBindStudentCount", true);
                    setAvgBindCount();
                } else {
                    UIUtils.showToastSafe("绑定人数查询失败");
                }
                break;
        }

    }

    private void setAvgClassCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 887, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 887, null, Void.TYPE);
            return;
        }
        // Needs both the class and the enrolled results. Cells 8 and 9 use integer division, e.g.
        // 47 status-2 students over 5 status-2 classes gives 9, and a class count of 0 shows 0
        // instead of dividing.
        if (teacherClassCount == null || teacherInStudentCount == null) return;
        if (teacherClassCount.getClassStatus2Count() == 0) {
            txtData[8].setText("0");
        } else {
            txtData[8].setText((teacherInStudentCount.getClassStatus2Count() / teacherClassCount.getClassStatus2Count()) + "");

        }
        if (teacherClassCount.getClassStatus0Count() == 0) {
            txtData[9].setText("0");
        } else {
            txtData[9].setText((teacherInStudentCount.getClassStatus0Count() / teacherClassCount.getClassStatus0Count()) + "");

        }
    }

    private void setAddStudentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 888, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 888, null, Void.TYPE);
            return;
        }
        // Net change per status is new minus withdrawn and can be negative: 6 new and 9 withdrawn
        // shows -3.
        if (teacherNewStudentCount == null || teacherOutStudentCount == null) return;
        txtData[6].setText((teacherNewStudentCount.getClassStatus2Count() - teacherOutStudentCount.getClassStatus2Count()) + "");
        txtData[7].setText((teacherNewStudentCount.getClassStatus0Count() - teacherOutStudentCount.getClassStatus0Count()) + "");
    }

    private void setAvgBindCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 889, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 889, null, Void.TYPE);
            return;
        }
        // Only status 0 is used. Example: 37 bound of 45 enrolled gives 37 * 100 * 10 / 45 =
        // 822.2, Math.round makes 822, dividing by 10 gives 82.2, shown as "82.2%". Zero enrolled
        // shows the fixed text "0.00%" instead of dividing by zero.
        if (teacherInStudentCount == null || teacherBindStudentCount == null) return;
        if (teacherInStudentCount.getClassStatus0Count() == 0) {
            dataBangding0.setText("0.00%");
        } else {
            float sutCount = 0;
            sutCount = Math.round(teacherBindStudentCount.getClassStatus0Count() * 100.0F * 10.0F / teacherInStudentCount.getClassStatus0Count());
            sutCount = sutCount / 10;
            dataBangding0.setText(sutCount + "%");
        }

    }


    private void updateData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 890, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 890, null, Void.TYPE);
            return;
        }
        showLoadingDialog();
        // needInit becomes true once any request is re-sent. Only when every flag is already true
        // does the method fall through to initData, which resets all flags, puts dashes back and
        // re-sends all six.
        boolean needInit = false;

        // Each key read here is put by initData, which runs in onCreate, so these lookups find a
        // value when a click arrives.
        if (!updateMap.get("GetTeacherInStudentCount")) {
            needInit = true;
            getTeacherInStudentCount();
        }
        if (!updateMap.get("GetTeacherNewStudentCount")) {
            needInit = true;
            getTeacherNewStudentCount();
        }

        if (!updateMap.get("GetTeacherOutStudentCount")) {
            needInit = true;
            getTeacherOutStudentCount();
        }
        if (!updateMap.get("getTeacherClassCount")) {
            needInit = true;
            getTeacherClassCount();
        }
        if (!updateMap.get("getTotalLessonTime")) {
            needInit = true;
            getTotalLessonTime();
        }

        if (!updateMap.get("getClassBindStudentCount")) {
            needInit = true;
            getClassBindStudentCount();

        }
        if (!needInit) initData();
    }

    @Override
    protected void onNetErr(int requestCode, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, obj}, this, changeQuickRedirect, false, 891, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, obj}, this, changeQuickRedirect, false, 891, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Failures go only to BaseActivity's handler. The request's flag stays false, so the next
        // tap on the update button re-sends that request alone.
        super.onNetErr(requestCode, result, obj);
    }

    /**
     * Keys are the six method names used in initData, with their mixed capitalisation; initData,
     * the success branches and updateData must all use identical spellings.
     */
    private Map<String, Boolean> updateMap = new HashMap<>();
    /**
     * Set only by the REQUEST_GET_DATA branch.
     */
    private List<com.drasato.upoc.assistant.bean.MyDataBean> statisticList;

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick runs before the PatchProxy guard, so the click is recorded even when a
        // patch handles it.
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 892, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 892, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Back goes to onBackPressed, the frame opens NoClassDataActivity, and the right title
        // button runs updateData.
        switch (v.getId()) {
            case R.id.title_back_btn:
                onBackPressed();
                break;
            case R.id.boaming_fram:
                UIUtils.startActivity(new Intent(context, NoClassDataActivity.class));
                break;
            case R.id.title_right_btn:
                updateData();
                break;
        }
    }

}
