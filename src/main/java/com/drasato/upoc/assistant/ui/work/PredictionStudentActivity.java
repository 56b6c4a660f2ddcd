/*
 * Lists the students of one class with their count of pre-registered classes, most first. onCreate
 * sends request 102 with the classCode extra, and its response appends the students to
 * cacheStudents. It then joins their codes with commas and sends request 103 for the counts. The
 * 103 response copies each count onto the student with the same code and sorts the list in
 * descending order. Tapping a row opens PredictionClassActivity for that student.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PredictionStudentActivity extends BaseActivity {
    private CommonTitleBar commonTitleBar;
    private RecyclerView mRecycleView;
    private PredictionStudentAdapter mAdapter;
    /**
     * Count records from request 103; they are only used to match counts onto cacheStudents.
     */
    private List<PredictionStudentBean> classCountList = new ArrayList<>();
    /**
     * Backs the adapter, so the adapter positions in the click listener index straight into this
     * list.
     */
    private ArrayList<GroupMenber> cacheStudents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediction_class);
        initViews();
        initData();
        String classCode = getIntent().getStringExtra("classCode");
        //请求底下的学员
        initStudentData(classCode);
        // Must come after initData, which creates mAdapter.
        setListener();
    }

    private void initViews() {
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("学员预报名情况");
        mRecycleView = findViewById(R.id.predict_class_recycle);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context,PredictionClassActivity.class);
                // Passes the studentCode and studentName extras that
                // PredictionClassActivity.onCreate reads.
                intent.putExtra("studentCode",cacheStudents.get(position).getCode());
                intent.putExtra("studentName",cacheStudents.get(position).getName());
                UIUtils.startActivity(intent);
            }
        });
    }

    private void initStudentData(String classCode) {
        showLoadingDialog();
        WebParam webParam = new WebParam("http://renew.service.example/renew/index/");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("method", "getstudentrenewinfolistbyclasscode");
        webParam.put("ClassCode", classCode);
        webParam.put("SchoolId", UserUtil.getLoginUser().getSchoolId());
        // Added last, so that the sign covers all the parameters put before it.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(102, webParam, null);
    }

    private void getClassCount(String studentCodes) { //获取每个学员已经预报名的班级数量
        WebParam webParam = new WebParam("http://ims.service.example/imserver/studentintentclass/getcountbystudentcode.do");
        webParam.put("schoolId",UserUtil.getLoginUser().getSchoolId());
        webParam.put("studentCodes",studentCodes);
        requestByPost(103,webParam,null);
    }
    @Override
    protected void onNetSuccess(int requestId, String rt, Object transmitObject) {
        super.onNetSuccess(requestId, rt, transmitObject);
        // Dismissed on every response, for both 102 and 103.
        dismissLoadingDialog();
        if(requestId == 102){
            JSONObject jsonObject = JSON.parseObject(rt);
            if (jsonObject != null) {
                // This service returns its list under "Data", while the 103 service uses lowercase
                // "data". A null list leaves cacheStudents unchanged.
                List<GroupMenber> groupMenbers = JSON.parseArray(jsonObject.getString("Data"), GroupMenber.class);
                if (groupMenbers != null) cacheStudents.addAll(groupMenbers);
                mAdapter.notifyDataSetChanged();
                //学员编码以逗号拼接
                StringBuffer buffer = new StringBuffer();
                // Only the last code gets no trailing comma, so codes S1, S2, S3 become
                // "S1,S2,S3". With no students the string is empty, and request 103 is still sent.
                int lastMenber = cacheStudents.size() - 1;
                for (int i = 0; i < cacheStudents.size(); i++) {
                    if(i < lastMenber){
                        buffer.append(cacheStudents.get(i).getCode()+",");
                    }
                    else {
                        buffer.append(cacheStudents.get(i).getCode());
                    }
                }
                getClassCount(buffer.toString());
            }
        }
        else if(requestId == 103){
            JSONObject jsonObject = JSON.parseObject(rt);
            classCountList = JSON.parseArray(jsonObject.getString("data"), PredictionStudentBean.class);
            // A null parse is replaced with an empty list, so the matching loop simply does
            // nothing.
            if (classCountList == null) classCountList = new ArrayList<>();
            //进行匹配
            for (int i = 0; i < cacheStudents.size(); i++) {
                for (int j = 0; j < classCountList.size(); j++) {
                    if(cacheStudents.get(i).getCode().equals(classCountList.get(j).getStudentCode())){
                        cacheStudents.get(i).setClassCount(classCountList.get(j).getClassCount());
                    }
                }
            }
            //进行排序，按照预报名数量的从大到小
            Collections.sort(cacheStudents, new Comparator<GroupMenber>() {
                @Override
                public int compare(GroupMenber groupMenber, GroupMenber groupMenber1) {
                    // Returns 1 when the first student has fewer classes, so larger counts sort
                    // first: counts 0, 3, 1 become 3, 1, 0. Collections.sort is stable, so ties
                    // keep their server order.
                    if(groupMenber.getClassCount() < groupMenber1.getClassCount()){
                        return 1;
                    }
                    else if(groupMenber.getClassCount() > groupMenber1.getClassCount()){
                        return -1;
                    }
                    else {
                        return 0;
                    }
                }
            });
            mAdapter.notifyDataSetChanged();
        }


    }

    private void initData() {
        mAdapter = new PredictionStudentAdapter(R.layout.item_prediction_student, cacheStudents);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mRecycleView.addItemDecoration(new CommonItemDecoration(0xFFEDEDED, 1));
        mAdapter.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无学员"));
        mRecycleView.setAdapter(mAdapter);

    }


}
