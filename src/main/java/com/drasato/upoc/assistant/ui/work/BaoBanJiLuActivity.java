/*
 * Shows one student's class enrolment history as a timeline list that the user can filter by
 * subject. On creation it asks the server for the signed-in teacher's subject with request code
 * 100. A non-empty answer stores the subject and triggers the history request (ALL_DATE); any
 * other answer opens the subject popup so the user picks one. History replies are flattened year
 * by year into the shared datas list, grouped by quarter and titled with year and season label,
 * and MyAdapter draws them with section headers and connectors between linked classes. While
 * subject is null, pull gestures only end the refresh; most methods begin with a PatchProxy guard
 * that can take the call over and return early.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.ClassUtil;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaoBanJiLu;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.bean.RosterHistory;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.BasicAdapter;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses members that are not declared here: context, commonTitleBar, requestByPost, the loading
 * dialog calls and the onNetSuccess/onNetErr callbacks. These come from BaseActivity or its
 * ancestors.
 */
public class BaoBanJiLuActivity extends BaseActivity {
    /**
     * Static handle read by each PatchProxy guard in the outer class. Each anonymous and inner
     * class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows the timeline adapter draws. initData replaces this list once and gives it to MyAdapter.
     * After that the callbacks only clear and add to it, because reassigning it would leave the
     * adapter holding the old list.
     */
    private ArrayList<RosterHistory> datas = new ArrayList<>();
    private ListView listView;
    private MyAdapter myAdapter;
    private String studentCode;
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Starts at 1 and is reset to 1 on pull-down. Pull-up raises it. It is lowered again, but
     * never below 1, when a MORE_DATE reply fails or when any request reports an error.
     */
    private int yearIndex = 1;
    /**
     * Request codes for the history call. They are echoed back as switch labels in onNetSuccess
     * and must stay distinct from 100, the code of the subject request.
     */
    private final int ALL_DATE = 101;
    private final int MORE_DATE = 102;

    private static final int BAOBANJILU = 101;

    /**
     * One bucket per quarter, cleared for each year and refilled while a reply is parsed. The
     * matching _head lists also receive the records whose to-class code is empty or equals
     * PostTransClass.
     */
    private ArrayList<RosterHistory> datas_chun = new ArrayList<RosterHistory>();
    private ArrayList<RosterHistory> datas_chun_head = new ArrayList<RosterHistory>();
    private ArrayList<RosterHistory> datas_xia = new ArrayList<RosterHistory>();
    private ArrayList<RosterHistory> datas_xia_head = new ArrayList<RosterHistory>();
    private ArrayList<RosterHistory> datas_qiu = new ArrayList<RosterHistory>();
    private ArrayList<RosterHistory> datas_qiu_head = new ArrayList<RosterHistory>();
    private ArrayList<RosterHistory> datas_dong = new ArrayList<RosterHistory>();
    private ArrayList<RosterHistory> datas_dong_head = new ArrayList<RosterHistory>();
    /**
     * Subject sent with every history request. It is null until the subject reply or a popup pick
     * sets it. The popup's first tab stores an empty string, which still counts as set for the
     * refresh guards.
     */
    private String subject;
    /**
     * Both animations are built in initAnimation. mAnimation plays on each subject grid cell every
     * time the cell is bound.
     */
    private ScaleAnimation animation;
    private ScaleAnimation mAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // When PatchProxy reports support for this method id, the call goes to accessDispatchVoid
        // and the body is skipped. The same guard, with its own id, heads most methods below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1852, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1852, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_ban_ji_lu);
        // Order matters here. initViews must create listView before initData attaches the adapter,
        // and mAnimation must exist before the popup grid binds cells. The subject request is sent
        // last, once everything it updates is in place.
        initViews();
        initAnimation();
        initData();
        getteachersubject();
    }

    private void initViews() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1853, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1853, null, Void.TYPE);
            return;
        }

        // The title bar's left button simply forwards to onBackPressed.
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("报退记录");
        this.commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1863, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1863, new Class[]{View.class}, Void.TYPE);
                    return;
                }

                BaoBanJiLuActivity.this.onBackPressed();
            }
        });

        // The second right button opens the subject popup. Its funnel icon is later replaced by
        // the chosen subject's icon.
        this.commonTitleBar.getRightButton2().setVisibility(View.VISIBLE);
        this.commonTitleBar.getRightButton2().setImageResource(R.drawable.loudou);
        this.commonTitleBar.getRightButton2().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1864, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1864, new Class[]{View.class}, Void.TYPE);
                    return;
                }

                show();
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 1865, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 1865, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }

                // A pull-down restarts from the first page and reloads everything. Without a
                // subject nothing is requested, so the spinner is stopped at once instead of
                // waiting for a reply that never comes.
                yearIndex = 1;
                if (subject != null) {
                    getNetDate(ALL_DATE);//全部数据
                } else
                    pullToRefreshListView.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 1866, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 1866, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }

                // A pull-up moves to the next page. onNetErr and a failed MORE_DATE reply undo
                // this step.
                yearIndex++;
                if (subject != null) {
                    getNetDate(MORE_DATE);//单独一年数据
                } else
                    pullToRefreshListView.onRefreshComplete();
            }
        });

        // Only the pull-from-start gesture is enabled on the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefreshListView.getRefreshableView();
        // The ListView shows this view, with its fixed no-records text, whenever the adapter has
        // zero rows.
        View inflate = View.inflate(context, R.layout.item_empty_noalpha_view, null);
        TextView text = (TextView) inflate.findViewById(R.id.text);
        text.setText("暂无记录");
        listView.setEmptyView(inflate);
    }

    private void initData() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1854, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1854, null, Void.TYPE);
            return;
        }

        // Comes from the launching intent and is null if the extra is missing. It is sent
        // unchanged with each history request.
        studentCode = getIntent().getStringExtra("studentCode");

        // This is the list object MyAdapter keeps for its whole life. Every later reply fills it
        // in place.
        datas = new ArrayList<RosterHistory>();//存放班级记录
        myAdapter = new MyAdapter(datas, context);
        listView.setAdapter(myAdapter);
    }

    public void getNetDate(int REQUEST) {

        if (PatchProxy.isSupport(new Object[]{REQUEST}, this, changeQuickRedirect, false, 1855, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{REQUEST}, this, changeQuickRedirect, false, 1855, new Class[]{int.class}, Void.TYPE);
            return;
        }

        // Builds a signed POST request. The sign is computed over the parameters already added, so
        // it must remain the last parameter put; anything added afterwards would be left out of
        // the signature. REQUEST is only the code echoed back to onNetSuccess, where it decides
        // whether the reply replaces the list (ALL_DATE) or extends it (MORE_DATE).
        WebParam webParam = new WebParam("http://records.example//index/");
        webParam.put("method", "GetRosterHistoriesListPerStudent");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("studentCode", studentCode);
        webParam.put("subject", subject);
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(REQUEST, webParam, null);
    }

    private void getteachersubject() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1856, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1856, null, Void.TYPE);
            return;
        }

        // Asks for the signed-in teacher's subject with request code 100. Unlike the history
        // request, its parameter names are capitalised. The reply handling in onNetSuccess either
        // sets subject and loads the history or opens the subject popup.
        LoginUser loginUser = UserUtil.getLoginUser();
        WebParam webParam = new WebParam("http://subjects.example/renew/index/");
        webParam.put("method", "getteachersubject");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("SchoolId", loginUser.getSchoolId());
        webParam.put("TeacherCode", loginUser.getCode());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(100, webParam, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object resultObj) {

        if (PatchProxy.isSupport(new Object[]{requestCode, result, resultObj}, this, changeQuickRedirect, false, 1857, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, resultObj}, this, changeQuickRedirect, false, 1857, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }

        // Closes the loading dialog, shown after a popup pick, for every request code. The reply
        // is then parsed once and dispatched on requestCode.
        dismissLoadingDialog();
        JSONObject jsonObject = JSON.parseObject(result);
        switch (requestCode) {
            case 100:
                // Success needs State 1 and a non-empty Data string. Both a failure and an empty
                // Data fall back to the subject popup, so the user always ends up with a subject
                // or an open chooser.
                if (jsonObject.getIntValue("State") == 1) {
                    if (!TextUtils.isEmpty(jsonObject.getString("Data"))) {
                        subject = jsonObject.getString("Data");
                        commonTitleBar.getRightButton2().setImageResource(ClassUtil.getIconBySub(subject));

                        getNetDate(ALL_DATE);
                    } else {
                        show();//重新选择学科
                    }
                } else {
                    show();//重新选择学科
                }
                break;
            case ALL_DATE://全部
                // The list is made visible on every ALL_DATE reply, whether it succeeded or
                // failed.
                pullToRefreshListView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(pullToRefreshListView, View.VISIBLE);
                if (jsonObject.getIntValue("State") == 1 && jsonObject.getString("Data") != null) {
                    // A full reload replaces all rows. For this code Data is parsed as an array of
                    // per-year objects.
                    datas.clear();

                    List<BaoBanJiLu> baoBanJiLuLists = JSON.parseArray(jsonObject.getString("Data"), BaoBanJiLu.class);

                    for (BaoBanJiLu baoBanJiLu : baoBanJiLuLists) {

                        // The buckets are cleared for each year. Each year's rows are therefore
                        // appended as one block, in the same year order as the reply.
                        datas_chun.clear();
                        datas_xia.clear();
                        datas_qiu.clear();
                        datas_dong.clear();

                        datas_chun_head.clear();
                        datas_xia_head.clear();
                        datas_qiu_head.clear();
                        datas_dong_head.clear();
                        //按照季度排序

                        for (RosterHistory rosterHistory : baoBanJiLu.getRosterHistoryArray()) {
                            // Records with an empty quarter, or a quarter outside "1" to "4", are
                            // skipped. Each kept record is titled with its year followed by a
                            // season label, and MyAdapter uses that title to decide where section
                            // headers go.
                            if (!TextUtils.isEmpty(rosterHistory.getQuarter())) {
                                //首先把最后的head取出来(收集出所有的head)
                                if ("1".equals(rosterHistory.getQuarter())) {
                                    rosterHistory.setTitleName(baoBanJiLu.getYear() + "春季");
                                    datas_chun.add(rosterHistory);
                                    if (TextUtils.isEmpty(rosterHistory.getToClassCode()) || "PostTransClass".equals(rosterHistory.getToClassCode())) {
                                        datas_chun_head.add(rosterHistory);
                                    }
                                } else if ("2".equals(rosterHistory.getQuarter())) {
                                    rosterHistory.setTitleName(baoBanJiLu.getYear() + "夏季");
                                    datas_xia.add(rosterHistory);
                                    if (TextUtils.isEmpty(rosterHistory.getToClassCode()) || "PostTransClass".equals(rosterHistory.getToClassCode())) {
                                        datas_xia_head.add(rosterHistory);
                                    }
                                } else if ("3".equals(rosterHistory.getQuarter())) {
                                    rosterHistory.setTitleName(baoBanJiLu.getYear() + "秋季");
                                    datas_qiu.add(rosterHistory);
                                    if (TextUtils.isEmpty(rosterHistory.getToClassCode()) || "PostTransClass".equals(rosterHistory.getToClassCode())) {
                                        datas_qiu_head.add(rosterHistory);
                                    }
                                } else if ("4".equals(rosterHistory.getQuarter())) {
                                    rosterHistory.setTitleName(baoBanJiLu.getYear() + "冬季");
                                    datas_dong.add(rosterHistory);
                                    if (TextUtils.isEmpty(rosterHistory.getToClassCode()) || "PostTransClass".equals(rosterHistory.getToClassCode())) {
                                        datas_dong_head.add(rosterHistory);
                                    }
                                }
                            }
                        }

                        // Within a year, rows are appended as quarter 3 first, then 2, 1 and 4.
                        // Example: a year whose records have quarters 1, 3, 1 and empty gives
                        // three rows: the quarter-3 record first, then both quarter-1 records in
                        // reply order, with the empty one dropped.
                        datas.addAll(datas_qiu);
                        datas.addAll(datas_xia);
                        datas.addAll(datas_chun);
                        datas.addAll(datas_dong);
                    }

                } else {
                    // On failure the rows already shown stay in place, and the server's Error text
                    // is shown in a toast.
                    UIUtils.showToastSafe("错误：" + jsonObject.getString("Error"));
                }

                break;
            case MORE_DATE:
                if (jsonObject.getIntValue("State") == 1 && jsonObject.getString("Data") != null) {

                    // For this code Data is a single year object, not an array. datas is not
                    // cleared here, so that year's rows are appended after the rows already shown.
                    BaoBanJiLu baoBanJiLu = JSON.parseObject(jsonObject.getString("Data"), BaoBanJiLu.class);

                    datas_chun.clear();
                    datas_xia.clear();
                    datas_qiu.clear();
                    datas_dong.clear();

                    datas_chun_head.clear();
                    datas_xia_head.clear();
                    datas_qiu_head.clear();
                    datas_dong_head.clear();

                    //按照季度排序
                    for (RosterHistory rosterHistory : baoBanJiLu.getRosterHistoryArray()) {
                        if (!TextUtils.isEmpty(rosterHistory.getQuarter())) {
                            //首先把最后的head取出来(收集出所有的head)
                            if ("1".equals(rosterHistory.getQuarter())) {
                                rosterHistory.setTitleName(baoBanJiLu.getYear() + "春季");
                                datas_chun.add(rosterHistory);
                                if (TextUtils.isEmpty(rosterHistory.getToClassCode()) || "PostTransClass".equals(rosterHistory.getToClassCode())) {
                                    datas_chun_head.add(rosterHistory);
                                }
                            } else if ("2".equals(rosterHistory.getQuarter())) {
                                rosterHistory.setTitleName(baoBanJiLu.getYear() + "夏季");
                                datas_xia.add(rosterHistory);
                                if (TextUtils.isEmpty(rosterHistory.getToClassCode()) || "PostTransClass".equals(rosterHistory.getToClassCode())) {
                                    datas_xia_head.add(rosterHistory);
                                }
                            } else if ("3".equals(rosterHistory.getQuarter())) {
                                rosterHistory.setTitleName(baoBanJiLu.getYear() + "秋季");
                                datas_qiu.add(rosterHistory);
                                if (TextUtils.isEmpty(rosterHistory.getToClassCode()) || "PostTransClass".equals(rosterHistory.getToClassCode())) {
                                    datas_qiu_head.add(rosterHistory);
                                }
                            } else if ("4".equals(rosterHistory.getQuarter())) {
                                rosterHistory.setTitleName(baoBanJiLu.getYear() + "冬季");
                                datas_dong.add(rosterHistory);
                                if (TextUtils.isEmpty(rosterHistory.getToClassCode()) || "PostTransClass".equals(rosterHistory.getToClassCode())) {
                                    datas_dong_head.add(rosterHistory);
                                }
                            }
                        }
                    }

                    // The same quarter order 3, 2, 1, 4 as in a full reload is used, so the
                    // appended block looks like one year of ALL_DATE output.
                    datas.addAll(datas_qiu);
                    datas.addAll(datas_xia);
                    datas.addAll(datas_chun);
                    datas.addAll(datas_dong);

                    // A year with no records still counts as success. Nothing is appended, and the
                    // toast only tells the user there is nothing more.
                    if (baoBanJiLu.getRosterHistoryArray().size() == 0) {
                        UIUtils.showToastSafe("没有更多记录");
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + jsonObject.getString("Error"));
                    // Undoes the increment made by the pull-up so that the same page can be asked
                    // for again.
                    if (yearIndex > 1) yearIndex--;
                }
                break;
        }
        // Runs after every request code, including 100, so the spinner always stops and the list
        // redraws from the current datas. The base class handler is called last.
        pullToRefreshListView.onRefreshComplete();
        myAdapter.notifyDataSetChanged();
        super.onNetSuccess(requestCode, result, resultObj);
    }

    @Override
    protected void onNetErr(int requestCode, String result, Object resultObj) {

        if (PatchProxy.isSupport(new Object[]{requestCode, result, resultObj}, this, changeQuickRedirect, false, 1858, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result, resultObj}, this, changeQuickRedirect, false, 1858, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }

        // Network errors keep the rows already shown. They make the list visible, stop the spinner
        // and roll back the page counter without going below 1.
        super.onNetErr(requestCode, result, resultObj);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(pullToRefreshListView, View.VISIBLE);
        pullToRefreshListView.onRefreshComplete();
        if (yearIndex > 1) yearIndex--;
    }

    /**
     * Walks backwards along a chain of transfers, appending each link to datas. At each step it
     * looks for the transfer-out record whose class code equals the current record's from-class
     * code. Example: a record from class B finds B's transfer-out; if that one came from C, C's
     * transfer-out is appended next, and so on. The walk ends when a from-class is empty or has no
     * match.
     */
    public void digui(List<RosterHistory> rosterHistories, RosterHistory rosterHistory) {

        if (PatchProxy.isSupport(new Object[]{rosterHistories, rosterHistory}, this, changeQuickRedirect, false, 1859, new Class[]{List.class, RosterHistory.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{rosterHistories, rosterHistory}, this, changeQuickRedirect, false, 1859, new Class[]{List.class, RosterHistory.class}, Void.TYPE);
            return;
        }

        String fromClassCode = rosterHistory.getFromClassCode();
        if (!TextUtils.isEmpty(fromClassCode)) {
            RosterHistory childRosterHistory = findTransferOutByClassCode(rosterHistories, fromClassCode);
            if (childRosterHistory != null) {
                datas.add(childRosterHistory);
                // A record whose class equals its own from-class would only find itself again, so
                // the recursion stops there. Any exception thrown inside the recursive step is
                // caught and ignored, which ends the walk at that link.
                if (!childRosterHistory.getClassCode().equals(childRosterHistory.getFromClassCode())) {
                    try {
                        if (!TextUtils.isEmpty(childRosterHistory.getClassCode()))
                            digui(rosterHistories, childRosterHistory);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public RosterHistory findTransferOutByClassCode(List<RosterHistory> rosterHistories, String classCode) {

        if (PatchProxy.isSupport(new Object[]{rosterHistories, classCode}, this, changeQuickRedirect, false, 1860, new Class[]{List.class, String.class}, RosterHistory.class)) {
            return (RosterHistory) PatchProxy.accessDispatch(new Object[]{rosterHistories, classCode}, this, changeQuickRedirect, false, 1860, new Class[]{List.class, String.class}, RosterHistory.class);
        }

        // Matching is by getClassCode and action type "2" (transfer out).
        // The first match wins, and null means no match. Every element must have a non-null class
        // code.
        for (RosterHistory rosterHistory : rosterHistories) {
            if (rosterHistory.getClassCode().equals(classCode) && "2".equals(rosterHistory.getActionType())) {
                return rosterHistory;
            }
        }
        return null;
    }

    /**
     * Builds a new popup on every call, holding a grid with one cell per entry of tabs. Picking a
     * cell sets subject, swaps the title-bar icon, shows the loading dialog and asks for the full
     * history.
     */
    private void show() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1861, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1861, null, Void.TYPE);
            return;
        }

        View fitlerView = UIUtils.inflate(R.layout.view_filter_popuwindow);
        // The content fills the whole screen. Focusable, outside-touchable and a background
        // drawable are set together so that the PopupWindow can close on touches outside its
        // content.
        final PopupWindow pop = new PopupWindow(fitlerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        MyGridView gv_filter = (MyGridView) fitlerView.findViewById(R.id.gd_filter);

        gv_filter.setSelector(R.drawable.nothing);
        gv_filter.setAdapter(new MyGridAdapter());
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        // Before Android 7.0 the popup is anchored under the title bar with showAsDropDown. From
        // 7.0 on it is placed explicitly at the bar's bottom edge in screen coordinates. Example:
        // a bar at screen y 72 with height 48 gives a yOffset of 120.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pop.showAsDropDown(commonTitleBar);
            VdsAgent.showAsDropDown(pop, commonTitleBar);
        } else {
            int[] location = new int[2];
            commonTitleBar.getLocationOnScreen(location);
            int yOffset = location[1] + commonTitleBar.getHeight();
            pop.showAtLocation(commonTitleBar, Gravity.NO_GRAVITY, 0, yOffset);
            VdsAgent.showAtLocation(pop, commonTitleBar, Gravity.NO_GRAVITY, 0, yOffset);
        }


        gv_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (PatchProxy.isSupport(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 1867, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 1867, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
                    return;
                }

                // position indexes tabs directly, because MyGridAdapter.getItem returns null. The
                // first tab becomes an empty subject, and that empty string is also what
                // getIconBySub receives next.
                if ("全部".equals(tabs[position])) {
                    subject = "";
                } else {
                    subject = tabs[position];
                }
                // dismissLoadingDialog in onNetSuccess closes this dialog when the reply arrives.
                showLoadingDialog();

                commonTitleBar.getRightButton2().setImageResource(ClassUtil.getIconBySub(subject));

                // The list is reloaded from scratch for the new subject before the popup is
                // closed.
                getNetDate(ALL_DATE);
                pop.dismiss();
            }
        });

        // MyGridView reports touches on its empty area through this listener, and they close the
        // popup.
        gv_filter.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTouchBlank(MotionEvent event) {

                if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 1868, new Class[]{MotionEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{event}, this, changeQuickRedirect, false, 1868, new Class[]{MotionEvent.class}, Void.TYPE);
                    return;
                }

                if (pop != null && pop.isShowing()) pop.dismiss();
            }
        });
    }

    private void initAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1862, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1862, null, Void.TYPE);
            return;
        }

        // Both animations scale about the view's own centre (pivot 0.5) over 300 ms and play once.
        // They do not keep the final scale, so the cell snaps back to normal size afterwards. This
        // one grows from 50% to 150%; mAnimation grows from 20% to 120%.
        animation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(false);
        animation.setDuration(300);
        animation.setRepeatCount(0);

        mAnimation = new ScaleAnimation(0.2f, 1.2f, 0.2f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setFillAfter(false);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(0);
    }

    /**
     * Subject labels for the filter grid. Index 0 is the all-subjects entry, which maps to an
     * empty subject. The grid count and the click lookup both index this array, so the order here
     * is the order on screen.
     */
    private String[] tabs = new String[]{"全部", "语文", "数学", "英语", "化学", "生物", "物理", "历史", "地理", "政治", "文综", "科学"};

    /**
     * Grid adapter for the subject popup. Each cell shows a tab label and the icon that
     * ClassUtil.getIconBySub gives for it.
     */
    public class MyGridAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1873, null, Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1873, null, Integer.TYPE);
            }

            return tabs.length;
        }

        @Override
        public Object getItem(int position) {
            // Always returns null. Callers read tabs[position] instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1874, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1874, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            }

            View view = null;
            ItemViewTag viewTag;
            // A new cell is inflated and tagged only when there is no view to reuse. A reused cell
            // gets its tag back and is rebound, so every field set below must be set on every
            // call.
            if (convertView == null) {
                // 若convertView为空，则不存在缓存，
                view = UIUtils.inflate(R.layout.item_gridview);

                viewTag = new ItemViewTag((ImageView) view.findViewById(R.id.iv_xueke), (TextView) view.findViewById(R.id.tv_xueke));
                view.setTag(viewTag);
            } else {
                // 若convertView不为空，则存在缓存
                view = convertView;
                viewTag = (ItemViewTag) convertView.getTag();
            }
            viewTag.mName.setText(tabs[position]);
            viewTag.mIcon.setBackgroundResource(ClassUtil.getIconBySub(tabs[position]));

            // The scale animation restarts every time a cell is bound, recycled cells included.
            view.startAnimation(mAnimation);
            return view;
        }
    }

    /**
     * Holds a grid cell's label and icon in its tag. The constructor takes the icon first and the
     * label second.
     */
    class ItemViewTag {
        protected TextView mName;
        protected ImageView mIcon;

        public ItemViewTag(ImageView mIcon, TextView mName) {
            this.mName = mName;
            this.mIcon = mIcon;
        }
    }

    /**
     * Timeline adapter over the activity's datas list. getCount reads the datas field, while
     * getView reads the inherited list. The constructor gives both the same ArrayList. How a row
     * looks depends on the row before it, so rows are drawn in exactly the order datas holds them.
     */
    class MyAdapter extends BasicAdapter<RosterHistory> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private ArrayList<RosterHistory> datas;
        ViewHolder holder;

        public MyAdapter(ArrayList<RosterHistory> datas, Context context) {
            super(datas, context);
            this.datas = datas;
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getCount() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1869, null, Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1869, null, Integer.TYPE);
            }

            return datas.size();
        }

        @Override
        public Object getItem(int position) {

            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 1870, new Class[]{int.class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 1870, new Class[]{int.class}, Object.class);
            }

            return datas.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1871, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1871, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            }

            // Row views are reused. Each branch below must set visibility and text again so that
            // nothing from an earlier row carries over.
            View convertView2 = convertView;
            if (convertView2 == null) {
                convertView2 = View.inflate(context, R.layout.item_baobanjilu, null);
            }
            // holder is a field that each bind overwrites. getHolder keeps one ViewHolder in each
            // row view's tag.
            holder = getHolder(convertView2);

            RosterHistory rosterHistory = this.list.get(position);//得到当前对象
            String yearTitle = rosterHistory.getTitleName();
            String classCode = rosterHistory.getClassCode();

            // For rows after the first, the header is hidden when this row's title equals the
            // previous row's title, so a header appears once per run of equal titles. Prefixing ""
            // turns a null previous title into "null" instead of throwing. Example: titles A, A, B
            // show headers on rows 0 and 2 only.
            if (position > 0) {
                //判断年份title是否显示
                if (yearTitle.equals("" + this.list.get(position - 1).getTitleName())) {
                    holder.index.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.index, View.GONE);
                } else {
                    holder.index.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.index, View.VISIBLE);
                    holder.index.setText(yearTitle);
                }

                //判断是否是同一班级
                if (classCode.equals(this.list.get(position - 1).getFromClassCode())) {
                    // This row's class is the previous row's from-class, so both rows belong to
                    // one transfer chain. The row gets a hollow circle, and the connector and top
                    // spacer are hidden so the two rows join.
                    holder.iv_timeline_solid.setImageResource(R.drawable.timeline_circle);

                    holder.view_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.view_bottom, View.GONE);

                    holder.view_empty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.view_empty, View.GONE);

                    //1-报入； 2-转出； 3-转入； 4-退班
                    if ("1".equals(rosterHistory.getActionType())) {
                        // Action types 1 and 3 print the in-date; types 2, 4 and 5 print the
                        // out-date. The date is reformatted from yyyy-MM-dd HH:mm:ss to yyyy/MM/dd
                        // HH:mm. Any other type leaves the reused view's previous text in place.
                        String inDateStr = rosterHistory.getInDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 报入班级");
                    } else if ("2".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getOutDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 转出班级");
                    } else if ("3".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getInDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 转入班级");
                    } else if ("4".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getOutDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 退报班级");
                    } else if ("5".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getOutDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 延转班级");
                    }

                    holder.tv_currentBanJi.setTextColor(UIUtils.getColor(R.color.app_bg_color));
                    //下一条记录是否为起始班级
                    if (TextUtils.isEmpty(rosterHistory.getFromClassCode())) {
                        holder.view_empty_bottom.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.view_empty_bottom, View.VISIBLE);
                    } else {
                        holder.view_empty_bottom.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.view_empty_bottom, View.GONE);
                    }
                } else {
                    // This row does not continue the previous row's chain. It gets a solid dot,
                    // and the connector and spacer are shown.
                    holder.iv_timeline_solid.setImageResource(R.drawable.timeline_solid);

                    holder.view_bottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.view_bottom, View.VISIBLE);

                    holder.view_empty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.view_empty, View.VISIBLE);

                    if ("1".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getInDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 报入班级");
                    } else if ("2".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getOutDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 转出班级");
                    } else if ("3".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getInDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 转入班级");
                    } else if ("4".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getOutDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 退报班级");
                    } else if ("5".equals(rosterHistory.getActionType())) {
                        String inDateStr = rosterHistory.getOutDate();
                        holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 延转班级");
                    }

                    holder.tv_currentBanJi.setTextColor(UIUtils.getColor(R.color.app_bg_color));

                    //下一条记录是否为起始班级
                    if (TextUtils.isEmpty(rosterHistory.getFromClassCode())) {
                        holder.view_empty_bottom.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.view_empty_bottom, View.VISIBLE);
                    } else {
                        holder.view_empty_bottom.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.view_empty_bottom, View.GONE);
                    }
                }
            } else {
                //position = 0， 即得到第一条的时候
                holder.index.setVisibility(View.VISIBLE);
                // The first row always shows its header and a solid dot, because there is no
                // previous row to compare it with.
                VdsAgent.onSetViewVisibility(holder.index, View.VISIBLE);
                holder.index.setText(rosterHistory.getTitleName());

                // Set here and then set again by the from-class check below. Only the second
                // setting takes effect.
                holder.view_empty_bottom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_empty_bottom, View.GONE);

                holder.iv_timeline_solid.setImageResource(R.drawable.timeline_solid);

                holder.view_bottom.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_bottom, View.VISIBLE);

                holder.view_empty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_empty, View.VISIBLE);

                if ("1".equals(rosterHistory.getActionType())) {
                    String inDateStr = rosterHistory.getInDate();
                    holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 报入班级");
                } else if ("2".equals(rosterHistory.getActionType())) {
                    String inDateStr = rosterHistory.getOutDate();
                    holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 转出班级");
                } else if ("3".equals(rosterHistory.getActionType())) {
                    String inDateStr = rosterHistory.getInDate();
                    holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 转入班级");
                } else if ("4".equals(rosterHistory.getActionType())) {
                    String inDateStr = rosterHistory.getOutDate();
                    holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 退报班级");
                } else if ("5".equals(rosterHistory.getActionType())) {
                    String inDateStr = rosterHistory.getOutDate();
                    holder.tv_currentBanJi.setText(DateUtil.getDateStr(inDateStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm") + " 延转班级");
                }

                //下一条记录是否为起始班级(即是否是一个班级的结束)
                if (TextUtils.isEmpty(rosterHistory.getFromClassCode())) {
                    holder.view_empty_bottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.view_empty_bottom, View.VISIBLE);
                } else {
                    holder.view_empty_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.view_empty_bottom, View.GONE);
                }

                holder.tv_currentBanJi.setTextColor(UIUtils.getColor(R.color.app_bg_color));
            }
            //--- 共有的部分
            holder.iv_state.setVisibility(View.VISIBLE);
            // Chooses the status icon by action type and hides it for any other type. Visibility
            // is reset at the top of this block, so a row with types 1 to 5 shows the icon even if
            // its view was hidden before.
            if ("1".equals(rosterHistory.getActionType())) {
                holder.iv_state.setImageResource(R.drawable.xinbao);
            } else if ("2".equals(rosterHistory.getActionType())) {
                holder.iv_state.setImageResource(R.drawable.zhuanchu);
            } else if ("3".equals(rosterHistory.getActionType())) {
                holder.iv_state.setImageResource(R.drawable.zhuanru);
            } else if ("4".equals(rosterHistory.getActionType())) {
                holder.iv_state.setImageResource(R.drawable.tuiban);
            } else if ("5".equals(rosterHistory.getActionType())) {
                holder.iv_state.setImageResource(R.drawable.yanzhuan);
            } else {
                holder.iv_state.setVisibility(View.GONE);
            }

            // Class name, class code and print time are shown as given, with no reformatting.
            holder.tv_class_name.setText(rosterHistory.getClassName());
            holder.tv_class_code.setText(rosterHistory.getClassCode());
            holder.tv_print_time.setText(rosterHistory.getPrintTime());
            // Drops the first and last characters of the teacher names' string form, so a
            // bracketed form such as [A, B] is shown as A, B. An empty string form is shown as
            // empty.
            holder.tv_teacher_name.setText(TextUtils.isEmpty(rosterHistory.getTeacherNames().toString()) ? "" : rosterHistory.getTeacherNames().toString().substring(1, rosterHistory.getTeacherNames().toString().length() - 1));
            // The class period is shown as begin date, 至, end date, with both dates reformatted to
            // yyyy/MM/dd.
            holder.tv_time.setText(DateUtil.getDateStr(rosterHistory.getClassBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") + "至" + DateUtil.getDateStr(rosterHistory.getClassEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));

            return convertView2;
        }

        /**
         * Looks up each child view of a timeline row once, so a bind does not repeat findViewById.
         */
        class ViewHolder {
            TextView index;
            TextView tv_class_name;
            TextView tv_class_code;
            TextView tv_time;
            TextView tv_print_time;
            TextView tv_teacher_name;
            ImageView iv_timeline_solid;
            ImageView iv_state;
            View view_bottom;
            TextView tv_currentBanJi;
            View view_empty;
            View view_empty_bottom;

            public ViewHolder(View view) {
                index = (TextView) view.findViewById(R.id.index);
                tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
                tv_class_code = (TextView) view.findViewById(R.id.tv_class_code);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_print_time = (TextView) view.findViewById(R.id.tv_print_time);
                tv_teacher_name = (TextView) view.findViewById(R.id.tv_teacher_name);
                iv_timeline_solid = (ImageView) view.findViewById(R.id.iv_timeline_solid);
                iv_state = (ImageView) view.findViewById(R.id.iv_state);
                view_bottom = view.findViewById(R.id.view_bottom);
                tv_currentBanJi = (TextView) view.findViewById(R.id.tv_currentBanJi);
                view_empty = view.findViewById(R.id.view_empty);
                view_empty_bottom = view.findViewById(R.id.view_empty_bottom);
            }
        }

        /**
         * Builds a ViewHolder only the first time a row view is seen and returns the tagged one
         * afterwards. This relies on nothing else setting a tag on that view.
         */
        private ViewHolder getHolder(View convertView) {

            if (PatchProxy.isSupport(new Object[]{convertView}, this, changeQuickRedirect, false, 1872, new Class[]{View.class}, ViewHolder.class)) {
                return (ViewHolder) PatchProxy.accessDispatch(new Object[]{convertView}, this, changeQuickRedirect, false, 1872, new Class[]{View.class}, ViewHolder.class);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
