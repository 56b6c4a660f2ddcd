/*
 * Shows the logged-in teacher's renewal ranking: a header with rank, renewal rate and renewed
 * count, and a paged list of ranked items. Loading is chained. onCreate issues the update-time
 * request (id 100), and its success handler stores the season and then fires the header request
 * (101) and the list request (102). Every response is routed by id in onNetSuccess and onNetErr.
 * Three fields are shared across requests: season, RankId and page. The switch toggles RankId and
 * reloads both header and list, pull-down resets page to 1, and pull-up advances it.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.bean.XuBanBangHeader;
import com.drasato.upoc.assistant.bean.XuBanBangItem;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.CheckSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class RankTeacherActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String SELECT_TYPE = "select_type";
    private ArrayList<XuBanBangItem> datas = new ArrayList<>();
    private ItemRankTeacherAdapter<XuBanBangItem> myAdapter;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private TextView tvCancel;
    private TextView tvTitle;
    private CheckSwitchButton btnRight;
    /**
     * One-based page index sent as pageIndex. It is reset to 1 before a fresh load and rolled back
     * by one when a later page fails.
     */
    private int page = 1;
    private ImageView faceView;
    private TextView nameView;
    private TextView numView;
    private TextView xubanlvView;
    private TextView xubanNum;
    private TextView timeStatusView;
    /**
     * Stays 0 until the update-time reply sets it. If the switch is flipped before that reply, the
     * header and list requests carry Season "0".
     */
    private int season;
    /**
     * Sent as "RankId". It is "2" while the switch is unchecked and "1" when it is checked.
     */
    private String RankId = "2";
    private LinearLayout layoutXu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If changeQuickRedirect holds a registered replacement, PatchProxy routes the call there
        // and the body is skipped. Every method here starts with this guard, each with its own
        // index.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2344, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2344, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_teacher);
        initViews();
        initData();
        // Only the update-time request is issued here. The header and list need the season it
        // returns, so they are requested from its success branch.
        requestUpdateTime();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2345, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2345, null, Void.TYPE);
            return;
        }
        // This event is logged on every resume, whatever the current RankId.
        Utils.customEvent(context, "TeachingAndResearchGroupContinueToClass");
        super.onResume();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2346, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2346, null, Void.TYPE);
            return;
        }
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnRight = (CheckSwitchButton) findViewById(R.id.btn_right);
        faceView = (ImageView) findViewById(R.id.riv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        numView = (TextView) findViewById(R.id.tv_num);
        xubanlvView = (TextView) findViewById(R.id.tv_xubanlv);
        xubanNum = (TextView) findViewById(R.id.tv_xubannum);
        timeStatusView = (TextView) findViewById(R.id.tv_time_status);
        layoutXu = (LinearLayout) findViewById(R.id.layout_xu);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2356, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2356, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                RankTeacherActivity.this.onBackPressed();
            }
        });

        btnRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2357, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 2357, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // Checked selects RankId "1", unchecked selects "2", and each logs its own event.
                if (isChecked) {
                    RankId = "1";
                    Utils.customEvent(context, "SecondaryGroupContinueToClassesNotice");
                } else {
                    RankId = "2";
                    Utils.customEvent(context, "TeachingAndResearchGroupContinueToClass");
                }
                // Resetting page makes the list reply clear the old rows instead of appending to
                // them.
                page = 1;
                requestHeader();
                requestList();
            }
        });
        faceView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2358, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2358, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Builds a GroupMenber from the login user's own fields and passes it under
                // "data_student_info", so tapping the avatar opens the teacher's own info page.
                Intent intent = new Intent(context, TeacherInfoSimpleActivity.class);
                Bundle bundle = new Bundle();
                GroupMenber teacher = new GroupMenber();
                teacher.setCode(UserUtil.getLoginUser().getCode());
                teacher.setSchoolId(UserUtil.getLoginUser().getSchoolId());
                teacher.setName(UserUtil.getLoginUser().getName());
                teacher.setPortrait(UserUtil.getLoginUser().getFaceUrl());
                teacher.setRongYunId(UserUtil.getLoginUser().getRongYunId());
                bundle.putParcelable("data_student_info", teacher);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
            }
        });
        tvTitle.setText("续班榜");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pulling stays disabled until initData has attached the adapter and the refresh listener
        // and switched the mode to BOTH.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullToRefreshListView.getRefreshableView();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2347, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2347, null, Void.TYPE);
            return;
        }
        // The fallback face image is derived from the login user's id.
        ImageLoaderUtil.Load(UserUtil.getLoginUser().getFaceUrl(), faceView, com.zenlenix.utils.Utils.getDefaultFace(0, UserUtil.getLoginUser().getUserId()));
        nameView.setText(UserUtil.getLoginUser().getName());
        myAdapter = new ItemRankTeacherAdapter<>(this, datas);
        pullToRefreshListView.setEmptyView(Utils.getEmptyView(context, "暂无续班榜数据"));
        listView.setAdapter(myAdapter);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void onNetSuccess(int finalId, String content, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finalId), content, obj}, this, changeQuickRedirect, false, 2348, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(finalId), content, obj}, this, changeQuickRedirect, false, 2348, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(finalId, content, obj);
        // The ids are 100 for update time, 101 for the header and 102 for the list, matching the
        // values passed to requestByPost.
        if (finalId == 101) {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject.getIntValue("State") == 1) {
                XuBanBangHeader header = JSON.parseObject(jsonObject.getString("Data"), XuBanBangHeader.class);
                // 重设数据
                numView.setText(header.getRank());
                // Rounds to one decimal place. For example, 45.67 × 10 = 456.7 rounds to 457, and
                // 457 / 10f gives 45.7.
                float reNewRate = Math.round(header.getReNewRate() * 10.0) / 10f;
                xubanlvView.setText(reNewRate + "%");
                // The renewed count arrives as a string and is parsed to a float, so "12" is shown
                // as "12.0/" followed by the total. A non-numeric value makes parseFloat throw.
                float reNewedCount = 1f * Float.parseFloat(header.getReNewed());
                xubanNum.setText(reNewedCount + "/" + header.getTotal());
                // The bands use the rounded rate: 20.0 or below gets the first style, above 20 and
                // below 80 the second, and 80.0 or above the third.
                if (reNewRate <= 20) {
                    layoutXu.setBackgroundResource(R.drawable.myclass_xu_hong);
                    xubanlvView.setTextColor(Color.parseColor("#f26d5f"));
                } else if (reNewRate > 20 && reNewRate < 80) {
                    layoutXu.setBackgroundResource(R.drawable.myclass_xu_lan);
                    xubanlvView.setTextColor(Color.parseColor("#58adf6"));
                } else {
                    layoutXu.setBackgroundResource(R.drawable.myclass_xu_lv);
                    xubanlvView.setTextColor(Color.parseColor("#00ba97"));
                }
            } else {
                // A header state other than 1 only shows the server's "Error" text; the previous
                // header values stay on screen.
                ToastUtil.show(context, jsonObject.getString("Error"));
            }
        } else if (finalId == 102) {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject.getIntValue("State") == 1) {
                List<XuBanBangItem> items = JSON.parseArray(jsonObject.getString("Data"), XuBanBangItem.class);
                // An empty page only shows a toast and processing continues. On page 1 the list is
                // then cleared, so the empty view appears.
                if (items.size() == 0) {
                    ToastUtil.show(context, "没有更多数据");
                }
                // Page 1 replaces the rows; any later page appends to them.
                if (page == 1) {
                    datas.clear();
                }
                datas.addAll(items);
                myAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(context, jsonObject.getString("Error"));
                // Rolling page back means the next pull-up asks for the same page again. Page 1 is
                // never decremented.
                if (page > 1) {
                    page--;
                }
            }
            // Ends the pull animation whether the reply succeeded or not.
            pullToRefreshListView.onRefreshComplete();
        } else if (finalId == 100) {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject.getIntValue("State") == 1) {
                JSONObject object = jsonObject.getJSONObject("Data");
                season = object.getIntValue("season");
                String time = "更新时间：" + object.getString("date");
                // Seasons 1–4 each get their own prefix; any other value leaves the status text
                // unchanged.
                switch (season) {
                    case 1:
                        timeStatusView.setText("春续暑  " + time);
                        break;
                    case 2:
                        timeStatusView.setText("暑续秋  " + time);
                        break;
                    case 3:
                        timeStatusView.setText("秋续寒  " + time);
                        break;
                    case 4:
                        timeStatusView.setText("寒续春  " + time);
                        break;
                }
                // This is the only place the first header and list requests are made. If the
                // update-time state is not 1, neither is requested.
                requestHeader();
                requestList();
            }
        }
    }

    @Override
    protected void onNetErr(int finalId, String errMsg, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finalId), errMsg, obj}, this, changeQuickRedirect, false, 2349, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(finalId), errMsg, obj}, this, changeQuickRedirect, false, 2349, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(finalId, errMsg, obj);
        // Only list failures touch paging and the refresh state. The loading dialog is dismissed
        // on an error for any id.
        if (finalId == 102) {
            if (page > 1) {
                page--;
            }
            pullToRefreshListView.onRefreshComplete();
        }
        dismissLoadingDialog();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2350, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2350, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (v.getId() == R.id.title_back_btn) {
            onBackPressed();
        }
    }

    /*请求头部信息*/
    private void requestHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2351, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2351, null, Void.TYPE);
            return;
        }
        LoginUser loginUser = UserUtil.getLoginUser();

        // The header request carries the same SchoolId, Year, TeacherCode, RankId and Season as
        // the list request, so both describe the same ranking.
        WebParam webParam = new WebParam("http://renew.example/renew/index/");
        webParam.put("method", "getTeacherRenewInfo");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("SchoolId", loginUser.getSchoolId());
        webParam.put("Year", Utils.getCurrentYear());
        webParam.put("TeacherCode", loginUser.getCode());
        webParam.put("RankId", RankId);
        webParam.put("Season", "" + season);
        // The sign is computed last, over all the parameters already put.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(101, webParam, null);

        // The rank shows "-" until the header reply writes the real value.
        numView.setText("-");
    }

    /*请求列表信息*/
    private void requestList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2352, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2352, null, Void.TYPE);
            return;
        }
        // A loading dialog is shown for the list and update-time requests; the header request
        // shows none of its own.
        showLoadingDialog();
        LoginUser loginUser = UserUtil.getLoginUser();

        WebParam webParam = new WebParam("http://renew.example/renew/index/");
        webParam.put("method", "getteacherrenewrank");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("SchoolId", loginUser.getSchoolId());
        webParam.put("Year", Utils.getCurrentYear());
        webParam.put("TeacherCode", loginUser.getCode());
        webParam.put("Season", "" + season);
        webParam.put("RankId", RankId);
        webParam.put("pageIndex", "" + page);
        // Each page holds 20 items, and pageIndex carries the current page number.
        webParam.put("pageSize", "20");
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(102, webParam, null);
    }

    /*请求更新时间*/
    private void requestUpdateTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2353, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2353, null, Void.TYPE);
            return;
        }
        showLoadingDialog();
        LoginUser loginUser = UserUtil.getLoginUser();

        WebParam webParam = new WebParam("http://renew.example/renew/index/");
        webParam.put("method", "getrenewtip");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("SchoolId", loginUser.getSchoolId());
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(100, webParam, null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 2354, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 2354, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // A full reload of the list only; the header is not requested again here.
        page = 1;
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 2355, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 2355, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // The page is advanced before the request. A failed reply rolls it back in onNetSuccess or
        // onNetErr.
        page++;
        requestList();
    }
}
