/*
 * Shows a class's homework list, one row per lesson, under a header with the class name, how many
 * times homework was set, and the share of all homework finished. initData reads the class code
 * and name from the intent. Each onResume, pull-to-refresh or load-more calls
 * getClassVideoSigninPercentum with pageIndex and a request code, and onNetSuccess uses that code
 * to either replace the list (ALL_DATE) or append a page (MORE_DATE). The datas list is shared by
 * the adapter and the item click handler, so a tapped row is read by its position in it.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassPerLessonHomeworkBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看班级作业
 */

public class BanJiZuoYeActivity extends BaseActivity {
    /**
     * Robust fills this when a patch is loaded; each method's PatchProxy check then runs the
     * patched version and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommonTitleBar commonTitleBar;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView punch_all_recycle;
    private TextView punch_current_tv_classname, punch_current_tv_classcode, punch_current_tv_rate;
    private HomeWorkListAdapter adapter;
    /**
     * Backing list handed to the adapter; changes here show only after notifyDataSetChanged, and
     * click positions index straight into it.
     */
    private List<ClassPerLessonHomeworkBean.DataBean.ListBean> datas = new ArrayList<>();
    private String classCode, className, rate;
    /**
     * 1-based page number sent to the server; reset to 1 for a full reload, raised by load-more
     * and lowered again when that page fails or comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Request codes that tell onNetSuccess whether the response replaces the list or is appended
     * to it.
     */
    private final int ALL_DATE = 101, MORE_DATE = 102;
    private static final int GET_CLASS_CIRCLEPROGRESS = 105;

    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1842, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1842, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_alllist);
        // initView must run first because initData writes the class name into a view that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1843, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1843, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Reloading from page 1 on every resume, including the first one after onCreate, brings
        // the list up to date after returning from the assignment or detail screens.
        pageIndex = 1;
        getClassVideoSigninPercentum(ALL_DATE);
    }

    /**
     * 班级作业列表
     */
    private void getClassVideoSigninPercentum(int get_date) {
        if (PatchProxy.isSupport(new Object[]{new Integer(get_date)}, this, changeQuickRedirect, false, 1844, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(get_date)}, this, changeQuickRedirect, false, 1844, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        showLoadingDialog();
        WebParam webParam = new WebParam("http://homework-service.example/classHomework/index");
        webParam.put("method", "GetClassPerLessonHomeworkList");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("classCode", classCode);
        webParam.put("pageIndex", pageIndex + "");
        // Page size is fixed at 20, while pageIndex picks which page is returned.
        webParam.put("pageSize", "20");
        // The sign is computed from the parameters put so far, so this line must stay after every
        // other put.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // get_date travels with the request as its request code and is what onNetSuccess compares
        // against ALL_DATE and MORE_DATE.
        requestByPost(get_date, webParam, null);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1845, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1845, null, Void.TYPE);
            return;
        }
        // Read before the first request, which onResume sends after onCreate, so classCode is
        // already set when it is put into the request.
        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        punch_current_tv_classname.setText(className);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1846, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1846, null, Void.TYPE);
            return;
        }
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("班级作业");
        // The "add" button opens the assignment screen.
        commonTitleBar.getRightButton2().setVisibility(View.VISIBLE);
        commonTitleBar.getRightButton2().setImageResource(R.drawable.icon_add);
        commonTitleBar.getRightButton2().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1848, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1848, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (Utils.isNetworkAvailable(context)) {
                    // Class and subject extras are passed on to the assignment screen, the subject
                    // ones copied straight from this screen's own intent.
                    Intent intent = new Intent(BanJiZuoYeActivity.this, BuZhiZuoYeActivity.class);
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("className", className);
                    intent.putExtra("subjectName", getIntent().getStringExtra("subjectName"));
                    intent.putExtra("subjectCode", getIntent().getStringExtra("subjectCode"));
                    startActivity(intent);
                } else {
                    ToastUtil.show(context, "请检查网络状态");
                }
            }
        });

        punch_current_tv_classname = findViewById(R.id.punch_current_tv_classname);
        punch_current_tv_classcode = findViewById(R.id.punch_current_tv_classcode);
        punch_current_tv_rate = findViewById(R.id.punch_current_tv_rate);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

        // 初始化设置不能上拉加载
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onLoadMore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1849, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1849, null, Void.TYPE);
                    return;
                }
                // The page number is raised before the request; onNetSuccess lowers it again if
                // the page fails or is empty, so the next pull asks for the same page.
                pageIndex++;
                getClassVideoSigninPercentum(MORE_DATE);
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1850, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1850, null, Void.TYPE);
                    return;
                }
                // A refresh starts over from page 1 and replaces the list rather than appending to
                // it.
                pageIndex = 1;
                getClassVideoSigninPercentum(ALL_DATE);
            }
        });
        //recyclerview
        adapter = new HomeWorkListAdapter(R.layout.item_class_homework_alllist, datas);
        punch_all_recycle = (RecyclerView) findViewById(R.id.swipe_target);
        punch_all_recycle.setLayoutManager(new LinearLayoutManager(context));
        punch_all_recycle.addItemDecoration(new CommonItemDecoration(0xffededed, 1));
        // Shown by the adapter while datas is empty, for example before the first load or when the
        // class has no homework yet.
        adapter.setEmptyView(com.drasato.upoc.assistant.utils.Utils.getEmptyViewWithIcon(context,R.drawable.ic_subscradd_empty, "暂无班级作业"));
        punch_all_recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 1851, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 1851, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Every extra comes from the tapped row in datas, the same list the adapter
                // displays, so position maps directly to it.
                Intent intent = new Intent(BanJiZuoYeActivity.this, HomeWorkDetailActivity.class);
                intent.putExtra("classCode", classCode);
                intent.putExtra("lessonNo", datas.get(position).getLessonNo());
                intent.putExtra("lessonNoText", datas.get(position).getLessonNoText());
                intent.putExtra("className", className);
                intent.putExtra("createTime", datas.get(position).getCreateTime());
                intent.putExtra("creatorName", datas.get(position).getCreatorName());
                intent.putExtra("homeworkId", datas.get(position).getClassHomeworkId());
                intent.putExtra("subjectCode", datas.get(position).getSubjectCode());
                intent.putExtra("subjectName", datas.get(position).getSubjectName());
                intent.putExtra("topic", datas.get(position).getTopic());
                intent.putExtra("lessonBeginDate", datas.get(position).getLessonBeginDate());
                intent.putExtra("lessonEndDate", datas.get(position).getLessonEndDate());
                UIUtils.startActivity(intent);
            }
        });
    }

    @Override
    protected void onNetSuccess(int requestCode, String response, Object extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), response, extra}, this, changeQuickRedirect, false, 1847, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), response, extra}, this, changeQuickRedirect, false, 1847, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        List<ClassPerLessonHomeworkBean.DataBean.ListBean> homeworkBeans = new ArrayList<>();
        // If Data or list is missing or malformed, the exception is swallowed and homeworkBeans
        // stays an empty list, so a successful full reload then shows no rows.
        try {
            homeworkBeans = JSONArray.parseArray(object.getJSONObject("Data").getString("list"), ClassPerLessonHomeworkBean.DataBean.ListBean.class);
        } catch (Exception e) {
        }
        if (requestCode == ALL_DATE) {
            if (object.getIntValue("State") == 1) {
                if (!TextUtils.isEmpty(object.getJSONObject("Data").getIntValue("homeworkCount") + "")) {
                    // allFinishedPercent is a fraction scaled to a percentage; for example 0.456
                    // becomes 45.6, rounds half up to 46 and is shown as 46%.
                    punch_current_tv_rate.setText(new BigDecimal(object.getJSONObject("Data").getDouble("allFinishedPercent") * 100).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
                    punch_current_tv_classcode.setText("布置作业" + object.getJSONObject("Data").getIntValue("homeworkCount") + "次");
                } else {
                    punch_current_tv_classcode.setText("暂未布置作业");
                }
                // Replacing rather than appending keeps a refresh from duplicating rows already on
                // screen.
                datas.clear();
                datas.addAll(homeworkBeans);
                adapter.notifyDataSetChanged();
                // Load-more is switched on only after a successful full load, so it cannot request
                // page 2 before page 1 is in.
                swipeToLoadLayout.setLoadMoreEnabled(true);
            } else {
                UIUtils.showToastSafe("错误：" + object.getString("Error"));
            }
            // The refresh spinner is stopped whether the full load succeeded or not.
            swipeToLoadLayout.setRefreshing(false);
        } else if (requestCode == MORE_DATE) {
            // The load-more footer is stopped first so it ends on every outcome below.
            swipeToLoadLayout.setLoadingMore(false);
            if (object.getIntValue("State") == 1 && homeworkBeans != null) {
                datas.addAll(homeworkBeans);
                adapter.notifyDataSetChanged();
                // An empty page means there is nothing more; for example page 3 returning no rows
                // drops pageIndex back to 2, and the guard keeps it from going below zero.
                if (homeworkBeans.size() <= 0) {
                    UIUtils.showToastSafe("暂无更多数据");
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                }
            } else {
                UIUtils.showToastSafe("错误：" + object.getString("Error"));
                // A failed page is rolled back the same way, so the next load-more requests it
                // again.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        }
        // The loading dialog opened by each request is closed here for every request code.
        dismissLoadingDialog();
    }
}
