/*
 * Shows the signed-in user's videos in a pull-to-refresh list that loads 20 per page and can be
 * filtered by a search keyword. initViews builds the list and runs the first request. Pulling down
 * reloads page 1 and pulling up asks for the next page. onNetSuccess and onNetErr merge the
 * results or roll the page back, then refresh the empty placeholder. A tappable header slides the
 * screen up and opens SearchActivity, and onActivityResult applies the returned filter or updates
 * a video's comment count.
 */
package com.drasato.upoc.assistant.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.VideoBean4Me;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseActivity {

    private CommonTitleBar commonTitleBar;
    private LinearLayout rl_activity;
    /**
     * Backing list shared with the adapter, so changes made here show after notifyDataSetChanged.
     */
    private List<VideoBean4Me> dataList = new ArrayList<>();
    private MyVideoAdapter videoAdapter;
    private PullToRefreshListView lv_re_subsrciption;

    private View iv_search;
    private RelativeLayout layoutNoData;
    private TextView tvType;
    private TextView tvSearch;
    private LinearLayout layoutSearch;
    private LinearLayout layoutAll;
    private ImageView ivSearch;
    /**
     * Index into the class_resource_type string array and used to label the active filter; set
     * from the search result.
     */
    private int filetype = 0;
    /**
     * Search text shown in the header; an empty value means no filter is active.
     */
    private String filename;
    /**
     * 1-based page number sent as pageIndex. It is moved forward before a request and moved back
     * when that request fails or returns nothing.
     */
    private int page = 1;
    private ListView listView;
    private Context mContext;
    /**
     * Sent as searchValue; an empty string asks for the unfiltered list.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideo);
        mContext = this;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an analytics event each time the screen comes to the foreground, not only on first
        // creation.
        Utils.customEvent(context, "MyVideoesOfMyAllClasses");
    }

    private void initViews() {
        setScorl2back(false);

        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("我的视频");
        layoutAll = (LinearLayout) findViewById(R.id.rl_activity);
        lv_re_subsrciption = (PullToRefreshListView) findViewById(R.id.lv_re_subsrciption);
        listView = lv_re_subsrciption.getRefreshableView();
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoAdapter = new MyVideoAdapter(mContext, dataList);
        lv_re_subsrciption.setAdapter(videoAdapter);
        lv_re_subsrciption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Two header rows come before the data, so the first video is at position 2;
                // tapping position 5 opens dataList index 3.
                VideoBean4Me bean = dataList.get(position - 2);
                // Videos without a player id can't be played, so a toast is shown instead of
                // opening the player.
                if (TextUtils.isEmpty(bean.getCC_ID())) {
                    UIUtils.showToastSafe(R.string.video_no_toast);
                    return;
                }
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("ccVideoId", bean.getCC_ID());
                intent.putExtra("videoTitle", bean.getVideoName());
                intent.putExtra("videoCount", bean.getViewCount());
                intent.putExtra("index", 0);
                intent.putExtra("sourceid", bean.getVideoId());
                intent.putExtra("sourcetype", "2");
                intent.putExtra("sourceattr", "class");
                // The adjusted index goes to the player and comes back with result code 400, so
                // onActivityResult can update the same row.
                intent.putExtra("position", position - 2);
                intent.putExtra("commentsCount", bean.getCommentedCount());
                intent.putExtra("praisedCount", bean.getPraisedCount());

                UIUtils.startActivityForResoult(intent, 400);

            }
        });
        // The loading dialog is closed again in both onNetSuccess and onNetErr.
        showLoadingDialog();
        requestNet();
        // BOTH enables pull-down to reload from page 1 and pull-up to append the next page.
        lv_re_subsrciption.setMode(PullToRefreshBase.Mode.BOTH);
        lv_re_subsrciption.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestNet();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = page + 1;
                requestNet();
            }
        });
        initHeader();

    }

    @SuppressLint("InflateParams")
    private void initHeader() {
        // Inflated without a parent because addHeaderView attaches it to the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_search_image, null);
        ((TextView) headerView.findViewById(R.id.default_txt)).setText(getResources().getString(R.string.no_video));
        ivSearch = (ImageView) headerView.findViewById(R.id.iv_search);
        layoutSearch = (LinearLayout) headerView.findViewById(R.id.layout_search);

        layoutNoData = (RelativeLayout) headerView.findViewById(R.id.layout_no_data);
        tvType = (TextView) headerView.findViewById(R.id.tv_type);
        tvSearch = (TextView) headerView.findViewById(R.id.tv_search);
        listView.addHeaderView(headerView);

        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Slides the whole layout up by the title bar's height. setFillAfter keeps it
                // there until onActivityResult runs the reverse animation.
                TranslateAnimation animation = new TranslateAnimation(0,
                        0, 0, -commonTitleBar.getHeight());
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(context,
                                SearchActivity.class);
                        intent.putExtra("searchType", 0);
                        intent.putExtra("searchText", filename);
                        // This second searchType extra replaces the 0 put above, so SearchActivity
                        // receives the current filetype.
                        intent.putExtra("searchType", filetype);
                        intent.putExtra("showType", false);
                        UIUtils.startActivityForResoult(intent, 100);
                        // Passing 0 for both animations removes the system transition, so the
                        // slide-up is the only visible motion.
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

    @Override
    protected void onNetSuccess(int requestCode, String result, Object flag) {
        super.onNetSuccess(requestCode, result, flag);
        // Request code 100 is the video list request sent by requestNet.
        if (requestCode == 100) {
            JSONObject json = JSON.parseObject(result);
            if (json.getIntValue("State") == 1) {
                List<VideoBean4Me> list = JSON.parseArray(json.getString("Data"), VideoBean4Me.class);
                // Page 1 replaces the list, whether from first load, pull-down or a new search. A
                // later page that comes back empty undoes the page increment, so the next pull-up
                // asks for the same page again.
                if (page == 1) {
                    dataList.clear();
                } else {
                    if (list.size() == 0) {
                        page--;
                        UIUtils.showToastSafe("暂无更多视频");
                    }
                }
                dataList.addAll(list);
                videoAdapter.notifyDataSetChanged();
            }
            // The title and the saved count are updated from DataCount even when State is not 1.
            // The count is stored in a preference file keyed by the user's id.
            commonTitleBar.setTitleText("我的视频(" + json.getIntValue("DataCount") + ")");
            Tool.getSharePreferenceUtil(
                    mContext,
                    UserUtil.getLoginUser().getUserId())
                    .saveString("shipinCount", json.getIntValue("DataCount") + "");

        }
        // Ends the pull gesture's spinner whatever the response, so the list can be pulled again.
        lv_re_subsrciption.onRefreshComplete();
        dismissLoadingDialog();
        setDefultShow();
    }

    @Override
    protected void onNetErr(int requestCode, String errMsg, Object flag) {
        dismissLoadingDialog();
        super.onNetErr(requestCode, errMsg, flag);
        lv_re_subsrciption.onRefreshComplete();
        setDefultShow();
        // Rolls back the increment from a failed pull-up, so page keeps pointing at the last page
        // that loaded.
        if (page != 1) {
            page--;
        }
    }

    private void requestNet() {
        WebParam param = new WebParam("http://api.example/index");
        param.put("method", "GetVideoListFilter");
        param.put("appid", "YOUR_APP_ID");
        param.put("UserId", UserUtil.getLoginUser().getUserId());
        // The page number is read at send time, so callers set page before calling.
        param.put("pageIndex", page + "");
        param.put("pageSize", "20");
        param.put("searchValue", keyWord);
        // The sign is computed from the parameters already added, so it must stay the last put; a
        // parameter added after it would not be covered.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(100, param, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only when the called screen returned RESULT_OK with data.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Reverse of the header click animation, bringing the layout back down under
                    // the title bar.
                    TranslateAnimation animation = new TranslateAnimation(0,
                            0, -commonTitleBar.getHeight(), 0);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    layoutAll.startAnimation(animation);
                    String searchText = data.getStringExtra("searchText");
                    filetype = data.getIntExtra("searchType", 0);
                    // A reload happens only if there is new text or an active filter to clear, and
                    // isCancel is true (true when absent). An empty searchText with a previous
                    // filename clears the filter and reloads the full list.
                    if ((!TextUtils.isEmpty(searchText) || !TextUtils.isEmpty(filename))
                            && data.getBooleanExtra("isCancel", true)) {
                        filename = searchText;
                        keyWord = searchText;
                        page = 1;
                        requestNet();
                        // While the request is running the placeholder stays hidden, so the old
                        // empty state does not flash before results arrive.
                        if (!isShowLoading()) {
                            if (dataList == null || dataList.size() == 0) {
                                layoutNoData.setVisibility(View.VISIBLE);
                            } else {
                                layoutNoData.setVisibility(View.GONE);
                            }
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                        }
                    }
                    if (TextUtils.isEmpty(filename)) {
                        layoutSearch.setVisibility(View.GONE);
                        ivSearch.setVisibility(View.VISIBLE);
                    } else {
                        layoutSearch.setVisibility(View.VISIBLE);
                        ivSearch.setVisibility(View.INVISIBLE);
                        String[] typeNames = UIUtils.getResources().getStringArray(R.array.class_resource_type);
                        // filetype must be a valid index into class_resource_type.
                        tvType.setText(typeNames[filetype]);
                        tvSearch.setText(filename);
                    }
                    break;
                case 400:
                    // Puts the comment count from the player back on the row it opened. The
                    // position is the index that was sent in the 400 request.
                    int size = data.getIntExtra("size", 0);
                    int position = data.getIntExtra("position", 0);
                    dataList.get(position).setCommentedCount(size + "");
                    videoAdapter.notifyDataSetChanged();
                    break;
            }

        }

    }

    /**
     * Makes the empty placeholder fill the space below the title bar. For example, a 1920-pixel
     * window with a 72-pixel status bar and a 144-pixel title bar gives 1920 - 72 - 144 = 1704.
     */
    private void setDefaultHeight() {
        getBarHeight();
        int windowH = getWindowManager().getDefaultDisplay().getHeight();
        int titleBarH = commonTitleBar.getHeight();
        int height = windowH - statusBarHeight - titleBarH;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutNoData
                .getLayoutParams();
        params.height = height;
        layoutNoData.setLayoutParams(params);
    }

    /**
     * Filled by getBarHeight, which setDefaultHeight calls first.
     */
    int statusBarHeight = 0;

    private void getBarHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible display frame is taken as the status bar height.
        statusBarHeight = rectangle.top;
    }

    /**
     * Called after every request, whether it succeeded or failed. It shows the placeholder only
     * when no videos are loaded, then resizes it.
     */
    private void setDefultShow() {
        if (dataList.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }

        setDefaultHeight();
    }

}
