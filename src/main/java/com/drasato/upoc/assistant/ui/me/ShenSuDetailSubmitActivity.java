package com.drasato.upoc.assistant.ui.me;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.mylibrary.utils.ToastUtil;
import com.zenlenix.net.WebParam;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ShenSu;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UserUtil;

/**
 * Submits an attendance appeal for one punch. Started for result from AttendDetailAdapter with the
 * punch under "attendBean" (a ShenSu.Rows whose appealFlag is 1) and the "className" and
 * "classRoom" of the list. The assistant picks the reason type, the time the punch should have
 * (preset to the lesson's start for a class-start punch, its end for a class-end punch) and writes
 * an explanation. A successful submit returns RESULT_OK with an empty Intent, so the caller reloads
 * its month.
 */
public class ShenSuDetailSubmitActivity extends BaseActivity implements View.OnClickListener {

    private static final int SUBMITAPPEALATTENDANCE = 101;
    /** The reason types offered; the chosen text is sent as appealTypeName. */
    private static final String[] APPEAL_TYPES = new String[]{"忘记打卡", "设备故障", "临时调课", "其他"};

    private TextView tv_appeal_type;
    private TextView tv_modify_time;
    private EditText et_appeal_reason;
    private Button btn_submit;
    private AlertView alertView;

    private ShenSu.Rows rows;
    private String appealTypeName;
    /** "HH:mm" of the corrected punch; the date is the punch's dtDate. */
    private String modifyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_su_detail_submit);
        initCommonTitleBar();
        commonTitleBar.setTitleText("考勤申诉");
        TextView tv_class_name = (TextView) findViewById(R.id.tv_class_name);
        TextView tv_class_room = (TextView) findViewById(R.id.tv_class_room);
        TextView tv_attend_date = (TextView) findViewById(R.id.tv_attend_date);
        TextView tv_attend_type = (TextView) findViewById(R.id.tv_attend_type);
        TextView tv_punch_time = (TextView) findViewById(R.id.tv_punch_time);
        tv_appeal_type = (TextView) findViewById(R.id.tv_appeal_type);
        tv_modify_time = (TextView) findViewById(R.id.tv_modify_time);
        et_appeal_reason = (EditText) findViewById(R.id.et_appeal_reason);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        rows = (ShenSu.Rows) getIntent().getSerializableExtra("attendBean");
        if (rows == null) {
            ToastUtil.show(context, "没有考勤记录");
            finish();
            return;
        }
        String className = getIntent().getStringExtra("className");
        String classRoom = getIntent().getStringExtra("classRoom");

        tv_class_name.setText(TextUtils.isEmpty(className) ? rows.getClassName() : className);
        tv_class_room.setText(TextUtils.isEmpty(classRoom) ? rows.getRoomName() : classRoom);
        tv_attend_date.setText("考勤日期: " + rows.getDtDate() + "  第" + rows.getLessonNo() + "课节");
        tv_attend_type.setText(rows.getUpDown() == 1 ? "上课卡" : "下课卡");
        tv_punch_time.setText("打卡时间: " + (TextUtils.isEmpty(rows.getSignIn()) ? "未打卡" : rows.getSignIn()));

        modifyTime = hourMinute(rows.getUpDown() == 1 ? rows.getBeginDate() : rows.getEndDate());
        showModifyTime();

        tv_appeal_type.setOnClickListener(this);
        tv_modify_time.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /** "HH:mm" out of "yyyy-MM-dd HH:mm[:ss]", or "" when the text has no time. */
    private static String hourMinute(String dateTime) {
        if (dateTime != null && dateTime.length() >= 16) {
            return dateTime.substring(11, 16);
        }
        return "";
    }

    private void showModifyTime() {
        tv_modify_time.setText("修改打卡时间: " + (TextUtils.isEmpty(modifyTime) ? "请选择" : rows.getDtDate() + " " + modifyTime));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_appeal_type) {
            alertView = new AlertView("申诉原因", null, "取消", null, APPEAL_TYPES, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // -1 is the cancel button
                    if (position >= 0 && position < APPEAL_TYPES.length) {
                        appealTypeName = APPEAL_TYPES[position];
                        tv_appeal_type.setText("申诉原因: " + appealTypeName);
                    }
                }
            });
            alertView.setCancelable(true).show();
        } else if (id == R.id.tv_modify_time) {
            int hour = 0;
            int minute = 0;
            if (!TextUtils.isEmpty(modifyTime)) {
                hour = Integer.parseInt(modifyTime.substring(0, 2));
                minute = Integer.parseInt(modifyTime.substring(3, 5));
            }
            new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                    modifyTime = String.format("%02d:%02d", hourOfDay, minuteOfHour);
                    showModifyTime();
                }
            }, hour, minute, true).show();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        String reason = et_appeal_reason.getText().toString().trim();
        if (TextUtils.isEmpty(appealTypeName)) {
            ToastUtil.show(context, "请选择申诉原因");
            return;
        }
        if (TextUtils.isEmpty(modifyTime)) {
            ToastUtil.show(context, "请选择修改后的打卡时间");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show(context, "请填写申诉说明");
            return;
        }
        btn_submit.setEnabled(false);
        showLoadingDialog();
        WebParam params = new WebParam("https://api.example/open/attendance_appeal/submitAppealAttendance");
        // The id is sent as a string by concatenating it with "", as for the revoke call.
        params.put("id", rows.getId() + "");
        params.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        params.put("assistantCode", UserUtil.getLoginUser().getCode());
        params.put("classCode", rows.getClassCode());
        params.put("dtDate", rows.getDtDate());
        params.put("upDown", "" + rows.getUpDown());
        params.put("appealTypeName", appealTypeName);
        params.put("appealReason", reason);
        // A time of day, as signIn is: the detail screen writes it after the punch's date.
        params.put("signInModify", modifyTime + ":00");
        params.put("appId", "YOUR_APP_ID");
        params.put("accessToken", UserUtil.getLoginUser().getAccessToken());
        params.put("userEmail", UserUtil.getLoginUser().getEmail());
        requestByPost(SUBMITAPPEALATTENDANCE, params, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object tag) {
        super.onNetSuccess(requestCode, result, tag);
        switch (requestCode) {
            case SUBMITAPPEALATTENDANCE:
                btn_submit.setEnabled(true);
                // A code of 0 means success; any other code shows the server's msg.
                JSONObject json = JSON.parseObject(result);
                if (json.getIntValue("code") == 0) {
                    ToastUtil.show(context, "申诉已提交");
                    // A non-null Intent with RESULT_OK makes AttendDetailActivity reload the month.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    ToastUtil.show(context, json.getString("msg"));
                }
                break;
        }
    }

    @Override
    protected void onNetErr(int requestCode, String response, Object tag) {
        super.onNetErr(requestCode, response, tag);
        if (requestCode == SUBMITAPPEALATTENDANCE) {
            btn_submit.setEnabled(true);
        }
    }
}
