/*
 * Builds and submits a new event from one screen with a title, place, note, one date, start and
 * end times, a reminder and a set of shared classes. The date list and times live in string
 * arrays, and the user's choices are kept as indices into those arrays. Two bottom dialogs with
 * number pickers change those indices, and the pickers keep the end time from falling before the
 * start. Child screens return the reminder and class selections through onActivityResult. On
 * submit, the indices and text fields become one POST whose reply, in onNetSuccess, either closes
 * the screen with RESULT_OK or shows the server message.
 */
package com.drasato.upoc.assistant.ui.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.upoc.numberpicker.NumberPicker;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaseResultImServer;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.MyClassActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 新建活动
 */
public class EventEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for JiaoYanZuActivity. Each request code lets onActivityResult or onNetSuccess
     * tell which child screen or network call is answering.
     */
    private static final int REQUEST_SELECT_JIAOYANZU = 105;
    public static final int REQUEST_NEW = 101;
    public static final int REQUEST_REMIND = 102;
    public static final int REQUEST_SELECT_CLASS = 103;
    public static final int REQUEST_EVENT_ADD = 104;
    /**
     * Intent extra key for the starting date string. It must be in dateFormt form because initData
     * parses it with that pattern.
     */
    public static final String DATA_CURRENT_DATE = "data_current_date";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One pattern is used to parse the incoming date, to label every entry of dArray and, with "
     * HH:mm" appended, to read back the chosen start and end.
     */
    private String dateFormt = "yyyy年MM月dd日";
    private TextView tvCancel, tvTitle, tvSubmit;
    private EditText etTitle;
    private EditText etAddress;
    private TextView tvStartDate, tvStartTime, tvEndTime;
    private RelativeLayout layoutStart, layoutEnd, layoutRemind,layoutShare, layoutShareJiaoyanzu;
    private EditText etRemark;
    /**
     * Date labels centred on the incoming date. With 356 entries, index 178 is that date, index 0
     * is 178 days before it and index 355 is 177 days after it.
     */
    private String[] dArray = new String[356];
    /**
     * The index equals the hour, so selectStartH and selectEndH can be used directly as hours.
     */
    private String[] hArray = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Minutes in 5-minute steps. Index n shows minute n*5, so 0 to 11 is the full range of a
     * minute index.
     */
    private String[] mArray = new String[]{"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private NumberPicker npStartD, npStartH, npStartM, npEndH, npEndM;
    private Dialog dialgS, dialgE;
    /**
     * Reminder value returned by RemindActivity. It stays -1 until a choice comes back and is sent
     * to the server as text, so "-1" goes out when none was chosen.
     */
    private int remindTime = -1;
    private TextView tvRemindTime,tvShareJiaoyanzuNum, tvShareNum;
    /**
     * All of these are indices into dArray, hArray and mArray, not raw dates or minutes. The end
     * time has no date index, so start and end share the date in selectD.
     */
    private int selectD,selectStartH, selectStartM, selectEndH, selectEndM;
    /**
     * Classes picked in MyClassActivity, keyed as that screen returns them. The values are turned
     * into classData on submit.
     */
    private Map<String, MyClassForUPOC> selectCodes;
    /**
     * Selection returned by JiaoYanZuActivity. It is kept only so that it can be shown as a count
     * and passed back when that screen opens again.
     */
    private Map<String, MyClassForUPOC> selectCodes_jiaoyanzu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for this method, the call goes to the patch and the body
        // below is skipped. The same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 482, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 482, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_edit);
        // initViews must run before initData, because initData and setDefaultDate write into the
        // text views that initViews looks up.
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 483, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 483, null, Void.TYPE);
            return;
        }
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvSubmit = findViewById(R.id.tv_submit);
        etTitle = findViewById(R.id.et_title);
        etAddress = findViewById(R.id.et_address);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        layoutStart = findViewById(R.id.layout_start_time);
        layoutEnd = findViewById(R.id.layout_end_time);
        layoutRemind = findViewById(R.id.layout_remind);
        tvRemindTime = findViewById(R.id.tv_remind_time);
        layoutShare = findViewById(R.id.layout_share);
        layoutShareJiaoyanzu = findViewById(R.id.layout_share_jiaoyanzu);
        tvShareNum = findViewById(R.id.tv_share_num);
        tvShareJiaoyanzuNum = findViewById(R.id.tv_share_jiaoyanzu_num);
        etRemark = findViewById(R.id.et_remark);
        layoutStart.setOnClickListener(this);
        layoutEnd.setOnClickListener(this);
        layoutRemind.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutShareJiaoyanzu.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        tvTitle.setText("新建活动");
        // The Done key on the address field only hides the keyboard.
        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 493, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 493, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 484, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 484, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Reports a custom event through Utils each time the screen resumes, not just when it is
        // first created.
        Utils.customEvent(context,"TheNew_builtActivity");
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 485, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 485, null, Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        String currentDate = intent.getStringExtra(DATA_CURRENT_DATE);
        // The extra must parse with dateFormt, for example "2020年03月05日". The parsed Date anchors
        // the whole dArray list.
        Date date = DateUtil.getDate(currentDate, dateFormt);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = 0; i < dArray.length; i++) {
            // For i = 0, dayOffset is 0 - 178 = -178. For i = 355 it is +177.
            int dayOffset = i - (dArray.length / 2);
            // Each label is the anchor time plus dayOffset whole days of milliseconds. The 1000L
            // keeps the product in long arithmetic so that a large offset cannot overflow int.
            dArray[i] = DateUtil.getDateStr(calendar.getTimeInMillis() + 1000L * 60 * 60 * 24 * dayOffset, dateFormt) ;
        }
        // The middle index selects the incoming date as the initial start date.
        selectD = dArray.length / 2;
        calendar.setTime(new Date());
        selectStartH = calendar.get(Calendar.HOUR_OF_DAY);
        // The current minute is turned into a minute index by rounding down to a 5-minute step.
        // For example, 14:37 gives 37 / 5 = 7, which shows as "35".
        selectStartM = calendar.get(Calendar.MINUTE) / 5;
        // This value is overwritten at once by setDefaultDate, which moves the end one hour past
        // the start.
        selectEndH = selectStartH;

        // The raw extra is shown as it came in, and it matches dArray[selectD] because both use
        // dateFormt.
        tvStartDate.setText(currentDate);
        setDefaultDate();
    }

    /**
     * Resets the end time from the current start and updates both time labels. It runs after
     * initData and after every start-dialog confirm, so any end time chosen earlier is replaced.
     */
    private void setDefaultDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 486, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 486, null, Void.TYPE);
            return;
        }
        // Before 23:00 the end is one hour after the start with the same minute. For example,
        // 09:35 gives 10:35.
        if (selectStartH < 23) {
            selectEndH = selectStartH + 1;
            selectEndM = selectStartM;
        } else {
            // From 23:00 on, the end is capped at the last slot of the day, 23:55 (hour 23, minute
            // index 11). It never goes past midnight, and for a 23:55 start it equals the start.
            selectEndH = 23;
            selectEndM = 11;
        }

        tvStartTime.setText(hArray[selectStartH] + ":" + mArray[selectStartM]);
        tvEndTime.setText(hArray[selectEndH] + ":" + mArray[selectEndM]);
    }

    @Override
    protected void onNetSuccess(int requestCode, String json, Object parseResult) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), json, parseResult}, this, changeQuickRedirect, false, 487, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), json, parseResult}, this, changeQuickRedirect, false, 487, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCode, json, parseResult);
        // Closes the loading dialog that was opened right after requestByPost in the submit
        // branch.
        dismissLoadingDialog();
        if (requestCode == REQUEST_EVENT_ADD) {
            BaseResultImServer resultImServer = JSON.parseObject(json, BaseResultImServer.class);
            // Status 1 is treated as success. Any other status keeps the screen open and shows the
            // server's message.
            if (resultImServer.getStatus() == 1) {
                // The OK result tells the caller an event was added.
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                UIUtils.showToastSafe("错误：" + resultImServer.getMessage());
            }
        }
    }

    @Override
    protected void onNetErr(int requestCode, String json, Object parseResult) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), json, parseResult}, this, changeQuickRedirect, false, 488, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), json, parseResult}, this, changeQuickRedirect, false, 488, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Errors only go to the base class handling.
        super.onNetErr(requestCode, json, parseResult);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before the patch guard, so it runs even when a
        // patch handles the click.
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 489, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 489, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit:
                // Each time is encoded as hour*100 + minute index. For example, 09:30 gives 9*100
                // + 6 = 906, and because the index is below 100 the codes are unique. Only
                // equality is checked, because the dialogs already keep the end from being before
                // the start.
                if (selectStartH*100+selectStartM == selectEndH*100+selectEndM) {
                    UIUtils.showToastSafe("开始时间与结束时间相同，请修改结束时间！");
                    return;
                }
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    UIUtils.showToastSafe("请填写活动标题！");
                    return;
                }
                // The assistant code and school id sent below come from the logged-in user.
                LoginUser loginUser = UserUtil.getLoginUser();
                WebParam webParam = new WebParam("http://api.example/imserver/event/add.do");
                webParam.put("title", etTitle.getText().toString());
                String startDate = tvStartDate.getText().toString();
                // The shown date and time are joined and parsed with dateFormt + " HH:mm", then
                // reformatted as "yyyy-MM-dd HH:mm:ss". Both start and end use the same startDate,
                // so an event always falls within one day.
                webParam.put("startDateStr", DateUtil.getDateStr(startDate + " " + tvStartTime.getText().toString(), dateFormt + " HH:mm", "yyyy-MM-dd HH:mm:ss"));
                webParam.put("endDateStr", DateUtil.getDateStr(startDate + " " + tvEndTime.getText().toString(), dateFormt + " HH:mm", "yyyy-MM-dd HH:mm:ss"));
                webParam.put("assistantCode", loginUser.getCode());
                webParam.put("schoolId", loginUser.getSchoolId());
                // If no class was ever chosen the map is still null here. An empty map makes
                // classData go out as an empty JSON array.
                if (selectCodes == null) {
                    selectCodes = new HashMap<>();
                }
                List<Map<String, String>> lists = new ArrayList<>();
                // Each selected class becomes one {"code", "name"} object in the classData array.
                // The map keys are not sent.
                for (MyClassForUPOC myClassForUPOC : selectCodes.values()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("code", myClassForUPOC.getClassCode());
                    map.put("name", myClassForUPOC.getClassName());
                    lists.add(map);
                }
                webParam.put("classData", JSON.toJSONString(lists));
                webParam.put("position", etAddress.getText().toString());
                webParam.put("note", etRemark.getText().toString());
                webParam.put("reminderTime", remindTime + "");
                // The answer arrives in onNetSuccess under REQUEST_EVENT_ADD. The loading dialog
                // shown here is dismissed there.
                requestByPost(REQUEST_EVENT_ADD, webParam, null);
                showLoadingDialog();
                break;
            case R.id.layout_share:
                Intent intent1 = new Intent(context, MyClassActivity.class);
                Bundle bundle = new Bundle();
                List<String> titles = new ArrayList<>();
                titles.add(MyClassActivity.CLASS_STATUS_TO_DO);
                titles.add(MyClassActivity.CLASS_STATUS_DOING);
                titles.add(MyClassActivity.CLASS_STATUS_DONE);
                // Passes three status titles as a Serializable list. MyClassActivity reads them
                // under MY_TITLE.
                bundle.putSerializable(MyClassActivity.MY_TITLE, (Serializable) titles);
                if(selectCodes == null) {
                    selectCodes = new HashMap<>();
                }
                // Sends the current selection, made non-null above, so that the result from
                // MyClassActivity can replace it as a whole in onActivityResult.
                bundle.putSerializable(MyClassActivity.MY_SELECT, (Serializable) selectCodes);

                intent1.putExtras(bundle);
                // Passes REQUIRED as false to MyClassActivity.
                intent1.putExtra(MyClassActivity.REQUIRED, false);
                UIUtils.startActivityForResoult(intent1, REQUEST_SELECT_CLASS);
                break;
            case R.id.layout_share_jiaoyanzu:
                Intent intent2 = new Intent(this, JiaoYanZuActivity.class);
                Bundle bundle2 = new Bundle();
                if(selectCodes_jiaoyanzu == null) {
                    selectCodes_jiaoyanzu = new HashMap<>();
                }
                // As with the class picker, the current JiaoYanZuActivity selection is sent out
                // and the returned map replaces it.
                bundle2.putSerializable(JiaoYanZuActivity.MY_SELECT, (Serializable) selectCodes_jiaoyanzu);
                intent2.putExtras(bundle2);
                UIUtils.startActivityForResoult(intent2, REQUEST_SELECT_JIAOYANZU);
                break;
            case R.id.layout_start_time:
                showStartDialog();
                break;
            case R.id.layout_end_time:
                showEndDialog();
                break;
            case R.id.layout_remind:
                Intent intent = new Intent(this, RemindActivity.class);
                // The current reminder value, -1 if none has been chosen yet, goes out as
                // select_time.
                intent.putExtra("select_time", remindTime);
                UIUtils.startActivityForResoult(intent, REQUEST_REMIND);
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            // Both dialogs register this activity for their cancel button, so one branch serves
            // both and dismisses whichever one is showing.
            case R.id.dialog_cancle:
                if (dialgS!=null && dialgS.isShowing()) {
                    dialgS.dismiss();
                }
                if (dialgE!=null && dialgE.isShowing()) {
                    dialgE.dismiss();
                }
                break;
        }
    }

    public void showStartDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 490, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 490, null, Void.TYPE);
            return;
        }
        // A new dialog and new pickers are built on every open. The previous npStart* references
        // are replaced, and only the confirm button writes the picker values back.
        dialgS = new Dialog(context, R.style.ClassCount);
        dialgS.setContentView(R.layout.dialog_course_event_start);
        Window window = dialgS.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.shareDialog);//添加动画
        dialgS.show();
        VdsAgent.showDialog(dialgS);
        // Cancel goes through the activity's onClick branch for dialog_cancle, which leaves every
        // selection unchanged.
        dialgS.findViewById(R.id.dialog_cancle).setOnClickListener(this);
        dialgS.findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 494, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 494, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (dialgS.isShowing()) {
                    dialgS.dismiss();
                }
                // The three picker values are indices within the ranges set below, so they index
                // dArray, hArray and mArray directly.
                selectD = npStartD.getValue();
                selectStartH = npStartH.getValue();
                selectStartM = npStartM.getValue();

                tvStartDate.setText(dArray[selectD]);
                tvStartTime.setText(hArray[selectStartH] + ":" + mArray[selectStartM]);
                // Confirming a start always moves the end to one hour later, or to 23:55. For
                // example, a start of 23:10 gives an end of 23:55.
                setDefaultDate();
            }
        });
        // The pickers are looked up after show(), and each is given bounds that match its array
        // and a value taken from the current selection.
        npStartD = dialgS.findViewById(R.id.np_D);
        npStartH = dialgS.findViewById(R.id.np_H);
        npStartM = dialgS.findViewById(R.id.np_S);
        npStartD.setDisplayedValues(dArray);
        npStartD.setMaxValue(dArray.length - 1);
        npStartD.setMinValue(0);
        npStartD.setValue(selectD);

        npStartH.setDisplayedValues(hArray);
        npStartH.setMaxValue(hArray.length - 1);
        npStartH.setMinValue(0);
        npStartH.setValue(selectStartH);

        npStartM.setDisplayedValues(mArray);
        npStartM.setMaxValue(mArray.length - 1);
        npStartM.setMinValue(0);
        npStartM.setValue(selectStartM);

        npStartD.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        npStartH.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        npStartM.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });
    }

    public void showEndDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 491, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 491, null, Void.TYPE);
            return;
        }
        // Built the same way as the start dialog, but with no date picker, because the end shares
        // the start date.
        dialgE = new Dialog(context, R.style.ClassCount);
        dialgE.setContentView(R.layout.dialog_course_event_end);
        Window window = dialgE.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.shareDialog);//添加动画
        dialgE.show();
        VdsAgent.showDialog(dialgE);
        // The end dialog uses the same shared cancel handling as the start dialog.
        dialgE.findViewById(R.id.dialog_cancle).setOnClickListener(this);
        dialgE.findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 495, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 495, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (dialgE.isShowing()) {
                    dialgE.dismiss();
                }
                selectEndH = npEndH.getValue();
                selectEndM = npEndM.getValue();

                tvEndTime.setText(hArray[selectEndH] + ":" + mArray[selectEndM]);
                // If the new end is before the start, the start is pulled down to equal it. For
                // example, a start of 10:30 with an end of 09:15 makes the start 09:15. Submitting
                // then stops on the equal-times check until one of them is changed.
                if (selectStartH*100+selectStartM>selectEndH*100+selectEndM) {
                    selectStartH = selectEndH;
                    selectStartM = selectEndM;
                    tvStartTime.setText(hArray[selectStartH] + ":" + mArray[selectStartM]);
                }
            }
        });
        // Only the hour and minute pickers exist in this layout. Their values are end indices into
        // hArray and mArray.
        npEndH = dialgE.findViewById(R.id.np_H);
        npEndM = dialgE.findViewById(R.id.np_S);

        npEndH.setDisplayedValues(hArray);
        npEndH.setMaxValue(hArray.length - 1);
        npEndH.setMinValue(0);
        npEndH.setValue(selectEndH);

        npEndM.setDisplayedValues(mArray);
        npEndM.setMaxValue(mArray.length - 1);
        npEndM.setMinValue(0);
        npEndM.setValue(selectEndM);

        npEndH.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        npEndM.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 492, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 492, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or carry no data leave every selection as it was.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REMIND:
                    // The numeric value is what gets submitted. The name is shown only in the
                    // label.
                    remindTime = data.getIntExtra("result_time", -1);
                    tvRemindTime.setText(data.getStringExtra("result_name"));
                    break;
                case REQUEST_SELECT_CLASS:
                    // The returned map replaces the old selection. A missing extra becomes an
                    // empty map, so the count shows 0 and the submit loop still works.
                    selectCodes = (HashMap<String, MyClassForUPOC>) data.getSerializableExtra(MyClassActivity.MY_SELECT);
                    if (selectCodes == null) selectCodes = new HashMap<>();
                    tvShareNum.setText(selectCodes.size()+"");
                    break;
                case REQUEST_SELECT_JIAOYANZU:
                    // Handled the same way as the class selection. Its size is shown as the
                    // JiaoYanZuActivity count.
                    selectCodes_jiaoyanzu = (HashMap<String, MyClassForUPOC>) data.getSerializableExtra(JiaoYanZuActivity.MY_SELECT);
                    if (selectCodes_jiaoyanzu == null) selectCodes_jiaoyanzu = new HashMap<>();
                    tvShareJiaoyanzuNum.setText(selectCodes_jiaoyanzu.size()+"");
                    break;
            }
        }
    }


}
