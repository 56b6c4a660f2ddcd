/*
 * Shows in a grid the students who viewed one video. The video id and the title come from the
 * launching intent's extras resid and className, and sourcetype is read into type. onCreate reads
 * the extras, sets up the title bar and grid, attaches an adapter over dataList, then posts one
 * request with action id 101. On success, onNetSuccess parses the reply, appends its students to
 * the shared list, refreshes the adapter and dismisses the loading dialog shown when the request
 * was sent.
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
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AllClassStudentBDActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CommonTitleBar commonTitleBar;

    /**
     * This list is shared with the adapter and only appended to, never cleared, so each successful
     * 101 reply adds rows.
     */
    private List<StudentViewBean> dataList = new ArrayList<>();
    private AllClassStudentAdapter adapter;
    private GridView mGridView;

    private String resId;
    private Context mContext;
    private int type;
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_number);
        // This id is sent as the videoId request parameter.
        resId = getIntent().getStringExtra("resid");
        type =getIntent().getIntExtra("sourcetype", 0);
        titleName =getIntent().getStringExtra("className");
        mContext = this;
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.customEvent(context,"MyClassVideoesesView");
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

    /**
     * The adapter is attached before the request so the reply has a list to append to.
     */
    private void initData() {
        adapter = new AllClassStudentAdapter(mContext, dataList);
        mGridView.setAdapter(adapter);
        setScorl2back(false);
        requestAllMenbers(101);
    }

    @Override
    protected void onNetSuccess(int actionId, String result, Object object) {
        if (actionId == 101) {
            StudentViewList studentViewList = JSON.parseObject(result, StudentViewList.class);
            // A state other than 1 leaves the list unchanged, but the dialog below is still
            // dismissed.
            if (studentViewList.getState() == 1) {
                dataList.addAll(studentViewList.getData());
                adapter.notifyDataSetChanged();
            }
        }
        dismissLoadingDialog();
        super.onNetSuccess(actionId, result, object);
    }

    @Override
    protected void onNetErr(int actionId, String errMsg, Object object) {
        super.onNetErr(actionId, errMsg, object);
    }

    /**
     * 获取观看该视频的学员列表
     */
    private void requestAllMenbers(int actionId) {
        showLoadingDialog();
        WebParam mParam = new WebParam("http://api.example/video/");
        mParam.put("videoId", resId);
        mParam.put("method", "GetViewMemberList");
        mParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        mParam.put("appid", "YOUR_APP_ID");
        // Page 1 with a page size of 9999 asks for the whole member list in one reply.
        mParam.put("pageindex", "1");
        mParam.put("pagesize", "9999");
        // The sign is computed last, over every parameter put so far, so a parameter added after
        // this line would not be covered by it.
        mParam.put("sign", RequestDataUtil2.getSign(mParam.getParams()));

        super.requestByPost(actionId, mParam, null);
    }

    /**
     * Item and view clicks are handled by the adapter's row listener; these overrides do nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
