/*
 * Shows the ranked test scores of one lesson for a class. The launching intent supplies an
 * AverageInfo under "dataInfo" plus the class name and code; initData writes the header fields,
 * binds a CeShiRankAdapter to the data list and posts GetLessonScoreDetailList. onNetSuccess
 * parses Data as LessonScore and refills that same list in place, so notifying the adapter redraws
 * the rows. The share button in the title bar opens DisplayAndShareActivity on a web page built
 * from the school id, class code and lesson number.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.album.DisplayAndShareActivity;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassAverage;
import com.drasato.upoc.assistant.bean.LessonScore;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class CeShiChengJiRankActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView class_date;
    TextView class_name;
    TextView class_totalScore;
    TextView class_average;
    TextView class_keci;
    private RecyclerView listview;

    private String classCode;
    private String className;
    /**
     * Shared with the adapter; it is cleared and refilled in place and never reassigned, so the
     * adapter keeps showing the current rows.
     */
    private List<LessonScore.StudentInfo> data = new ArrayList<>();

    private CeShiRankAdapter adapter;

    private static final int GETLESSONSCOREDETAILLIST = 100;
    /**
     * Set in initData; both the score request and the share link read its lesson number.
     */
    ClassAverage.AverageInfo averageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1967,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1967,
                    new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ce_shi_cheng_ji_rank);
            initView();
            // initView must run first, since initData writes into the views and the RecyclerView
            // that initView looks up.
            initData();
        }
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1968, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1968, null, Void.TYPE);
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Reads the extras without a null check, so the launching screen must supply a bundle
        // holding "dataInfo".
        averageInfo = (ClassAverage.AverageInfo) bundle.getSerializable("dataInfo");
        class_keci.setText(averageInfo.getLessonNoText() + averageInfo.getExamTypeText());
        className = bundle.getString("className");
        class_name.setText(className);
        classCode = bundle.getString("classCode");
        // Rewrites the lesson start time from "yyyy-MM-dd HH:mm:ss" into a month and day label.
        class_date.setText(DateUtil.getDateStr(averageInfo.getLessonBeginDate(), "yyyy-MM-dd HH:mm:ss",
                "MM月dd日"));
        class_totalScore.setText(averageInfo.getTotalScore());
        // Appending "" turns the average into text before it is shown.
        class_average.setText(averageInfo.getAvgScore() + "");


        listview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list object that onNetSuccess refills later.
        adapter = new CeShiRankAdapter(R.layout.item_ceshirank, data);
        listview.setAdapter(adapter);
        getLessonScoreDetailList();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1969, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1969, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("测试排行榜");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1972,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1972,
                            new Class[]{View.class}, Void.TYPE);
                } else {
                    /** 后退 */
                    onBackPressed();
                }
            }
        });
        commonTitleBar.getRightButton2().setVisibility(View.VISIBLE);
        commonTitleBar.getRightButton2().setImageResource(R.drawable.share);
        commonTitleBar.getRightButton2().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1973,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 1973,
                            new Class[]{View.class}, Void.TYPE);
                } else {
                    // The page is addressed by the logged-in user's school id, the class code and
                    // the lesson number from averageInfo.
                    String h5Address = "http://h5-server.example/ScoreRankingList/index?schoolId="
                            + UserUtil.getLoginUser().getSchoolId() + "&classCode=" + classCode +
                            "&lessonNo=" + averageInfo.getLessonNo();
                    Log.d("commonTitleBar", "h5:" + h5Address);
                    Intent intent = new Intent(CeShiChengJiRankActivity.this, DisplayAndShareActivity.class);
                    intent.putExtra("h5Address", h5Address);
                    UIUtils.startActivity(intent);
                }
            }
        });
        class_keci = (TextView) findViewById(R.id.class_keci);
        class_name = (TextView) findViewById(R.id.class_name);
        class_date = (TextView) findViewById(R.id.class_date);
        class_totalScore = (TextView) findViewById(R.id.class_totalScore);
        class_average = (TextView) findViewById(R.id.class_average);
        listview = (RecyclerView) findViewById(R.id.listview);

    }

    private void getLessonScoreDetailList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1970, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1970, null, Void.TYPE);
            return;
        }
        showLoadingDialog();
        WebParam webParam = new WebParam("http://api-server.example//LessonScore/index");
        webParam.put("method", "GetLessonScoreDetailList");
        webParam.put("appid", "5004");
        // The school id comes from the logged-in user rather than from the intent.
        webParam.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        webParam.put("classCode", classCode);
        webParam.put("lessonNo", averageInfo.getLessonNo());
        // The signature covers the parameters put before it, so it must stay the last one added.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(GETLESSONSCOREDETAILLIST, webParam, null);
    }


    @Override
    protected void onNetSuccess(int request, String content, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(request), content, obj}, this, changeQuickRedirect, false,
                1971, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(request), content, obj}, this, changeQuickRedirect,
                    false, 1971, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(request, content, obj);
        dismissLoadingDialog();
        JSONObject jsonObject = JSON.parseObject(content);
        // Replies with any State other than 1 leave the current rows unchanged.
        if (request == GETLESSONSCOREDETAILLIST && jsonObject.getIntValue("State") == 1) {
            // When Data is missing, the method returns before clearing, so the rows already shown
            // stay.
            if (JSON.parseObject(jsonObject.getString("Data")) == null)
                return;
            data.clear();
            LessonScore order = JSON.parseObject(jsonObject.getString("Data"), LessonScore.class);
            // The student rows from the parsed LessonScore are appended in the order the server
            // sends them, then the adapter is told the whole set changed.
            data.addAll(order.getList());
            adapter.notifyDataSetChanged();
        }
    }
}
