/*
 * Shows a paged, pull-to-refresh list of one class's file resources, fetched by a signed POST
 * built from classCode, the search text and pageIndex. onCreate reads classCode and className from
 * the intent, builds the views and list header, then requests page one. onNetSuccess and onNetErr
 * switch on the request code (ALL_DATE, MORE_DATE, KEY_DATE) to either replace or extend dataList.
 * Pulling down resets pageIndex to 1, and pulling up advances it, rolling it back when no page
 * arrives. Tapping the header slides the layout up and opens SearchActivity; its result reloads
 * the list with the chosen text and type, while request code 400 updates one item's comment count.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ReSourceAllList;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级资料
 */
public class ClassResourcesActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener
        ,AdapterView.OnItemClickListener{
  /**
   * Read by every PatchProxy check in this class; when PatchProxy reports support for a method's
   * index, the call is handed to PatchProxy.accessDispatchVoid and the method body below it is
   * skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private PullToRefreshListView lv_re_subsrciption;    //刷新控件
    /**
     * Passed to the adapter when it is created and then changed in place; each change is followed
     * by notifyDataSetChanged so the list redraws from it.
     */
    private List<ReSourceAllList.ResourceItem> dataList = new ArrayList<ReSourceAllList.ResourceItem>();     //数据list
    private ListView listView;
    private ClassResourcesAdapter dataAdapter;
    /**
     * Request codes used as the what argument of requestByPost; the reply handlers switch on them
     * to pick replace, append or search behaviour.
     */
    private final int ALL_DATE = 101;       //默认加载
    private final int MORE_DATE = 102;      //加载更多
    private final int KEY_DATE = 103;       // 搜索
    /**
     * Page number sent with each request, starting at 1. onPullUpToRefresh raises it before
     * asking, so a failed or empty load-more lowers it again: at page 3 a failure returns it to 2,
     * and the next pull asks for 3 again.
     */
    private int pageIndex = 1;
    private RelativeLayout layoutNoData;
    private CommonTitleBar commonTitleBar;
    private LayoutInflater inflater;
    private LinearLayout rl_activity;
    private LinearLayout layoutAll;
    private PopupWindow window;
    private ImageView ivSearch;
    private LinearLayout layoutSearch;
    private TextView tvType;
    private TextView tvSearch;
    /**
     * Current search text, sent as searchValue on every request; empty means no filter. Only the
     * search screen's result changes it.
     */
    private String filename = "";
    private ImageView iv_search;
    /**
     * Type index last returned by the search screen; it is handed back to SearchActivity and picks
     * the label from class_resource_type, but it is not sent with the request.
     */
    private int filetype = 0;            // 搜索的type
    private String classCode = "";           //班级code
    private String className = "";      //班级名
    /**
     * Filled by getBarHeight and subtracted from the display height in setDefaultHeight.
     */
    int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 923, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 923, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydata);
        mContext = this;
        // Both extras must be read before initViews, which puts className in the title and hands
        // classCode to the adapter; a missing extra replaces the empty-string default with null.
        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        initViews();
        showLoadingDialog();
        initData();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 924, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 924, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Logs a page-view event for this screen each time it returns to the foreground.
        Utils.customEvent(context, "ClassAllResourcesPage");
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 925, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 925, null, Void.TYPE);
            return;
        }
        setScorl2back(false);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText(className);
        rl_activity = (LinearLayout) findViewById(R.id.rl_activity);

        layoutAll = (LinearLayout) findViewById(R.id.rl_activity);

        lv_re_subsrciption = (PullToRefreshListView) findViewById(R.id.lv_re_subsrciption);
        lv_re_subsrciption.setMode(PullToRefreshBase.Mode.BOTH);       //上拉和下拉2种刷新模式
        lv_re_subsrciption.setOnRefreshListener(this);

        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 938, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 938, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });

        // Closes any popup still showing, then opens a new window_data popup under the right title
        // button.
        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 939, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 939, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                View view = UIUtils.inflate(R.layout.window_data);
                window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The background drawable, together with the outside-touchable and focusable
                // settings, lets a touch outside the popup or the back key close it.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setOutsideTouchable(true);
                window.setFocusable(true);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Offsets are given in dp and turned into pixels for the screen density: 100dp to
                // the left and 14dp down from the button's bottom-left corner.
                int xOffset = -1 * DensityUtils.dp2px(context, 100f);
                int yOffset = DensityUtils.dp2px(context, 14f);
                window.showAsDropDown(v, xOffset, yOffset);
                // Reports the same popup display, with the same anchor and offsets, to VdsAgent.
                VdsAgent.showAsDropDown(window, v, xOffset, yOffset);
            }
        });

        // The inner ListView is needed by initHeader, so this assignment must come before that
        // call.
        listView = lv_re_subsrciption.getRefreshableView();
        // The header is added before setAdapter, the order ListView required for header views on
        // older Android versions.
        initHeader();

        dataAdapter = new ClassResourcesAdapter(context ,dataList);     //默认构造方法
        dataAdapter.setClassCode(classCode);
        lv_re_subsrciption.setAdapter(dataAdapter);      //设置adapter
        lv_re_subsrciption.setOnItemClickListener(this);     //listView点击事件
    }

    /**
     * Adds one header row that holds the search entry and the no-data placeholder, so both scroll
     * with the list and share its first position.
     */
    private void initHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 926, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 926, null, Void.TYPE);
            return;
        }
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_search_image, null);
        ivSearch = (ImageView) headerView.findViewById(R.id.iv_search);
        TextView nameStr = (TextView) headerView.findViewById(R.id.default_txt);
        nameStr.setText("暂无班级资料");
        layoutSearch = (LinearLayout) headerView.findViewById(R.id.layout_search);
        layoutNoData = (RelativeLayout) headerView.findViewById(R.id.layout_no_data);
        tvType = (TextView) headerView.findViewById(R.id.tv_type);
        tvSearch = (TextView) headerView.findViewById(R.id.tv_search);
        listView.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 触发动画效果
             */
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 940, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 940, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Moves the whole layout up by the title bar's height over 500 ms and keeps it
                // there, so the title bar slides off before the search screen opens;
                // onActivityResult plays the reverse slide.
                TranslateAnimation animation = new TranslateAnimation(
                        0, 0,
                        0,-commonTitleBar.getHeight());
                animation.setDuration(500);//设置动画持续时间
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 941, new Class[]{Animation.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 941, new Class[]{Animation.class}, Void.TYPE);
                            return;
                        }
                        // Starts SearchActivity pre-filled with the current search text, with
                        // filetype sent under searchType, and with showType set to false.
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("searchType", 0);
                        intent.putExtra("searchText", filename);
                        intent.putExtra("searchType", filetype);
                        intent.putExtra("showType", false);
                        // Request code 100 is the one onActivityResult matches to slide the layout
                        // back and apply the search.
                        UIUtils.startActivityForResoult(intent, 100);
                        // Turns off the default activity transition so the slide is the only
                        // motion the user sees.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 927, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 927, null, Void.TYPE);
            return;
        }
        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    /**
     * Builds the request for the current class, search text and page, with a fixed page size of
     * 20; the what code goes with the request so the reply handler knows how to apply the result.
     */
    private void getNetDate(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 928, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 928, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        String schoolId = UserUtil.getLoginUser().getSchoolId();      //学校ID
        String url = "http://api.example/Resource/";
        WebParam webParam = new WebParam(url);
        webParam.put("method", "GetFileResourceOfClass");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("schoolId", schoolId);
        webParam.put("classCode", classCode);
        webParam.put("searchValue", filename);
        webParam.put("pageIndex", "" + pageIndex);
        webParam.put("pageSize", "20");
        // The sign covers the parameters put up to this point, so every other parameter has to be
        // added before this line.
        String sign = RequestDataUtil2.getSign(webParam.getParams());
        webParam.put("sign", sign);
        requestByPost(what, webParam, null);
    }

    @Override
    protected void onNetSuccess(int what, String url, Object tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), url, tag}, this, changeQuickRedirect, false, 929, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(what), url, tag}, this, changeQuickRedirect, false, 929, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(what, url, tag);
        dismissLoadingDialog();
        ReSourceAllList list = JSON.parseObject(url, ReSourceAllList.class);      //全部资料
        switch (what) {
            // ALL_DATE and KEY_DATE share one path: a successful, non-empty reply for page 1
            // clears dataList before adding, while later pages only add. An empty ALL_DATE reply
            // leaves the old rows in place.
            case ALL_DATE:     // 加载最新数据
            case KEY_DATE:
                if (list.getState() == 1 && list.getData().size() > 0) {
                    if (pageIndex == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(list.getData());
                    lv_re_subsrciption.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(lv_re_subsrciption, View.VISIBLE);
                    dataAdapter.notifyDataSetChanged();
                }
                // For a search, a successful but empty reply clears the list, so rows from the
                // previous search do not stay on screen.
                if (KEY_DATE == what) {
                    if (list.getState() == 1 && list.getData().size() < 1) {
                        dataList.clear();
                        dataAdapter.notifyDataSetChanged();
                    }
                    // The placeholder is shown only once the loading dialog has closed and the
                    // list is empty.
                    if (!isShowLoading() && (dataList == null || dataList.size() == 0)) {
                        layoutNoData.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(layoutNoData, View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(layoutNoData, View.GONE);
                    }
                }
                break;
            // A non-empty page is added to the end of the list. Otherwise the rise in pageIndex
            // from onPullUpToRefresh is undone: at pageIndex 3 with an empty reply it drops back
            // to 2, and the toast says there are no more class resources.
            case MORE_DATE:         //加载更多数据
                if (list.getState() == 1 && list.getData().size() > 0) {
                    dataList.addAll(list.getData());
                    dataAdapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }
                if (list.getData() == null || list.getData().size() == 0) {
                    UIUtils.showToastSafe("暂无更多班级资料");
                }
                break;
        }
        if (list != null) {
            // Shows the server's total count after the class name; for example a dataCount of 42
            // gives the class name followed by (42).
            commonTitleBar.setTitleText(className+"(" + list.getDataCount()+ ")");
        }
        // Stops the pull indicator for whichever direction started this request; it would keep
        // spinning if this call were skipped.
        lv_re_subsrciption.onRefreshComplete();
        // Runs after every successful reply, and it re-checks the placeholder from the size of
        // dataList alone.
        setDefultShow();
    }

    @Override
    protected void onNetErr(int what, String url, Object tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), url, tag}, this, changeQuickRedirect, false, 930, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(what), url, tag}, this, changeQuickRedirect, false, 930, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // On failure the list keeps its rows; only the indicator and the page counter change.
        super.onNetErr(what, url, tag);
        switch (what) {
            case ALL_DATE:
                lv_re_subsrciption.onRefreshComplete();
                break;
            case MORE_DATE:
                // Undoes the rise in pageIndex from onPullUpToRefresh, so the next pull up asks
                // for the same page again.
                pageIndex--;
                lv_re_subsrciption.onRefreshComplete();
                break;
        }
        // Runs for every failure, including a failed search, so the placeholder and its height
        // still follow the current size of dataList.
        setDefultShow();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 931, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 931, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // Pulling down always reloads from the first page with the current search text, so the
        // reply replaces the list.
        pageIndex = 1;
        getNetDate(ALL_DATE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 932, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 932, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // The page number rises before the request is sent; the reply handlers lower it again if
        // no page comes back.
        pageIndex++;
        getNetDate(MORE_DATE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 933, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 933, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 934, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 934, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is dropped here, before the result code is even checked.
        if (data == null) {
            return;
        }
        // Any cancelled or failed return is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:         // 从搜索界面返回
                // Slides the layout back from the title bar's height above to its normal position,
                // reversing the animation played before the search screen opened.
                TranslateAnimation animation = new TranslateAnimation(
                        0, 0,
                        -commonTitleBar.getHeight(), 0);
                animation.setDuration(500);//设置动画持续时间
                animation.setFillAfter(true);
                layoutAll.startAnimation(animation);
                String searchText = data.getStringExtra("searchText");
                int searchType = data.getIntExtra("searchType", 0);      //类型
                filetype = searchType;
                // Reloads only when there is new search text or an existing filter to clear, and
                // isCancel is true or absent (it defaults to true). For example, a filename of
                // math and a returned empty text reload page 1 with an empty searchValue, which
                // means no filter.
                if ((!TextUtils.isEmpty(searchText) || !TextUtils.isEmpty(filename))) {
                    if (data.getBooleanExtra("isCancel", true)) {
                        filename = searchText;
                        showLoadingDialog();
                        pageIndex = 1;
                        getNetDate(KEY_DATE);
                    }
                }
                // With no filter the header shows only the search icon; with one it shows a bar
                // with the type label and the search text. The icon is set to INVISIBLE, not GONE,
                // so it keeps its space.
                if (TextUtils.isEmpty(filename)) {
                    layoutSearch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(layoutSearch, View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                } else {
                    layoutSearch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(layoutSearch, View.VISIBLE);
                    ivSearch.setVisibility(View.INVISIBLE);

                    String[] typeArray = UIUtils.getResources().getStringArray(R.array.class_resource_type);
                    // searchType indexes class_resource_type directly, so it must fall within that
                    // array's length.
                    tvType.setText(typeArray[searchType]);
                    tvSearch.setText(filename);
                }
                break;
            case 400:         // 评论
                // position indexes dataList directly and must be below its size; the returned size
                // is stored as the item's comment count in string form.
                int size = data.getIntExtra("size", 0);
                int position = data.getIntExtra("position", 0);
                dataList.get(position).setCommentedCount("" + size);
                dataAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sizes the no-data placeholder to fill the screen below the status bar and the title bar. For
     * example, a 1920px display, a 60px status bar and a 144px title bar give 1716px.
     */
    private void setDefaultHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 935, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 935, null, Void.TYPE);
            return;
        }
        getBarHeight();
        WindowManager wm = this.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        int listViewHeight;
        int barHeight = commonTitleBar.getHeight();
        listViewHeight = height - statusBarHeight - barHeight;
        // The cast requires the placeholder's parent in the header layout to give it
        // RelativeLayout.LayoutParams; any other type throws at this line.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutNoData.getLayoutParams();
        params.height = listViewHeight;
        layoutNoData.setLayoutParams(params);
    }

    private void getBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 936, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 936, null, Void.TYPE);
            return;
        }
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the window's visible frame gives the space taken by the status bar.
        statusBarHeight = rect.top;        //状态栏的高度
    }

    private void setDefultShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 937, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 937, null, Void.TYPE);
            return;
        }
        // Decides the placeholder from the size of dataList alone, then recomputes its height, so
        // the screen state after any reply follows the list contents.
        if (dataList.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutNoData, View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layoutNoData, View.GONE);
        }
        setDefaultHeight();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
    }
}
