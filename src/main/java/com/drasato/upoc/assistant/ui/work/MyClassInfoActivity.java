/*
 * Shows the details of one class passed in through the launching Intent. It fills a list header
 * with that class's data and sends several POST requests, whose answers all come back through
 * onNetSuccess or onNetErr and are told apart by request code. initViews builds the title bar and
 * the pull-to-refresh list, then calls initHeader, which stores the class in currentItem and sends
 * the area, renewal-rate and progress-rate requests. initData then sends the member, student-list
 * and current-lesson requests. A sync, started from the title button or by pulling down, posts to
 * the server and, on success, runs initData again with isUpdate set. The album and sign-in actions
 * depend on recentLessonNoInClass, which only the current-lesson answer fills.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.ui.WebviewActivityForIm;
import com.zenlenix.views.CommonTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.album.AlbumList4ClassActivity;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.bean.QianDaoMember;
import com.drasato.upoc.assistant.bean.RecentLessonNoInClass;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.im.GroupMenbersActivity;
import com.drasato.upoc.assistant.ui.info.StudentNumberActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchAllListActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.CircleProgress;
import com.drasato.upoc.assistant.views.PullToRefreshPinnedSectionListView;

import io.rong.app.MyClassForUPOC;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：班级详情
 */
public class MyClassInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh list. initHeader adds the class header as its first row, and each
     * student-list answer replaces its adapter.
     */
    private PullToRefreshPinnedSectionListView listView;

    /**
     * Request codes. Each one selects a branch in onNetSuccess and onNetErr, so the values must
     * stay distinct.
     */
    private static final int REQUEST_GET_MEMBER = 100;
    private static final int REQUEST_GET_AREA_CODE = 101;
    private static final int GET_CLASS_XUBANLV = 102;
    private static final int REQUEST_SYNC = 103;
    private static final int REQUEST_GET_STUDENT_MEMBER = 104;
    private static final int GET_CLASS_CIRCLEPROGRESS = 105;
    private static final int REQUEST_GET_LESSON_BY_CURRENTTIME = 106;
    private static final int REQUEST_QIANDAO_SYNC = 107;
    /**
     * Extra key under which the caller passes the serializable MyClassForUPOC. It is also reused
     * when this screen opens ZhuanTuiJiLuActivity.
     */
    public static final String DATA_INFO = "data_info";
    private CommonTitleBar commonTitleBar;
    private TextView tvClassName, tvClassCode, tvKeCi, tvPrintAddress, tvTime,
            tvPrintTime, tvXuBanLv, tvXubannum, tvXubanzongshu;
    private ImageView ivLiaoTian, ivArrow, ivGotoMap, ivMoreTeacher;
    private LinearLayout layoutClassLayout, layoutZiliao, layoutShipin, layoutXuehao,
            layoutAddress, layoutXuban, layoutTeachers, layoutXiangCe, ll_homework,
            ll_ceshichengji, ll_classHomeWork, layoutShiPinDaKa, ll_zhuanTuiJiLu,
            layoutXiangQianPing;

    private ItemStudentAdapter myAdapter;
    private ArrayList<Object> datas;
    /**
     * The class shown by this screen, read from the Intent in initHeader. The renewal-rate and
     * progress-rate answers write their numbers into it, so later reads in initXuBanLv and the
     * click handlers see the server values.
     */
    private MyClassForUPOC currentItem;
    private AnimationDrawable animationDrawable;
    private View separator;
    private String longitude, latitude, address;
    private CircleProgress cpZiliaochakanlv, cpShipinchakanlv, cpBanhaobangdinglv;
    private CircleProgress cpShiPinDaKalv;
    /**
     * Teachers from the member answer. It is null until that answer arrives, which the teacher
     * click handler checks before opening the member list.
     */
    private ArrayList<GroupMenber> cacheTeachers;
    /**
     * Students parsed from the student-list answer. It is set to an empty list when the answer has
     * no data.
     */
    private ArrayList<GroupMenber> cacheStudents;
    /**
     * Set to true by a successful sync and cleared when the reload's member answer arrives or a
     * tracked request fails. While it is true, initData does not show its own loading dialog.
     */
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_info);
        // initViews must run first: through initHeader it sets currentItem, which initData reads.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event each time the screen comes to the front, not only on first
        // creation.
        Utils.customEvent(context, "ClassDetailPages");
    }

    private void initViews() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("班级详情");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commonTitleBar.setRightButtonText("更新");
        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Greys the button while the sync is pending. The REQUEST_SYNC branch and onNetErr
                // restore it to white.
                showLoadingDialog();
                commonTitleBar.getRightButton().setTextColor(Color.parseColor("#cfcecb"));
                // Asks the server to sync this class. The answer goes to the REQUEST_SYNC branch,
                // which reloads everything on success.
                WebParam param = new WebParam("http://ims.school.example/imserver/class/sync.do");
                param.put("classCode", currentItem.getClassCode());
                param.put("schoolId", (UserUtil.getLoginUser().getSchoolId()));
                param.put("rongyunId", UserUtil.getLoginUser().getRongYunId());
                requestByPost(REQUEST_SYNC, param, null);
            }
        });

        listView = (PullToRefreshPinnedSectionListView) findViewById(R.id.listview);
        listView.setonRefreshListener(new PullToRefreshPinnedSectionListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 下拉刷新业务
                WebParam param = new WebParam("http://ims.school.example/imserver/class/sync.do");
                param.put("classCode", currentItem.getClassCode());
                param.put("schoolId", (UserUtil.getLoginUser().getSchoolId()));
                // An empty or null RongYun id is sent as an empty string, whereas the title-button
                // path sends the value unchanged.
                param.put("rongyunId", TextUtils.isEmpty(UserUtil.getLoginUser().getRongYunId()) ? "" : UserUtil.getLoginUser().getRongYunId());
                requestByPost(REQUEST_SYNC, param, null);
            }

        });
        // Called only after listView is assigned, because initHeader adds its header view to the
        // list.
        initHeader();
    }

    @SuppressLint("InflateParams")
    private void initHeader() {
        // The launching Intent must carry extras with a MyClassForUPOC under DATA_INFO. Every
        // other part of this screen reads currentItem.
        currentItem = (MyClassForUPOC) getIntent().getExtras().getSerializable(
                MyClassInfoActivity.DATA_INFO);

        View header = LayoutInflater.from(this).inflate(R.layout.item_my_class_info_header,
                null);
        // The header becomes the first list row. No adapter is set until the student list arrives.
        listView.addHeaderView(header);
        separator = header.findViewById(R.id.v_separator);
        tvClassName = (TextView) header.findViewById(R.id.tv_class_name);
        tvClassCode = (TextView) header.findViewById(R.id.tv_class_code);
        tvKeCi = (TextView) header.findViewById(R.id.tv_keci);
        tvPrintAddress = (TextView) header.findViewById(R.id.tv_address);
        ivGotoMap = (ImageView) header.findViewById(R.id.iv_goto_map);
        tvTime = (TextView) header.findViewById(R.id.tv_time);
        tvPrintTime = (TextView) header.findViewById(R.id.tv_print_time);
        ivLiaoTian = (ImageView) header.findViewById(R.id.iv_liaotian);
        ivArrow = (ImageView) header.findViewById(R.id.iv_arrow);
        layoutClassLayout = (LinearLayout) header.findViewById(R.id.layout_class_info);
        // The detailed class block starts collapsed. The arrow click listener toggles it.
        layoutClassLayout.setVisibility(View.GONE);
        layoutXiangCe = (LinearLayout) header.findViewById(R.id.ll_xiangCe);
        ll_ceshichengji = (LinearLayout) header.findViewById(R.id.ll_ceshichengji);
        ll_zhuanTuiJiLu = (LinearLayout) header.findViewById(R.id.ll_zhuanTuiJiLu);
        ll_classHomeWork = (LinearLayout) header.findViewById(R.id.ll_classHomeWork);
        layoutXiangQianPing = (LinearLayout) header.findViewById(R.id.ll_Xiang_Qian_Ping);
        ll_homework = (LinearLayout) header.findViewById(R.id.ll_homework);
        tvXubannum = (TextView) header.findViewById(R.id.tv_xubannum);
        tvXubanzongshu = (TextView) header.findViewById(R.id.tv_xubanzongshu);
        layoutZiliao = (LinearLayout) header.findViewById(R.id.layout_ziliao);
        layoutShipin = (LinearLayout) header.findViewById(R.id.layout_shipin);
        layoutShiPinDaKa = (LinearLayout) header.findViewById(R.id.layout_shipindaka);
        layoutXuehao = (LinearLayout) header.findViewById(R.id.layout_xuehao);
        layoutAddress = (LinearLayout) header.findViewById(R.id.layout_address);
        layoutXuban = (LinearLayout) header.findViewById(R.id.layout_xu);
        tvXuBanLv = (TextView) header.findViewById(R.id.tv_xubanlv);
        layoutTeachers = (LinearLayout) header.findViewById(R.id.layout_teachers);
        ivMoreTeacher = (ImageView) header.findViewById(R.id.iv_more_teacher);
        cpZiliaochakanlv = (CircleProgress) header.findViewById(R.id.cp_ziliaochakanlv);
        cpShipinchakanlv = (CircleProgress) header.findViewById(R.id.cp_shipinchakanlv);
        cpShiPinDaKalv = (CircleProgress) header.findViewById(R.id.cp_shipindakalv);
        cpBanhaobangdinglv = (CircleProgress) header.findViewById(R.id.cp_banhaobangdinglv);

        tvClassName.setText(currentItem.getClassName());
        tvClassCode.setText(currentItem.getClassCode());
        // A missing count is shown as 0. For example, a null done-count and a total of "12"
        // display "课次 0/12".
        String hasOutLessonCount = currentItem.getHasOutLessonCount() == null ? "0" : currentItem.getHasOutLessonCount();
        String totalLessonCount = currentItem.getTotalLessonCount() == null ? "0" : currentItem.getTotalLessonCount();
        tvKeCi.setText("课次 " + hasOutLessonCount
                + "/" + totalLessonCount);
        if (TextUtils.isEmpty(currentItem.getPrintAddress())) {
            tvPrintAddress.setText("暂无上课地点");
        } else {
            tvPrintAddress.setText(currentItem.getPrintAddress());
        }
        // Both dates are reformatted from "yyyy-MM-dd HH:mm:ss" to a year-month-day form with
        // Chinese unit characters.
        String beginTime = DateUtil.getDateStr(currentItem.getBeginDate(),
                "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
        String endTime = DateUtil.getDateStr(currentItem.getEndDate(),
                "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
        tvTime.setText(beginTime + "-" + endTime);
        // The print-time line is hidden rather than left blank when there is no text.
        if (TextUtils.isEmpty(currentItem.getPrintTime())) {
            tvPrintTime.setVisibility(View.GONE);
        } else {
            tvPrintTime.setVisibility(View.VISIBLE);
            tvPrintTime.setText(currentItem.getPrintTime());
        }
        // Status "0" or "1" shows the album/sign-in/evaluation row, and any other status hides it.
        // The homework row is hidden in all three cases.
        if ("0".equals(currentItem.getClassStatus())) {
            layoutXiangQianPing.setVisibility(View.VISIBLE);
            ll_homework.setVisibility(View.GONE);
        } else if ("1".equals(currentItem.getClassStatus())) {
            layoutXiangQianPing.setVisibility(View.VISIBLE);
            ll_homework.setVisibility(View.GONE);
        } else {
            layoutXiangQianPing.setVisibility(View.GONE);
            ll_homework.setVisibility(View.GONE);
        }

        // The arrow's drawable must be an AnimationDrawable, or this cast fails. The click
        // listener fetches it again after setImageResource replaces it.
        animationDrawable = (AnimationDrawable) ivArrow.getDrawable();
        animationDrawable.start();
        ivArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding swaps in the up-arrow animation and collapsing swaps in the down-arrow
                // one. Either way the new animation is started.
                if (layoutClassLayout.getVisibility() == View.GONE) {
                    layoutClassLayout.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.drawable.anim_arrow_up);
                } else {
                    layoutClassLayout.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.drawable.anim_arrow_down);
                }
                animationDrawable = (AnimationDrawable) ivArrow.getDrawable();
                animationDrawable.start();
            }
        });
        // Both calls may send network requests. initXuBanLv does so only when the class has no
        // rate yet.
        initXuBanLv();
        initCircleProgress();
        layoutZiliao.setOnClickListener(this);
        layoutShipin.setOnClickListener(this);
        layoutShiPinDaKa.setOnClickListener(this);
        layoutXuehao.setOnClickListener(this);
        ivLiaoTian.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
        ivMoreTeacher.setOnClickListener(this);
        layoutTeachers.setOnClickListener(this);
        layoutXiangCe.setOnClickListener(this);
        ll_ceshichengji.setOnClickListener(this);
        ll_zhuanTuiJiLu.setOnClickListener(this);
        ll_classHomeWork.setOnClickListener(this);
        findViewById(R.id.ll_pingjia).setOnClickListener(this);
        // 签到 of the 相册/签到/评价 row (ll_Xiang_Qian_Ping): sends requestList, whose answer opens QianDaoActivity
        findViewById(R.id.ll_qianDao).setOnClickListener(this);

        // Runs last and posts only when the class has an area code.
        getAreaCode();
    }

    /**
     * 获取4个圆形进度条数据
     */
    private void initCircleProgress() {
        // Uses the class's own schoolId, whereas the member and student requests use the logged-in
        // user's.
        getCircleProgress(currentItem.getSchoolId(), currentItem.getClassCode());

    }

    /**
     * 设置续班率
     */
    private void initXuBanLv() {
        // "-" stays as a placeholder while the rate is unknown. The GET_CLASS_XUBANLV answer
        // stores the rate and calls this method again, and that second pass takes the else branch.
        tvXuBanLv.setText("-");
        if (currentItem.getRate() == null) {
            getXubanlv(currentItem.getSchoolId(), currentItem.getClassCode());
        } else {
            // Converts a fraction to a percentage with one decimal. For example, 0.4567 × 1000 =
            // 456.7, which rounds to 457, and 457 / 10 gives 45.7.
            float xubanlv = (float) (Math.round(currentItem.getRate() * 1000)) / 10;
            // Three bands each pick a background and a text colour: 20 or below, above 20 and
            // below 80, and 80 or above. For example, 45.7 takes the middle band and 80.0 takes
            // the last.
            if (xubanlv <= 20) {
                layoutXuban.setBackgroundResource(R.drawable.myclass_xu_hong);
                tvXuBanLv.setTextColor(Color.parseColor("#f26d5f"));
                tvXubannum.setTextColor(Color.parseColor("#f26d5f"));
                // The separator uses the band's colour with alpha 0x88, so it is drawn partly
                // transparent.
                separator.setBackgroundColor(0x88f26d5f);
            } else if (xubanlv > 20 && xubanlv < 80) {
                layoutXuban.setBackgroundResource(R.drawable.myclass_xu_lan);
                tvXuBanLv.setTextColor(Color.parseColor("#58adf6"));
                tvXubannum.setTextColor(Color.parseColor("#58adf6"));
                separator.setBackgroundColor(0x8858adf6);
            } else {
                layoutXuban.setBackgroundResource(R.drawable.myclass_xu_lv);
                tvXuBanLv.setTextColor(Color.parseColor("#00ba97"));
                tvXubannum.setTextColor(Color.parseColor("#00ba97"));
                separator.setBackgroundColor(0x8800ba97);
            }
            tvXuBanLv.setText(xubanlv + "%");
            // Fills in the total student count and the renewed student count next to the rate.
            tvXubanzongshu.setText(currentItem.getTotalStudentNum() + "");
            tvXubannum.setText(currentItem.getRenewStudentNum() + "");
        }
    }

    /**
     * 根据地点编码获取地点信息
     */
    private void getAreaCode() {
        // Without an area code no request is sent, so the coordinates stay null and the address
        // click does nothing.
        if (!TextUtils.isEmpty(currentItem.getAreaCode())) {
            WebParam param = new WebParam("http://api1.school.example/Souke/CityArea/Area.ashx");
            param.put("method", "Area.GetAreaByCode");
            param.put("appid", "YOUR_AREA_APP_ID");
            param.put("timestamp", DateUtil.getToday());
            // The JSON is built by string concatenation. Its cityId field carries the class's
            // schoolId.
            param.put("paramJson", "{\"cityId\":\"" + currentItem.getSchoolId()
                    + "\",\"areaCode\":\"" + currentItem.getAreaCode() + "\"}");
            requestByPost(REQUEST_GET_AREA_CODE, param, null);
        }
    }

    /**
     * 获取续班率
     */
    private void getXubanlv(String schoolId, String classCode) {
        WebParam param = new WebParam("http://xuban.school.example/renew/index/");
        param.put("method", "getrenewinfobyclasscode");
        param.put("appid", "YOUR_APP_ID");
        param.put("SchoolId", schoolId);
        param.put("ClassCode", classCode);
        // getSign is passed the parameters added so far, so the sign is put last.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        // The classCode tag is handed to requestByPost, but the GET_CLASS_XUBANLV branch does not
        // read it.
        requestByPost(GET_CLASS_XUBANLV, param, classCode);
    }

    /**
     * 获取班级数据
     */
    private void getCircleProgress(String schoolId, String classCode) {
        WebParam param = new WebParam("http://upoc.school.example/Class");
        param.put("method", "getClassRate");
        param.put("appid", "YOUR_APP_ID");
        param.put("SchoolId", schoolId);
        param.put("ClassCode", classCode);
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(GET_CLASS_CIRCLEPROGRESS, param, classCode);
    }

    private void initData() {

        // Only the first load shows the dialog here. initStudentData below shows it again in every
        // case.
        if (!isUpdate) {
            showLoadingDialog();
        }
        // Starts a fresh row list. The student-list answer fills it and builds a new adapter over
        // it.
        datas = new ArrayList<>();
        WebParam param = new WebParam("http://ims.school.example/imserver/class/getallmember.do");
        param.put("classCode", currentItem.getClassCode());
        param.put("schoolId", (UserUtil.getLoginUser().getSchoolId()));
        //排序字段（默认根据报名成功和在读学生进行排序）
        param.put("order", "student_status desc,is_bind desc");
        // The answer goes to the REQUEST_GET_MEMBER branch, which rebuilds the teacher avatars.
        requestByPost(REQUEST_GET_MEMBER, param, null);

        // Resets the current lesson to an empty bean. Until the current-lesson answer replaces it,
        // the album button shows a toast and sign-in sends empty lesson fields.
        recentLessonNoInClass = new RecentLessonNoInClass();
        initStudentData();
        getLessonByCurrnetTime();

    }

    private void initStudentData() {
        showLoadingDialog();
        WebParam param = new WebParam("http://xuban.school.example/renew/index");
        param.put("method", "GetStudentRenewInfoListWithMembershipByClassCode");
        param.put("appid", "YOUR_APP_ID");
        param.put("ClassCode", currentItem.getClassCode());
        param.put("SchoolId", UserUtil.getLoginUser().getSchoolId());
        // The year is turned into a string by appending "".
        param.put("year", currentItem.getYear() + "");
        param.put("quarter", currentItem.getsQuarter());
        param.put("subjectCode", currentItem.getSubjectCode());
        param.put("projectCode", currentItem.getProjectCode());
        // The sign is added last so that it covers every parameter above.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(REQUEST_GET_STUDENT_MEMBER, param, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String response, Object tag) {

        // Member answer. Status 1 carries data.teacherList, and any other status shows the server
        // message.
        if (requestCode == REQUEST_GET_MEMBER) {// 所有群成员
            dismissLoadingDialog();
            JSONObject json = JSON.parseObject(response);
            int resultCode = json.getIntValue("status");
            if (resultCode == 1) {
                JSONObject dataJson = json.getJSONObject("data");
                // Clears earlier avatars so a reload after a sync does not duplicate them.
                layoutTeachers.removeAllViews();
                if (dataJson.getString("teacherList") != null) {
                    cacheTeachers = (ArrayList<GroupMenber>) JSON.parseArray(
                            dataJson.getString("teacherList"), GroupMenber.class);

                    for (GroupMenber teacher : cacheTeachers) {
                        // Only entries whose indexOf position is 0 to 4 are drawn, which is at
                        // most five avatars. The loop stops at the first entry past that.
                        if (cacheTeachers.indexOf(teacher) <= 4) {
                            LinearLayout layout = new LinearLayout(context);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setGravity(Gravity.CENTER_HORIZONTAL);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Leaves a 15dp gap to the right of each avatar column.
                            param.setMargins(0, 0, UIUtils.dip2px(15), 0);
                            layout.setLayoutParams(param);
                            layoutTeachers.addView(layout);

                            // Each avatar is a 45dp oval image, with the teacher's name on a
                            // single line below it.
                            RoundedImageView image = new RoundedImageView(context);
                            image.setLayoutParams(new LinearLayout.LayoutParams(
                                    UIUtils.dip2px(45), UIUtils.dip2px(45)));
                            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            image.setBorderWidth(0f);
                            image.setCornerRadius(40f);
                            image.mutateBackground(true);
                            image.setOval(true);
                            image.setTileModeX(Shader.TileMode.CLAMP);
                            image.setTileModeY(Shader.TileMode.CLAMP);
                            layout.addView(image);

                            // If the portrait cannot be shown, the fallback face is chosen by
                            // getDefaultFace from the teacher's userId.
                            ImageLoaderUtil.Load(teacher.getPortrait(), image, com.zenlenix.utils.Utils.getDefaultFace(0, teacher.getUserId()));

                            TextView textView = new TextView(context);
                            LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            tvParam.setMargins(0, UIUtils.dip2px(8), 0, 0);
                            textView.setLayoutParams(tvParam);
                            textView.setText(teacher.getName());
                            textView.setTextColor(Color.parseColor("#606060"));
                            textView.setTextSize(UIUtils.dip2px(4));

                            // Names wider than 50dp are cut with an ellipsis at the end.
                            textView.setMaxWidth(UIUtils.dip2px(50));
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setSingleLine(true);
                            textView.setGravity(Gravity.CENTER);

                            layout.addView(textView);
                        } else {
                            break;
                        }
                    }
                } else {
                    // No teacher list gives an empty list, so the teacher click opens an empty
                    // member screen instead of showing the error toast.
                    cacheTeachers = new ArrayList<GroupMenber>();
                }
                // Ends the reload started by a sync, so the next initData call shows its loading
                // dialog again.
                if (isUpdate) {
                    isUpdate = false;
                }

            } else {
                isUpdate = false;
                UIUtils.showToastSafe("错误：" + json.getString("message"));
            }
        } else if (requestCode == REQUEST_GET_AREA_CODE) {// 获取经纬度
            // This service uses capitalised keys: Status, ResponseData and Error.
            JSONObject json = JSON.parseObject(response);

            int status = json.getIntValue("Status");
            if (status == 1) {
                JSONObject resultData = json.getJSONObject("ResponseData");
                JSONObject info = resultData.getJSONObject("AreaInfo");
                longitude = info.getString("Longitude");
                latitude = info.getString("Latitude");
                address = info.getString("Address");
                Log.d("ClassInfo", "经纬度：" + longitude + "," + latitude);
                // The map icon appears only when both coordinates are non-empty. The address click
                // checks the same condition.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    ivGotoMap.setVisibility(View.VISIBLE);
                } else {
                    ivGotoMap.setVisibility(View.GONE);
                }
            } else {
                UIUtils.showToastSafe("错误：" + json.getString("Error"));
            }

        } else if (requestCode == GET_CLASS_XUBANLV) {
            JSONObject allJson = JSON.parseObject(response);
            // The Data string is parsed before the state is checked. The values are copied into
            // currentItem only when the state is 1 and Data is present.
            JSONObject dataJson = JSONObject.parseObject(allJson.getString("Data"));
            int resultCode = allJson.getIntValue("State");
            if (resultCode == 1) {
                if (allJson.getString("Data") != null) {
                    currentItem.setRate(dataJson.getDouble("rate"));
                    currentItem.setIncreaseNum(dataJson.getDouble("increaseNum"));
                    currentItem.setRenewStudentNum(dataJson.getDouble("renewStudentNum"));
                    currentItem.setTotalStudentNum(dataJson.getIntValue("totalStudentNum"));
                    // Redraws the rate now that currentItem holds it.
                    initXuBanLv();

                }
            }
        } else if (requestCode == GET_CLASS_CIRCLEPROGRESS) {
            // Closes the loading dialog when the progress rates arrive.
            dismissLoadingDialog();
            JSONObject allJson = JSON.parseObject(response);
            JSONObject dataJson = JSONObject.parseObject(allJson.getString("Data"));
            int resultCode = allJson.getIntValue("State");
            if (resultCode == 1) {
                if (allJson.getString("Data") != null) {
                    currentItem.setResViewCount(dataJson.getIntValue("ResViewCount"));
                    currentItem.setVideoViewCount(dataJson.getIntValue("VideoViewCount"));
                    currentItem.setExamViewCount(dataJson.getIntValue("ExamViewCount"));
                    currentItem.setBoundCount(dataJson.getIntValue("BoundCount"));
                    currentItem.setResourceCount(dataJson.getIntValue("ResourceCount"));
                    currentItem.setVideoCount(dataJson.getIntValue("VideoCount"));
                    currentItem.setExamCount(dataJson.getIntValue("ExamCount"));
                    currentItem.setMemberCount(dataJson.getIntValue("MemberCount"));
                    currentItem.setClassVideoSigninPercentum(dataJson.getIntValue("ClassVideoSigninPercentum"));
                }
            }
            // The four rings are recomputed even when the state is not 1, using whatever
            // currentItem already holds. The view rate is views / (items × members) as a
            // percentage. For example, 30 views of 5 resources among 20 members gives 30 × 100 /
            // 100 = 30.
            if(currentItem.getResourceCount() == 0){
                cpZiliaochakanlv.setProgress(0);
            }else {
                int ziliaochakanlv = Math.round(currentItem.getResViewCount() * 100.0F / (currentItem.getResourceCount() * currentItem.getMemberCount()));
                cpZiliaochakanlv.setProgress(ziliaochakanlv);
            }

            // The video check-in ring takes the server's percentage as it is.
            cpShiPinDaKalv.setProgress(currentItem.getClassVideoSigninPercentum());

            if(currentItem.getVideoCount() == 0){
                cpShipinchakanlv.setProgress(0);
            }else {
                // Same formula for videos. For example, 40 views of 4 videos among 20 members
                // gives 4000 / 80 = 50.
                int shipinchakanlv = Math.round(currentItem.getVideoViewCount() * 100.0F / (currentItem.getVideoCount() * currentItem.getMemberCount()));
                cpShipinchakanlv.setProgress(shipinchakanlv);
            }

            // The bound ring is BoundCount / MemberCount as a percentage. For example, 15 of 20
            // gives 75. Zero members gives 0.
            if(currentItem.getMemberCount() == 0){
                cpBanhaobangdinglv.setProgress(0);
            }else {
                int banhaobangdinglv = Math.round(currentItem.getBoundCount() * 100.0F / currentItem.getMemberCount());
                cpBanhaobangdinglv.setProgress(banhaobangdinglv);
            }
        } else if (requestCode == REQUEST_SYNC) {// 同步
            dismissLoadingDialog();
            JSONObject json = JSON.parseObject(response);
            int resultCode = json.getIntValue("status");
            if (resultCode == 1) {
                // A successful sync reloads members, students and the current lesson through
                // initData. The pull indicator is then completed when the student list arrives.
                isUpdate = true;
                initData();
            } else {
                isUpdate = false;
                listView.onRefreshComplete();
            }
            // Restores the title button colour whether the sync succeeded or not.
            commonTitleBar.getRightButton().setTextColor(Color.parseColor("#ffffff"));
        } else if (requestCode == REQUEST_GET_STUDENT_MEMBER) {
            dismissLoadingDialog();
            JSONObject json = JSON.parseObject(response);
            // The old rows are cleared first. If the response cannot be parsed, the list is
            // rebuilt empty.
            datas.clear();
            if (json != null) {
                //共享变量，提供查询
                cacheStudents = (ArrayList<GroupMenber>) JSON.parseArray(
                        json.getString("Data"), GroupMenber.class);
                if (cacheStudents == null) {
                    cacheStudents = new ArrayList<GroupMenber>();
                }
                datas.addAll(cacheStudents);
            } else {
                cacheStudents = new ArrayList<GroupMenber>();
            }
            // A new adapter is built on every answer and receives currentItem along with the rows.
            myAdapter = new ItemStudentAdapter(this, datas, currentItem);
            listView.setAdapter(myAdapter);
            // Ends the pull-to-refresh state, including after a sync-triggered reload.
            listView.onRefreshComplete();
        } else if (requestCode == REQUEST_GET_LESSON_BY_CURRENTTIME) {
            JSONObject json = JSON.parseObject(response);
            int resultCode = json.getIntValue("State");
            if (resultCode == 1) {
                JSONObject data = json.getJSONObject("Data");
                if (data != null) {
                    // Converts the Data object into the bean by going through its JSON text. The
                    // bean is kept only when Data is present.
                    recentLessonNoInClass = JSONObject.parseObject(data.toJSONString(), RecentLessonNoInClass.class);
                }
            } else {
                ToastUtil.show(context, json.getString("Error"));
            }
        } else if (requestCode == REQUEST_QIANDAO_SYNC) {
            JSONObject json = JSON.parseObject(response);
            int resultCode = json.getIntValue("State");

            if (resultCode == 1) {
                // On success, opens QianDaoActivity with the current lesson's class, teacher and
                // section times. The next-section fields are sent empty, and the sign-in list is
                // passed as a JSON string under RESULT_DATA.
                qianDaoMember = JSON.parseArray(
                        json.getString("Data"), QianDaoMember.class);

                Intent it = new Intent();
                it.setClass(this, QianDaoActivity.class);
                it.putExtra("classCode", recentLessonNoInClass.getClassCode());
                it.putExtra("teacherCode", recentLessonNoInClass.getTeacherCode());

                it.putExtra("sectBegin", recentLessonNoInClass.getSectBegin());
                it.putExtra("sectEnd", recentLessonNoInClass.getSectEnd());
                it.putExtra("nextSectBegin", "");
                it.putExtra("nextSectEnd", "");
                it.putExtra(QianDaoActivity.RESULT_DATA, JSONArray.toJSONString(qianDaoMember));

                UIUtils.startActivity(it);
            } else {
                ToastUtil.show(context, json.getString("Error"));
            }
        }
    }

    @Override
    protected void onNetErr(int requestCode, String response, Object tag) {
        // The base class handles every failure first. Only the sync, member and student requests
        // then reset isUpdate and the pull indicator, and only the sync also restores the title
        // button colour.
        super.onNetErr(requestCode, response, tag);
        if (requestCode == REQUEST_SYNC) {
            commonTitleBar.getRightButton().setTextColor(Color.parseColor("#ffffff"));
            isUpdate = false;
            listView.onRefreshComplete();
        } else if (requestCode == REQUEST_GET_MEMBER) {
            isUpdate = false;
            listView.onRefreshComplete();
        } else if (requestCode == REQUEST_GET_STUDENT_MEMBER) {
            isUpdate = false;
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Several branches share this Intent and Bundle, and each fills in only what its own
        // target needs.
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_liaotian:// 聊天
                // The group id is the class code and school id joined by an underscore, for
                // example "C01_5".
                RongIM.getInstance()
                        .startGroupChat(
                                context,
                                currentItem.getClassCode() + "_"
                                        + currentItem.getSchoolId(),
                                currentItem.getClassName());
                break;
            case R.id.layout_address:// 地点
                // The coordinates come from the area answer. Before it arrives, or when it has
                // none, the click does nothing.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    Utils.startDitu(context, latitude, longitude, address);
                }
                break;
            case R.id.iv_more_teacher:
            // Both the avatar row and the more icon open the full teacher list taken from the
            // member answer.
            case R.id.layout_teachers:
                if (cacheTeachers != null) {
                    Intent intent = new Intent(context, GroupMenbersActivity.class);
                    intent.putExtra("title", currentItem.getClassName());
                    intent.putExtra("mTargetId", currentItem.getClassCode());
                    intent.putParcelableArrayListExtra("menbers", cacheTeachers);
                    startActivity(intent);
                    Utils.customEvent(context, "TheClassesTeachersInformationPages");
                } else {
                    UIUtils.showToastSafe("接口数据返回异常");
                }

                break;
            case R.id.layout_ziliao:// 资料查看率
                it.setClass(context, RankStudentActivity.class);
                bundle.putSerializable(RankStudentActivity.DATA_CLASS_INFO, currentItem);
                // SELECT_TYPE is -1 for the materials ranking. The video case below uses 0.
                bundle.putInt(RankStudentActivity.SELECT_TYPE, -1);
                it.putExtras(bundle);
                UIUtils.startActivity(it);
                break;
            case R.id.layout_shipin:// 视频查看率
                it.setClass(context, RankStudentActivity.class);
                bundle.putSerializable(RankStudentActivity.DATA_CLASS_INFO, currentItem);
                bundle.putInt(RankStudentActivity.SELECT_TYPE, 0);
                it.putExtras(bundle);
                UIUtils.startActivity(it);
                break;
            case R.id.layout_shipindaka:
                it.setClass(context, VideoPunchAllListActivity.class);
                it.putExtra("classCode", currentItem.getClassCode());
                it.putExtra("className", currentItem.getClassName());
                // The check-in percentage is passed as a string.
                it.putExtra("rate", currentItem.getClassVideoSigninPercentum() + "");
                UIUtils.startActivity(it);
                break;
            case R.id.layout_xuehao:// 学号编排
                it.setClass(context, StudentNumberActivity.class);
                it.putExtra("classCode", currentItem.getClassCode());
                UIUtils.startActivity(it);
                break;

            case R.id.ll_xiangCe:// 相册

                // Both checks read the current-lesson answer. They fail on the empty bean that
                // initData sets until that answer arrives.
                if (TextUtils.isEmpty(recentLessonNoInClass.getTeacherCode())) {
                    ToastUtil.show(context, "暂无授课教师");
                    break;
                }
                if (TextUtils.isEmpty(recentLessonNoInClass.getLessonNo())) {
                    ToastUtil.show(context, "获取不到课次");
                    break;
                }

                Intent intent1 = new Intent(context,
                        AlbumList4ClassActivity.class);
                // The name and school id come from this user object, while the code is read
                // through a fresh getLoginUser call.
                LoginUser info = UserUtil.getLoginUser();
                intent1.putExtra("schoolid", info.getSchoolId());
                intent1.putExtra("classCode", recentLessonNoInClass.getClassCode());
                intent1.putExtra("lessonNo", recentLessonNoInClass.getLessonNo());
                intent1.putExtra("creatorName", info.getName());
                intent1.putExtra("source", "android 助教端");
                intent1.putExtra("className", currentItem.getClassName());
                intent1.putExtra("code", UserUtil.getLoginUser()
                        .getCode());
                intent1.putExtra("createType", "1");
                startActivity(intent1);
                break;

            case R.id.ll_ceshichengji:// 学生测试年级排名成绩
                it.setClass(this, CeShiChengJiActivity.class);
                it.putExtra("classCode", currentItem.getClassCode());
                it.putExtra("className", currentItem.getClassName());
                it.putExtra("schoolId", currentItem.getSchoolId());
                UIUtils.startActivity(it);
                break;
            case R.id.ll_zhuanTuiJiLu:// 转退学统计
                it.setClass(this, ZhuanTuiJiLuActivity.class);
                bundle.putSerializable(DATA_INFO, currentItem);
                it.putExtras(bundle);
                UIUtils.startActivity(it);
                break;
            case R.id.ll_classHomeWork:// 班级作业
                Intent intent = new Intent(context, BanJiZuoYeActivity.class);
                intent.putExtra("classCode", currentItem.getClassCode());
                intent.putExtra("className", currentItem.getClassName());
                intent.putExtra("subjectName", currentItem.getSubjectName());
                intent.putExtra("subjectCode", currentItem.getSubjectCode());
                UIUtils.startActivity(intent);
                break;
            case R.id.ll_pingjia://学生评价
                // Without a network connection the click does nothing and shows no message.
                if (com.zenlenix.utils.Utils.isNetworkAvailable(context)) {
                    it.setClass(this, WebviewActivityForIm.class);
                    // The page address carries the class code and teacherType=2.
                    it.putExtra("url", "http://spoc.school.example/app/index.html#/teacher-rate?classCode=" + currentItem.getClassCode() + "&teacherType=2");
                    it.putExtra("title", "学生评价");
                    UIUtils.startActivity(it);
                }
                break;
            case R.id.ll_qianDao:// 签到
                requestList();
                break;

        }

    }

    /**
     * Current lesson for this class. initData resets it, the current-lesson answer replaces it,
     * and the album and sign-in actions read it.
     */
    private RecentLessonNoInClass recentLessonNoInClass;

    /**
     * 获取签到信息
     */
    private void requestList() {
        // The answer goes to the REQUEST_QIANDAO_SYNC branch. The school and class sent here come
        // from the current lesson, not from currentItem.
        WebParam param = new WebParam("http://class.i.school.example/Class/Index/");
        param.put("method", "GetClassSignInInfo");
        param.put("appid", "YOUR_APP_ID");

        param.put("schoolId", recentLessonNoInClass.getSchoolId());
        param.put("classCode", recentLessonNoInClass.getClassCode());
        param.put("teacherCode", recentLessonNoInClass.getTeacherCode());
        param.put("sectBegin", recentLessonNoInClass.getSectBegin());
        param.put("sectEnd", recentLessonNoInClass.getSectEnd());
        // The sign is added after all other parameters so that it covers them.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));

        requestByPost(REQUEST_QIANDAO_SYNC, param, null);
    }

    /**
     * Sign-in list from the latest successful answer. It is serialized into the Intent that opens
     * QianDaoActivity.
     */
    private List<QianDaoMember> qianDaoMember;

    /**
     * 获取当前课程
     */
    private void getLessonByCurrnetTime() {
        // The answer replaces recentLessonNoInClass on success, or shows the server's Error text
        // as a toast.
        WebParam param = new WebParam("http://calendar.i.school.example/Calendar/Index/");
        param.put("appid", "YOUR_APP_ID");
        param.put("method", "GetLessonByCurrnetTime");
        param.put("SchoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("ClassCode", currentItem.getClassCode());
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(REQUEST_GET_LESSON_BY_CURRENTTIME, param, null);
    }

}
