/*
 * Collects a reason for sending a student's homework back for redo and posts it to the class
 * homework service. initData reads the homework, class, lesson and student fields from the
 * launching intent. The text watcher caps the reason at mMaxLenth characters and updates the
 * counter. Submit opens a confirmation before sendBackToStudentRedo builds the JSON request.
 * Request tag 101 ties that post to onNetSuccess, which finishes with RESULT_OK when State is 1,
 * while the backdrop, cancel button and back key (when no dialog is open) open the discard
 * confirmation instead of closing directly.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.HomeWorkBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class RedoActivity extends BaseActivity {

    //重做
    private EditText content;
    private TextView submit, cancle, remarkCount;
    /**
     * Maximum reason length, used both by the truncation in afterTextChanged and by the counter
     * text, which starts as "0/400".
     */
    private int mMaxLenth = 400;
    private View root_view;
    /**
     * Holds whichever dialog was created last, submit or discard; onBackPressed checks it so back
     * closes an open dialog instead of stacking another one.
     */
    private AlertView alertView;
    private int lessonNo, homeworkId;
    private String lessonNoText, topic, classCode, className;
    private String lessonBeginDate, lessonEndDate;
    private String subjectCode, subjectName, studentCode, studentName, userId;
    private JSONObject classVideoSignInObject;
    /**
     * Rebuilt on every submit and sent as the Contents array of the request.
     */
    private List<HomeWorkBean.DataBean.ContentsBean> videoSignInDetailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redo);
        // The window is resized after setContentView to full width and content height, pinned to
        // the bottom of the screen, so the form sits as a bottom panel.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        initView();
        initData();
    }

    private void initView() {
        submit = (TextView) findViewById(R.id.submit);
        cancle = (TextView) findViewById(R.id.cancle);
        content = (EditText) findViewById(R.id.content);
        root_view = (View) findViewById(R.id.root_view);
        // Tapping the root view asks before discarding, the same as the cancel button.
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmBackAlert();
            }
        });
        remarkCount = (TextView) findViewById(R.id.tv_count);
        remarkCount.setText("0/" + mMaxLenth);
        content.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            private int editStart = 0;
            private int editCount = 0;

            public void afterTextChanged(Editable s) {
                int selectionEnd = 0;
                // cou is the full text length set in onTextChanged. Characters past 400 are
                // removed from the end of the newly inserted text, so existing text is kept.
                // For example, pasting 10 characters at 395 keeps only the first 5 of them.
                if (cou > mMaxLenth) {
                    // 删除多余输入的字（不会显示出来）
                    selectionEnd = editStart + editCount;
                    // The delete re-enters onTextChanged, which sets cou to the shortened length
                    // of 400, so the nested afterTextChanged call deletes nothing more.
                    s.delete(selectionEnd - (cou - mMaxLenth), selectionEnd);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 只要编辑框内容有变化就会触发该方法
                cou = before + count;
                content.getText().toString();
                // The inserted range is kept for the truncation in afterTextChanged.
                editStart = start;
                editCount = count;
                // cou ends up as the whole text length after the edit, not the size of this
                // change; afterTextChanged relies on that to know how far past the limit the text
                // is.
                cou = content.length();

                //textView显示已输入字数
                remarkCount.setText(cou + "/" + mMaxLenth);

                // The submit label's color only signals whether any text exists; the button stays
                // clickable either way and its click handler does the real check.
                if (cou > 0) {
                    submit.setTextColor(Color.parseColor("#00BA97"));
                } else {
                    submit.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmBackAlert();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed text, so a reason made only of spaces is refused even though
                // the counter counts those spaces.
                if (content.getText().toString().trim().length() > 0) {
                    showSubmitRmindAlert();
                } else {
                    ToastUtil.show(context, "请填写要求重做的理由");
                }
            }
        });
    }

    /**
     * 打重做提交确认提示
     */
    private void showSubmitRmindAlert() {
        alertView = new AlertView("确认提交本次批改内容吗？", "提交后无法修改哦", "取消", null,
                new String[]{"提交"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Any button other than the cancel slot, here only 提交, dismisses the dialog and
                // sends the request.
                if (position != AlertView.CANCELPOSITION) {
                    alertView.dismiss();
                    sendBackToStudentRedo();
                }
            }
        });
        // Made non-cancelable before showing, so it closes through its buttons or through
        // onBackPressed.
        alertView.setCancelable(false).show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dialog; only when none is showing does it ask whether to
        // discard.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            showConfirmBackAlert();
        }
    }

    /**
     * 发给学生重做
     */
    private void sendBackToStudentRedo() {
        String feedbackContent = content.getText().toString().trim();
        // Cleared first so repeated submits never pile up old entries; on the submit path the
        // trimmed text is non-empty, so the list holds exactly one text entry with content type 0.
        videoSignInDetailList.clear();
        if (!TextUtils.isEmpty(feedbackContent)) {
            HomeWorkBean.DataBean.ContentsBean videoSignInDetailBean = new HomeWorkBean.DataBean.ContentsBean();
            videoSignInDetailBean.setContent(feedbackContent);
            videoSignInDetailBean.setContentType(0);
            videoSignInDetailList.add(videoSignInDetailBean);
        }
        // A fresh object per submit. It holds the fields copied in initData, the logged-in user's
        // school and operator details, and the Contents list, all serialized below as
        // homeworkOperationInfo.
        classVideoSignInObject = new JSONObject();
        classVideoSignInObject.put("SchoolId", UserUtil.getLoginUser().getSchoolId());
        classVideoSignInObject.put("ClassHomeworkId", homeworkId);
        classVideoSignInObject.put("StudentCode", studentCode);
        classVideoSignInObject.put("StudentName", studentName);
        classVideoSignInObject.put("UserId", userId);
        classVideoSignInObject.put("ClassCode", classCode);
        classVideoSignInObject.put("ClassName", className);
        classVideoSignInObject.put("LessonNo", lessonNo);
        classVideoSignInObject.put("LessonNoText", lessonNoText);
        classVideoSignInObject.put("SubjectCode", subjectCode);
        classVideoSignInObject.put("SubjectName", subjectName);
        classVideoSignInObject.put("Topic", topic);
        classVideoSignInObject.put("LessonBeginDate", lessonBeginDate);
        classVideoSignInObject.put("LessonEndDate", lessonEndDate);
        classVideoSignInObject.put("OperationType", "3");
        classVideoSignInObject.put("OperatorCode", UserUtil.getLoginUser().getCode());
        classVideoSignInObject.put("OperatorName", UserUtil.getLoginUser().getName());
        classVideoSignInObject.put("OperatorRole", UserUtil.getLoginUser().getType());
        classVideoSignInObject.put("IsDeleted", false);
        classVideoSignInObject.put("Contents", videoSignInDetailList);
        WebParam wp = new WebParam("http://api.example/classHomework/index");
        wp.put("method", "SendBackToStudentRedo");
        wp.put("appid", "YOUR_APP_ID");
        wp.put("homeworkOperationInfo", com.alibaba.fastjson.JSON.toJSONString(classVideoSignInObject));
        // The sign is computed from the params already put, so it must stay the last parameter
        // added.
        wp.put("sign", RequestDataUtil2.getSign(wp.getParams()));
        // Tag 101 is the value onNetSuccess tests to handle this reply.
        requestByPost(101, wp, null);
    }

    private void initData() {
        // Expects the launching intent to carry a bundle under "zuoye". Missing int keys read as 0
        // and missing string keys as null, and those values are sent as they are.
        Bundle bundle = getIntent().getBundleExtra("zuoye");
        classCode = bundle.getString("classCode");
        className = bundle.getString("className");
        lessonNo = bundle.getInt("lessonNo");
        homeworkId = bundle.getInt("homeworkId");
        lessonNoText = bundle.getString("lessonNoText");
        studentCode = bundle.getString("studentCode");
        topic = bundle.getString("topic");
        userId = bundle.getString("userId");
        studentName = bundle.getString("studentName");
        subjectCode = bundle.getString("subjectCode");
        subjectName = bundle.getString("subjectName");
        lessonBeginDate = bundle.getString("lessonBeginDate");
        lessonEndDate = bundle.getString("lessonEndDate");

    }

    /**
     * 打放弃编辑确认提示
     */
    private void showConfirmBackAlert() {
        // The library's cancel slot holds 确定 and the other button holds 取消, so CANCELPOSITION here
        // means the user confirmed the discard.
        alertView = new AlertView("确定放弃本次编辑吗？", "您还没有发回重做哦", "确定", null,
                new String[]{"取消"}, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == AlertView.CANCELPOSITION) {
                    alertView.dismiss();
                    // Finishes without calling setResult, so the caller does not receive
                    // RESULT_OK.
                    finish();
                } else {
                    alertView.dismiss();
                }
            }
        });
        alertView.setCancelable(false).show();
    }

    @Override
    protected void onNetSuccess(int tag, String data, Object outer) {
        super.onNetSuccess(tag, data, outer);
        dismissLoadingDialog();
        if (tag == 101) {
            JSONObject json = JSON.parseObject(data);
            // State 1 means the homework was sent back; the activity returns RESULT_OK with an
            // empty intent and closes.
            if (json.getIntValue("State") == 1) {
                ToastUtil.show(context, "作业已退回");
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                // Otherwise the server's Error text is shown and the form stays open;
                // concatenating "" turns a null Error into the text "null".
                ToastUtil.show(context, json.getString("Error") + "");
            }
        }
    }

    @Override
    protected void onNetErr(int tag, String data, Object outer) {
        super.onNetErr(tag, data, outer);
        // On failure only the loading dialog is closed; the entered reason stays for another try.
        dismissLoadingDialog();
    }
}
