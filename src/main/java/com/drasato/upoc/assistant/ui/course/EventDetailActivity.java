/*
 * Shows one calendar event received as JSON in the launching intent, and lets the viewer confirm
 * it, see who received it and delete it. onCreate parses the extra into myEvent, then initViews
 * binds the views and initData fills them. initData also writes the event to the device calendar
 * and fires up to two POST requests. Every server reply comes back through onNetSuccess, which
 * tells them apart by request code. Deleting runs from the delete button through showActionSheet
 * to a delete request, whose success reply ends the screen with a result. Each method first asks
 * PatchProxy whether a replacement is dispatched and, if so, returns without running its own body.
 */
package com.drasato.upoc.assistant.ui.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lib.newbie.bean.MyEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaseResultImServer;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.TeacherInfoSimpleActivity;
import com.drasato.upoc.assistant.utils.CalendarUtils;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class EventDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key whose value must be a MyEvent serialized as a JSON string; onCreate reads
     * it.
     */
    public static String RESULT_DATA = "result_data";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three request codes are passed to requestByPost and switched on in onNetSuccess to route
     * each reply; they must stay distinct.
     */
    private static final int DEL_EVNET_DATA = 100; //删除活动
    private static final int GET_EVNET_DATA = 200;//状态上报
    private static final int GET_PERSONINFO = 300;//获取人员信息

    private MyEvent myEvent;
    private CommonTitleBar commonTitleBar;
    private TextView tvTitle;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvRemind;
    private TextView tvRemark;

    private RelativeLayout layoutAddress;
    private RelativeLayout layoutRemind;
    private RelativeLayout layoutShareClass;
    private LinearLayout layoutClassList;
    private RelativeLayout layoutRemark;
    private RelativeLayout layoutReceive;
    private TextView tvReceive1;
    private TextView tvReceiveAll;
    private TextView tvDelete;

    private AlertView alertView;
    private LoginUser loginUser;
    /**
     * studentList and teacherList hold the parsed person-info arrays; datas is their merged list,
     * with teachers first, used for the received counts and handed to EventReceiveActivity.
     */
    private ArrayList<GroupMenber> studentList;//学员数据列表
    private ArrayList<GroupMenber> teacherList;//老师数据列表
    private ArrayList<GroupMenber> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a dispatch for this method, the replacement runs instead and the
        // normal body is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 472, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 472, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        String result = getIntent().getStringExtra(RESULT_DATA);
        // With no event JSON the layout is shown but initViews and initData never run, so the
        // views stay unbound and myEvent stays null.
        if (TextUtils.isEmpty(result))
            return;
        // initViews must run before initData, because initData writes into the TextViews and
        // layouts that initViews looks up.
        myEvent = JSON.parseObject(result, MyEvent.class);
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 473, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 473, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setLeftButtonListener(this);
        // The title is the event's teacher name followed by the "teacher" suffix.
        commonTitleBar.setTitleText(myEvent.getTeacherName() + "老师");
        commonTitleBar.getRightButton2().setImageResource(R.drawable.danliao_icon);
        // The chat button gets an icon and a click handler but stays INVISIBLE, so its handler
        // only runs if something else makes the button visible.
        commonTitleBar.getRightButton2().setVisibility(View.INVISIBLE);
        commonTitleBar.getRightButton2().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 480, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 480, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Builds a member record from the teacher fields carried on the event, so the
                // profile screen can open without a further request.
                GroupMenber groupMenber = new GroupMenber();
                groupMenber.setCode(myEvent.getTeacherCode());
                groupMenber.setSchoolId(myEvent.getSchoolId());
                groupMenber.setName(myEvent.getTeacherName());
                groupMenber.setSex(myEvent.getTeacherSex());
                groupMenber.setPortrait(myEvent.getTeacherPortrait());
                groupMenber.setRongYunId(myEvent.getRongYunId());

                Intent intent = new Intent(context, TeacherInfoSimpleActivity.class);
                Bundle bundle = new Bundle();
                // The key is "data_student_info" even though the record describes a teacher;
                // TeacherInfoSimpleActivity reads it under that key.
                bundle.putParcelable("data_student_info", groupMenber);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_event_title);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvRemark = (TextView) findViewById(R.id.tv_remark);

        layoutAddress = (RelativeLayout) findViewById(R.id.layout_address);
        layoutRemind = (RelativeLayout) findViewById(R.id.layout_remind);
        layoutShareClass = (RelativeLayout) findViewById(R.id.layout_share_class);
        layoutClassList = (LinearLayout) findViewById(R.id.layout_class_list);
        layoutRemark = (RelativeLayout) findViewById(R.id.layout_remark);
        layoutReceive = (RelativeLayout) findViewById(R.id.layout_receive);
        tvReceive1 = (TextView) findViewById(R.id.tv_receive_1);
        tvReceiveAll = (TextView) findViewById(R.id.tv_receive_all);
        tvDelete = (TextView) findViewById(R.id.tv_event_delete);

        // Only the received-count row and the delete button route to this activity's onClick; the
        // back button was wired in the title bar call above.
        layoutReceive.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 474, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 474, null, Void.TYPE);
            return;
        }
        // The event is written to the local calendar every time the screen opens, whatever its
        // status.
        CalendarUtils.insterCalendar(myEvent);
        // Status 0 marks an event this user has not yet accepted; opening the detail posts the
        // accept call, and a successful reply refreshes the course data in onNetSuccess.
        if (myEvent.getStatus() == 0) {
            WebParam params = new WebParam("http://api.example/imserver/event/accept.do");
            params.put("assistantCode", UserUtil.getLoginUser().getCode());
            params.put("eventId", myEvent.getId());
            requestByPost(GET_EVNET_DATA, params, null);
        }

        loginUser = UserUtil.getLoginUser();
        // The delete button starts hidden and appears only when the logged-in user's code equals
        // the event's teacher code, so only the event's creator can reach the delete flow.
        if (loginUser.getCode().equals(myEvent.getTeacherCode())) {
            tvDelete.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvDelete, View.VISIBLE);
        }

        tvTitle.setText(myEvent.getTitle());
        if (!TextUtils.isEmpty(myEvent.getPosition())) {
            layoutAddress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutAddress, View.VISIBLE);
            tvAddress.setText(myEvent.getPosition());
        }

        // The start and end strings must be in "yyyy-MM-dd HH:mm:ss" form. For example, start
        // "2020-03-02 09:00:00" and end "2020-03-02 10:30:00" become "2020/03/02 09:00-10:30" plus
        // the week-day label.
        String date = DateUtil.getDateStr(myEvent.getStartDateStr(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
        String stime = DateUtil.getDateStr(myEvent.getStartDateStr(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        String etime = DateUtil.getDateStr(myEvent.getEndDateStr(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.getDate(myEvent.getStartDateStr(), "yyyy-MM-dd HH:mm:ss"));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index 0
        // to 6 into weekDays, which starts at Sunday; a Monday (2) maps to index 1.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        tvTime.setText(date + " " + stime + "-" + etime + " " + weekDays[dayOfWeek]);

        //提醒时间
        if (myEvent.getReminderTime() >= 0) {
            layoutRemind.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutRemind, View.VISIBLE);
            tvRemind.setText("提醒时间：" + getRemindTimeDescription(myEvent.getReminderTime()));
        }

        // The length check skips strings of two characters or fewer, such as "[]", before any
        // parsing happens.
        if (!TextUtils.isEmpty(myEvent.getClassData()) && myEvent.getClassData().length() > 2) {
            JSONArray classArr = JSON.parseArray(myEvent.getClassData());
            if (classArr != null && classArr.size() > 0) {
                layoutShareClass.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(layoutShareClass, View.VISIBLE);
                // Old rows are cleared first so the list holds exactly one row per class entry.
                layoutClassList.removeAllViews();
                // Each class becomes a horizontal row: a dot icon, then the class "name" in grey
                // text, with an 8dp top margin on both the row and the icon.
                for (int i = 0; i < classArr.size(); i++) {
                    JSONObject object = classArr.getJSONObject(i);
                    LinearLayout layout1 = new LinearLayout(context);
                    layout1.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1.setMargins(0, UIUtils.dip2px(8), 0, 0);
                    layout1.setLayoutParams(lp1);

                    ImageView imgDian = new ImageView(context);
                    imgDian.setImageResource(R.drawable.course_dian);
                    LinearLayout.LayoutParams lpImgDian = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lpImgDian.setMargins(0, UIUtils.dip2px(8), 0, 0);
                    imgDian.setLayoutParams(lpImgDian);
                    layout1.addView(imgDian);

                    TextView textView = new TextView(context);
                    textView.setText(object.getString("name"));
                    textView.setTextSize(UIUtils.sp2px(4.5f));
                    textView.setTextColor(Color.parseColor("#606060"));
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(UIUtils.dip2px(4), 0, UIUtils.dip2px(15), 0);
                    textView.setLayoutParams(lp2);
                    layout1.addView(textView);

                    layoutClassList.addView(layout1);
                }
            }
        }

        if (!TextUtils.isEmpty(myEvent.getNote())) {
            layoutRemark.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutRemark, View.VISIBLE);
            tvRemark.setText(myEvent.getNote());
        }

        // datas must exist before the person-info request goes out, because onNetSuccess adds into
        // it when the reply arrives.
        datas = new ArrayList<GroupMenber>();
        WebParam params = new WebParam("http://api.example/imserver/event/getpersoninfo.do");
        params.put("eventId", myEvent.getId());
        requestByPost(GET_PERSONINFO, params, null);
    }

    /**
     * Turns a reminder offset in minutes into a label meaning "before the event". 0 means "at the
     * event time". 1 to 59 gives minutes, for example 15 becomes "15分钟前". 60 to 1439 gives hours,
     * with the minutes left off when they are zero: 120 becomes "2小时前" and 90 becomes "1小时30分钟前".
     * Negative values and values of 1440 or more return the empty string.
     */
    private String getRemindTimeDescription(int time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, 475, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, 475, new Class[]{int.class}, String.class);
        }
        String temp = "";
        if (time >= 0) {
            if (time == 0) {
                temp = "活动发生时";
            } else if (time < 60) {
                temp = time + "分钟前";
            } else if (time < 24 * 60) {
                int h = time / 60;
                int m = time % 60;
                if (m == 0) {
                    temp = h + "小时前";
                } else {
                    temp = h + "小时" + m + "分钟前";

                }
            }
        }
        return temp;
    }

    @Override
    protected void onNetSuccess(int requestCode, String resultJson, Object obj) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 476, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 476, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The loading dialog is dismissed for every reply, including the accept and person-info
        // replies that never showed it; the delete flow is the only caller of showLoadingDialog.
        dismissLoadingDialog();
        super.onNetSuccess(requestCode, resultJson, obj);
        switch (requestCode) {
            case DEL_EVNET_DATA:
                try {
                    BaseResultImServer result = JSON.parseObject(resultJson, BaseResultImServer.class);
                    // Status 1 means success. On delete it removes the calendar entry, returns
                    // RESULT_OK with the event JSON under "event", refreshes the course data and
                    // closes the screen. Any other status shows the server message in a toast.
                    if (result.getStatus() == 1) {
                        CalendarUtils.deleteCalendar(myEvent);
                        Intent intent = new Intent();
                        intent.putExtra("event", JSON.toJSONString(myEvent));
                        setResult(RESULT_OK, intent);
                        Utils.initCourse(context);
                        onBackPressed();
                    } else {
                        UIUtils.showToastSafe("错误：" + result.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_EVNET_DATA:
                try {
                    BaseResultImServer result = JSON.parseObject(resultJson, BaseResultImServer.class);
                    if (result.getStatus() == 1) {
                        Utils.initCourse(context);
                    } else {
                        UIUtils.showToastSafe("错误：" + result.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_PERSONINFO:
                try {
                    // The person-info reply carries its status and message at the top level and,
                    // on success, a "data" object with optional "student" and "teacher" arrays.
                    JSONObject jsonObject = JSON.parseObject(resultJson);
                    int status = jsonObject.getIntValue("status");
                    if (status == 1) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject.getString("student") != null) {
                            studentList = (ArrayList<GroupMenber>) JSON.parseArray(jsonObject.getString("student"), GroupMenber.class);
                            // Students are appended, and the teachers below are inserted at index
                            // 0, so datas ends up with teachers first and students after, whatever
                            // order the two keys arrive in.
                            datas.addAll(studentList);
                        } else {
                            studentList = new ArrayList<GroupMenber>();
                        }
                        if (jsonObject.getString("teacher") != null) {
                            teacherList = (ArrayList<GroupMenber>) JSON.parseArray(jsonObject.getString("teacher"), GroupMenber.class);
                            for (GroupMenber item : teacherList) {
                                // Teachers are flagged with setTeacher(1) so later screens can
                                // tell them from students in the merged list.
                                item.setTeacher(1);
                            }
                            datas.addAll(0, teacherList);
                        } else {
                            teacherList = new ArrayList<GroupMenber>();
                        }
                        // The count of members whose eventStatus is 1 is shown over the total. For
                        // example, 2 teachers and 5 students, with 4 of them at status 1, display
                        // 4 and 7.
                        int count = 0;
                        for (GroupMenber item : datas) {
                            if (item.getEventStatus() == 1)
                                count++;
                        }
                        tvReceive1.setText(count + "");
                        tvReceiveAll.setText(datas.size() + "");
                    } else {
                        UIUtils.showToastSafe("错误：" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onNetErr(int requestCode, String resultJson, Object obj) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 477, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 477, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, resultJson, obj);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 478, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 478, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.title_back_btn:
                onBackPressed();
                break;
            case R.id.tv_event_delete:
                showActionSheet();
                break;
            case R.id.layout_receive:
                // Opens the receiver list with the merged datas list. If the person-info reply has
                // not arrived yet, that list is still empty.
                Intent intent = new Intent(EventDetailActivity.this, EventReceiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data_list", datas);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
                break;
        }
    }

    /**
     * Shows an action sheet with a cancel option and one delete item; choosing delete posts the
     * delete request, whose reply is handled under DEL_EVNET_DATA in onNetSuccess.
     */
    public void showActionSheet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 479, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 479, null, Void.TYPE);
            return;
        }
        alertView = new AlertView("将活动删除，同事删除发送给学员端的活动", null, "取消", new String[]{"删除活动"}, null, this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onItemClick(Object o, int position) {
                        if (PatchProxy.isSupport(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 481, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 481, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // Only position 0, the single delete item, triggers a request; every other
                        // position does nothing.
                        if (position != -1) {
                            switch (position) {
                                case 0://删除活动
                                    // The dialog shown here is dismissed at the top of
                                    // onNetSuccess once the delete reply arrives.
                                    showLoadingDialog();
                                    WebParam params = new WebParam("http://api.example/imserver/event/del.do");
                                    params.put("id", myEvent.getId());
                                    params.put("assistantCode", UserUtil.getLoginUser().getCode());
                                    requestByPost(DEL_EVNET_DATA, params, null);
                                    break;
                            }
                        }
                    }
                });
        // Tapping outside the sheet dismisses it without deleting.
        alertView.setCancelable(true);
        alertView.show();
    }
}
