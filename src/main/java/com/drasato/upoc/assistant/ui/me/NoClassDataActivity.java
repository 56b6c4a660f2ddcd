/*
 * Shows the signed-in assistant's classes that have not yet opened, with pre-registration counts
 * added to each item. onCreate builds the views, then initData attaches an adapter over the shared
 * dataList and calls getNetDate(ALL_DATE); the state id given to requestByPost is the one
 * onNetSuccess switches on. The ALL_DATE reply fills dataList and, unless the user's school id is
 * "1", sends the comma-joined class codes to GetYuBaoMing(MORE_DATE). That reply writes counts
 * into the matching items before a fresh adapter is set. Tapping a row opens
 * PredictionStudentActivity for that class, and every method first lets PatchProxy run a patched
 * body in its place and return.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.bean.NoClassData;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未开班数据界面
 */

public class NoClassDataActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        android.view.View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Handed to every PatchProxy call in this class, which uses it to decide whether a patched
     * body replaces the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar;
    private PullToRefreshListView course_datalist;
    /**
     * One list object shared with every NoClassDataAdapter made here: the adapters keep this
     * reference, so clearing and refilling it changes what they show.
     */
    private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<GetResShareClassList.GetResShareClassItem>();
    //接口bean
    private GetResShareClassList resultbean;
    //适配器
    private NoClassDataAdapter adapter;
    private Context context;
    private String schoolId;
    private boolean isSpoc = false;
    private String appid;

    private int pageIndex = 1;
    /**
     * State ids: ALL_DATE tags the class-list request and MORE_DATE the pre-registration count
     * request, and onNetSuccess branches on them.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;

    /**
     * Sent as the "method" parameter of the class-list request.
     */
    private String method = "GetPreClassListOfAssistant";
    private String resIdIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1361, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1361, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mydata);
        // context must be set before initData, which passes it to the adapter. initViews must also
        // come first, because initData attaches the adapter to the list view that initViews looks
        // up.
        context = this;
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1362, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1362, null, Void.TYPE);
            return;
        }
        // Reports the WantToSignUpList event each time the screen comes back to the front, not
        // only on first open.
        Utils.customEvent(context, "WantToSignUpList");
        super.onResume();
    }

    //初始化控件
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1363, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1363, null, Void.TYPE);
            return;
        }
        setScorl2back(false);//屏蔽界面切换时候的滑动
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("预报名情况");
        course_datalist = (PullToRefreshListView) findViewById(R.id.lv_re_subsrciption);
        // Pulling is switched off, so the list is filled once from initData rather than by refresh
        // gestures.
        course_datalist.setMode(PullToRefreshBase.Mode.DISABLED);
        course_datalist.setOnRefreshListener(this);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1373, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1373, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The title bar's left button acts like the system back key.
                onBackPressed();
            }
        });
        course_datalist.setOnItemClickListener(this);
    }

    //数据初始化
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1364, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1364, null, Void.TYPE);
            return;
        }
        appid = "5004";
        //用户的学校id
        schoolId = UserUtil.getLoginUser().getSchoolId();
        // The adapter is attached before the request, so the list already has an empty adapter
        // while the loading dialog shows.
        adapter = new NoClassDataAdapter(context, dataList);
        course_datalist.setAdapter(adapter);
        showLoadingDialog();

        getNetDate(ALL_DATE);
    }

    /**
     * 网络请求
     **/
    private void getNetDate(int stateID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stateID)}, this, changeQuickRedirect, false, 1365, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(stateID)}, this, changeQuickRedirect, false, 1365, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Both state ids use this same class-list request. pageIndex "1" with pageSize 99999 asks
        // for the whole list in a single page.
        WebParam p = new WebParam("http://api.example/Class");
        p.put("method", method);
        p.put("appid", appid);
        p.put("schoolId", schoolId);
        p.put("assistantCode", UserUtil.getLoginUser().getCode());
        p.put("pageIndex", "1");
        p.put("pageSize", "99999");
        // 生成签名
        p.put("sign", RequestDataUtil2.getSign(p.getParams()));
        requestByPost(stateID, p, null);
    }

    @Override
    protected void onNetSuccess(int stateID, String result, Object showDialog) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stateID), result, showDialog}, this, changeQuickRedirect, false, 1366, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(stateID), result, showDialog}, this, changeQuickRedirect, false, 1366, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The reply is parsed once as a generic object to read its status. The two branches read
        // differently named fields ("State" and "status").
        JSONObject jobj = JSON.parseObject(result);
        switch (stateID) {//网络请求回调 / 用户定义

            case ALL_DATE://第一次网络请求返回的数据
                // The dialog is closed before the status check, so it also goes away when the
                // server reports an error.
                dismissLoadingDialog();
                // A State of "0" means failure: the server's Error text is toasted and dataList
                // keeps its previous contents.
                if (jobj.getString("State").equals("0")) {
                    UIUtils.showToastSafe("错误：" + jobj.getString("Error"));
                    return;
                }
                resultbean = JSON.parseObject(result,
                        GetResShareClassList.class);
                // Clearing and then refilling keeps the same list object, so the adapters that
                // hold it see the new items.
                dataList.clear();
                dataList.addAll(resultbean.getData());
                if (dataList.size() == 0) {
                    dismissLoadingDialog();
                    // An empty result sets the no-class message as the list's empty view, and no
                    // count request is sent.
                    UIUtils.setEmptyView(course_datalist, R.string.no_class_bb);
                } else {
                    // Joins the class codes with commas and no trailing comma. For codes A1, B2
                    // and C3 the loop appends "A1,", then "B2,", then "C3", giving "A1,B2,C3".
                    StringBuffer buffer = new StringBuffer();
                    int endIndex = dataList.size() - 1;
                    for (int i = 0, size = dataList.size(); i < size; i++) {
                        if (i < endIndex) {
                            buffer.append(dataList.get(i).getClassCode() + ",");
                        } else {
                            buffer.append(dataList.get(i).getClassCode());
                        }
                    }

                    // School id "1" skips the count request and shows the list as parsed. Any
                    // other school waits for the MORE_DATE reply before the list is redrawn.
                    if (!UserUtil.getLoginUser().getSchoolId()
                            .equals("1")) {
                        GetYuBaoMing(MORE_DATE, buffer.toString());
                    } else {
                        adapter = new NoClassDataAdapter(context, dataList);
                        course_datalist.setAdapter(adapter);
                    }

                }
                break;
            case MORE_DATE://获取预报名数据
                dismissLoadingDialog();
                // Any status other than "1" returns silently: the counts stay as the class list
                // gave them and no new adapter is set.
                if (!jobj.getString("status").equals("1")) {
                    return;
                }
                List<NoClassData> yubaoBean = JSON
                        .parseArray(jobj.getString("data"), NoClassData.class);
                if (yubaoBean != null) {
                    // A nested scan compares each item with every count row and copies the count
                    // on a class-code match. If a code appears twice among the rows, the later row
                    // wins. Items with no match keep the count from the class list, and the cost
                    // is items times rows.
                    for (int i = 0, size = dataList.size(); i < size; i++) {
                        for (int s = 0, size1 = yubaoBean.size(); s < size1; s++) {
                            if (dataList.get(i).getClassCode()
                                    .equals(yubaoBean.get(s).getClassCode())) {
                                dataList.get(i).setPreStudentCount(yubaoBean.get(s).getCount());
                            }
                        }
                    }
                }
                // A new adapter over the same list makes the list view redraw with the filled-in
                // counts.
                adapter = new NoClassDataAdapter(context, dataList);
                course_datalist.setAdapter(adapter);
                break;
        }
    }

    //获取预报名的数据
    private void GetYuBaoMing(int StateID, String classcodes) {

        if (PatchProxy.isSupport(new Object[]{new Integer(StateID), classcodes}, this, changeQuickRedirect, false, 1367, new Class[]{int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(StateID), classcodes}, this, changeQuickRedirect, false, 1367, new Class[]{int.class, String.class}, Void.TYPE);
            return;
        }
        WebParam p = new WebParam("http://im.example/imserver/studentintentclass/getcountbyclasscodes.do");
        p.put("classCodes", classcodes);
        requestByPost(StateID, p, null);
    }

    @Override
    protected void onNetErr(int stateID, String result, Object showDialog) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stateID), result, showDialog}, this, changeQuickRedirect, false, 1368, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(stateID), result, showDialog}, this, changeQuickRedirect, false, 1368, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // A failed request only closes the loading dialog; the list keeps whatever it showed
        // before.
        dismissLoadingDialog();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 1369, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 1369, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        pageIndex = 1;
        getNetDate(ALL_DATE);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 1370, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 1370, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        pageIndex++;
        getNetDate(MORE_DATE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1371, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1371, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {


            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1372, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1372, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, PredictionStudentActivity.class);
        // The pull-to-refresh list counts its header row as position 0, so the data index is
        // position minus one. For example, the first class arrives as position 1.
        intent.putExtra("classcode", dataList.get(position - 1).getClassCode());

        // The count is sent as a string under the "studentcount" key, next to the class code.
        intent.putExtra("studentcount", String.valueOf(dataList.get(position - 1).getPreStudentCount()));
        UIUtils.startActivity(intent);
    }


}
