/*
 * Shows one class's attendance records for a chosen attendance month and lets the user switch
 * months from a bottom picker dialog. onCreate builds the views, then the picker listener, then
 * runs initData, which reads the class and its date span from the launching Intent, builds the
 * month labels for the picker, picks a default month and sends the first request. getData posts
 * the query for the current page, and onNetSuccess gets that page number back as obj. It then
 * replaces or extends mDatas, which the adapter shares, and requests the next page while replies
 * come back full. sectYear and sectMonth hold the selected month and feed every request, including
 * chained pages and the refresh in onActivityResult.
 */
package com.drasato.upoc.assistant.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.upoc.numberpicker.NumberPicker;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ShenSu;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AttendDetailActivity extends BaseActivity {

    /**
     * Patch hook read by every PatchProxy guard in this class; when a guard reports support, the
     * patched body runs instead and the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AttendDetailAdapter mAdapter;
    private String classCode;
    private String className;
    private String classRoom;

    private TextView tv_name;
    private TextView tv_code;
    private TextView tv_room;
    private TextView tv_prompt;
    private TextView tv_selectYear; // 选择时间

    private RecyclerView mRecycle;
    /**
     * Backing list handed to the adapter's constructor; onNetSuccess clears and fills it in place
     * and then notifies, so it must stay the same instance.
     */
    private List<ShenSu.Rows> mDatas = new ArrayList<>();

    /**
     * Together with sectMonth, the attendance month shown and queried; only initData and the
     * picker's submit change them.
     */
    private int sectYear; // 默认当前年
    private int sectMonth; // 默认当前月
    /**
     * Rows asked for per request; a reply with exactly this many rows makes onNetSuccess ask for
     * the following page.
     */
    private static final int PAGE_SIZE = 10;
    private int pageNo = 1; // the page that getData asks for

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 845, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 845, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_detail);

        // initViews must come first, because setListener and initData use the views and the
        // adapter it creates.
        initViews();
        setListener();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 846, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], (Object) this, changeQuickRedirect, false, 846, null, Void.TYPE);
            return;
        }
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("考勤明细");

        tv_name = findViewById(R.id.attend_detail_classname);
        tv_code = findViewById(R.id.attend_detail_classcode);
        tv_room = findViewById(R.id.attend_detail_classroom);
        tv_prompt = findViewById(R.id.attend_detail_prompt);
        tv_selectYear = findViewById(R.id.attend_detail_tv_selectDate);
        mRecycle = findViewById(R.id.attend_detail_recycle);


        mAdapter = new AttendDetailAdapter(R.layout.item_attend_detail, mDatas);
        mRecycle.setLayoutManager(new LinearLayoutManager(context));
        mRecycle.addItemDecoration(new CommonItemDecoration(-1184275, 1));
        // Shown by the adapter in place of rows whenever mDatas is empty, for example when the
        // chosen month has no records.
        mAdapter.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无考勤明细"));

        mRecycle.setAdapter(mAdapter);
    }

    private void setListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 847, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], (Object) this, changeQuickRedirect, false, 847, null, Void.TYPE);
            return;
        }
        tv_selectYear.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 854, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 854, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                showClassTimeDialog();
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 848, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], (Object) this, changeQuickRedirect, false, 848, null, Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        classCode = intent.getStringExtra("classCode");
        className = intent.getStringExtra("className");
        classRoom = intent.getStringExtra("classRoomName");

        String beginTime = intent.getStringExtra("classBeginDate");
        String endTime = intent.getStringExtra("classEndDate");

        // Only the month and year of the class's begin and end dates are kept; both Intent strings
        // are parsed with fractional seconds.
        String mBeginTime = DateUtil.getDateStr(beginTime, "yyyy-MM-dd HH:mm:ss.S", "MM");
        String mEndTime = DateUtil.getDateStr(endTime, "yyyy-MM-dd HH:mm:ss.S", "MM");

        int mBeginYear = Integer.parseInt(DateUtil.getDateStr(beginTime, "yyyy-MM-dd HH:mm:ss.S", "yyyy"));
        int mEndYear = Integer.parseInt(DateUtil.getDateStr(endTime, "yyyy-MM-dd HH:mm:ss.S", "yyyy"));

        // The leading zero is dropped before parsing, so "03" becomes 3, and that int drives both
        // the array size and the label text.
        String beginT = mBeginTime.startsWith("0") ? mBeginTime.substring(1) : mBeginTime;
        String endT = mEndTime.startsWith("0") ? mEndTime.substring(1) : mEndTime;
        int beginTime1 = Integer.parseInt(beginT);
        int endTime1 = Integer.parseInt(endT);
        {
            if (mBeginYear == mEndYear) {
                // Same year: begin month 3 and end month 7 give 7 - 3 + 1 = 5 labels, months 3 to
                // 7 of that year.
                attendYearArray = new String[endTime1 - beginTime1 + 1];
                for (int i = 0; i < attendYearArray.length; i++) {
                    attendYearArray[i] = mBeginYear + "年" + beginTime1 + "月";
                    beginTime1++;
                }
            } else { // 跨年
                // Across a year end: begin month 9 and end month 2 give 12 - 9 + 1 + 2 = 6 labels,
                // months 9 to 12 of the begin year, then months 1 and 2 of the end year.
                attendYearArray = new String[12 - beginTime1 + 1 + (endTime1 - 0)];
                int beginYearMonths = 12 - beginTime1 + 1; // 开始年份剩余月数
                for (int i = 0, j = 1; i < attendYearArray.length; i++) {
                    if (i < beginYearMonths) {
                        attendYearArray[i] = mBeginYear + "年" + beginTime1 + "月";
                        beginTime1++;
                    } else {
                        attendYearArray[i] = mEndYear + "年" + j + "月";
                        j++;
                    }
                }
            }
        }

        // An attendance month runs from the 21st of the month before to the 20th. So after day 20,
        // today belongs to the next month's period; day 25 of month 12 selects month 1 of the next
        // year.
        String currentTime = DateUtil.getToday();
        sectYear = Integer.parseInt(DateUtil.getDateStr(currentTime, "yyyy-MM-dd HH:mm:ss", "yyyy"));
        sectMonth = Integer.parseInt(DateUtil.getDateStr(currentTime, "yyyy-MM-dd HH:mm:ss", "MM"));
        String day = DateUtil.getDateStr(currentTime, "yyyy-MM-dd HH:mm:ss", "dd");
        if (Integer.parseInt(day) > 20) {
            if (sectMonth == 12) {
                sectMonth = 1;
                sectYear++;
            } else {
                sectMonth += 1;
            }
        }
        setPrompt(sectMonth);

        tv_selectYear.setText(sectYear + "年" + sectMonth + "月");
        tv_code.setText(classCode);
        tv_name.setText(className);
        tv_room.setText(classRoom);
        // The adapter keeps the class name and room so it can put them into the appeal screens it
        // opens.
        mAdapter.setTitle(className, classRoom);

        getData(sectYear + "", sectMonth + "");
    }

    private void setPrompt(int month) {
        if (PatchProxy.isSupport(new Object[]{new Integer(month)}, this, changeQuickRedirect, false, 849, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(month)}, this, changeQuickRedirect, false, 849, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Month 5 gives the range 4月21日 to 5月20日; month 1 wraps back to 12月21日 instead of giving
        // month 0.
        String prompt = month == 1 ? 12 + "月21日-" + month + "月20日考勤" : month - 1 + "月21日-" + month + "月20日考勤";
        tv_prompt.setText(prompt);
    }

    private void getData(String year, String month) {
        if (PatchProxy.isSupport(new Object[]{year, month}, this, changeQuickRedirect, false, 850, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{year, month}, this, changeQuickRedirect, false, 850, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Each call builds a fresh POST with the logged-in user's school, code and token, plus the
        // class, page, page size and month.
        WebParam param = new WebParam("http://assistant-api.example" + "/open/attendance_appeal/getAttendanceListByUserClassDate");

        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("assistantCode", UserUtil.getLoginUser().getCode());
        param.put("classCode", classCode);
        param.put("no", pageNo + "");
        param.put("size", PAGE_SIZE + "");
        param.put("year", year);
        param.put("month", month);
        param.put("accessToken", UserUtil.getLoginUser().getAccessToken());

        // pageNo goes along as the request's tag object and comes back as obj in onNetSuccess, so
        // the reply knows which page it holds.
        requestByPost(102, param, pageNo);
        // The next call asks for page 1 again, unless a full page sets the one after it.
        pageNo = 1;
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 851, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 851, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCode, result, obj);
        // Rows sit under data.rows. A reply without data gives a null json string, and the null
        // check below then leaves mDatas as it is.
        JSONObject data = JSON.parseObject(result).getJSONObject("data");
        String json = data == null ? null : data.getString("rows");
        List<ShenSu.Rows> rowsList = JSONArray.parseArray(json, ShenSu.Rows.class);
        int page = (Integer) obj;
        // Page 1 replaces the list, later pages append, so a new month or a refresh never mixes
        // with old rows.
        if (page == 1) {
            mDatas.clear();
        }
        if (rowsList != null) {
            mDatas.addAll(rowsList);
        }
        mAdapter.notifyDataSetChanged();
        // A full page may have more records of the month behind it.
        if (rowsList != null && rowsList.size() == PAGE_SIZE) {
            // Only a chained call sets pageNo above 1, and getData sets it back to 1 right after
            // sending, so each reply moves the chain on by one page.
            pageNo = page + 1;
            getData(sectYear + "", sectMonth + "");
        }
    }

    /**
     * Labels in the form year年month月, built in initData; the picker shows them and submit parses
     * the chosen one back into sectYear and sectMonth.
     */
    private String[] attendYearArray = {};
    /**
     * Picker position kept between openings of the dialog; it starts at 0, the first month of the
     * class, not at the default month.
     */
    private int classYearSelectIndex;
    private Dialog dialg;
    private NumberPicker npContent;

    private void showClassTimeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 852, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], (Object) this, changeQuickRedirect, false, 852, null, Void.TYPE);
            return;
        }
        // A new dialog is built on every click; the bottom gravity and the full-width, wrap-height
        // attributes make it a bottom sheet.
        dialg = new Dialog(context, R.style.ClassCount);
        dialg.setContentView(R.layout.dialog_search_class);
        Window dialogWindow = dialg.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.shareDialog);
        dialg.show();
        VdsAgent.showDialog(dialg);

        dialg.findViewById(R.id.dialogCancle).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 855, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 855, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (dialg.isShowing())
                    dialg.dismiss();
            }
        });
        dialg.findViewById(R.id.dialogSubmit).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 856, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 856, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (dialg.isShowing()) {
                    dialg.dismiss();
                    // 选择
                    classYearSelectIndex = npContent.getValue();
                    tv_selectYear.setText(attendYearArray[classYearSelectIndex]);
                    String content = attendYearArray[classYearSelectIndex];
                    // The label is parsed by position: four year digits, 年 at index 4, then the
                    // month up to the trailing 月. For month 11 the label has length 8, and
                    // substring(5, 7) gives "11".
                    sectYear = Integer.parseInt(content.substring(0, 4));
                    sectMonth = Integer.parseInt(content.substring(5, content.length() - 1));
                    setPrompt(sectMonth);
                    // 刷数据
                    getData(sectYear + "", sectMonth + "");
                }
            }
        });

        // The picker is looked up after the listeners are set; submit reads npContent only on a
        // click, which comes after this assignment.
        npContent = (NumberPicker) dialg.findViewById(R.id.npContent);
        npContent.setDisplayedValues(attendYearArray);
        // Picker values 0 to length - 1 map one to one onto the labels, so getValue() can index
        // attendYearArray directly.
        npContent.setMaxValue(attendYearArray.length - 1);
        npContent.setMinValue(0);
        npContent.setValue(classYearSelectIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 853, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 853, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen that returns RESULT_OK with data reloads
        // page 1 of the selected month.
        if (data != null && resultCode == RESULT_OK) {
            getData(sectYear + "", sectMonth + "");
        }
    }
}
