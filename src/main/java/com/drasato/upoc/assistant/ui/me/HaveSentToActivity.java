/*
 * Displays the classes a resource has already been shared to and lets the teacher withdraw that
 * sharing from selected classes. The initial list comes from the launching intent; pressing the
 * title button switches the adapter into a selection mode with a bottom bar, and checkboxes mark
 * items through each item's recall flag. The recall button posts a DeleteShared request built from
 * the marked items, and onNetSuccess removes those items once the server reports success. The
 * adapter and the response handlers all work on the one dataList, and leaving by the back button
 * or back key returns RESULT_OK to the caller after any successful withdrawal.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaseBooleanResult;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class HaveSentToActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Robust hot-fix hook: each method first asks PatchProxy, passing its own numeric id, whether
     * a patch is loaded; if so the call is forwarded and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same list object is handed to the adapter in initData, so every handler mutates it in
     * place and then calls notifyDataSetChanged; reassigning the field would detach the adapter
     * from later changes.
     */
    private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<>();
    private HaveSentToAdapter adapter;
    private LinearLayout send_bottom;
    private TextView title_right;
    private TextView title_back_btn;
    private TextView recall_btn;
    private PullToRefreshListView course_datalist;
    private CheckBox select_all;
    private String resId;
    private GetResShareClassList getResShareClassList;
    private Context mContext;
    /**
     * Request codes passed to requestByPost and matched in onNetSuccess: ALL_DATE replaces the
     * list, MORE_DATE appends a page, and RECALL is handled together with ALL_DATE.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;
    private final int RECALL = 105;
    /**
     * Becomes true after the first successful withdrawal and is never reset, so once set, the
     * activity returns RESULT_OK however the user leaves.
     */
    private boolean isRecall = false;
    private String video;
    private boolean isSpoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch handles onCreate, none of the view or data setup below runs.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1173,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1173,
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_sent);
        mContext=this;
        // initViews must run first because initData writes to title_right and course_datalist, and
        // the empty view is attached only after the adapter is set.
        initViews();
        initData();
        UIUtils.setEmptyView(course_datalist, R.string.no_sendclass);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1174, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1174, null, void.class);
            return;
        }
        setScorl2back(false);
        select_all = (CheckBox) findViewById(R.id.select_all);
        course_datalist = (PullToRefreshListView) findViewById(R.id.course_datalist);
        title_right = (TextView) findViewById(R.id.title_right);
        title_back_btn = (TextView) findViewById(R.id.title_back_btn);
        recall_btn = (TextView) findViewById(R.id.recall_btn);

        title_back_btn.setOnClickListener(this);
        title_right.setOnClickListener(this);
        send_bottom = (LinearLayout) findViewById(R.id.send_bottom);
        course_datalist.setOnRefreshListener(this);
        recall_btn.setOnClickListener(this);
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Marks or unmarks every item and sets the adapter's count to match.
                if (select_all.isChecked()) {
                    // With an empty list the loop body never runs, so the adapter's checked count
                    // keeps its previous value.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setRecall(true);
                        adapter.setChECKCOUNT(dataList.size());
                    }
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setRecall(false);
                        adapter.setChECKCOUNT(0);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Pull gestures are turned off, so the list itself does not fire onPullDownToRefresh or
        // onPullUpToRefresh; the list shown is the one passed in the intent.
        course_datalist.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1175, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1175, null, void.class);
            return;
        }
        // Reads the resource id, the serialized list model, the file type, and a boolean that is
        // stored under the "fileid" key but used as the SPOC flag.
        resId = getIntent().getStringExtra("resid");
        getResShareClassList = (GetResShareClassList) getIntent().getSerializableExtra("model");

        video = getIntent().getStringExtra("filetype");
        isSpoc = getIntent().getBooleanExtra("fileid", false);
        // A missing model leaves dataList empty rather than failing, which then hides the title
        // button below.
        if (getResShareClassList != null && getResShareClassList.getData().size() > 0) {
            dataList.addAll(getResShareClassList.getData());
        }

        if (dataList.size() == 0) {
            title_right.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(title_right, View.GONE);
        }

        adapter = new HaveSentToAdapter(context, dataList);
        // Any non-empty "filetype" extra puts the adapter into video mode; the same test later
        // picks fileType "2" for the delete request.
        if (!TextUtils.isEmpty(video)) {
            adapter.setVideo(true);
        }
        course_datalist.setAdapter(adapter);
    }

    @Override
    protected void onNetErr(int reqCode, String msg, Object obj) {
        if (PatchProxy.isSupport(new Object[]{reqCode, msg, obj}, this, changeQuickRedirect, false, 1176,
                new Class[]{int.class, String.class, Object.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{reqCode, msg, obj}, this, changeQuickRedirect, false, 1176,
                    new Class[]{int.class, String.class, Object.class}, void.class);
            return;
        }
        // Closes the loading dialog opened before the recall request, so a failed request does not
        // leave the spinner on screen.
        dismissLoadingDialog();
        super.onNetErr(reqCode, msg, obj);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1177,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1177,
                    new Class[]{View.class}, void.class);
            return;
        }
        switch (v.getId()) {
            case R.id.title_back_btn:
                // Report RESULT_OK with "position" = true only after a successful withdrawal,
                // so the caller can tell the list changed.
                if (isRecall) {
                    Intent intent = new Intent();
                    intent.putExtra("position", isRecall);
                    setResult(RESULT_OK, intent);
                }
                onBackPressed();
                break;
            case R.id.title_right:
                // With nothing listed there is nothing to select, so the mode switch is ignored.
                if (dataList.size() < 1) {
                    return;
                }
                // The button's text serves as the mode state: in normal mode it reads 撤回 and
                // enters selection mode, while in selection mode it reads 取消 and the else branch
                // cancels.
                if ("撤回".equals(title_right.getText())) {
                    title_right.setText("取消");
                    adapter.setWithdraw(true);
                    send_bottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(send_bottom, View.VISIBLE);
                } else {
                    // Cancelling clears every mark and resets the adapter's count and the
                    // select-all box, so a later selection session starts with nothing marked.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setRecall(false);
                    }
                    adapter.setChECKCOUNT(0);
                    adapter.notifyDataSetChanged();
                    title_right.setText("撤回");
                    select_all.setChecked(false);
                    adapter.setWithdraw(false);
                    send_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(send_bottom, View.GONE);
                }

                break;
            case R.id.recall_btn:
                // The adapter's checked count gates the request; netReCallData checks the flags
                // again in case the count and the marks disagree.
                int count = adapter.getChECKCOUNT();
                if (count == 0) {
                    return;
                }
                showLoadingDialog();
                netReCallData();
                break;

        }
    }

    private void netReCallData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1178, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1178, null, void.class);
            return;
        }
        // Builds the DeleteShared request from the logged-in user and the items whose recall flag
        // is set.
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        String classCode;
        StringBuffer sb;
        sb = new StringBuffer();
        // For example, items with class codes A, B and C where A and C are marked give "A|C|",
        // which is trimmed to "A|C" below.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isRecall()) {
                sb.append(dataList.get(i).getClassCode() + "|");
            }
        }

        // If no item is marked, the dialog opened by the caller is closed here, because no
        // response will arrive to close it.
        if (sb.length() == 0) {
            dismissLoadingDialog();
            return;
        }
        // drop the trailing separator
        classCode = sb.toString().substring(0, sb.toString().length() - 1);
        String teacherCode = UserUtil.getLoginUser().getCode();
        // "1" is sent for ordinary files and "2" when the screen was opened in video mode.
        String fileType = TextUtils.isEmpty(video) ? "1" : "2";
        String fileId = resId;
        WebParam param = new WebParam("http://api.example/index");
        param.put("method", "DeleteShared");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", schoolId);
        param.put("classCode", classCode);
        param.put("teacherCode", teacherCode);
        param.put("fileType", fileType);
        param.put("fileId", fileId);
        // The signature is computed from the parameters added so far, so it must be the last
        // entry; any parameter added after it would not be covered.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        // The response arrives in onNetSuccess under code 103, not under the RECALL constant.
        requestByPost(103, param, null);
    }

    /**
     * Requests one 20-item page of the shared-class list, newest BeginDate first, for the page
     * held in pageIndex; the passed code decides whether the response replaces the list or is
     * appended to it.
     */
    private void getHaveShareClass(int what) {
        if (PatchProxy.isSupport(new Object[]{what}, this, changeQuickRedirect, false, 1179,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{what}, this, changeQuickRedirect, false, 1179,
                    new Class[]{int.class}, void.class);
            return;
        }
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        String teacherCode = UserUtil.getLoginUser().getCode();
        String fileId = resId;
        String fileType= "1";
        String classStatus= "3";
        WebParam param = new WebParam("http://api.example/index");
        param.put("method", "GetResShareClassList");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", schoolId);
        param.put("teacherCode", teacherCode);
        param.put("fileType", fileType);
        param.put("fileId", fileId);
        param.put("classStatus", classStatus);
        param.put("orderBy", "BeginDate");
        param.put("direc", "desc");
        param.put("shareStatus", "1");
        // The page number comes from the shared field, so callers adjust pageIndex before calling.
        param.put("pageIndex", pageIndex + "");
        param.put("pageSize", "20");
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(what, param, null);

    }

    /**
     * Variant for videos that asks for up to 1000 classes in a single page, filtered by the SPOC
     * flag taken from the intent.
     */
    private void getVideoHaveShareClass(int what) {
        if (PatchProxy.isSupport(new Object[]{what}, this, changeQuickRedirect, false, 1180,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{what}, this, changeQuickRedirect, false, 1180,
                    new Class[]{int.class}, void.class);
            return;
        }
        String schoolId = UserUtil.getLoginUser().getSchoolId();
        String teacherCode = UserUtil.getLoginUser().getCode();
        String hbNameId = resId;
        WebParam param = new WebParam("http://api.example/index");
        param.put("method", "GetTeacherClassListFilterBySPOC");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", schoolId);
        param.put("teacherCode", teacherCode);
        param.put("videoId", hbNameId);
        param.put("classStatus", "3");
        param.put("shareStatus", "1");
        param.put("isSPOC", isSpoc ? "1" : "0");
        param.put("pageIndex", "1");
        param.put("pageSize", "1000");
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(what, param, null);
    }

    @Override
    protected void onNetSuccess(int reqCode, String json, Object obj) {
        if (PatchProxy.isSupport(new Object[]{reqCode, json, obj}, this, changeQuickRedirect, false, 1181,
                new Class[]{int.class, String.class, Object.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{reqCode, json, obj}, this, changeQuickRedirect, false, 1181,
                    new Class[]{int.class, String.class, Object.class}, void.class);
            return;
        }
        int i;
        // Every branch falls through to onRefreshComplete and the empty-list check after the
        // switch, whatever the request code.
        switch (reqCode) {
            case ALL_DATE:
            case RECALL:
                if (reqCode == RECALL) {
                    dismissLoadingDialog();
                    UIUtils.showToastSafe("撤回成功！");
                }
                // The list is replaced only when state is 1; any other state leaves the current
                // items on screen.
                GetResShareClassList getHarveShareClass = JSON.parseObject(json, GetResShareClassList.class);
                if (getHarveShareClass.getState() == 1) {
                    dataList.clear();
                    dataList.addAll(getHarveShareClass.getData());
                    adapter.notifyDataSetChanged();
                }
                // An empty result leaves selection mode, so the UI does not remain in selection
                // mode with nothing left to select.
                if (dataList.size() < 1) {
                    title_right.setText("撤回");
                    select_all.setChecked(false);
                    adapter.setWithdraw(false);
                    send_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(send_bottom, View.GONE);
                }
                break;
            case MORE_DATE:
                GetResShareClassList getHarveShareClass1 = JSON.parseObject(json, GetResShareClassList.class);
                // A failed or empty page undoes the increment from onPullUpToRefresh: for example,
                // pageIndex 2 rises to 3, an empty reply sets it back to 2, and the next pull asks
                // for page 3 again.
                if (getHarveShareClass1.getState() == 1 && getHarveShareClass1.getData().size() > 0) {
                    dataList.addAll(getHarveShareClass1.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }
                break;
            case 103:
                dismissLoadingDialog();
                BaseBooleanResult recallResult = JSON.parseObject(json, BaseBooleanResult.class);
                if (recallResult.getState() == 1) {
                    // Walking backwards keeps the indices of unvisited items stable: with three
                    // items where 0 and 2 are marked, i=2 is removed, i=1 is kept and i=0 is
                    // removed, leaving one item.
                    for (i = dataList.size() - 1; i > -1; i--) {
                        if (dataList.get(i).isRecall()) {
                            dataList.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Records that the caller's data changed, which the back handlers report as
                    // RESULT_OK with "position" = true.
                    isRecall = true;
                    if (dataList.size() < 1) {
                        title_right.setText("撤回");
                        select_all.setChecked(false);
                        adapter.setWithdraw(false);
                        send_bottom.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(send_bottom, View.GONE);
                    }
                } else {
                    UIUtils.showToastSafe(recallResult.getError());
                }
                break;
        }
        course_datalist.onRefreshComplete();
        // Hides the title button whenever the list ends up empty; nothing shown here makes it
        // visible again.
        if (dataList.size() == 0) {
            title_right.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(title_right, View.GONE);
        }
    }

    /**
     * One-based page counter shared by the refresh callbacks and getHaveShareClass.
     */
    private int pageIndex = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 1182,
                new Class[]{PullToRefreshBase.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 1182,
                    new Class[]{PullToRefreshBase.class}, void.class);
            return;
        }
        // A pull-down restarts from the first page, and its ALL_DATE response replaces the whole
        // list.
        pageIndex = 1;
        getHaveShareClass(ALL_DATE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 1183,
                new Class[]{PullToRefreshBase.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 1183,
                    new Class[]{PullToRefreshBase.class}, void.class);
            return;
        }
        pageIndex++;
        getHaveShareClass(MORE_DATE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 1184,
                new Class[]{int.class, KeyEvent.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 1184,
                    new Class[]{int.class, KeyEvent.class}, boolean.class);
        }
        // Mirrors the title back button: the result is set before finishing so the caller receives
        // it, and returning true consumes the key so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecall) {
                Intent intent = new Intent();
                intent.putExtra("position", isRecall);
                setResult(RESULT_OK, intent);
                finish();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
