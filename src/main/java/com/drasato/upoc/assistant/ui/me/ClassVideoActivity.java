/*
 * Shows the paged list of videos for one class, chosen by the classCode and className intent
 * extras, with pull-to-refresh paging, a search header and a title-bar popup. onCreate builds the
 * views, sends the first request through requestNet, and then binds dataList to a
 * ClassVideoAdapter. onNetSuccess and onNetErr handle request code 100: they replace or extend
 * dataList according to the shared page counter, then call setDefultShow to show and size the
 * no-data panel. A row tap opens VideoPlayerActivity for result 400, whose comment count is
 * written back into that row. A header tap opens SearchActivity for result 100, whose keyword
 * restarts paging at page 1; most methods first offer their call to a Robust patch through
 * PatchProxy.
 */
package com.drasato.upoc.assistant.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.VideoBean4Me;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 * 班级视频列表
 */
public class ClassVideoActivity extends BaseActivity {

    // Robust 热修复补丁重定向
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Defaults to empty, but onCreate overwrites it with the intent extra, so it is null when the
     * starting intent omits "classCode"; requestNet sends it and the adapter receives it.
     */
    private String classCode = "";
    private PullToRefreshListView lv_re_subsrciption;
    private ListView listView;
    private ClassVideoAdapter videoAdapter;
    /**
     * Shared between the adapter and the paging logic: page 1 responses replace it and later pages
     * are appended. Row positions and result-400 positions index into it.
     */
    private List<VideoBean4Me> dataList = new ArrayList<>();
    private RelativeLayout layoutNoData;
    private View iv_search;
    /**
     * Only the most recent popup is kept here, so the right-button handler can dismiss an open one
     * before building a new one.
     */
    private PopupWindow window;
    private LinearLayout rl_activity;
    private String className = "";
    private CommonTitleBar commonTitleBar;
    //=============================搜索
    private ImageView ivSearch;
    private LinearLayout layoutSearch, layoutAll;
    private TextView tvType, tvSearch;
    /**
     * Last search text accepted from SearchActivity; it is sent back to SearchActivity to prefill
     * the next search and decides whether the header shows the search summary.
     */
    private String filename;//搜索关键字
    /**
     * Index into the class_resource_type string array that labels the header, so it must stay
     * within that array's bounds.
     */
    private int filetype = 0;//搜索类型
    /**
     * Sent as searchValue on every request; the empty default asks for the unfiltered list.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If a Robust patch is loaded for this method, the call is handed to it and the original
        // body is skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 951, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 951, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideo);
        mContext = this;
        // Both extras are read before initViews, because the title bar text and the first request
        // depend on them.
        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 952, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 952, null, Void.TYPE);
            return;
        }
        super.onResume();
        Utils.customEvent(context, "ClassAllVideoesPage");
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 953, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 953, null, Void.TYPE);
            return;
        }
        // Turns off the base activity's swipe-to-go-back behaviour for this screen.
        setScorl2back(false);
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText(className);
        layoutAll = (LinearLayout) this.findViewById(R.id.rl_activity);
        lv_re_subsrciption = (PullToRefreshListView) findViewById(R.id.lv_re_subsrciption);
        // The inner ListView is kept so that initHeader can add the search header to it directly.
        listView = lv_re_subsrciption.getRefreshableView();
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 963, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 963, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });

        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 964, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 964, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Dismissing first keeps repeated taps from stacking several popups on top of each
                // other.
                if (null != window && window.isShowing()) {
                    window.dismiss();
                }
                final View contentView = UIUtils.inflate(R.layout.window_data);
                window = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // A non-null background lets outside touches dismiss the popup on older Android
                // versions, together with setOutsideTouchable and setFocusable.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setOutsideTouchable(true);
                window.setFocusable(true);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int marginTop = 14;
                int marginRight = 100;
                // The popup is moved 100dp to the left and 14dp down from the button's lower-left
                // corner; at density 3 that is -300px and 42px.
                int xOffset = -DensityUtils.dp2px(context, marginRight);
                int yOffset = DensityUtils.dp2px(context, marginTop);
                window.showAsDropDown(v, xOffset, yOffset);
                // Hands the same call to the GrowingIO agent so that the analytics SDK can track
                // the popup; other VdsAgent calls mirror clicks and visibility changes in the same
                // way.
                VdsAgent.showAsDropDown(window, v, xOffset, yOffset);
            }
        });

        lv_re_subsrciption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 965, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 965, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }
                // Subtracts 2 to turn the list position into a dataList index, so position 2 is
                // the first video; the search header from initHeader is one of the rows that come
                // before the data.
                VideoBean4Me bean4Me = dataList.get(position - 2);

                // Rows without a player video id only get a toast and never open the player.
                if (TextUtils.isEmpty(bean4Me.getCC_ID())) {
                    UIUtils.showToastSafe(R.string.video_no_toast);
                    return;
                }
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("ccVideoId", bean4Me.getCC_ID());
                intent.putExtra("videoTitle", bean4Me.getVideoName());
                intent.putExtra("videoCount", bean4Me.getViewCount());
                // The index in dataList is passed to the player as "position", and the player
                // returns it with result 400, so onActivityResult can update the same row without
                // any offset.
                intent.putExtra("index", 0);
                intent.putExtra("sourceid", bean4Me.getVideoId());
                intent.putExtra("sourcetype", "2");
                intent.putExtra("sourceattr", "class");
                intent.putExtra("position", position - 2);
                intent.putExtra("commentsCount", bean4Me.getCommentedCount());
                intent.putExtra("praisedCount", bean4Me.getPraisedCount());
                UIUtils.startActivityForResoult(intent, 400);
            }
        });
        // The dialog opened here is closed by onNetSuccess or onNetErr when the first response
        // arrives.
        showLoadingDialog();

        // This request starts before initData creates videoAdapter; onNetSuccess calls the
        // adapter, so initData must have run by the time a response is handled.
        requestNet();

        // BOTH enables pull-down for a fresh page 1 and pull-up for the next page.
        lv_re_subsrciption.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新和上拉加载事件监听器
        lv_re_subsrciption.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 966, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 966, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }
                // Resetting to 1 makes onNetSuccess clear dataList before adding the new rows.
                page = 1;
                requestNet();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 967, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 967, new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    return;
                }
                // The counter moves ahead before the response arrives; onNetSuccess and onNetErr
                // step it back if that page turns out empty or fails.
                page++;
                requestNet();
            }
        });
        initHeader();
    }

    @SuppressLint("InflateParams")
    private void initHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 954, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 954, null, Void.TYPE);
            return;
        }
        // The header holds both the search prompt and the no-data panel, so that panel scrolls
        // with the list.
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_image, null);//给listview添加头部
        ivSearch = view.findViewById(R.id.iv_search);
        TextView defaultTxt = view.findViewById(R.id.default_txt);
        defaultTxt.setText("暂无班级视频");
        //=============================搜索
        layoutSearch = view.findViewById(R.id.layout_search);
        layoutNoData = view.findViewById(R.id.layout_no_data);
        tvType = view.findViewById(R.id.tv_type);
        tvSearch = view.findViewById(R.id.tv_search);

        listView.addHeaderView(view);
        final View searchLayou = view;
        searchLayou.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 968, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 968, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Slides the whole page up by the title bar height over 500ms; fillAfter keeps it
                // shifted while SearchActivity is open, and the result-100 branch slides it back
                // down.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -commonTitleBar.getHeight());
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 969, new Class[]{Animation.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 969, new Class[]{Animation.class}, Void.TYPE);
                            return;
                        }

                        // 动画结束后跳转到搜索界面
                        Intent intent = new Intent(context, SearchActivity.class);
                        // Opens the search screen prefilled with the last accepted text and type.
                        // Its result arrives as request code 100 in onActivityResult.
                        intent.putExtra("searchType", 0);
                        intent.putExtra("searchText", filename);
                        intent.putExtra("searchType", filetype);
                        intent.putExtra("showType", false);
                        UIUtils.startActivityForResoult(intent, 100);
                        // Turning off the transition keeps the slide-up as the only visible motion
                        // between the two screens.
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                layoutAll.startAnimation(animation);
            }
        });
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 955, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 955, null, Void.TYPE);
            return;
        }
        // The adapter holds the same dataList instance that onNetSuccess clears and fills, so
        // notifyDataSetChanged is enough to redraw the list.
        videoAdapter = new ClassVideoAdapter(mContext, dataList);
        videoAdapter.setClassCode(classCode);
        lv_re_subsrciption.setAdapter(videoAdapter);

    }

    @Override
    protected void onNetSuccess(int requestCatlog, String result, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCatlog), result, data}, this, changeQuickRedirect, false, 956, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCatlog), result, data}, this, changeQuickRedirect, false, 956, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCatlog, result, data);
        // 100 is the code that requestNet passes to requestByPost; other codes skip parsing and go
        // straight to the shared cleanup below.
        if (requestCatlog == 100) {
            JSONObject jsonObject = JSON.parseObject(result);
            int state = jsonObject.getIntValue("State");

            // State 1 means Data holds this page's array. Any other state on a later page steps
            // the counter back, so the next pull-up asks for the same page again.
            if (state == 1) {
                List<VideoBean4Me> videoBeans = JSON.parseArray(jsonObject.getString("Data"), VideoBean4Me.class);
                if (page == 1) {
                    dataList.clear();
                } else {
                    // An empty later page counts as the end of the list: for example, an empty
                    // page 3 sets page back to 2, so the next pull-up asks for 3 again.
                    if (videoBeans.size() == 0) {
                        page--;
                        UIUtils.showToastSafe("暂无更多班级视频");
                    }
                }
                dataList.addAll(videoBeans);
                videoAdapter.notifyDataSetChanged();
            } else if (page != 1) {
                page--;
            }

            // Shows the server's total count next to the class name, such as "name(12)", even when
            // State is not 1.
            commonTitleBar.setTitleText(className + "(" + jsonObject.getIntValue("DataCount") + ")");
        }
        // The refresh indicator, the loading dialog and the no-data panel are reset after every
        // response, whatever its code or state.
        lv_re_subsrciption.onRefreshComplete();
        dismissLoadingDialog();
        setDefultShow();
    }

    @Override
    protected void onNetErr(int requestCatlog, String result, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCatlog), result, data}, this, changeQuickRedirect, false, 957, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCatlog), result, data}, this, changeQuickRedirect, false, 957, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Mirrors the success cleanup. A failed later page is rolled back so that it can be
        // fetched again, while page 1 stays at 1.
        dismissLoadingDialog();
        super.onNetErr(requestCatlog, result, data);
        lv_re_subsrciption.onRefreshComplete();
        setDefultShow();
        if (page != 1) {
            page--;
        }
    }

    private void requestNet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 958, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 958, null, Void.TYPE);
            return;
        }
        WebParam param = new WebParam("http://api.example/ClassVideo/");
        // The request is signed over all parameters put before it, so any new parameter must be
        // added above the sign line.
        param.put("method", "GetVideoListOfClass");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        param.put("classCode", classCode);
        // Asks for 20 rows per page; the page number is the shared counter that the refresh
        // listeners and the result handlers change.
        param.put("pageIndex", page + "");
        param.put("pageSize", "20");
        param.put("searchValue", keyWord);
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));

        requestByPost(100, param, null);

    }


    /**
     * 1-based page cursor shared by requestNet, the refresh listeners, onNetSuccess, onNetErr and
     * the search result.
     */
    private int page = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 959, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 959, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; a cancelled search or player exit
        // leaves the page as it is.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Reverses the upward slide that started before SearchActivity opened, bringing
                // the page back from -titleHeight to 0.
                TranslateAnimation animation = new TranslateAnimation(0, 0, -commonTitleBar.getHeight(), 0);
                animation.setDuration(500);
                animation.setFillAfter(true);
                layoutAll.startAnimation(animation);
                //搜索界面返回来的数据
                String fileName = data.getStringExtra("searchText");
                // The search type is taken even when the text is unchanged, so the header label
                // can change on its own.
                filetype = data.getIntExtra("searchType", 0);
                // When both the returned text and the stored text are empty there is nothing to
                // search or clear, so the list is left alone.
                if (TextUtils.isEmpty(fileName) && TextUtils.isEmpty(filename)) {//初始状态两个都为空
                } else {
                    // A result without "isCancel" counts as true, so the returned text, even an
                    // empty one, becomes the new keyword and the list reloads from page 1.
                    if (data.getBooleanExtra("isCancel", true)) {//刷新页面，需开启进度条，重新请求
                        filename = fileName;
                        keyWord = filename;
                        page = 1;
                        requestNet();
                        // While the loading dialog is up, the no-data panel stays hidden;
                        // otherwise it reflects the list as it stood before the new request.
                        if (!isShowLoading()) {
                            if (dataList == null || dataList.size() == 0) {
                                layoutNoData.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(layoutNoData, View.VISIBLE);
                            } else {
                                layoutNoData.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(layoutNoData, View.GONE);
                            }

                        } else {//不显示
                            layoutNoData.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(layoutNoData, View.GONE);
                        }
                    }
                }
                // An empty keyword shows the plain search icon; otherwise the header shows the
                // chosen type label and keyword in place of the icon.
                if (TextUtils.isEmpty(filename)) {
                    layoutSearch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(layoutSearch, View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                } else {
                    layoutSearch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(layoutSearch, View.VISIBLE);
                    ivSearch.setVisibility(View.INVISIBLE);
                    String[] typeArray = UIUtils.getResources().getStringArray(R.array.class_resource_type);
                    tvType.setText(typeArray[filetype]);
                    tvSearch.setText(filename);
                }
                break;
            case 400:
                // The player returns the new comment count as "size" together with the dataList
                // index it was given.
                int size = data.getIntExtra("size", 0);
                //播放界面返回的评论数
                int position = data.getIntExtra("position", 0);
                // A missing "position" defaults to 0 and so updates the first row.
                dataList.get(position).setCommentedCount("" + size);
                videoAdapter.notifyDataSetChanged();
                break;
        }

    }


    // 状态栏高度
    int statusBarHeight = 0;

    private void setDefaultHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 960, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 960, null, Void.TYPE);
            return;
        }
        getBarHeight();// 获取状态栏高度
        // Includes the status bar, which is why statusBarHeight is subtracted below.
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();//屏幕高度(包含状态条高度)
        int titleHeight = commonTitleBar.getHeight();// 此高度为当前页面固定高度,可根据页面UI变化而变化
        // 当前默认页面显示高度
        int defaultHeight = screenHeight - statusBarHeight - titleHeight;
        // For example, 1920 - 72 - 144 gives 1704px, so the no-data panel fills the space under
        // the title bar. The cast requires the panel's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutNoData.getLayoutParams();
        layoutParams.height = defaultHeight;
        layoutNoData.setLayoutParams(layoutParams);

    }

    // 获取状态栏高度
    private void getBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 961, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 961, null, Void.TYPE);
            return;
        }
        Rect frame = new Rect();
        // The top of the visible display frame is used as the status bar height; it is stored in
        // the field for setDefaultHeight to read right afterwards.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
    }

    /**
     * 判断是否显示默认页面
     */
    private void setDefultShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 962, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 962, null, Void.TYPE);
            return;
        }
        // Called after every network response. The panel is shown only when dataList has no rows.
        if (dataList.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutNoData, View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutNoData, View.GONE);
        }
        // The panel is resized on each call, because the title bar height is only known once
        // layout has run.
        setDefaultHeight();
    }
}
