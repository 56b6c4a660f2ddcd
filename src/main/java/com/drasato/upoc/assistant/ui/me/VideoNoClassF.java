/*
 * Lists a teacher's classes for the video named by the host activity's "resid" intent extra,
 * filtered by SPOC mode, and lets the user pick a lesson for one class. On lazy view creation it
 * reads the tab index and isSpoc from the fragment arguments, binds dataList to a VideoSendAdapter
 * and posts one signed request. The response replaces or appends to dataList, then refreshes the
 * list or its empty view. The adapter calls back into ShowCountDialog, and a submit from that
 * dialog stores the picked lesson index on the chosen class.
 */
package com.drasato.upoc.assistant.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.upoc.numberpicker.NumberPicker;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.bean.LessonAndSectBegin;
import com.drasato.upoc.assistant.fragment.base.LazyFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：我的班级
 */
public class VideoNoClassF extends LazyFragment implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    public static final String INTENT_INT_INDEX = "intent_int_index";

    private int tabIndex;
    private PullToRefreshListView course_datalist;

    private VideoSendAdapter adapter;

    private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<>();

    private Context context;

    private Dialog select_count = null;
    private NumberPicker nCount;
    private String[] dayArray;
    private int coursePosition;
    private int courseSelect;
    /**
     * Read from the fragment arguments with a default of false; it sets the request's isSPOC value
     * ("1" or "0") and is passed on to the adapter.
     */
    private boolean isSpoc = false;

    private String resIdIntent;
    /**
     * Sent as the page number. The MORE_DATE branch decrements it when that response adds nothing,
     * so the next request asks for the same page again.
     */
    private int pageIndex = 1;


    public boolean isStart = false;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_have_class);
        // getArguments() must be non-null here; getInt returns 0 when the index key is absent.
        this.tabIndex = getArguments().getInt(INTENT_INT_INDEX);
        this.isSpoc = getArguments().getBoolean("isSpoc", false);
        initViews();
        initData();
        // Pull-to-refresh is switched off, so the list is filled only by the ALL_DATE load started
        // in initData.
        course_datalist.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initViews() {
        course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
    }

    private void initData() {
        // May be null if the host intent has no "resid" extra; it is sent unchanged as videoId.
        resIdIntent = getActivity().getIntent().getStringExtra("resid");
        isStart = true;
        context = getActivity();
        // The adapter holds the same dataList instance, so later clear/addAll calls plus
        // notifyDataSetChanged update the rows without a new adapter.
        adapter = new VideoSendAdapter(context, dataList);
        adapter.setSpoc(isSpoc);
        // Gives the adapter a back reference so a row can open ShowCountDialog for its position.
        adapter.setVideoNoClassF(this);
        course_datalist.setAdapter(adapter);

        getNetDate(ALL_DATE);
    }


    /**
     * Request codes passed as type to requestNetByPost; they come back as requestCode in
     * onNetSuccess and decide whether the response replaces or appends.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;

    /**
     * 获取网络数据
     */
    public void getNetDate(int type) {
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        String code = UserUtil.getLoginUser().getCode();
        String videoId = resIdIntent;

        WebParam psd = new WebParam("http://api.example/index");
        psd.put("method", "GetTeacherClassListFilterBySPOC");
        psd.put("appid", "YOUR_APP_ID");
        psd.put("schoolId", schoolId);
        psd.put("teacherCode", code);
        psd.put("videoId", videoId);
        psd.put("classStatus", "2");
        psd.put("orderBy", "BeginDate");
        psd.put("direc", "asc");
        psd.put("shareStatus", "0");
        psd.put("isSPOC", isSpoc ? "1" : "0");
        psd.put("pageIndex", pageIndex + "");
        // With pageIndex 1 and a page size of 1000, one request normally returns the whole class
        // list.
        psd.put("pageSize", "1000");

        // The sign covers only the parameters put so far, so it must stay the last put; anything
        // added after it would be unsigned.
        psd.put("sign", RequestDataUtil2.getSign(psd.getParams()));

        requestNetByPost(type, psd, null);
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    /**
     * 展示弹框
     */
    public void ShowCountDialog(int position) {
        coursePosition = position;
        // position must be a valid index into dataList, or get throws.
        int lessonCount = dataList.get(position).getList().size();
        dayArray = new String[lessonCount];
        for (int i = 0; i < lessonCount; i++) {
            LessonAndSectBegin cla = dataList.get(position).getList().get(i);
            // Each picker label is the lesson number, four spaces, then the section start.
            dayArray[i] = cla.getLessonNO() + "    " + cla.getSectBegin();
        }
        select_count = new Dialog(context, R.style.ClassCount);
        select_count.setContentView(R.layout.dialog_class_count);
        Window windowDialog = select_count.getWindow();
        windowDialog.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = windowDialog.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowDialog.setAttributes(lp);
        windowDialog.setWindowAnimations(R.style.shareDialog);
        select_count.show();

        select_count.findViewById(R.id.dialog_cancle).setOnClickListener(this);
        select_count.findViewById(R.id.dialog_submit).setOnClickListener(this);

        nCount = (NumberPicker) select_count.findViewById(R.id.numberPicker_heght);
        nCount.setDisplayedValues(dayArray);
        // The picker values are indexes into dayArray: with 3 lessons, max is 2 and the range is
        // 0..2.
        nCount.setMaxValue(dayArray.length - 1);
        nCount.setMinValue(0);
        nCount.setValue(0);
        // Reset so a submit without scrolling selects the first lesson.
        courseSelect = 0;
        nCount.setOnValueChangedListener(this);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // courseSelect is reset when the dialog opens, updated here, and written into the chosen class on submit.
        courseSelect = newVal;
    }

    /**
     * 网络请求返回
     */
    @Override
    protected void onNetSuccess(int requestCode, String result, Object tag) {
        dismissLoadingDialog();
        GetResShareClassList mGetResShareClassList = JSON.parseObject(result, GetResShareClassList.class);
        switch (requestCode) {
            case ALL_DATE:
                /**
                 * 请求成功返回的数据
                 */
                if (mGetResShareClassList.getState() == 1) {
                    dataList.clear();
                    dataList.addAll(mGetResShareClassList.getData());
                }
                break;
            case MORE_DATE:
                // Example: if page 2 comes back empty, pageIndex drops back to 1 and dataList is
                // unchanged.
                if (mGetResShareClassList.getState() == 1 && mGetResShareClassList.getData().size() > 0) {
                    dataList.addAll(mGetResShareClassList.getData());
                } else {
                    pageIndex--;
                }
                break;

            default:
                break;
        }
        adapter.notifyDataSetChanged();

        // Checked after every response, so a failed first load still shows the no-class message.
        if (dataList.size() < 1) {
            UIUtils.setEmptyView(course_datalist, R.string.no_class_show);
        } else {
            UIUtils.setEmptyViewNull(course_datalist);
        }
    }

    @Override
    protected void onNetErr(int requestCode, String errCode, Object tag) {
        super.onNetErr(requestCode, errCode, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle:
                if (select_count.isShowing()) {
                    select_count.dismiss();
                }
                break;
            case R.id.dialog_submit:
                if (select_count.isShowing()) {
                    select_count.dismiss();
                }
                // Writes the picked index into the class at the position saved when the dialog
                // opened, then redraws the rows.
                dataList.get(coursePosition).setLessonNoPosition(courseSelect);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
