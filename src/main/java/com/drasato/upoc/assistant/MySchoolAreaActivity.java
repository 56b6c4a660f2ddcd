/*
 * Shows the school areas passed in through the intent, sorted and grouped by first letter, and
 * lets the user tick up to five of them before returning the ticks with RESULT_OK. onCreate runs
 * initData first, which fills the area lists and builds the position-to-letter map; the floating
 * header decoration and the side index bar then both read that map. The adapter is bound directly
 * to searchList, so the search round trip (slide the layout up, open SearchActivity, filter by
 * name on return) refills that list in place and notifies the adapter. schoolAreaSelectedList is
 * shared by the confirm button and both row click handlers.
 */
package com.drasato.upoc.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.views.CommonTitleBar;
import com.zenlenix.views.FloatingBarItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.bean.SchoolArea;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.SearchActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.views.QuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class MySchoolAreaActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleBar commonTitleBar = null;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Maps the adapter position of the first row of each letter group to that letter; for sorted
     * letters A, A, B it holds {0: "A", 2: "B"}.
     */
    private LinkedHashMap<Integer, String> mHeaderList; //recyclerview索引集合
    private QuickIndexBar quickIndexBar;
    private TextView currentIndex;
    private MyAdapter myAdapter;

    /**
     * Full list as received from the intent, in the caller's order; search filtering always starts
     * from it.
     */
    private ArrayList<SchoolArea> schoolAreaList = new ArrayList<>();
    /**
     * Current picks, returned as RESULT_DATA; the row handlers keep it at five entries or fewer.
     */
    private ArrayList<SchoolArea> schoolAreaSelectedList = new ArrayList<>();
    /**
     * Rows actually shown by the adapter.
     */
    private ArrayList<SchoolArea> searchList = new ArrayList<>();
    private ArrayList<String> classCodes = new ArrayList<>();

    /**
     * Posts the delayed hide of the index letter bubble.
     */
    private Handler handler = new Handler();

    private String searchText;
    private LinearLayout layoutSearch;
    private ImageView ivSearch;
    private TextView tvType;
    private TextView tvSearch;
    private RelativeLayout layoutNoData;
    private RelativeLayout layoutAll;

    public static final String DATA_AREA_LIST = "data_area_list";
    public static final String DATA_AREA_CLASSCODES_LIST = "data_area_classcodes_list";
    public static final String RESULT_DATA = "result_data";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_area);

        // Must run before the decoration is built below, because it creates mHeaderList and the
        // decoration receives that same map instance.
        initData();

        layoutAll = findViewById(R.id.layoutAll);
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("选择校区");
        commonTitleBar.getRightButton().setVisibility(View.VISIBLE);
        commonTitleBar.getRightButton().setText("确定");
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirming with nothing picked only shows a toast and keeps the screen open.
                if (schoolAreaSelectedList.size() <= 0) {
                    ToastUtil.show(context, "请先选择校区");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(MySchoolAreaActivity.RESULT_DATA, schoolAreaSelectedList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        quickIndexBar = findViewById(R.id.quickIndexBar);
        mRecyclerView = findViewById(R.id.listview);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new FloatingBarItemDecoration(this, mHeaderList));

        currentIndex = findViewById(R.id.currentIndex);

        // The adapter holds searchList itself, so later clear/add calls on it only need
        // notifyDataSetChanged to refresh.
        myAdapter = new MyAdapter(R.layout.item_school_area, searchList);
        mRecyclerView.setAdapter(myAdapter);
        quickIndexBar.setOnTouchIndexListener(new QuickIndexBar.OnTouchIndexListener() {
            @Override
            public void onTouchIndex(String indextag) {
                showIndex(indextag);
                // LinkedHashMap keeps insertion order, which is ascending position, so the first
                // match is the top row of that letter; offset 0 pins it to the top. A letter with
                // no group still shows the bubble but does not scroll.
                for (Integer integer : mHeaderList.keySet()) {
                    if (mHeaderList.get(integer).equals(indextag)) {
                        layoutManager.scrollToPositionWithOffset(integer, 0);
                        break;
                    }
                }
            }
        });
    }

    private void initData() {

        if (mHeaderList == null) {
            mHeaderList = new LinkedHashMap<>();
        }
        // Both extras are read through getExtras(), so the caller must supply both lists under
        // these keys.
        schoolAreaList = (ArrayList<SchoolArea>) getIntent().getExtras().getSerializable(DATA_AREA_LIST);
        classCodes = (ArrayList<String>) getIntent().getExtras().getSerializable(DATA_AREA_CLASSCODES_LIST);
        // An area whose code is among the already-chosen codes starts ticked and is put into the
        // selected list; every area goes into searchList whether ticked or not.
        for (SchoolArea schoolArea : schoolAreaList) {
            for (String code : classCodes) {
                if (schoolArea.getCode().equals(code)) {
                    schoolArea.setSelected(true);
                    schoolAreaSelectedList.add(schoolArea);
                }
            }
            searchList.add(schoolArea);
        }
        // Uses SchoolArea's natural ordering, which the first-letter grouping below relies on to
        // make equal letters adjacent.
        Collections.sort(searchList);

        mHeaderList.clear();
        // An empty list leaves the header map empty, so no floating headers are drawn.
        if (searchList.size() == 0) {
            return;
        }
        addHeaderToList(0, searchList.get(0).getFirstLetter());

        for (int i = 1; i < searchList.size(); i++) {
            // A new header is added whenever the first letter changes from the previous row,
            // ignoring case, so "a" and "A" fall in one group.
            if (!searchList.get(i - 1).getFirstLetter().equalsIgnoreCase(searchList.get(i).getFirstLetter())) {
                addHeaderToList(i, searchList.get(i).getFirstLetter());
            }
        }
    }

    /**
     * 添加索引到索引集合中
     *
     * @param position recyclerview中的位置
     * @param name     索引首字母
     */
    private void addHeaderToList(int position, String name) {
        mHeaderList.put(position, name);
    }

    /**
     * Inflates the search header view and shows either the bare search icon or the search bar
     * filled with the current text, depending on whether searchText is empty.
     */
    private void initHeader() {
        View view = View.inflate(context, R.layout.item_search_image, null);
        ivSearch = view.findViewById(R.id.iv_search);
        layoutSearch = view.findViewById(R.id.layout_search);
        layoutNoData = view.findViewById(R.id.layout_no_data);
        tvType = view.findViewById(R.id.tv_type);
        tvSearch = view.findViewById(R.id.tv_search);
        if (TextUtils.isEmpty(searchText)) {
            layoutSearch.setVisibility(View.GONE);
            ivSearch.setVisibility(View.VISIBLE);
        } else {
            layoutSearch.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.INVISIBLE);
            // The bar's type label always takes the first entry of the resource-type array.
            String[] types = UIUtils.getResources().getStringArray(R.array.class_resource_type);
            tvType.setText(types[0]);
            tvSearch.setText(searchText);
        }
        ivSearch.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
        layoutNoData.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // 向上移出标题栏的高度
        TranslateAnimation transAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0f - commonTitleBar.getHeight());
        transAnim.setDuration(500);
        transAnim.setFillAfter(true);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 跳转到搜索界面
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("searchType", 0);
                intent.putExtra("searchText", searchText);
                intent.putExtra("showType", false);
                // Launched with request code 100 once the slide-up finishes, so the new screen
                // appears over the already moved layout.
                UIUtils.startActivityForResoult(intent, 100);
                // 取消转场动画
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutAll.startAnimation(transAnim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked against 100; the request code is not examined.
        if (data != null && resultCode == 100) {
            // 从上方移回原位
            TranslateAnimation transAnim = new TranslateAnimation(0.0f, 0.0f, 0f - commonTitleBar.getHeight(), 0.0f);
            transAnim.setDuration(500);
            transAnim.setFillAfter(true);
            layoutAll.startAnimation(transAnim);

            // 取得搜索框内容
            String searchTextRetun = data.getStringExtra("searchText");
            // When both the returned text and the current text are empty, the list is left
            // unchanged.
            if (TextUtils.isEmpty(searchTextRetun) && TextUtils.isEmpty(searchText)) {

                // nothing to do
            } else {
                // The list is re-filtered only when isCancel is true, which is also the default if
                // the extra is absent.
                boolean isCancel = data.getBooleanExtra("isCancel", true);
                if (isCancel) {
                    // 清空显示列表后添加新列表
                    searchList.clear();
                    searchText = searchTextRetun;
                    // Case-sensitive substring match on the name, e.g. "东" keeps "东区校区". Matches
                    // keep the order of the incoming list, not the sorted order, and the header
                    // map is not rebuilt.
                    for (SchoolArea schoolArea : schoolAreaList) {
                        if (schoolArea.getName().indexOf(searchTextRetun) != -1) {
                            searchList.add(schoolArea);
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }

            // 根据搜索内容切换搜索框的显示
            if (TextUtils.isEmpty(searchText)) {
                layoutSearch.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
            } else {
                layoutSearch.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.INVISIBLE);
                String[] types = UIUtils.getResources().getStringArray(R.array.class_resource_type);
                tvType.setText(types[0]);
                tvSearch.setText(searchText);
            }
            // 没有数据时候的显示
            if (searchList == null || searchList.size() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        }
    }

    private void showIndex(String indextag) {
        currentIndex.setVisibility(View.VISIBLE);
        currentIndex.setText(indextag);
        // Cancelling any pending hide first means the bubble disappears 2015 ms after the last
        // touch, not after the first.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentIndex.setVisibility(View.GONE);
            }
        }, 2015);
    }

    class MyAdapter extends BaseQuickAdapter<SchoolArea, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<SchoolArea> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SchoolArea item) {

            helper.setText(R.id.name, item.getName());
            // Rows are recycled, so the box is reset from the item's own flag on every bind.
            if (item.isSelected() == false) {
                ((CheckBox) helper.getView(R.id.select_cb)).setChecked(false);
            } else {
                ((CheckBox) helper.getView(R.id.select_cb)).setChecked(true);
            }
            // By the time this runs the CheckBox has already toggled itself; below five picks the
            // item's flag is flipped to match.
            helper.getView(R.id.select_cb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting is still allowed at the limit, because the selected branch at
                    // five removes the item.
                    if (MySchoolAreaActivity.this.schoolAreaSelectedList.size() < 5) {
                        item.setSelected(!item.isSelected());
                        if (item.isSelected()) {
                            MySchoolAreaActivity.this.schoolAreaSelectedList.add(item);
                        } else {
                            if (MySchoolAreaActivity.this.schoolAreaSelectedList.contains(item))
                                MySchoolAreaActivity.this.schoolAreaSelectedList.remove(item);
                        }
                    } else {
                        // At five picks, tapping a ticked item un-ticks it. Tapping an unticked
                        // one (the 6th) reverts the box it just auto-checked and shows the limit
                        // toast.
                        if (item.isSelected()) {
                            ((CheckBox) helper.getView(R.id.select_cb)).setChecked(false);
                            if (MySchoolAreaActivity.this.schoolAreaSelectedList.contains(item))
                                MySchoolAreaActivity.this.schoolAreaSelectedList.remove(item);
                            item.setSelected(false);
                        } else {
                            ToastUtil.show(context, "最多可选择5个校区");
                            ((CheckBox) helper.getView(R.id.select_cb)).setChecked(false);
                        }
                    }
                }
            });
            // A tap on the row itself does not toggle the box automatically, so it sets the box
            // explicitly before flipping the flag.
            helper.getView(R.id.all_layout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (MySchoolAreaActivity.this.schoolAreaSelectedList.size() < 5) {
                        ((CheckBox) helper.getView(R.id.select_cb)).setChecked(!item.isSelected());
                        item.setSelected(!item.isSelected());
                        if (item.isSelected()) {
                            MySchoolAreaActivity.this.schoolAreaSelectedList.add(item);
                        } else {
                            if (MySchoolAreaActivity.this.schoolAreaSelectedList.contains(item))
                                MySchoolAreaActivity.this.schoolAreaSelectedList.remove(item);
                        }
                    } else {
                        if (item.isSelected()) {
                            ((CheckBox) helper.getView(R.id.select_cb)).setChecked(false);
                            if (MySchoolAreaActivity.this.schoolAreaSelectedList.contains(item))
                                MySchoolAreaActivity.this.schoolAreaSelectedList.remove(item);
                            item.setSelected(false);
                        } else {
                            // At the limit an unticked row's box was never changed, so only the
                            // toast is needed here.
                            ToastUtil.show(context, "最多可选择5个校区");
                        }
                    }
                }
            });
        }
    }
}
