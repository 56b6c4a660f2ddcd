/*
 * Shows which students of a class have viewed one resource or one class video, split into an
 * unviewed group and a viewed group in a grid. onCreate reads the class code, item id, source type
 * and title from the intent, sets up the title bar, then requests the viewing data with request
 * code 101. The source type selects both the endpoint and the method name. On success,
 * onNetSuccess wraps each student in a TextBean, labels both groups with their counts, and builds
 * a StudentBindingAdapter over the combined list.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.StudentViewBean;
import com.drasato.upoc.assistant.bean.StudentViewList;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.info.TextBean;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级绑定资源学生数
 */
public class StudentBindingActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private String classCode;
    private String resId;
    /**
     * sourcetype from the intent, defaulting to 0: 0 means a resource, any other value means a
     * class video.
     */
    private int type;
    private String titleName;
    private CommonTitleBar commonTitleBar;
    private GridView mGridView;
    /**
     * Filled once in onNetSuccess; unviewed entries come first, then viewed ones.
     */
    private List<TextBean> dataList = new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_number);
        classCode = getIntent().getStringExtra("classCode");
        // The same id is sent as ResId for a resource or as classVideoId for a video.
        resId = getIntent().getStringExtra("resid");
        type = getIntent().getIntExtra("sourcetype",0);
        titleName = getIntent().getStringExtra("className");
        mContext = this;
        initViews();
        initData();
    }

    private void initViews() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        mGridView = (GridView) findViewById(R.id.asset_grid);
        mGridView.setOnItemClickListener(this);
        commonTitleBar.setTitleText(titleName);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        setScorl2back(false);
        // Code 101 is the only request code that onNetSuccess handles.
        requestAllMenbers(101);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object dialog) {
        if (requestCode == 101) {
            StudentViewList studentViewList = JSON.parseObject(result, StudentViewList.class);
            // When the state is not 1 the grid is never given an adapter, but the loading dialog
            // is still dismissed below.
            if (studentViewList.getState() == 1) {
                List<StudentViewBean> data = studentViewList.getData();
                List<TextBean> noViewDatas = new ArrayList<>();
                List<TextBean> viewDatas = new ArrayList<>();
                int noViewCount = 0;
                int viewCount = 0;

                for (StudentViewBean bean : data) {
                    TextBean textBean = new TextBean();
                    textBean.setStudentBean(bean);
                    // Any positive view count puts the student in the viewed group with type 2; a
                    // count of 0 or less gives type 1.
                    if (bean.getViewCount() > 0) {
                        textBean.setType(2L);
                        textBean.setTypeName("已查看");
                        viewCount++;
                        viewDatas.add(textBean);
                    }else{
                        textBean.setType(1L);
                        textBean.setTypeName("未查看");
                        noViewCount++;
                        noViewDatas.add(textBean);
                    }

                }


                // The labels are rewritten in a second pass because the group sizes are only known
                // once the loop ends. For example, with 3 unviewed students each of them gets
                // "未查看(3)".
                for (TextBean bean : noViewDatas) {
                    bean.setTypeName("未查看("+noViewCount+")");
                }

                for (TextBean bean : viewDatas) {
                    bean.setTypeName("已查看("+viewCount+")");
                }



                // Appended rather than replaced, so a second successful response would add the
                // students again.
                dataList.addAll(noViewDatas);
                dataList.addAll(viewDatas);


                // The adapter receives a header layout and an item layout alongside the combined
                // list.
                StudentBindingAdapter adapter = new StudentBindingAdapter(mContext,
                        dataList, R.layout.adapter_gridview_header, R.layout.adapter_student_number);
                mGridView.setAdapter(adapter);

            }
        }
        dismissLoadingDialog();
        super.onNetSuccess(requestCode, result, dialog);
    }

    @Override
    protected void onNetErr(int requestCode, String errorMsg, Object dialog) {
        super.onNetErr(requestCode, errorMsg, dialog);
    }

    private void requestAllMenbers(int type) {
        showLoadingDialog();
        WebParam param;
        // The type field chosen in onCreate selects the endpoint here, while the parameter named
        // type is only the request code.
        if (this.type== 0){
            param = new WebParam("http://api-two.example/Resource/");
        }else{
            param = new WebParam("http://api-two.example/ClassVideo/");
        }
        String method;
        if (this.type==0) {
            param.put("ResId", resId);
            method = "GetStudentViewInfoOfResource";
            Utils.customEvent(mContext,"TheStudentsOfClassResourcesesView");
        }else{
            param.put("classVideoId",resId);
            method = "GetStudentViewInfoOfVideo";
            Utils.customEvent(mContext,"TheStudentsOfClassVideoesesView");
        }
        param.put("method",method);
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("appid", "5004");
        param.put("classCode", classCode);
        // The sign covers every parameter put before it, so it has to be added last.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(type, param, null);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

    }
}
