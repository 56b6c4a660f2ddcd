/*
 * Shows one student's punch-card history for a class, keeping only lessons dated before today.
 * onCreate builds the list and title, then initData reads the intent extras and posts a signed
 * request with tag 101. onNetSuccess parses the Data array into mDatas, drops today's and later
 * lessons, and refreshes the adapter. It then fills the attended label from the last remaining
 * record's lesson number and the absence label from a count of zero-status records.
 */
package com.drasato.upoc.attend;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.lib.newbie.date.DateUtil;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.album.BaseActivity;
import com.drasato.upoc.album.R;
import com.drasato.upoc.album.RequestDataUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseActivity for context, commonTitleBar, the loading dialog, requestByPost and the
 * onNetSuccess callback.
 */
public class StudentAttendDetailActivity extends BaseActivity {

    private TextView tv_inclass;
    private TextView tv_outclass;

    private RecyclerView mRecycle;

    private StudentAttendDetailAdapter mAdapter;
    private List<StudentAttendDetailBean> mDatas = new ArrayList<>();

    /**
     * Starts at -1 and is set to 0 in initData before the request, so the absence count in
     * onNetSuccess adds up from zero.
     */
    private int outCount = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attend_detail);
        initView();
        initData();
    }

    private void initView() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        tv_inclass = (TextView) findViewById(R.id.stu_attend_tv_inclass);
        tv_outclass = (TextView) findViewById(R.id.stu_attend_tv_outclass);

        mRecycle = (RecyclerView) findViewById(R.id.myclass_attend_recycle);

        // The adapter holds mDatas itself, so clearing, filling and pruning that list followed by
        // notifyDataSetChanged is enough to redraw the rows.
        mAdapter = new StudentAttendDetailAdapter(R.layout.item_myclass_attend, mDatas);
        mRecycle.setLayoutManager(new LinearLayoutManager(context));
        mRecycle.addItemDecoration(new CommonItemDecoration(Color.parseColor("#ededed"), 1));
        //设置自定义的缺省布局
        mAdapter.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_collection_empty, "暂无考勤记录"));


        mRecycle.setAdapter(mAdapter);

    }


    private void initData() {
        outCount = 0;
        String className = getIntent().getStringExtra("className");
        String classCode = getIntent().getStringExtra("classCode");
        String schoolId = getIntent().getStringExtra("schoolId");
        String studentCode = getIntent().getStringExtra("studentCode");
        // The title reads as className followed by classCode in parentheses; a missing extra shows
        // as the text null.
        commonTitleBar.setTitleText(className+"("+classCode+")");
        getData(studentCode,classCode, schoolId);
    }

    private void getData(String studentCode,String classCode,  String schoolId) {
        showLoadingDialog();
        WebParam param = new WebParam("http://attend.example/Pushcard/index");
        param.put("method", "GetPushcardList");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", schoolId);
        param.put("studentCode", studentCode);
        param.put("classCode", classCode);
        // The sign is computed over the parameter map, so it has to be added after every other
        // parameter is in place.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(101, param, null);
    }

    @Override
    protected void onNetSuccess(int tag, String result, Object o) {
        super.onNetSuccess(tag, result, o);
        dismissLoadingDialog();
        JSONObject object = JSON.parseObject(result);
        Log.e("zheng", result + "==");

        // Anything other than State 1 with a non-null Data string falls to the else branch, which
        // shows a toast only when Error is non-empty.
        if (object.getIntValue("State") == 1 && object.getString("Data") != null) {
                List<StudentAttendDetailBean> arr = JSONArray.parseArray(object.getString("Data"), StudentAttendDetailBean.class);
                mDatas.clear();
                mDatas.addAll(arr);

                // The loop walks arr while removing from mDatas, so the indexes it reads never
                // shift. Both dates become yyMMdd integers: a lesson starting earlier today gives
                // the same number as today, so it is removed too, and only lessons from earlier
                // days remain.
                for (int i=0;i<arr.size();i++){
                    //判断系统当前时间和课程时间，只展示小于当前时间的课程打卡记录
                    if( Integer.valueOf(DateUtil.getDateStr(arr.get(i).getLessonStartTime(),"yyyy-MM-dd HH:mm:ss","yyMMdd")) >=
                            Integer.valueOf(DateUtil.getDateStr(DateUtil.getToday(),"yyyy-MM-dd HH:mm:ss","yyMMdd"))){
                         mDatas.remove(arr.get(i));
                    }
                }

                mAdapter.notifyDataSetChanged();

                if(mDatas.size() > 0){
                    // Shows the lesson number of the last kept record, not the number of kept
                    // records.
                    tv_inclass.setText(mDatas.get(mDatas.size()-1).getLessonNo()+"次");
                }else {
                   tv_inclass.setText("0次");
                }

                // Counts the kept records whose punch status is 0.
                for (int i = 0;i < mDatas.size();i++){
                    if(mDatas.get(i).getPushStudentUp() == 0){
                        outCount++;
                    }
                }

                tv_outclass.setText( outCount +"次");

        } else {
            if (!TextUtils.isEmpty(object.getString("Error"))) {
                ToastUtil.show(context, object.getString("Error"));
            }
        }
    }

}
