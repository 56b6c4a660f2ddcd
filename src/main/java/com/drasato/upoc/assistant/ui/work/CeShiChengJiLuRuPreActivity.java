/*
 * Collects the test kind, the lesson and the full-mark score needed before test scores are entered
 * for one class. On creation it reads the class code, class name, school id and already-published
 * lesson numbers from the launching intent, then posts a GetCombineLessonList request. The reply
 * fills datas, marks lessons whose numbers appear in hadPublishKeCi, and may preselect a lesson
 * into classKeCi. Tapping the type row or the lesson row opens a picker, and the picker's result
 * comes back through onActivityResult to replace type or classKeCi. The next button checks
 * classKeCi and the score text, then starts the entry screen with every gathered value and closes
 * this one. Each method first asks PatchProxy whether a replacement is registered for its numbered
 * slot, and if so passes its arguments there instead of running its own body.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassKeCi;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class CeShiChengJiLuRuPreActivity extends BaseActivity {

    /**
     * Read by every PatchProxy.isSupport call in this class; when it reports a replacement for a
     * method's index, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout keci_layout;

    private RelativeLayout total_count_layout;
    private TextView classtype;
    private RelativeLayout testType_layout;
    private TextView classTimes;
    private EditText et_score;
    private Button btn_next;

    /**
     * Test kind passed to CeShiLeiXingActivity and on to the entry screen; onActivityResult shows
     * the first label for 1 and the second label for any other value.
     */
    private int type = 1;
    private String classCode;
    private String className;
    private String totalScore;
    /**
     * Starts empty but is replaced by the intent extra in initData, so it can become null when
     * that extra is absent.
     */
    private ArrayList<String> hadPublishKeCi = new ArrayList<>();

    /**
     * Lesson the scores belong to; it stays null until onNetSuccess preselects one or the lesson
     * picker returns one, and the next button refuses to continue while it is null.
     */
    private ClassKeCi classKeCi;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; GETCOMBINELESSONLIST
     * tags the network request checked in onNetSuccess.
     */
    private static final int CESHITYPE = 101;
    private static final int CHOOSEKECI = 100;
    private static final int GETCOMBINELESSONLIST = 100;

    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1955,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1955,
                    new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ce_shi_cheng_ji_lu_ru);
            initView();
            initData();
            // Must run after initData, because the request sends the classCode that initData reads
            // from the intent.
            getCombineLessonList();
        }
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1956, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1956, null, Void.TYPE);
            return;
        }
        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        schoolId = getIntent().getStringExtra("schoolId");
        try {
            // Leaves null when the extra is missing, which is why onNetSuccess checks for null
            // before matching lesson numbers.
            hadPublishKeCi = getIntent().getStringArrayListExtra("hadPublishKeCi");
        } catch (Exception e) {
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1957, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1957, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("录入测试成绩");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1962,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1962,
                            new Class[]{View.class}, Void.TYPE);
                } else {
                    /** 后退 */
                    onBackPressed();
                }
            }
        });


        keci_layout = (RelativeLayout) findViewById(R.id.keci_layout);
        testType_layout = (RelativeLayout) findViewById(R.id.testType_layout);
        classtype = (TextView) findViewById(R.id.tv_type);
        classTimes = (TextView) findViewById(R.id.tv_classtimes);
        et_score = (EditText) findViewById(R.id.et_score);
        et_score.setSelection(et_score.getText().length());
        et_score.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this,
                        changeQuickRedirect, false, 1963,
                        new Class[]{CharSequence.class,
                                Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(
                            new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this,
                            changeQuickRedirect, false, 1963,
                            new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // Keep at most one digit after the decimal point
                    if (s.toString().contains(".")) {
                        // Counts the characters after the point and cuts the text to one decimal;
                        // for example "12.34" has the point at index 2 and 5 - 1 - 2 = 2 > 1, so
                        // it becomes "12.3".
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            s = s.toString().substring(0, s.toString().indexOf(".") + 2);
                            et_score.setText(s);
                            et_score.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0."
                    if (".".equals(s.toString().trim().substring(0))) {
                        s = "0" + s;
                        et_score.setText(s);
                        et_score.setSelection(2);
                    }

                    // No further digits after a leading zero unless followed by "."
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!".".equals(s.toString().substring(1, 2))) {
                            et_score.setText(s.subSequence(0, 1));
                            et_score.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1964,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1964,
                            new Class[]{View.class}, Void.TYPE);
                } else if (classKeCi == null) {
                    ToastUtil.show(context, "请先选择课次");
                } else {
                    totalScore = et_score.getText().toString().trim();
                    // Checked in this order: a lesson is chosen, the score is not zero (such as
                    // "0", "0." or "0.0"), the score is not empty. The score is passed on as the
                    // trimmed text, not as a number.
                    if (!TextUtils.isEmpty(totalScore) && totalScore.matches("0*\\.?0*")) {
                        ToastUtil.show(context, "满分不能是0分!");
                        return;
                    } else if (TextUtils.isEmpty(totalScore)) {
                        ToastUtil.show(context, "满分不能为空!");
                        return;
                    }
                    Intent intent = new Intent(CeShiChengJiLuRuPreActivity.this, CeShiChengJiLuRuActivity.class);
                    Bundle bundle = new Bundle();
                    // The chosen lesson travels as a Serializable in this bundle, which is merged
                    // into the intent's extras further down.
                    bundle.putSerializable("keci", classKeCi);
                    intent.putExtra("classtype", type);
                    intent.putExtra("totalScore", totalScore);
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("className", className);
                    intent.putExtra("schoolId", schoolId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Closing this screen means leaving the entry screen does not return here.
                    finish();
                }
            }
        });
        testType_layout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1965,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1965,
                            new Class[]{View.class}, Void.TYPE);
                } else {
                    Intent intent = new Intent(CeShiChengJiLuRuPreActivity.this, CeShiLeiXingActivity.class);
                    intent.putExtra("type", type);
                    // The current type is sent so the picker can show what is selected; the reply
                    // is handled under CESHITYPE.
                    startActivityForResult(intent, CESHITYPE);
                }

            }
        });
        keci_layout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1966,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1966,
                            new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(CeShiChengJiLuRuPreActivity.this, ChooseKeCiActivity.class);
                intent.putExtra("classCode", classCode);
                // Passes the preselected index and the full lesson list, including the publish
                // marks set in onNetSuccess.
                intent.putExtra("position", position);
                intent.putParcelableArrayListExtra("publishKeCi", datas);
                startActivityForResult(intent, CHOOSEKECI);
            }
        });
    }

    /**
     * 主要用于判定是否时当前班级最新一次录入测试成绩
     */
    private void getCombineLessonList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1958, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1958, null, Void.TYPE);
            return;
        }
        // The dialog is dismissed in onNetSuccess once a reply arrives.
        showLoadingDialog();
        WebParam webParam = new WebParam("http://api-server.example/Lesson/index");
        webParam.put("method", "GetCombineLessonList");
        webParam.put("appid", "5004");
        // The school id comes from the logged-in user here, not from the schoolId extra.
        webParam.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        webParam.put("classCode", classCode);
        // The signature is computed over the parameters already put, so it has to be added after
        // all of them.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(GETCOMBINELESSONLIST, webParam, null);
    }


    /**
     * Index of the preselected lesson in datas, sent to the lesson picker; it stays 0 when nothing
     * is preselected.
     */
    private int position = 0;
    private ArrayList<ClassKeCi> datas = new ArrayList<ClassKeCi>();

    @Override
    protected void onNetSuccess(int request, String content, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(request), content, obj}, this, changeQuickRedirect, false,
                1959, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(request), content, obj}, this, changeQuickRedirect,
                    false, 1959, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(request, content, obj);
        dismissLoadingDialog();
        JSONObject jsonObject = JSON.parseObject(content);
        // Replies with any State other than 1 leave the list and the selection unchanged.
        if (request == GETCOMBINELESSONLIST && jsonObject.getIntValue("State") == 1) {
            // When Data is missing, the method returns before datas is cleared, so the previous
            // list is kept.
            if (JSON.parseArray(jsonObject.getString("Data")) == null) {
                return;
            }
            datas.clear();
            List<ClassKeCi> keCis = JSON.parseArray(jsonObject.getString("Data"), ClassKeCi.class);
            datas.addAll(keCis);
            // A lesson counts as published when its lesson number equals any string in
            // hadPublishKeCi; this mark later blocks its preselection.
            for (ClassKeCi keCi : datas) {
                if (hadPublishKeCi != null) {
                    for (String s : hadPublishKeCi) {
                        if (keCi.getLessonNo().equals(s)) {
                            keCi.setIsPublish("true");
                        }
                    }
                }
            }
            // Preselect the lesson just before the first one that has not begun
            for (int i = 0; i < datas.size(); i++) {
                if ("false".equals(datas.get(i).getIsBegin())) {
                    // For example, isBegin values true, true, false, false give i = 2, so the
                    // lesson at index 1 is chosen; if the very first lesson has not begun, index 0
                    // is used. If no lesson has isBegin "false", the loop ends without choosing
                    // one.
                    if (i > 0) {
                        classKeCi = datas.get(i - 1);
                        position = i - 1;
                    } else {
                        classKeCi = datas.get(0);
                        position = 0;
                    }
                    // An already-published lesson clears the preselection, but position keeps the
                    // index, so the user must pick a lesson before the next button continues.
                    if ("true".equals(classKeCi.getIsPublish())) {
                        classKeCi = null;
                    }
                    if (classKeCi != null) {
                        // Shows the lesson text with its start time rewritten from "yyyy-MM-dd
                        // HH:mm:ss" into month, day, hour and minute.
                        classTimes.setText(classKeCi.getLessonText() + "(" + DateUtil.getDateStr(classKeCi.getSectBegin(), "yyyy-MM-dd HH:mm:ss",
                                "MM月dd日HH:mm") + ")");
                    }

                    break;
                }
            }
        }
    }

    @Override
    protected void onNetErr(int request, String content, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(request), content, obj}, this, changeQuickRedirect, false,
                1960, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(request), content, obj}, this, changeQuickRedirect,
                    false, 1960, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(request, content, obj);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 1961, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                    changeQuickRedirect, false, 1961, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class},
                    Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CESHITYPE && resultCode == RESULT_OK) {
            // The picker's reply falls back to 1 when the extra is missing.
            type = data.getIntExtra("type", 1);
            if (type == 1) {
                classtype.setText("进门测");
            } else {
                classtype.setText("出门测");
            }

        } else if (requestCode == CHOOSEKECI && resultCode == RESULT_OK) {
            // The lesson returned by the picker replaces any lesson preselected from the server
            // reply.
            classKeCi = (ClassKeCi) data.getSerializableExtra("keci");
            classTimes.setText(classKeCi.getLessonText() + "(" + DateUtil.getDateStr(classKeCi.getSectBegin(), "yyyy-MM-dd HH:mm:ss",
                    "MM月dd日HH:mm") + ")");

        }
    }
}
