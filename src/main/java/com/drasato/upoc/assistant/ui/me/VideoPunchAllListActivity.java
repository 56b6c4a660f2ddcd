/*
 * Shows one class's video check-in overview: the class name and code taken from the launching
 * intent, an overall check-in percentage, and a paged list of lessons. onCreate builds the views,
 * then initData reads the intent and sends two signed POST requests, one for the rate and one for
 * the first page of the list. Each response comes back through onNetSuccess and is told apart by
 * its request code. Pull-to-refresh resets pageIndex and reloads both; load-more advances
 * pageIndex and appends; onNetErr stops the spinners. The datas list is shared with the adapter,
 * so responses change it in place and then notify, and tapping a lesson opens its detail screen.
 */
package com.drasato.upoc.assistant.ui.me;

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
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideoPunchAllListActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.isSupport check below; when that check reports support, the call
     * is sent through PatchProxy.accessDispatchVoid and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar;
    private TextView punch_current_tv_classname, punch_current_tv_classcode, punch_current_tv_rate;
    private String className, classCode, rate;
    /**
     * Request code for the class rate; onNetSuccess matches it to update the percentage view
     * rather than the list.
     */
    private static final int GET_CLASS_CIRCLEPROGRESS = 105;
    private RecyclerView punch_all_recycle;
    private VideoPunchAdapter adapter;
    /**
     * The adapter is built on this same list object, so every response edits it in place instead
     * of replacing it.
     */
    private List<VideoPunch> datas = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * One-based page number sent with each list request; load-more raises it before asking and the
     * response handlers lower it again when nothing comes back.
     */
    private int pageIndex = 1;
    /**
     * Request code for a full reload, whose response replaces datas.
     */
    private final int ALL_DATE = 101;
    /**
     * Request code for the next page, whose response is appended to datas.
     */
    private final int MORE_DATE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1596, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1596, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_alllist);
        // initView has to run first, because initData writes into the text views that initView
        // looks up.
        initView();
        initData();
    }

    private void getClassVideoSigninPercentum(int requestType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 1597, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 1597, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The matching dismissLoadingDialog call is at the end of onNetSuccess for the list
        // request codes.
        showLoadingDialog();
        WebParam param = new WebParam("http://api.example/ClassVideo/index");
        param.put("method", "GetClassVideoSigninPercentum");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("classCode", classCode);
        param.put("pageIndex", pageIndex + "");
        // Each page holds at most 20 lessons.
        param.put("pageSize", "20");
        // The signature covers only the parameters put so far, so any new parameter has to be
        // added above this line.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));//计算签名
        // requestType is used as the request code, which decides whether onNetSuccess replaces the
        // list or appends to it.
        requestByPost(requestType, param, null);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1598, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1598, null, Void.TYPE);
            return;
        }
        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        // The rate and list requests go out one after the other, and each response is handled on
        // its own by its request code, so neither depends on which returns first.
        getCircleProgress(UserUtil.getLoginUser().getSchoolId(), classCode);
        punch_current_tv_classname.setText(className);
        punch_current_tv_classcode.setText(classCode);
        getClassVideoSigninPercentum(ALL_DATE);
    }

    private void getCircleProgress(String schoolId, String classCode) {
        if (PatchProxy.isSupport(new Object[]{schoolId, classCode}, this, changeQuickRedirect, false, 1599, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{schoolId, classCode}, this, changeQuickRedirect, false, 1599, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        WebParam param = new WebParam("http://api.example/class");
        param.put("method", "getClassRate");
        param.put("appid", "YOUR_APP_ID");
        param.put("SchoolId", schoolId);
        param.put("ClassCode", classCode);
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));//计算签名
        requestByPost(GET_CLASS_CIRCLEPROGRESS, param, classCode);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1600, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1600, null, Void.TYPE);
            return;
        }
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("视频打卡");
        // entry of the older per-lesson sign-in list, which nothing else starts: the same class
        commonTitleBar.setRightButtonVisable().setRightButtonText("学员签到").setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtras copies every extra of this screen's intent, so the started screen gets
                // the same classCode and className.
                startActivity(new Intent(context, com.drasato.upoc.assistant.ui.work.StudentSignLessonActivity.class).putExtras(getIntent()));
            }
        });
        punch_current_tv_classname = findViewById(R.id.punch_current_tv_classname);
        punch_current_tv_classcode = findViewById(R.id.punch_current_tv_classcode);
        punch_current_tv_rate = findViewById(R.id.punch_current_tv_rate);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadMore() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1602, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1602, null, Void.TYPE);
                    return;
                }
                // Raised before the request so the next page is asked for; e.g. from 2 to 3, and
                // back to 2 if page 3 comes back empty or fails.
                pageIndex = pageIndex + 1;
                getClassVideoSigninPercentum(MORE_DATE);

            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1603, null, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1603, null, Void.TYPE);
                    return;
                }
                // Back to the first page, because the ALL_DATE response clears datas and the list
                // starts over.
                pageIndex = 1;
                getClassVideoSigninPercentum(ALL_DATE);
                // Refresh also reloads the percentage, so both parts of the screen stay in step.
                getCircleProgress(UserUtil.getLoginUser().getSchoolId(), classCode);
            }
        });

        // Wrapping datas directly means clear or addAll followed by notifyDataSetChanged is enough
        // to redraw the list.
        adapter = new VideoPunchAdapter(R.layout.item_punch_alllist, datas);
        punch_all_recycle = (RecyclerView) findViewById(R.id.swipe_target);
        punch_all_recycle.setLayoutManager(new LinearLayoutManager(context));
        punch_all_recycle.addItemDecoration(new CommonItemDecoration(0xffededed, 1));
        // Shown in place of the list whenever datas is empty.
        adapter.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无课程"));
        punch_all_recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 1604, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 1604, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(VideoPunchAllListActivity.this, VideoPunchDetailActivity.class);
                intent.putExtra("classCode", classCode);
                // position indexes datas directly, since the adapter shows that same list in
                // order.
                intent.putExtra("lessonNo", datas.get(position).getLessonNo());
                intent.putExtra("classVideoId", datas.get(position).getClassVideoId());
                intent.putExtra("lessonNoText", datas.get(position).getLessonNoText());
                intent.putExtra("className", className);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onNetSuccess(int requestCode, String data, Object o) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data, o}, this, changeQuickRedirect, false, 1601, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), data, o}, this, changeQuickRedirect, false, 1601, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        JSONObject obj = JSON.parseObject(data);
        List<VideoPunch> videopunchList = new ArrayList<>();
        try {
            // Any parse failure is swallowed and leaves the empty list; parseArray may also return
            // null, which the branches below check before using it.
            videopunchList = JSONArray.parseArray(obj.getString("Data"), VideoPunch.class);
        } catch (Exception e) {
        }
        if (requestCode == ALL_DATE) {
            int state = obj.getIntValue("State");
            // State 1 means success; any other value shows the server's Error text in a toast.
            if (state == 1) {
                obj.getJSONArray("Data");
                datas.clear();
                if (videopunchList != null) {
                    datas.addAll(videopunchList);
                }
                adapter.notifyDataSetChanged();
            } else {
                UIUtils.showToastSafe("错误：" + obj.getString("Error"));
            }
            // The refresh spinner is stopped whether or not the request succeeded.
            swipeToLoadLayout.setRefreshing(false);
        } else if (requestCode == MORE_DATE) {
            // The spinner is stopped first, so it ends on every path through this branch.
            swipeToLoadLayout.setLoadingMore(false);
            int state = obj.getIntValue("State");
            if (state == 1 && videopunchList != null) {
                datas.addAll(videopunchList);
                adapter.notifyDataSetChanged();
                // An empty page means the end of the data: e.g. pageIndex 3 returns nothing and is
                // lowered to 2, so the next load-more asks for page 3 again.
                if (videopunchList.size() <= 0) {
                    UIUtils.showToastSafe("暂无更多数据");
                    if (pageIndex > 0) {
                        pageIndex = pageIndex - 1;
                    }
                }
            } else {
                UIUtils.showToastSafe("错误：" + obj.getString("Error"));
                if (pageIndex > 0) {
                    pageIndex = pageIndex - 1;
                }
            }
        }
        if (requestCode == GET_CLASS_CIRCLEPROGRESS) {
            // Data is parsed again, here as a single object holding the class's percentage.
            JSONObject object = JSONObject.parseObject(JSON.parseObject(data).getString("Data"));
            int state = obj.getIntValue("State");
            if (state == 1 && obj.getString("Data") != null) {
                // The integer is shown with a percent sign, e.g. 85 becomes "85%".
                punch_current_tv_rate.setText(object.getIntValue("ClassVideoSigninPercentum") + "%");
                // The selected state switches the view's styling; it is set when the number's text
                // contains "100", e.g. for 100, and cleared for e.g. 85.
                if (("" + object.getIntValue("ClassVideoSigninPercentum")).contains("100")) {
                    punch_current_tv_rate.setSelected(true);
                } else {
                    punch_current_tv_rate.setSelected(false);
                }
            }
        }
        // This runs for the list requests only; the rate request never showed the dialog itself.
        if (requestCode != GET_CLASS_CIRCLEPROGRESS) {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onNetErr(int requestCode, String data, Object o) {
        // The base class handles the error first; this override only resets the swipe layout and
        // the page counter.
        super.onNetErr(requestCode, data, o);
        if (requestCode == ALL_DATE) {
            swipeToLoadLayout.setRefreshing(false);
        } else if (requestCode == MORE_DATE) {
            swipeToLoadLayout.setLoadingMore(false);
            // The counter is lowered only above 1, so after a failed load-more the same page is
            // asked for again and it never drops below the first page.
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
            }
        }
    }

}
