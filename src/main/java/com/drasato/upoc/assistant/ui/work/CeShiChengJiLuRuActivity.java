/*
 * Lets a teaching assistant enter each student's test score for one class lesson and publish them.
 * initData reads the intent extras and requests the class roster. onNetSuccess stamps every
 * returned row with lesson, class and publisher details and refills the shared `data` list that
 * the grid adapter shows. The adapter receives `handler`, whose UPDATE message rebuilds
 * `publishData` (rows with a score) and the counter. Publishing posts the whole roster as JSON and
 * finishes with RESULT_OK on success; leaving goes back to CeShiChengJiLuRuPreActivity, asking for
 * confirmation once any score exists.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zenlenix.net.WebParam;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassKeCi;
import com.drasato.upoc.assistant.bean.PubilshLessonScore;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.views.BlankRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CeShiChengJiLuRuActivity extends BaseActivity {
    /**
     * Request codes passed to requestByPost and matched again in onNetSuccess and onNetErr to tell
     * the two responses apart.
     */
    private static final int GETBASESTUDENTLIST = 100;
    private static final int PUBILSHLESSONSCORE = 101;
    private ClassKeCi classKeCi;
    private int classtype;
    private String classtypeText;
    private BlankRecyclerView recycleView;
    private TextView tv_xueyuanluru;
    /**
     * Full roster bound to the adapter; it is cleared and refilled in place, keeping the same
     * instance that initView handed to the adapter.
     */
    private List<PubilshLessonScore> data = new ArrayList<>();
    /**
     * Subset of `data` whose score is non-empty, rebuilt by the handler; its size gates publishing
     * and the back-press confirmation.
     */
    private List<PubilshLessonScore> publishData = new ArrayList<>();
    private ChengJiLuRuAdapter adapter;
    private String className;
    private String classCode;
    private AlertView alertView;
    private String schoolId;
    private String totalScore;
    /**
     * Public so other classes holding the handler can send this message code.
     */
    public static final int UPDATE = 1001;
    /**
     * 列表更新Handler
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only UPDATE is handled; any other message code is ignored.
            if (msg.what == UPDATE) {
                // Rebuilt from scratch each time so a cleared score drops out. For example, 30
                // students with 12 scores shows "所有学员(30)已录入(12)".
                publishData.clear();
                for (PubilshLessonScore bean: data) {
                    if (!TextUtils.isEmpty(bean.getStudentScore())){
                        publishData.add(bean);
                    }
                }
                tv_xueyuanluru.setText("所有学员(" + data.size() + ")已录入(" + publishData.size() + ")");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_shi_cheng_ji_lu_ru2);
        initView();
        initData();
    }

    private void initData() {
        classKeCi = (ClassKeCi) getIntent().getSerializableExtra("keci");
        // Extra "classtype" defaults to 1; 1 gives the entry-test label "进门测", any other value the
        // exit-test label "出门测".
        classtypeText = getIntent().getIntExtra("classtype",1) == 1? "进门测":"出门测";
        classtype = getIntent().getIntExtra("classtype",1);
        totalScore = getIntent().getStringExtra("totalScore");
        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        schoolId = getIntent().getStringExtra("schoolId");
        // Title is the lesson text followed by the test label; initView must have run first so
        // commonTitleBar is set.
        commonTitleBar.setTitleText(classKeCi.getLessonText()+classtypeText);
        // Sent last because the request uses classCode, and the response handling reads classKeCi,
        // classtype and the other extras read above.
        getBaseStudentList();
    }

    private void initView() {
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.getLeftButton().setText("取消");
        commonTitleBar.getLeftButton().setCompoundDrawables(null, null, null, null);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        commonTitleBar.getRightButton().setVisibility(View.VISIBLE);
        commonTitleBar.getRightButton().setText("发布");
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs at least one entered score. The dialog counts missing ones,
                // e.g. 30 students with 12 entered gives "还有18位同学的成绩没有录入".
                if(publishData.size()>0){
                    alertView = new AlertView("确认发布", data.size() - publishData.size() == 0 ? "确定发布本次测试成绩吗?" :
                            "还有"+(data.size()-publishData.size())+"位同学的成绩没有录入,确定发布吗？", "取消", null, new String[]{"发布"},
                            context, AlertView.Style.Alert, new OnItemClickListener(){
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position -1 is the "取消" cancel button and only closes the dialog;
                            // the "发布" button sends the scores.
                            if (position == -1) {
                                alertView.dismiss();

                            } else {
                                pubilshLessonScore();
                            }
                        }
                    });
                    alertView.setCancelable(true).show();

                }else {
                    ToastUtil.show(context,"您还没有录入成绩");
                }

            }
        });
        tv_xueyuanluru = findViewById(R.id.tv_xueyuanluru);
        recycleView = findViewById(R.id.recycleView);
        // Five student cells per row.
        GridLayoutManager manager = new GridLayoutManager(context,5);
        recycleView.setLayoutManager(manager);
        adapter = new ChengJiLuRuAdapter(context, recycleView, R.layout.item_ceshichengji, data, handler);
        recycleView.setAdapter(adapter);
        recycleView.setBlankListener(new BlankRecyclerView.BlankListener() {
            @Override
            public void onBlankClick() {
                // Tapping empty space in the list hides the keyboard and clears focus; nothing
                // happens when no view has focus.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (imm != null && focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    focused.clearFocus();
                }
            }
        });


    }

    private void pubilshLessonScore() {
        showLoadingDialog();
        // Every row in `data` is sent, including students without a score.
        WebParam webParam = new WebParam("http://upoc.example//LessonScore/index");
        webParam.put("method", "PubilshLessonScore");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        webParam.put("classCode", classCode);
        // WriteMapNullValue keeps null fields as explicit nulls in the JSON instead of dropping
        // them.
        webParam.put("lessonScoreJson", JSON.toJSONString(data, SerializerFeature.WriteMapNullValue));
        // The sign is computed over the parameters already put, so it must stay after every other
        // put.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(PUBILSHLESSONSCORE, webParam, null);
    }



    private void getBaseStudentList() {
        showLoadingDialog();
        WebParam webParam = new WebParam("http://upoc.example//LessonScore/index");
        webParam.put("method", "GetBaseStudentList");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        // The roster request differs from the publish request only in method and the missing score
        // JSON.
        webParam.put("classCode", classCode);
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(GETBASESTUDENTLIST, webParam, null);
    }

    @Override
    protected void onNetSuccess(int reqType, String jsonStr, Object json) {
        super.onNetSuccess(reqType, jsonStr, json);
        dismissLoadingDialog();
        // Both responses share one shape: State 1 means success, otherwise the Error text is
        // shown.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        if(reqType == GETBASESTUDENTLIST){
            if(jsonObject.getIntValue("State") == 1){
                // If Data does not parse to an array, the current list and counter stay as they
                // were.
                if(JSON.parseArray(jsonObject.getString("Data")) != null){
                    data.clear();
                    List<PubilshLessonScore> newList = JSON.parseArray(jsonObject.getString("Data"),PubilshLessonScore.class);
                    // Each row is stamped with class, lesson, exam type, total score and the
                    // logged-in publisher, so every published JSON object carries its full
                    // context.
                    for(PubilshLessonScore bean: newList){
                        // The row's school id comes from the intent extra, while the request's
                        // schoolid and the publisher school come from the logged-in user.
                        bean.setSchoolId(schoolId);
                        bean.setClassCode(classCode);
                        bean.setClassName(className);
                        bean.setLessonNo(classKeCi.getLessonNo());
                        bean.setLessonNoText(classKeCi.getLessonText());
                        bean.setLessonBeginDate(classKeCi.getSectBegin());
                        bean.setLessonEndDate(classKeCi.getSectEnd());
                        bean.setExamType(classtype+"");
                        bean.setExamTypeText(classtypeText);
                        bean.setTotalScore(totalScore);
                        bean.setPublisherRole("助教");
                        bean.setPublisherSchoolId(UserUtil.getLoginUser().getSchoolId());
                        bean.setPublisherCode(UserUtil.getLoginUser().getCode());
                        bean.setPublisherName(UserUtil.getLoginUser().getName());

                    }
                    data.addAll(newList);
                    // Counter shows zero entered because the rows arrive without entered scores.
                    tv_xueyuanluru.setText("所有学员(" + data.size() + ")已录入(0)");
                    adapter.notifyDataSetChanged();
                }
            }else {
                ToastUtil.show(context,jsonObject.getString("Error"));
            }
        }else if(reqType == PUBILSHLESSONSCORE){
            if(jsonObject.getIntValue("State") == 1) {
                if (jsonObject.getString("Data") != null) {
                    // Success needs Data to be exactly the string "true"; State 1 with a null Data
                    // shows no message.
                    if("true".equals(jsonObject.getString("Data"))){
                        ToastUtil.show(context,"发布成功");
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // scores were published.
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }else {
                        ToastUtil.show(context,"发布失败,请重试");
                    }
                }
            }else {
                ToastUtil.show(context,jsonObject.getString("Error"));

            }
        }
    }

    @Override
    protected void onNetErr(int reqType, String errMsg, Object json) {
        super.onNetErr(reqType, errMsg, json);
        // Only publish failures get a toast here; roster request errors are left to the base
        // class.
        if(reqType == PUBILSHLESSONSCORE){
            ToastUtil.show(context,"发布失败,请重试");
        }
    }

    @Override
    public void onBackPressed() {
        // With any score entered, leaving first asks whether to discard the unpublished edits.
        if(publishData.size()>0){
            alertView = new AlertView("确认取消", "您还没有发布测试,确定放弃这次编辑吗?", "确定", null, new String[]{"取消"},
                context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // In this dialog the cancel-button slot is labelled "确定", so -1 means leave: it
                // reopens the pre screen with the class extras and finishes; "取消" only closes the
                // dialog.
                if (position == -1) {
                    alertView.dismiss();
                    Intent intent = new Intent(CeShiChengJiLuRuActivity.this,CeShiChengJiLuRuPreActivity.class);
                    intent.putExtra("classCode",classCode);
                    intent.putExtra("className",className);
                    intent.putExtra("schoolId",schoolId);
                    startActivity(intent);
                    finish();
                } else {
                    alertView.dismiss();
                }
            }
        });
        alertView.setCancelable(true).show();
        }else {
            // No scores entered: go straight back to the pre screen, and super.onBackPressed then
            // finishes this activity.
            Intent intent = new Intent(CeShiChengJiLuRuActivity.this,CeShiChengJiLuRuPreActivity.class);
            intent.putExtra("classCode",classCode);
            intent.putExtra("className",className);
            intent.putExtra("schoolId",schoolId);
            startActivity(intent);
            super.onBackPressed();
        }
    }
}
