/*
 * Fetches every member of one class from the IM server by class code and school id, sorts them by
 * student number and shows them in a sticky-header grid. The response handler refills two lists in
 * step, dataList for the adapter's cells and students for the GroupMenber objects, so a grid
 * position picks the same student in both. onItemClick depends on that pairing to hand the tapped
 * student, as a Parcelable, to StudentInfoActivity. The request is sent once, from onCreate.
 */
package com.drasato.upoc.assistant.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 学号编排: the students of one class (extra "classCode") with their student numbers, in student
 * number order, in a grid under one header. Tapping a student opens the student's page.
 */
public class StudentNumberActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String DATA_CLASS_CODE = "classCode";
    /**
     * Request id that onNetSuccess checks; replies carrying any other id only reach the base
     * class.
     */
    private static final int REQUEST_GET_MEMBER = 101;

    private String classCode;
    private GridView mGridView;
    private StickyGridHeadersSimpleListAdapter adapter;
    /**
     * Grid cells; the adapter keeps this list and is told when it changes.
     */
    private List<TextBean> dataList = new ArrayList<>();
    /**
     * The students behind the cells, at the same positions.
     */
    private List<GroupMenber> students = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_number);
        classCode = getIntent().getStringExtra(DATA_CLASS_CODE);
        initViews();
        // Runs after initViews because the reply handler calls adapter.notifyDataSetChanged, so
        // the adapter must already exist.
        requestStudents();
    }

    private void initViews() {
        setScorl2back(false);
        initCommonTitleBar();
        commonTitleBar.setTitleText("学号编排");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mGridView = (GridView) findViewById(R.id.asset_grid);
        adapter = new StickyGridHeadersSimpleListAdapter(context, dataList,
                R.layout.adapter_gridview_header, R.layout.adapter_student_number);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Every student of the class, bound or not.
     */
    private void requestStudents() {
        // Without a class code no request is sent, and the grid keeps its empty initial lists.
        if (TextUtils.isEmpty(classCode)) {
            UIUtils.showToastSafe("班级编号为空");
            return;
        }
        showLoadingDialog();
        WebParam param = new WebParam("http://ims.school.example/imserver/class/getallmember.do");
        param.put("classCode", classCode);
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        // Whatever order the server applies, onNetSuccess sorts again by code. Collections.sort is
        // stable, so this order survives only among students with equal codes.
        param.put("order", "student_status desc,is_bind desc");
        requestByPost(REQUEST_GET_MEMBER, param, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        super.onNetSuccess(requestCode, result, obj);
        if (requestCode != REQUEST_GET_MEMBER) {
            return;
        }
        JSONObject json = JSON.parseObject(result);
        // A reply that is not an object or has a status other than 1 stops here. The grid keeps
        // its previous contents, and the toast shows the server message, or 返回的数据为空 when the body
        // is missing.
        if (json == null || json.getIntValue("status") != 1) {
            UIUtils.showToastSafe("错误：" + (json == null ? "返回的数据为空" : json.getString("message")));
            return;
        }
        JSONObject data = json.getJSONObject("data");
        // A missing data object or studentList becomes an empty list, which clears the grid and
        // triggers the 暂无学员 toast below.
        List<GroupMenber> list = data == null ? null : JSON.parseArray(data.getString("studentList"), GroupMenber.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Ordered by student number; students without one go last.
        Collections.sort(list, new Comparator<GroupMenber>() {
            @Override
            public int compare(GroupMenber a, GroupMenber b) {
                String codeA = a.getCode() == null ? "" : a.getCode();
                String codeB = b.getCode() == null ? "" : b.getCode();
                // Empty or null codes sort after all real ones. Real codes compare as strings, so
                // "10" comes before "9" because '1' < '9', while "09" would come before "10".
                if (codeA.isEmpty() != codeB.isEmpty()) {
                    return codeA.isEmpty() ? 1 : -1;
                }
                return codeA.compareTo(codeB);
            }
        });
        // Both lists are cleared and refilled together, keeping index i the same student in each.
        students.clear();
        dataList.clear();
        for (GroupMenber student : list) {
            TextBean bean = new TextBean();
            // Every cell gets type 1, so they all fall under a single header. Its text carries the
            // total, so 30 students give 全部学员(30).
            bean.setType(1L);
            bean.setTypeName("全部学员(" + list.size() + ")");
            bean.setStudentName(student.getName());
            bean.setStudentCode(student.getCode());
            bean.setUserId(student.getUserId());
            bean.setIcon(student.getPortrait());
            dataList.add(bean);
            students.add(student);
        }
        adapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            UIUtils.showToastSafe("暂无学员");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the students list are ignored instead of throwing.
        if (position < 0 || position >= students.size()) {
            return;
        }
        GroupMenber student = students.get(position);
        Intent intent = new Intent(context, StudentInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(StudentInfoActivity.DATA_STUDENT_INFO, student);
        intent.putExtras(bundle);
        UIUtils.startActivity(intent);
    }
}
