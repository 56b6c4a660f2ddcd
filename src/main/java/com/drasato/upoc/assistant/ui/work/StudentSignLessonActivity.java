/*
 * Shows one class's video check-in lessons as a paged list with pull-to-refresh and load-more,
 * along with the class's overall check-in rate. The class code and name arrive as intent extras.
 * initData shows them and sends two POST requests: page 1 of lessons under ALL_DATE and the class
 * rate under GET_CLASS_CIRCLEPROGRESS. Both answers come back through onNetSuccess, which branches
 * on the request code. A full load replaces datas, a next page appends to it and steps pageIndex
 * back when nothing new arrives, and the rate answer fills the percentage view. Tapping a lesson
 * opens the student list for that lesson, passing the class and lesson identifiers.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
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
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.VideoPunch;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchAdapter;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StudentSignLessonActivity extends BaseActivity {
    /**
     * Patch redirect for this class; each method checks it first and, when a patch takes the call,
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar;
    private TextView punch_current_tv_classname;
    private TextView punch_current_tv_classcode;
    private TextView punch_current_tv_rate;
    private RecyclerView punch_all_recycle;

    /**
     * Rows shown by the adapter, which holds this same list, so it is changed in place and each
     * change is followed by notifyDataSetChanged.
     */
    private List<VideoPunch> datas = new ArrayList<>();

    private VideoPunchAdapter adapter;

    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Page number for the next lesson request. Refresh resets it to 1 and load-more raises it
     * before sending. onNetSuccess lowers it again when that page fails or comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Request codes that tell onNetSuccess which request an answer belongs to: a full reload, a
     * next page, or the class rate.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;
    private static final int GET_CLASS_CIRCLEPROGRESS = 105;

    private String classCode;
    private String className;
    private String rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2530, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2530, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView looks up its views.
        setContentView(R.layout.activity_punch_alllist);

        // initView must come first, because initData writes to the text views and the answers to
        // its requests use the adapter and swipe layout created there.
        initView();
        initData();
    }

    /**
     * 获取视频签到百分比列表分页
     */
    private void getClassVideoSigninPercentum(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 2531, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 2531, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The dialog is dismissed at the end of onNetSuccess.
        showLoadingDialog();
        WebParam params = new WebParam("http://api.example/ClassVideo/index");
        params.put("method", "GetClassVideoSigninPercentum");
        params.put("appid", "YOUR_APP_ID");
        params.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        params.put("classCode", classCode);//班级编码
        // pageIndex is sent as text with a fixed page size of 20.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        // The sign is computed over the parameters put so far, so it must stay the last put;
        // anything added after it would not be part of the computation.
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        // The request code chosen by the caller picks the branch that handles the answer in
        // onNetSuccess.
        requestByPost(requestCode, params, null);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2532, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2532, null, Void.TYPE);
            return;
        }

        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        punch_current_tv_classname.setText(className);
        punch_current_tv_classcode.setText(classCode);
        // The lessons and the class rate load on opening, as a refresh loads them.
        getClassVideoSigninPercentum(ALL_DATE);
        getCircleProgress(UserUtil.getLoginUser().getSchoolId(), classCode);
    }

    /**
     * 获取班级视频进度
     */
    private void getCircleProgress(String schoolId, String classCode) {
        if (PatchProxy.isSupport(new Object[]{schoolId, classCode}, this, changeQuickRedirect, false, 2533, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{schoolId, classCode}, this, changeQuickRedirect, false, 2533, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // This endpoint takes SchoolId and ClassCode with capital letters, unlike the lesson list
        // request.
        WebParam params = new WebParam("http://api.example/class");
        params.put("method", "getClassRate");
        params.put("appid", "YOUR_APP_ID");
        params.put("SchoolId", schoolId);
        params.put("ClassCode", classCode);
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));
        // No loading dialog is shown for this request, and onNetSuccess does not read the
        // classCode passed as the extra object.
        requestByPost(GET_CLASS_CIRCLEPROGRESS, params, classCode);
    }


    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2534, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2534, null, Void.TYPE);
            return;
        }
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("学员签到");
        punch_current_tv_classname = findViewById(R.id.punch_current_tv_classname);
        punch_current_tv_classcode = findViewById(R.id.punch_current_tv_classcode);
        punch_current_tv_rate = findViewById(R.id.punch_current_tv_rate);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadMore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2536, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2536, null, Void.TYPE);
                    return;
                }
                // The page is raised before the request; if that page fails or is empty,
                // onNetSuccess steps it back so the next pull asks for it again.
                pageIndex++;
                getClassVideoSigninPercentum(MORE_DATE);
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2537, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2537, null, Void.TYPE);
                    return;
                }
                // Resetting to 1 makes later load-more pages count on from the first page again.
                pageIndex = 1;
                getClassVideoSigninPercentum(ALL_DATE);
                getCircleProgress(UserUtil.getLoginUser().getSchoolId(), classCode);
            }
        });
        adapter = new VideoPunchAdapter(R.layout.item_punch_alllist, datas);

        punch_all_recycle = findViewById(R.id.swipe_target);
        punch_all_recycle.setLayoutManager(new LinearLayoutManager(context));
        punch_all_recycle.addItemDecoration(new CommonItemDecoration(0xFFEDEDED, 1));
        // Shown while datas is empty, for example before the first answer or after a reload that
        // returns no lessons.
        adapter.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无课程"));
        punch_all_recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 2538, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 2538, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The tapped row's lesson number and video id, with the class code and name, are
                // what the student list screen reads from its intent to request the students.
                Intent intent = new Intent(StudentSignLessonActivity.this, StudentSignNameListActivity.class);
                intent.putExtra("classCode", classCode);
                intent.putExtra("className", className);
                intent.putExtra("lessonNo", datas.get(position).getLessonNo());
                intent.putExtra("classVideoId", datas.get(position).getClassVideoId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onNetSuccess(int requestCode, String s, Object o) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), s, o}, this, changeQuickRedirect, false, 2535, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), s, o}, this, changeQuickRedirect, false, 2535, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Each answer is parsed once here; State, Data and Error are read from this object in the
        // branches below.
        JSONObject json = JSON.parseObject(s);
        JSONObject jsonData;
        List<VideoPunch> lessonList = new ArrayList<>();
        // If Data is not a JSON array of lessons, the exception is swallowed and lessonList stays
        // an empty list; an absent Data can give null, which both lesson branches check.
        try {
            lessonList = JSONArray.parseArray(json.getString("Data"), VideoPunch.class);
        } catch (Exception e) {
        }

        // A successful full load drops every current row.
        if (requestCode == ALL_DATE) {
            if (json.getIntValue("State") == 1) {
                json.getJSONArray("Data");
                datas.clear();
                if (lessonList != null) {
                    datas.addAll(lessonList);
                }
                adapter.notifyDataSetChanged();
            } else {
                UIUtils.showToastSafe("错误：" + json.getString("Error"));
            }
            // Stops the refresh spinner whether or not the load succeeded.
            swipeToLoadLayout.setRefreshing(false);
        } else if (requestCode == MORE_DATE) {
            // Stops the load-more spinner before the result is checked, so it ends on success and
            // failure alike.
            swipeToLoadLayout.setLoadingMore(false);

            if (json.getIntValue("State") == 1 && lessonList != null) {
                datas.addAll(lessonList);
                adapter.notifyDataSetChanged();
                // An empty page means no more lessons: pageIndex goes back one, for example from 3
                // to 2, so the next pull asks for page 3 again instead of 4.
                if (lessonList.size() <= 0) {
                    UIUtils.showToastSafe("暂无更多数据");
                    if (pageIndex > 0) {
                        pageIndex--;
                    }

                }

            } else {
                UIUtils.showToastSafe("错误：" + json.getString("Error"));
                // A failed page is also undone, so the same page is requested on the next pull.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        } else if (requestCode == GET_CLASS_CIRCLEPROGRESS) {
            // For the rate request, Data holds an object rather than an array, so it is parsed on
            // its own; its ClassVideoSigninPercentum field gives the whole-number rate.
            jsonData = JSONObject.parseObject(JSON.parseObject(s).getString("Data"));
            if (json.getIntValue("State") == 1 && json.getString("Data") != null) {
                punch_current_tv_rate.setText(jsonData.getIntValue("ClassVideoSigninPercentum") + "%");
                // The view is selected when the rate's text contains 100, so a rate of 100 selects
                // it and 85 clears it.
                if ((jsonData.getIntValue("ClassVideoSigninPercentum") + "").contains("100")) {
                    punch_current_tv_rate.setSelected(true);
                } else {
                    punch_current_tv_rate.setSelected(false);
                }
            }
        }
        // Runs after every request code, including the rate request, which never showed the dialog
        // itself.
        dismissLoadingDialog();
    }
}
