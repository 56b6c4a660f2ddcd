/*
 * Shows the classes one student has pre-registered for. onCreate reads the student code and name
 * extras, builds the list, and sends request 101 for the student's intended-class records. For
 * each record with a non-empty class code, it sends request 102 for that class's details, passing
 * the code along as the transmit object. Each detail response is added to dataList at most once
 * per class code, stamped with the matching record's create date, and sorted with ComparatorDate.
 * dataList is the adapter's own list, so the view only updates after notifyDataSetChanged.
 */
package com.drasato.upoc.assistant.ui.work;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyClassForUpocResult;
import com.drasato.upoc.assistant.bean.PredictionClassBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.ComparatorDate;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.util.TextUtils;

public class PredictionClassActivity extends BaseActivity {
    private CommonTitleBar commonTitleBar;
    private RecyclerView mRecycleView;
    private PrdictionClassAdapter mAdapter;
    /**
     * This is the list the adapter is built on in initData, so it is changed in place and never
     * reassigned.
     */
    private ArrayList<MyClassForUPOC> dataList = new ArrayList<>();
    /**
     * Holds the intent records from request 101, which addItem reads for create dates; it is
     * always filled before any 102 response, since 102 requests are only sent from the 101
     * handler.
     */
    private List<PredictionClassBean> classCodeList = new ArrayList<>();
    private String classCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediction_class);
        String studentCode = getIntent().getStringExtra("studentCode");
        String studentName = getIntent().getStringExtra("studentName");
        // initViews must run first because initData uses the mRecycleView that initViews finds.
        initViews(studentName);
        initData();
        //请求学员对应的班级编码
        getByStudentCode(studentCode);

    }

    private void getByStudentCode(String code) {
        WebParam webParam = new WebParam("http://ims.service.example/imserver/studentintentclass/getdetailbystudentcode.do");
        webParam.put("studentCode",code);
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        // Request id 101 sends the response to the first branch of onNetSuccess; no transmit
        // object is needed there.
        requestByPost(101,webParam,null);
    }
    /**
     * Called once per class code, and shows the loading dialog each time; the code is passed as
     * the transmit object so the response toasts can name the class.
     */
    private void findClassByClassCode(String classCode) { //根据班级编码查找班级信息
        showLoadingDialog();
        this.classCode = classCode;
        WebParam webParam = new WebParam("http://app.service.example/Class");
        webParam.put("method", "GetClassDetailByClassCodePro");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        webParam.put("studentCode", "");
        webParam.put("classCode", classCode);
        // The sign is built from the parameters already put, so it has to be added last; any
        // parameter added after it would not be covered.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(102,webParam,classCode);
    }

    @Override
    protected void onNetSuccess(int requestId, String rt, Object transmitObject) {
        super.onNetSuccess(requestId, rt, transmitObject);
        if(requestId == 101){
            JSONObject jsonObject = JSON.parseObject(rt);
            // The status is compared as the string "1". Records with codes "A", "" and "B" would
            // send two 102 requests, because empty codes are skipped.
            if(jsonObject.getString("status").equals("1")){
                classCodeList = JSON.parseArray(jsonObject.getString("data"),PredictionClassBean.class);
                for (int i = 0; i < classCodeList.size(); i++) {
                    if(!TextUtils.isEmpty(classCodeList.get(i).getClassCode())){
                        findClassByClassCode(classCodeList.get(i).getClassCode());
                    }
                }
            }
        }
        else if (requestId == 102){
            dismissLoadingDialog();
            MyClassForUpocResult result = JSON.parseObject(rt, MyClassForUpocResult.class);
            // On state 1, a null result toasts "not found" and a duplicate toasts "already in
            // list"; the adapter is refreshed in both cases.
            if (result.getState() == 1) {
                if (result.getData() == null) {
                    UIUtils.showToastSafe("没有找到【" + transmitObject + "】班级！");
                } else {
                    boolean isAdd = addItem(result.getData()); //在列表中添加一个班级
                    if (!isAdd) {
                        UIUtils.showToastSafe("列表中已有【" + transmitObject + "】班级！");
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                UIUtils.showToastSafe("错误：" + result.getError());
            }
        }
    }

    /**
     * Scans dataList by class code and returns false, leaving the list untouched, if the code is
     * already present. Otherwise it inserts the class at the front, then sorts the whole list.
     */
    private boolean addItem(MyClassForUPOC data) {
        boolean isContain = false;
        for (MyClassForUPOC item : dataList) {
            if (item.getClassCode().equals(data.getClassCode())) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            dataList.add(0, data);
                // Re-stamps every item, not only the new one, with the create date of each intent
                // record that has the same class code; if several records match, the last one
                // wins.
                for (int i = 0; i < dataList.size(); i++) {
                    for (int j = 0; j < classCodeList.size(); j++) {
                        if(dataList.get(i).getClassCode().equals(classCodeList.get(j).getClassCode())){
                            //赋值
                            dataList.get(i).setPredictSignTime(classCodeList.get(j).getCreateDate());
                        }
                    }
                }
                //按照时间进行排序
                ComparatorDate cd = new ComparatorDate();
                Collections.sort(dataList,cd);
            return true;
        } else {
            return false;
        }
    }

    private void initViews(String name) {
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("预报名班级 | "+name);
        mRecycleView = findViewById(R.id.predict_class_recycle);
    }

    private void initData() {
        // The empty view ("no courses") shows while dataList is empty, which includes the time
        // before any 102 response arrives.
        mAdapter = new PrdictionClassAdapter(R.layout.item_predict_class, dataList);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mRecycleView.addItemDecoration(new CommonItemDecoration(0xFFEDEDED, 1));
        mAdapter.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无课程"));
        mRecycleView.setAdapter(mAdapter);

    }


}
