/*
 * Shows the logged-in teacher's file resources as a paged list, with pull-down refresh, pull-up
 * paging and a search header that opens SearchActivity. getNetDate builds a signed POST request,
 * and its request code (ALL_DATE, MORE_DATE or KEY_DATE) comes back to onNetSuccess or onNetErr.
 * Those handlers merge results into dataList, keep pageIndex in step and toggle the empty-state
 * layout. pageIndex, filename and filetype are shared across the flow: refresh and search reset
 * pageIndex to 1, while paging raises it and rolls it back when a page fails or comes back empty.
 * onActivityResult receives the search outcome (code 100) and comment-count updates (code 400).
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ReSourceAllList;
import com.drasato.upoc.assistant.bean.ReSourceAllList.ResourceItem;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资料ActivityData
 */
public class MyDataActivity extends BaseActivity implements OnRefreshListener2, OnClickListener,
	OnItemClickListener {

    private CommonTitleBar            commonTitleBar;

    private PullToRefreshListView     lv_re_subsrciption;
    private ListView                  listView;
    private RelativeLayout            layoutNoData;
    private LayoutInflater            inflater;
    /** 列表数据 */
    private List<ResourceItem>        dataList = new ArrayList<ResourceItem>();
    private MyDataAdapter             dataAdapter;
    private LinearLayout              rl_activity;
    private ImageView                 ivSearch;

    private LinearLayout              layoutSearch;
    private TextView                  tvType, tvSearch;
    private TextView                  default_txt;
    private LinearLayout              layoutAll;

    private Context	mContext;
    // 资料接口返回码
    private final int                 ALL_DATE = 101;
    /**
     * Request code for a pull-up page; its results are appended, never replacing the list.
     */
    private final int                 MORE_DATE = 102;
    /**
     * Request code for a search reload; beyond the normal list handling, it clears the list when
     * the search matches nothing.
     */
    private final int                 KEY_DATE = 103;
    /**
     * One-based page number sent with every request, twenty rows per page.
     */
    private int                       pageIndex = 1;
    // 搜索资料的文字
    private String                    filename = "";
    /**
     * Index into R.array.class_resource_type chosen on the search screen; it labels the search
     * header and is passed back to SearchActivity but is not sent in the list request.
     */
    private int                       filetype = 0;
    private ImageView                 iv_search;
    /**
     * Filled by getBarHeight just before setDefaultHeight sizes the empty-state layout.
     */
    int                               statusBarHeight = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mydata);
		mContext = this;
        initViews();
        showLoadingDialog();
        initData();

    }

    @Override protected void onResume() {
        super.onResume();
        Utils.customEvent(this.context,"MyResourcesOfMyAllClasses");
    }

    private void initViews() {
        setScorl2back(false);
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("我的资料");
        rl_activity = (LinearLayout) findViewById(R.id.rl_activity);
        // Looks up the same view as rl_activity; this is the view the search animations slide.
        layoutAll = (LinearLayout) findViewById(R.id.rl_activity);
        lv_re_subsrciption = (PullToRefreshListView) findViewById(R.id.lv_re_subsrciption);
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh) on the same
        // list.
        lv_re_subsrciption.setMode(Mode.BOTH);
        lv_re_subsrciption.setOnRefreshListener(this);

		commonTitleBar.setLeftButtonListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        // Nothing in the code starts MyVideoActivity; it is joined here, the nearest screen of its area.
        commonTitleBar.setRightButtonText("我的视频").setRightButtonVisable().setRightButtonListener(new OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(context, MyVideoActivity.class));
            }
        });
        // The header goes onto the inner ListView before the adapter is set, because older
        // ListView versions reject addHeaderView after setAdapter.
        listView = lv_re_subsrciption.getRefreshableView();
        // 添加头布局
        initHeader();
		dataAdapter = new MyDataAdapter(this.context, dataList);
        lv_re_subsrciption.setAdapter(dataAdapter);
        // Positions reported to onItemClick count the header row as position 0.
        lv_re_subsrciption.setOnItemClickListener(this);
    }

    private void initHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_image, null);
		default_txt = (TextView) view.findViewById(R.id.default_txt);
		default_txt.setText(getResources().getString(R.string.no_data));
        ivSearch = (ImageView) view.findViewById(R.id.iv_search);
        layoutSearch = (LinearLayout) view.findViewById(R.id.layout_search);
        // The empty-state layout lives inside the header, so it scrolls with the list and stays
        // reachable for pull-down refresh when there are no rows.
        layoutNoData = (RelativeLayout) view.findViewById(R.id.layout_no_data);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        listView.addHeaderView(view);
        view.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                // Slides the whole content up by the title bar height, for example from 0 to -48
                // px for a 48 px bar. setFillAfter holds it there until onActivityResult plays the
                // reverse slide.
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                        -commonTitleBar.getHeight());
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {

                    }

                    @Override public void onAnimationRepeat(Animation animation) {

                    }

                    @Override public void onAnimationEnd(Animation animation) {
                        // SearchActivity is opened only after the slide ends, so the search screen
                        // appears where the title bar was.
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("searchType", 0);
                        intent.putExtra("searchText", filename);
                        // Both puts use the key searchType, so the Intent ends up carrying
                        // filetype.
                        intent.putExtra("searchType", filetype);
                        intent.putExtra("showType", false);
                        // Request code 100 is the case onActivityResult uses to read the search
                        // outcome.
                        UIUtils.startActivityForResoult(intent, 100);
                        // 取消动画
                    	MyDataActivity.this.overridePendingTransition(0, 0);
                    }
                });

                layoutAll.startAnimation(animation);
            }
        });
    }

    private void initData() {
        showLoadingDialog();
        getNetDate(ALL_DATE);
    }

    /**
     * 获取网络请求数据
     * @param type
     */
    private void getNetDate(int type) {
        final String schoolId = UserUtil.getLoginUser().getSchoolId();
        final String teacherCode = UserUtil.getLoginUser().getCode();

        WebParam param = new WebParam("http://api.example/index");
        param.put("method", "GetFileResourceListOfTeacher");
        param.put("appid", "5004");
        param.put("schoolId", schoolId);
        param.put("teacherCode", teacherCode);
        param.put("searchValue", filename);
        param.put("pageIndex", pageIndex + "");
        param.put("pageSize", "20");
        // The signature covers only the parameters put so far, so any parameter added after this
        // line would not be signed.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));

        // The request type is used as the request code, which routes the response to the matching
        // case below.
        requestByPost(type, param, null);
    }

    @Override protected void onNetSuccess(int requestCode, String resultString, Object extra) {
        super.onNetSuccess(requestCode, resultString, extra);
        dismissLoadingDialog();

        ReSourceAllList list = JSON.parseObject(resultString, ReSourceAllList.class);

        switch (requestCode) {
            case KEY_DATE:
            case ALL_DATE: // 资料列表

                // Page 1 replaces the list and later pages append. For example, a refresh
                // returning 20 rows clears the old rows first.
                if (list.getState() == 1 && list.getData().size() > 0) {
                    if (pageIndex == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(list.getData());
                    lv_re_subsrciption.setVisibility(View.VISIBLE);
                    dataAdapter.notifyDataSetChanged();
                }
                // Only a search clears the list on an empty result. An empty plain refresh keeps
                // the old rows.
                if (KEY_DATE == requestCode) {

                    if (list.getState() == 1 && list.getData().size() < 1) {
                        dataList.clear();
                        dataAdapter.notifyDataSetChanged();
                    }
                    // The empty message is held back while the loading dialog is still showing.
                    if (!isShowLoading() && (dataList == null || dataList.size() == 0)) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                    }

                }
                break;

            case MORE_DATE: // 获取更多列表
                if (list.getState() == 1 && list.getData().size() > 0) {
                    dataList.addAll(list.getData());
                    dataAdapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment from onPullUpToRefresh. If page 3 comes back empty,
                    // pageIndex returns to 2, so the next pull-up asks for page 3 again.
                    pageIndex -= 1;
                }
                if (list.getData() == null || list.getData().size() == 0) {
                    UIUtils.showToastSafe("暂无更多资料");
                }
                break;

            default:
                break;
        }
        if (list != null) {
			// Shows the server's total count in the title and stores it under the key ziliaoCount
			// in preferences named by the user's id.
			commonTitleBar.setTitleText("我的资料(" + list.getDataCount() + ")");
			Tool.getSharePreferenceUtil(mContext, UserUtil.getLoginUser().getUserId())
			.saveString("ziliaoCount",list.getDataCount()+"");
		}

        // Stops the pull-to-refresh spinner whether the request came from a pull or from initData.
        lv_re_subsrciption.onRefreshComplete();
        setDefultShow();
    }

    @Override protected void onNetErr(int requestCode, String resultString, Object extra) {
        super.onNetErr(requestCode, resultString, extra);

        // KEY_DATE falls to the default branch, so only ALL_DATE and MORE_DATE stop the refresh
        // indicator here.
        switch (requestCode) {
            case ALL_DATE:
                lv_re_subsrciption.onRefreshComplete();
                break;
            case MORE_DATE:
                // Same rollback as on an empty page, so a failed page is requested again on the
                // next pull-up.
                pageIndex -= 1;
                lv_re_subsrciption.onRefreshComplete();
                break;
            default:
                break;
        }
        setDefultShow();
    }

    /**
     * 设置数据为空时显示
     */
    private void setDefultShow() {
        // The empty message follows dataList alone, then is resized to fill the screen.
        if (dataList.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
        setDefaultHeight();
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase we) {
        // Pull-down always restarts at page 1 and keeps the current search text in filename.
        pageIndex = 1;
        getNetDate(ALL_DATE);
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase we) {
        // The page number is raised before the request; the response handlers lower it again if
        // the page brings nothing.
        pageIndex++;
        getNetDate(MORE_DATE);
    }

    /**
     * This listener handles no view ids, so every click reaches the default branch.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored, including the request-code check below.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Reverse of the header slide, moving the content from -titleBarHeight back to
                    // 0.
                    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -commonTitleBar.getHeight(),0.0f);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    layoutAll.startAnimation(animation);
                    String searchtext = data.getStringExtra("searchText");
                    filetype = data.getIntExtra("searchType", 0);
                    // Reloads when either the new or the previous search text is non-empty. For
                    // example, clearing a prior search for "math" leaves searchtext empty and
                    // filename "math", so the list reloads unfiltered from page 1. A missing
                    // isCancel extra counts as true.
                    if ((!TextUtils.isEmpty(searchtext) || !TextUtils.isEmpty(filename))
                            && data.getBooleanExtra("isCancel", true)) {

                        filename = searchtext;
                        showLoadingDialog();

                        pageIndex = 1;
                        getNetDate(KEY_DATE);
                    }
                    // With no search text, the header shows the plain search icon. Otherwise it
                    // shows the chosen type and text.
                    if (TextUtils.isEmpty(filename)) {
                        layoutSearch.setVisibility(View.GONE);
                        ivSearch.setVisibility(View.VISIBLE);
                    } else {
                        layoutSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.INVISIBLE);
                        String[] dataTypes = UIUtils.getResources().getStringArray(
                                R.array.class_resource_type);
                        // filetype must be a valid index into the resource-type array.
                        tvType.setText(dataTypes[filetype]);
                        tvSearch.setText(filename);
                    }
                    break;

                case 400: // 评论后更新评论条数并刷新
                    int size = data.getIntExtra("size", 0); // 评论后的条数
                    int position = data.getIntExtra("position", 0); // 位置
                    // The returned position indexes dataList directly and must be within its size.
                    dataList.get(position).setCommentedCount(size + "");
                    dataAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Sizes the empty-state layout to the screen height minus the status bar and title bar. For
     * example, 1920 − 72 − 144 gives 1704 px, so the message fills the space below the title.
     */
    private void setDefaultHeight()
    {
        getBarHeight();
        int windows_height = getWindowManager().getDefaultDisplay().getHeight();
        int titlebarHeight =commonTitleBar.getHeight();
        int number = windows_height - statusBarHeight-titlebarHeight ;

	    LayoutParams lp =
			    (LayoutParams) layoutNoData.getLayoutParams();
        lp.height = number;

        layoutNoData.setLayoutParams(lp);
    }
    private void getBarHeight(){
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        statusBarHeight = frame.top;
    }

    /**
     * Tapping a row does nothing.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
