/*
 * Shows the class roster as QianDaoMember entries for one class and time section, lets the user
 * pick students, and posts their sign-in records. onCreate builds the title bar and
 * pull-to-refresh list. iniData then copies the class, teacher and section codes into static
 * fields, fills the list from the intent's JSON and sends a GetClassSignInInfo request. The
 * confirm button turns the picks in the static ItemQianDaoAdapter.change2qianDaoMap into
 * QianDaoSave records and sends them with SaveSignIn. onNetSuccess rebuilds the list from each
 * roster reply and fetches the roster again after a successful save.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.QianDaoMember;
import com.drasato.upoc.assistant.bean.QianDaoSave;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.views.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QianDaoActivity extends BaseActivity {
    /**
     * Hot-patch hook passed to each PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are static so the anonymous listeners and later requests can read the values iniData
     * copied from the launching intent; they outlive this activity and are overwritten on the next
     * launch.
     */
    public static String classCode;
    public static String teacherCode;
    public static String sectBegin;
    public static String sectEnd;
    /**
     * Optional second section: when nextSectBegin is non-empty, each chosen student also gets a
     * save record for it.
     */
    public static String nextSectBegin;
    public static String nextSectEnd;

    private PullToRefreshPinnedSectionListView listView;
    private static final int REQUEST_SYNC = 101;//签到列表
    private static final int REQUEST_QIANDAOSAVE = 102;//提交签到
    /**
     * This list is cleared and refilled in place on each roster reply, so every adapter built from
     * it sees the same list object.
     */
    private ArrayList<QianDaoMember> datas;//签到list
    /**
     * Rebuilt on each confirm click and serialized as the data parameter of SaveSignIn.
     */
    private ArrayList<QianDaoSave> datas_qiandaoSave;//提交签到list
    private ItemQianDaoAdapter<QianDaoMember> adapter;
    /**
     * Intent extra key holding a JSON array of QianDaoMember, used to fill the list before the
     * network reply arrives.
     */
    public static String RESULT_DATA = "result_data";
    private CommonTitleBar commonTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a hot patch handles this method, PatchProxy runs it and the body below is skipped;
        // the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2314, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2314, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_dao);
        initView();
        iniData();
    }

    /**
     * 初始化数据
     */
    private void iniData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2315, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2315, null, Void.TYPE);
            return;
        }
        classCode = getIntent().getStringExtra("classCode");
        teacherCode = getIntent().getStringExtra("teacherCode");
        sectBegin = getIntent().getStringExtra("sectBegin");
        sectEnd = getIntent().getStringExtra("sectEnd");
        nextSectBegin = getIntent().getStringExtra("nextSectBegin");
        nextSectEnd = getIntent().getStringExtra("nextSectEnd");
        getIntent().getStringExtra(RESULT_DATA);
        // parseArray may yield null when the extra is absent, so the next line swaps in an empty
        // list to keep the later clear, addAll and adapter calls working.
        datas = (ArrayList<QianDaoMember>) JSON.parseArray(getIntent().getStringExtra(RESULT_DATA), QianDaoMember.class);
        if (datas == null) datas = new ArrayList<>();
        // Only the first member's isCanSign flag decides this. Example: a roster whose first entry
        // has isCanSign 0 and second entry 1 still hides the confirm button.
        if (datas.size() > 0 && datas.get(0).getIsCanSign() == 0) {
            TextView rightButton = commonTitleBar.getRightButton();
            rightButton.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) rightButton, View.INVISIBLE);
        }
        datas_qiandaoSave = new ArrayList<>();
        adapter = new ItemQianDaoAdapter<>(QianDaoActivity.this, datas);
        // The map is static and shared with the adapter, so picks left over from an earlier screen
        // are dropped before the new list is bound.
        if (ItemQianDaoAdapter.change2qianDaoMap != null)
            ItemQianDaoAdapter.change2qianDaoMap.clear();
        listView.setAdapter(adapter);
        // The intent data is only a first view; the roster is fetched again from the server.
        requestList();
    }

    /**
     * 签到列表请求
     */
    private void requestList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2316, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2316, null, Void.TYPE);
            return;
        }
        // With no teacher code, no request is sent and the list keeps what it already shows.
        if (!TextUtils.isEmpty(teacherCode)) {
            WebParam param = new WebParam("http://class.example/Class/Index/");
            param.put("method", "GetClassSignInInfo");
            param.put("appid", "YOUR_APP_ID");
            param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
            param.put("classCode", classCode);
            param.put("teacherCode", teacherCode);
            param.put("sectBegin", sectBegin);
            param.put("sectEnd", sectEnd);
            // The sign is computed from the parameters put so far, so any new parameter must be
            // added before this line to be covered by it.
            param.put("sign", RequestDataUtil2.getSign(param.getParams()));
            requestByPost(REQUEST_SYNC, param, null);
        }
    }

    /**
     * 签到提交请求
     */
    private void requestSubmit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2317, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2317, null, Void.TYPE);
            return;
        }
        WebParam param = new WebParam("http://class.example/Class/Index/");
        param.put("method", "SaveSignIn");
        param.put("appid", "YOUR_APP_ID");
        // All records built by the confirm click go out as one JSON array; school, class and
        // section travel inside each record rather than as separate parameters.
        param.put("data", JSONArray.toJSONString(datas_qiandaoSave));
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(REQUEST_QIANDAOSAVE, param, null);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2318, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2318, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("签到");
        TextView rightButton = commonTitleBar.getRightButton();
        rightButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) rightButton, View.VISIBLE);
        commonTitleBar.getRightButton().setText("确定");
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2322, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2322, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Records are rebuilt from the adapter's map on every click, so repeated taps do
                // not pile up old records.
                datas_qiandaoSave.clear();
                // Each map entry is one chosen student, and every record sets isSign to 1;
                // students not in the map send nothing. Example: two picked students with
                // nextSectBegin set produce four records, two per section.
                for (Map.Entry<String, QianDaoMember> entry : ItemQianDaoAdapter.change2qianDaoMap.entrySet()) {
                    QianDaoSave qianDaoSave = new QianDaoSave();
                    qianDaoSave.setAssistantCode(UserUtil.getLoginUser().getCode());
                    qianDaoSave.setClassCode(classCode);
                    qianDaoSave.setIsSign(1);
                    qianDaoSave.setSchoolId(UserUtil.getLoginUser().getSchoolId());
                    qianDaoSave.setSectBegin(sectBegin);
                    qianDaoSave.setSectEnd(sectEnd);
                    qianDaoSave.setSource("UPoc");
                    qianDaoSave.setStudentCode(entry.getValue().getStudentCode());
                    qianDaoSave.setTeacherCode(teacherCode);
                    datas_qiandaoSave.add(qianDaoSave);

                    // This object is created on every pass but added only when a next section is
                    // given.
                    QianDaoSave qianDaoSave1 = new QianDaoSave();
                    if (!TextUtils.isEmpty(nextSectBegin)) {
                        qianDaoSave1.setAssistantCode(UserUtil.getLoginUser().getCode());
                        qianDaoSave1.setClassCode(classCode);
                        qianDaoSave1.setIsSign(1);
                        qianDaoSave1.setSchoolId(UserUtil.getLoginUser().getSchoolId());
                        qianDaoSave1.setSectBegin(nextSectBegin);
                        qianDaoSave1.setSectEnd(nextSectEnd);
                        qianDaoSave1.setSource("UPoc");
                        qianDaoSave1.setStudentCode(entry.getValue().getStudentCode());
                        qianDaoSave1.setTeacherCode(teacherCode);
                        datas_qiandaoSave.add(qianDaoSave1);
                    }
                }
                // The picks are cleared once requestSubmit returns, whether or not the save later
                // succeeds; an empty selection only shows a toast.
                if (datas_qiandaoSave.size() > 0) {
                    requestSubmit();
                    ItemQianDaoAdapter.change2qianDaoMap.clear();
                } else {
                    ToastUtil.show(context, "未选择学员");
                }
            }
        });
        commonTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2323, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2323, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Going through onBackPressed means the title-bar back button sets the same
                // RESULT_OK result as the system back key.
                onBackPressed();
            }
        });
        listView = (PullToRefreshPinnedSectionListView) findViewById(R.id.listview);
        listView.setonRefreshListener(new PullToRefreshPinnedSectionListView.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2324, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2324, null, Void.TYPE);
                    return;
                }
                // Pending picks are dropped before the roster is fetched again.
                ItemQianDaoAdapter.change2qianDaoMap.clear();
                requestList();
                // The refresh indicator is ended here, without waiting for onNetSuccess.
                listView.onRefreshComplete();//刷新完成后调用此方法结束刷新
            }
        });
    }

    @Override
    protected void onNetSuccess(int requestCode, String response, Object tag) {
        if (PatchProxy.isSupport(new Object[]{requestCode, response, tag}, this, changeQuickRedirect, false, 2319, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, response, tag}, this, changeQuickRedirect, false, 2319, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCode, response, tag);
        dismissLoadingDialog();
        // Both replies share the fields State, Data and Error, and State 1 takes the success path.
        JSONObject jsonObject = JSON.parseObject(response);
        switch (requestCode) {
            case REQUEST_SYNC:
                // The list is emptied before State is checked, so an error reply leaves an empty
                // roster along with the Error toast.
                datas.clear();
                if (jsonObject.getIntValue("State") == 1) {
                    List<QianDaoMember> qianDaoMembers = JSON.parseArray(jsonObject.getString("Data"), QianDaoMember.class);
                    if (qianDaoMembers != null) datas.addAll(qianDaoMembers);
                } else {
                    ToastUtil.show(context, jsonObject.getString("Error"));
                }
                // The button is only ever hidden here and never shown again, so once hidden it
                // stays hidden for this screen.
                if (datas.size() > 0 && datas.get(0).getIsCanSign() == 0) {
                    TextView rightButton = commonTitleBar.getRightButton();
                    rightButton.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility((View) rightButton, View.INVISIBLE);
                }
                // Each roster reply binds a fresh adapter over the same datas list.
                adapter = new ItemQianDaoAdapter<>(this, datas);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case REQUEST_QIANDAOSAVE:
                if (jsonObject.getIntValue("State") == 1) {
                    // A successful save fetches the roster again so the list reflects the server's
                    // state.
                    requestList();
                    ToastUtil.show(context, "签到成功");
                } else {
                    ToastUtil.show(context, jsonObject.getString("Error"));
                }
                break;
        }
    }

    @Override
    protected void onNetErr(int requestCode, String response, Object tag) {
        if (PatchProxy.isSupport(new Object[]{requestCode, response, tag}, this, changeQuickRedirect, false, 2320, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, response, tag}, this, changeQuickRedirect, false, 2320, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, response, tag);
        // Only the loading dialog is closed; the list and any picks stay as they were.
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2321, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2321, null, Void.TYPE);
            return;
        }
        // The result Intent carries no extras, so the caller receives only RESULT_OK.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
