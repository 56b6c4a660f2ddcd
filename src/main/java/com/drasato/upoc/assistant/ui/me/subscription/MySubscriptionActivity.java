/*
 * Loads the logged-in user's subscriptions from a web service and shows them in a list. The list
 * is sorted by pinyin and has letter headers, a side letter index, a keyword filter and
 * swipe-to-delete rows. initView sends request 1001, and onNetSuccess parses the "Data" array and
 * calls initData2, which sorts the items, keeps an unfiltered copy and binds the adapter. The
 * search watcher rebuilds `friends` in place from that copy. A cancel (request 103) and a return
 * from the add screen (request 100) both reload the whole list, and unclosedSwipeViews tracks open
 * rows so other rows can be closed.
 */
package com.drasato.upoc.assistant.ui.me.subscription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.Constants;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.RecommendSubscription;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.BasicAdapter;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.views.QuickIndexBar;
import com.drasato.upoc.assistant.views.SwipeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MySubscriptionActivity extends BaseActivity implements View.OnClickListener, SwipeView.OnSwipeStatusChangeListener {


    private QuickIndexBar quickIndexBar;
    private ListView listview;
    private TextView currentIndex;
    private CommonTitleBar commonTitleBar;

    /**
     * Rows currently shown. After initData2 this is the same object as myRecommendSubscriptions (a
     * cast, not a copy). It is cleared and refilled by the search filter, then the adapter built
     * on it is notified.
     */
    private ArrayList<RecommendSubscription> friends;
    /**
     * Sorted, unfiltered snapshot taken in initData2 and used as the source for every search. It
     * stays null until the first response arrives, which the search watcher checks before
     * filtering.
     */
    private ArrayList<RecommendSubscription> allSubscriptions;

    private Handler handler = new Handler();
    private ImageView iv_deleteText;
    private EditText et_search;
    private LinearLayout ivSearch;
    private MyAdapter adapter;
    /**
     * Swipe rows reported open or swiping through the listener callbacks. onClose removes them,
     * and closeAllSwipeView walks this list.
     */
    private ArrayList<SwipeView> unclosedSwipeViews = new ArrayList<SwipeView>();
    private ImageView commonTitleMore_Image;
    private List<RecommendSubscription> myRecommendSubscriptions;
    /**
     * onResume reloads the list while this is true, and onCreate resets it to false.
     */
    public static boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScorl2back(false);
        initView();
        setListener();
        isRefresh = false;

    }


    /**
     * 展示当前被触摸到的字母
     *
     * @param currentIndex 被触摸到的字母
     */
    private void showIndex(String currentIndex) {
        this.currentIndex.setVisibility(View.VISIBLE);
        this.currentIndex.setText(currentIndex);

        //防止抖动
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MySubscriptionActivity.this.currentIndex.setVisibility(View.GONE);
            }
        }, 2015);

    }

    public void initView() {
        setContentView(R.layout.activity_mysubscription);
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("我的订阅");

        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        listview = (ListView) findViewById(R.id.listview);
        currentIndex = (TextView) findViewById(R.id.currentIndex);
        iv_deleteText = findViewById(R.id.iv_delete);
        et_search = findViewById(R.id.et_search);
        ivSearch = findViewById(R.id.layout_search);
        // The request is asynchronous: the list and index bar get their data only when
        // onNetSuccess calls initData2, after setListener has already run in onCreate.
        GetSubscribtionListByUserId();

        commonTitleMore_Image = commonTitleBar.getRightButton2();
        commonTitleMore_Image.setVisibility(View.VISIBLE);
        commonTitleMore_Image.setImageResource(R.drawable.jiahao);
        commonTitleMore_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddSubscriptionActivity.class);
                // Request code 100 is matched in onActivityResult, which reloads the list when the
                // add screen returns RESULT_OK.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate. isRefresh is false then, so it does not repeat
        // the request made in initView.
        if (isRefresh) {
            GetSubscribtionListByUserId();
        }
        super.onResume();
    }

    public void initData2() {
        // initName runs on every item before the sort and before any getPinyin call in the index
        // listener or adapter.
        friends = (ArrayList<RecommendSubscription>) myRecommendSubscriptions;
        for (RecommendSubscription recommendSubscription : friends) {
            recommendSubscription.initName(recommendSubscription.getName());
        }

        quickIndexBar.setOnTouchIndexListener(new QuickIndexBar.OnTouchIndexListener() {
            @Override
            public void onTouchIndex(String letter) {
                showIndex(letter);
                //找到对应的位置,定位ListView
                for (int i = 0; i < friends.size(); i++) {
                    // Scans from the top and stops at the first item whose pinyin starts with the
                    // touched letter, which is the start of that letter's group because the list
                    // is sorted. A letter with no match leaves the list where it is.
                    if ((friends.get(i).getPinyin().charAt(0) + "").equals(letter)) {
                        listview.setSelection(i);
                        break;
                    }
                }
            }
        });
        //对集合进行排序
        Collections.sort(friends);

        allSubscriptions = new ArrayList<>();
        allSubscriptions.addAll(friends);

        adapter = new MyAdapter(friends, MySubscriptionActivity.this);
        listview.setAdapter(adapter);
        // Setting the same text again fires afterTextChanged, so a keyword typed before a reload
        // is applied to the freshly loaded list.
        if (et_search.length() > 0) {
            et_search.setText(et_search.getText().toString());
            et_search.setSelection(et_search.length());
        }


        iv_deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });

    }

    public void setListener() {
        commonTitleBar.setLeftButtonVisable().setLeftButtonListener(this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Open rows are closed as soon as the user starts dragging the list, not while it
                // flings or idles.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL&&unclosedSwipeViews.size()>0) {   //当屏幕发生滚动时，并且说明有条目是打开的
                    closeAllSwipeView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppLog.d("long", "afterTextChanged:" + s.toString());
                // An empty box restores the full snapshot. The null check covers typing and
                // clearing before the first load, when no adapter exists yet.
                if (s.length() == 0) {
                    iv_deleteText.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                    if (friends == null) {
                        return;
                    }

                    friends.clear();
                    friends.addAll(allSubscriptions);
                    adapter.notifyDataSetChanged();
                } else {
                    iv_deleteText.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                    // 列表数据尚未加载
                    if (allSubscriptions == null) {
                        return;
                    }
                    String keyword = s.toString();
                    List<RecommendSubscription> searchList = new ArrayList<>();
                    for (int i = 0; i < allSubscriptions.size(); i++) {
                        RecommendSubscription recommendSubscription = allSubscriptions.get(i);
                        // A plain case-sensitive substring test on the name: keyword "ab" matches
                        // "cab" but not "AB".
                        if (recommendSubscription.getName().contains(keyword)) {
                            searchList.add(recommendSubscription);
                        }
                    }
                    friends.clear();
                    friends.addAll(searchList);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.equals(commonTitleBar.getLeftButton())) {
            onBackPressed();
        }
    }

    @Override
    public void onOpen(SwipeView swipeView) {
        // Closes every other tracked row, then records this one once, so repeated open events do
        // not duplicate it.
        for (int i = 0; i < unclosedSwipeViews.size(); i++) {
            if (unclosedSwipeViews.get(i) != swipeView) {
                unclosedSwipeViews.get(i).close();
            }
        }

        if (!unclosedSwipeViews.contains(swipeView)) {
            unclosedSwipeViews.add(swipeView);
        }

    }

    @Override
    public void onClose(SwipeView swipeView) {
        unclosedSwipeViews.remove(swipeView);
    }

    @Override
    public void onSwiping(SwipeView swipeView) {//当滑动item的时候，关闭其他所有打开的item，并把当前滑动的item添加到列表中
        // Runs only for a row not yet tracked: all open rows are closed first, then this one is
        // tracked.
        if (!unclosedSwipeViews.contains(swipeView)) {
            closeAllSwipeView();
            unclosedSwipeViews.add(swipeView);
        }
    }

    private void closeAllSwipeView() {
        for (int i = 0; i < unclosedSwipeViews.size(); i++) {
            // Skips rows already in the Close state. Rows are removed from the list only by the
            // onClose callback.
            if (unclosedSwipeViews.get(i).getCurrentStatuse() != SwipeView.SwipeStatus.Close) {
                unclosedSwipeViews.get(i).close();
            }
        }
    }


    @Override
    protected void onNetSuccess(int requestCode, String data, Object tag) {
        AppLog.d("long", "response:" + data);
        // Request 1001 is the list load: the "Data" field holds a JSON array string parsed into
        // items. Request 103 is a cancel, answered by reloading the full list rather than removing
        // one row.
        if (requestCode == 1001) {
            JSONObject jsonObject = JSON.parseObject(data);
            String hots = jsonObject.getString("Data");
            myRecommendSubscriptions = JSON.parseArray(hots, RecommendSubscription.class);
            initData2();
        } else if (requestCode == 103) {
            GetSubscribtionListByUserId();
            ToastUtil.show(context, "取消成功");
        }
        super.onNetSuccess(requestCode, data, tag);
    }


    //显示当前用户的订阅列表
    private void GetSubscribtionListByUserId() {
        WebParam webParam = new WebParam("http://service.example/Subscrib");
        webParam.put("method", "GetSubscribtionListByUserId");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("userid", UserUtil.getLoginUser().getUserId());
        // A single request of page 1 with up to 200 items. Entries beyond that are not requested.
        webParam.put("pageindex", "1");
        webParam.put("pagesize", "200");
        // The signature is computed over the parameters already added, so it must come after every
        // other put.
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        requestByPost(1001, webParam, null);
    }

    //取消关注
    private void CancelAttention(String code, int position) {
        WebParam webParam = new WebParam("http://service.example/Subscrib");
        webParam.put("method", "CancelAttention");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("userid", UserUtil.getLoginUser().getUserId());
        webParam.put("subcribcode", code);
        webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
        // The row position goes out as the request tag, but the success branch for 103 does not
        // read it.
        requestByPost(103, webParam, position);
    }


    class MyAdapter extends BasicAdapter<RecommendSubscription> {

        /**
         * Overwritten on every getView call with the holder of the row being bound.
         */
        ViewHolder holder;

        public MyAdapter(ArrayList<RecommendSubscription> list, Context context)
        {
            super(list, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_mysubscript, null);
            }
            holder = getHolder(convertView);

            final RecommendSubscription friend = list.get(position);// 根据position获取相应的Item
            // A header is shown when the first pinyin letter differs from the previous row's. For
            // rows with letters A, A, B, headers appear on rows 0 and 2, and row 0 always has one.
            String currentLetter = friend.getPinyin().charAt(0) + "";
            // 不是第0个数据时，与上一条比较首字母
            if (position > 0) {
                RecommendSubscription preFriend = list.get(position - 1);
                String preLetter = preFriend.getPinyin().charAt(0) + "";
                if (currentLetter.equals(preLetter)) {
                    holder.index.setVisibility(View.GONE);
                } else {
                    holder.index.setVisibility(View.VISIBLE);
                    holder.index.setText(currentLetter);
                }
            } else {
                holder.index.setVisibility(View.VISIBLE);
                holder.index.setText(currentLetter);
            }
            // Reused row views may still be swiped open, so each bind closes the row immediately
            // and re-registers this activity as its listener.
            holder.swipeView.setOnSwipeStatusChangeListener(MySubscriptionActivity.this);
            holder.swipeView.fastClose();
            holder.content.setText(friend.getName());
            holder.tv_tag.setText(friend.getKeyWord());
            // The key color is a 1-based number stored as text: "1" selects
            // Constants.colorString[0]. mutate() gives this row its own background, so recoloring
            // it does not change other views that share the drawable.
            int keycolor = Integer.valueOf(friend.getKeyColor()) - 1;
            GradientDrawable drawable = (GradientDrawable) holder.tv_tag.getBackground().mutate();
            drawable.setColor(Color.parseColor(Constants.colorString[keycolor]));

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is read from the list at click time for the bound position, and the
                    // position travels with the request.
                    CancelAttention(list.get(position).getCode(), position);
                }
            });

            holder.allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLog.d("long", "unclosedSwipeViews.size():" + unclosedSwipeViews.size());
                    // Open rows are closed before the detail screen starts, so none is left open
                    // on return.
                    if (unclosedSwipeViews.size() > 0) {//有条目是打开的，先全部关闭
                        closeAllSwipeView();
                    }
                    Intent intent = new Intent(context, MyscriptionDetailActivity.class);
                    // The tapped item travels as a Serializable extra under the key
                    // "subscription".
                    intent.putExtra("subscription", (Serializable) friends.get(position));
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView content;
            TextView index;
            SwipeView swipeView;
            TextView delete;
            View allView;
            TextView tv_tag;

            public ViewHolder(View view) {
                index = (TextView) view.findViewById(R.id.index);
                swipeView = (SwipeView) view.findViewById(R.id.swipeView);
                content = (TextView) view.findViewById(R.id.tv_subscripyion_name);
                delete = (TextView) view.findViewById(R.id.delete);
                allView = view.findViewById(R.id.item_mysub_all);
                tv_tag = (TextView) view.findViewById(R.id.iv_tag);
            }

        }

        /**
         * The holder is cached in the view's tag, so each inflated row view looks up its child
         * views only once.
         */
        private ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen started with request code 100 triggers a reload.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            GetSubscribtionListByUserId();
        }
    }
}
