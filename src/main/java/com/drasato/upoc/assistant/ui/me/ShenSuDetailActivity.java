/*
 * Shows the details of one attendance appeal and lets the user revoke it. onCreate reads
 * classCode, dtDate and upDown from the launching intent and posts a detail request. onNetSuccess
 * parses that reply into rows, and initData fills the views from it. The revoke button asks for
 * confirmation, then posts the row's id; on success the screen returns RESULT_OK and finishes. The
 * two request codes are how onNetSuccess tells the replies apart.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ShenSu;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UserUtil;

public class ShenSuDetailActivity extends BaseActivity {

    private TextView tv_class_name;
    private TextView tv_class_code;
    private TextView myclass_addr;
    private TextView tv_time;
    private TextView shensu_liyou;
    private TextView daka_time;
    private TextView modify_daka_time;
    private TextView remake;
    private String className;
    private String classCode;
    private String roomName;
    private String dtDate;
    private String upDown;
    /**
     * Tags the detail request so its reply is routed in onNetSuccess; it must differ from
     * REVOKEAPPEALATTENDANCE.
     */
    private static final int GETAPPEALDETAILBYCON = 101;
    private TextView tv_timeText;
    /**
     * Appeal returned by the detail request; it stays null until a successful reply with non-empty
     * data arrives, and is what the revoke confirm passes on.
     */
    private ShenSu.Rows rows;
    private AlertView alertView;
    private Button btn_chexiao;
    private static final int REVOKEAPPEALATTENDANCE = 102;
    private TextView tv_state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shen_su_detail);
        // Assigns the title bar field inherited from BaseActivity.
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("申诉详情");
        tv_class_name = (TextView) findViewById(R.id.tv_class_name);
        tv_class_code = (TextView) findViewById(R.id.tv_class_code);

        myclass_addr = (TextView) findViewById(R.id.myClass_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        shensu_liyou = (TextView) findViewById(R.id.shensu_liyou);
        daka_time = (TextView) findViewById(R.id.daka_time);
        modify_daka_time = (TextView) findViewById(R.id.modify_daka_time);
        remake = (TextView) findViewById(R.id.remake);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_timeText = (TextView) findViewById(R.id.tv_timeText);
        btn_chexiao = (Button) findViewById(R.id.btn_chexiao);
        // These three extras identify the appeal and are read before getAppealDetailByCon, which
        // sends them as query parameters.
        dtDate = getIntent().getStringExtra("dtDate");
        upDown = getIntent().getStringExtra("upDown");
        classCode = getIntent().getStringExtra("classCode");

        // The request is asynchronous; the views are filled later, when onNetSuccess receives the
        // reply.
        getAppealDetailByCon();

        btn_chexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert has a cancel button and a single "确定" item, and the listener below
                // tells them apart by position.
                alertView = new AlertView("确定撤销申诉吗?", null, "取消", null, new String[]{"确定"}, context, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 is the cancel button
                        if (position == -1) {
                            alertView.dismiss();
                        } else {
                            // The dialog is closed first, then the revoke request is sent for the
                            // loaded row.
                            alertView.dismiss();
                            cheXiaoShenSu(rows);
                        }
                    }
                });
                // Because the dialog is not cancelable, it closes only through one of its buttons.
                alertView.setCancelable(false).show();
            }
        });
    }

    /**
     * Combines the logged-in user's school id, code and access token with the three intent extras,
     * and posts them under GETAPPEALDETAILBYCON.
     */
    private void getAppealDetailByCon() {
        WebParam params = new WebParam("https://api.example/open/attendance_appeal/getAppealDetailByCon");
        params.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        params.put("assistantCode", UserUtil.getLoginUser().getCode());
        params.put("classCode", classCode);
        params.put("dtDate", dtDate);
        params.put("upDown", upDown);
        params.put("appId", "YOUR_APP_ID");
        params.put("accessToken", UserUtil.getLoginUser().getAccessToken());
        requestByPost(GETAPPEALDETAILBYCON, params, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object tag) {
        super.onNetSuccess(requestCode, result, tag);
        switch (requestCode) {
            case GETAPPEALDETAILBYCON:
                // A code of 0 marks success, and the body is parsed again below for its data
                // field; any other code shows the server's msg as a toast.
                if (JSON.parseObject(result).getIntValue("code") == 0) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // An empty data string leaves rows unchanged and skips initData.
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        rows = JSON.parseObject(jsonObject.getString("data"), ShenSu.Rows.class);
                        initData();
                    }
                } else {
                    ToastUtil.show(context, JSON.parseObject(result).getString("msg"));
                }
                break;
            case REVOKEAPPEALATTENDANCE:
                if (JSON.parseObject(result).getIntValue("code") == 0) {
                    ToastUtil.show(context, "撤销成功");
                    // RESULT_OK lets the launching screen know the revoke succeeded before this
                    // screen closes.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    ToastUtil.show(context, JSON.parseObject(result).getString("msg"));
                }
                break;
        }
    }

    private void initData() {
        // Non-empty className or roomName fields take priority over the server's values; an empty
        // class code shows "未知班号".
        tv_class_name.setText(TextUtils.isEmpty(className) ? rows.getClassName() : className);
        tv_class_code.setText(TextUtils.isEmpty(rows.getClassCode()) ? "未知班号" : rows.getClassCode());

        myclass_addr.setText(TextUtils.isEmpty(roomName) ? rows.getRoomName() : roomName);
        tv_time.setText(rows.getDtDate());
        shensu_liyou.setText(TextUtils.isEmpty(rows.getAppealTypeName()) ? "" : rows.getAppealTypeName());
        // upDown 1 labels the time as class start and 2 as class end; any other value is labelled
        // as a time error.
        if (rows.getUpDown() == 1) {
            tv_timeText.setText("上课时间:");
        } else if (rows.getUpDown() == 2) {
            tv_timeText.setText("下课时间:");
        } else {
            tv_timeText.setText("时间错误:");
        }
        // A missing sign-in shows "未打卡"; otherwise dtDate 2020-03-05 becomes "2020年03月05日 " and
        // the sign-in time is appended after it.
        daka_time.setText(TextUtils.isEmpty(rows.getSignIn()) ? "未打卡" : DateUtil.getDateStr(rows.getDtDate(), "yyyy-MM-dd", "yyyy年MM月dd日 ") + rows.getSignIn());
        // The corrected time follows the same pattern, with "日期为空" shown when it is empty.
        modify_daka_time.setText(TextUtils.isEmpty(rows.getSignInModify()) ? "日期为空" : DateUtil.getDateStr(rows.getDtDate(), "yyyy-MM-dd", "yyyy年MM月dd日 ") + rows.getSignInModify());
        remake.setText(rows.getAppealReason());
        // Uses the same status rule as the list adapter: only status 0 keeps the revoke button
        // visible.
        if (rows.getAppealStatus() == 0) {
            btn_chexiao.setVisibility(View.VISIBLE);
            tv_state.setText("状态: 处理中");
        } else {
            btn_chexiao.setVisibility(View.GONE);
            tv_state.setText("状态: 异常已审核，考勤数据已提交人力结算");
        }
    }

    /**
     * Sends the appeal id as a string together with the user's token and email; the reply is
     * handled under REVOKEAPPEALATTENDANCE.
     */
    private void cheXiaoShenSu(ShenSu.Rows rows) {
        WebParam params = new WebParam("https://api.example/open/attendance_appeal/revokeAppealAttendance");
        params.put("id", rows.getId() + "");
        params.put("appId", "YOUR_APP_ID");
        params.put("accessToken", UserUtil.getLoginUser().getAccessToken());
        params.put("userEmail", UserUtil.getLoginUser().getEmail());
        requestByPost(REVOKEAPPEALATTENDANCE, params, null);
    }

}
