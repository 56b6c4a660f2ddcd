/*
 * Lets the logged-in user rate a student in a class and write an evaluation, and lists the
 * evaluations already recorded for that student. After building the views, initData reads
 * ClassCode and StudentCode from the Intent and posts GetStudentCommonList. Its response fills the
 * history list and, when an entry was created by the current user, loads that score and text into
 * the editing controls. Tapping the text opens JieKePingLunActivity, and the edited text comes
 * back through onActivityResult. The submit button validates the text and posts SaveComment; on
 * success isChange is set, so onBackPressed returns RESULT_OK to the caller.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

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
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.PingJiaPingYu;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PingJiaActivity extends BaseActivity {
    /**
     * REQUEST_LIST and REQUEST_SUBMIT tag the two network calls so onNetSuccess can tell them
     * apart; REQUEST_RESULT is the activity request code for the text editor.
     */
    private static final int REQUEST_LIST = 101;
    private static final int REQUEST_SUBMIT = 102;
    private static final int REQUEST_RESULT = 201;
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommonTitleBar commonTitleBar;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private ItemJieKeDetailAdapter<PingJiaPingYu> adapter;
    private List<PingJiaPingYu> data;
    private TextView remark;
    private RatingBar ratingBar;

    private String classCode;
    private String studentCode;
    private String comment;
    private int score;
    /**
     * Becomes true only after a successful submit; onBackPressed turns it into RESULT_OK so the
     * caller knows something was saved.
     */
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2280, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2280, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia);
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2281, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2281, null, Void.TYPE);
            return;
        }
        remark = (TextView) findViewById(R.id.remark);
        remark.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2289, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2289, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(PingJiaActivity.this, JieKePingLunActivity.class);
                // The current text is passed to the editor so editing starts from it; the edited
                // text comes back in the same "remark" extra.
                intent.putExtra("remark", remark.getText().toString());
                startActivityForResult(intent, REQUEST_RESULT);
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Here the placeholder, with an icon, is attached to the PullToRefreshListView itself and
        // shows while the history is empty.
        pullToRefreshListView.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无历史记录"));
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullToRefreshListView.getRefreshableView();
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("评价");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2290, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2290, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });
        // The right button is made visible, with VdsAgent told of the change, and relabelled as
        // the submit action.
        commonTitleBar.getRightButton().setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(commonTitleBar.getRightButton(), View.VISIBLE);
        commonTitleBar.getRightButton().setText("提交");
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2291, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2291, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The checks run in order. Text that is empty after trimming is rejected first.
                // Text shorter than 20 characters is rejected next, and this length is measured
                // without trimming. For example, "   " fails the first check and "abc" fails the
                // second.
                if (TextUtils.isEmpty(remark.getText().toString().trim())) {
                    ToastUtil.show(context, "请填写评价内容");
                } else if (remark.getText().toString().length() < 20) {
                    ToastUtil.show(context, "评价内容至少20个字");
                } else {
                    // The bar's getProgress value is sent as Score. The history load writes Score
                    // back with setProgress, so both directions use the same units.
                    submit(ratingBar.getProgress(), remark.getText().toString());
                }

            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2282, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2282, null, Void.TYPE);
            return;
        }
        // These keys are capitalised, unlike the lowercase "classCode" extra that
        // JieKePingYuActivity reads.
        classCode = getIntent().getStringExtra("ClassCode");
        studentCode = getIntent().getStringExtra("StudentCode");
        // requestList is called before data and adapter exist. onNetSuccess writes into both, so
        // its response must not arrive before the next three lines have run.
        requestList();
        data = new ArrayList<>();
        adapter = new ItemJieKeDetailAdapter<>(this, data);
        listView.setAdapter(adapter);
    }

    private void requestList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2283, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2283, null, Void.TYPE);
            return;
        }
        showLoadingDialog();
        WebParam webParam = new WebParam("http://class.service.example/Class/Index/");
        webParam.put("method", "GetStudentCommonList");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("SchoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("ClassCode", classCode);
        webParam.put("StudentCode", studentCode);
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST_LIST, webParam, null);
    }

    private void submit(int score, String comment) {
        if (PatchProxy.isSupport(new Object[]{score, comment}, this, changeQuickRedirect, false, 2284, new Class[]{int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{score, comment}, this, changeQuickRedirect, false, 2284, new Class[]{int.class, String.class}, Void.TYPE);
            return;
        }
        showLoadingDialog();
        // SchoolId is put into the JSON without quotes, so its raw text appears as the value.
        String SchoolId = UserUtil.getLoginUser().getSchoolId();
        // Class code, student code and creator code are put inside quote marks as they are; only
        // the comment goes through JSON escaping.
        String strClassCode = "\"" + classCode + "\"";
        String strStudentCode = "\"" + studentCode + "\"";
        String CreatorCode = "\"" + UserUtil.getLoginUser().getCode() + "\"";
        // the comment is user input, so it is quoted and escaped as a JSON string
        String strComment = JSON.toJSONString(comment);
        WebParam param = new WebParam("http://class.service.example/Class/Index/");
        param.put("method", "SaveComment");
        param.put("appid", "YOUR_APP_ID");
        // The data parameter is a JSON object built by string concatenation, and CreateType is
        // always 1; a score of 4 appears in the text as "Score":4.
        param.put("data", "{"
                + "\"SchoolId\":" + SchoolId + ","
                + "\"ClassCode\":" + strClassCode + ","
                + "\"StudentCode\":" + strStudentCode + ","
                + "\"CreatorCode\":" + CreatorCode + ","
                + "\"CreateType\":1,"
                + "\"Score\":" + score + ","
                + "\"Comment\":" + strComment + ","
                + "}");
        // Signed last, after data is in place, so the signature covers every parameter sent.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(REQUEST_SUBMIT, param, null);
    }


    @Override
    protected void onNetSuccess(int requestCode, String result, Object requestTag) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, requestTag}, this, changeQuickRedirect, false, 2285, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, requestTag}, this, changeQuickRedirect, false, 2285, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCode, result, requestTag);
        dismissLoadingDialog();
        if (requestCode == REQUEST_LIST) {
            // The rows are cleared before parsing, so a failed State does not leave the old rows
            // in the list.
            data.clear();
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.getIntValue("State") == 1) {
                List<PingJiaPingYu> pingJiaPingYuList = JSON.parseArray(jsonObject.getString("Data"), PingJiaPingYu.class);
                data.addAll(pingJiaPingYuList);
                adapter.notifyDataSetChanged();
                // show the current user's own earlier evaluation, if any
                for (PingJiaPingYu bean : pingJiaPingYuList) {
                    // Each entry's creator code is compared with the logged-in user's code. The
                    // first match fills the bar and the text and ends the loop; if nothing
                    // matches, both keep what they held.
                    if (bean.getCreatorCode().equals(UserUtil.getLoginUser().getCode())) {
                        ratingBar.setProgress(bean.getScore());
                        remark.setText(bean.getComment());
                        break;
                    }
                }
            } else {
                // The error text comes from the response's Error field.
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        } else if (requestCode == REQUEST_SUBMIT) {
            JSONObject jsonObject = JSON.parseObject(result);
            // After a successful save the list is requested again, and isChange is set before
            // onBackPressed, because onBackPressed reads it to choose the result before finishing.
            if (jsonObject.getIntValue("State") == 1) {
                ToastUtil.show(context, "提交成功");
                requestList();
                isChange = true;
                onBackPressed();
            } else {
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        }
    }

    @Override
    protected void onNetErr(int requestCode, String result, Object requestTag) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result, requestTag}, this, changeQuickRedirect, false, 2286, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, requestTag}, this, changeQuickRedirect, false, 2286, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, result, requestTag);
        dismissLoadingDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2287, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2287, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the editor replaces the text; any other result leaves it
        // unchanged.
        if (requestCode == REQUEST_RESULT && resultCode == RESULT_OK) {
            remark.setText(data.getStringExtra("remark"));
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2288, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2288, null, Void.TYPE);
            return;
        }
        // Without a successful submit no result is set, so the caller gets the platform default,
        // RESULT_CANCELED.
        if (isChange) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }
}
