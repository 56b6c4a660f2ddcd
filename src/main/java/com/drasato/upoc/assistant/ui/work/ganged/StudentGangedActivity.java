/*
 * Hosts a two-pane picker: a left list of provinces and a SortDetailFragment on the right that
 * returns the chosen city or school. With "classify" "0" it loads the province list from the
 * server and builds the fragment once the reply arrives. With "1" it shows a single entry named
 * after the passed city and builds the fragment at once, letting the fragment load schools.
 * Left-hand clicks, acted on only in mode "0", tell the fragment to swap in that province and
 * scroll the clicked row toward the middle.
 */
package com.drasato.upoc.assistant.ui.work.ganged;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;

import java.util.ArrayList;
import java.util.List;

public class StudentGangedActivity extends BaseActivity {
    private Context mContext;
    private RecyclerView rvSort;
    private LinearLayoutManager mLinearLayoutManager;
    private SortDetailFragment mSortDetailFragment;
    private SortAdapter mSortAdapter;
    /**
     * Left-hand entries; the fragment builds its province list from this same list, so positions
     * clicked here index the fragment's data.
     */
    private List<GangedSortBean> privaceList = new ArrayList<>();

    private CommonTitleBar commonTitleBar;
    private String cityCode;
    private String cityName;
    private String citySchool;
    private String classify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganged_main);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.ganged_common_title_bar);
        mContext = this;
        cityCode = getIntent().getStringExtra("cityCode");
        cityName = getIntent().getStringExtra("cityName");
        citySchool = getIntent().getStringExtra("citySchool");
        classify = getIntent().getStringExtra("classify");
        initView();
        initData();
        // Any classify other than "0" gets the school title and skips the province request; only
        // "1" also gets an entry from initData.
        if ("0".equals(classify)) {
            commonTitleBar.setTitleText("选择就读城市");
        } else {
            commonTitleBar.setTitleText("选择就读学校");
        }
        if ("0".equals(classify)) {
            getNetData();
        }

    }

    private void initView() {
        rvSort = (RecyclerView) findViewById(R.id.rv_sort);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvSort.setLayoutManager(mLinearLayoutManager);
    }

    private void initData() {
        // School mode: one entry holding the city name, and the fragment is created here because
        // no request follows.
        if ("1".equals(classify)) {
            GangedSortBean privace = new GangedSortBean();
            privace.setName(cityName);
            privaceList.add(privace);
            createFragment();
        }
        mSortAdapter = new SortAdapter(R.layout.item_ganged_sort_list, privaceList);
        mSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks do nothing before the fragment exists (mode "0" before the reply) or in
                // school mode.
                if (mSortDetailFragment != null && "0".equals(classify)) {
                    setChecked(position, true);
                    mSortAdapter.setCheckedPosition(position);
                }
            }
        });
        rvSort.setAdapter(mSortAdapter);
    }

    private void getNetData() {
        showLoadingDialog();
        WebParam w = new WebParam("http://api.example/Area/index");
        w.put("method", "GetAreaJsonListForDataMart");
        w.put("appid", "YOUR_APP_ID");
        w.put("fatherCode", "0");
        w.put("sign", RequestDataUtil2.getSign(w.getParams()));
        // The reply arrives in onNetSuccess under code 101; the sign covers the params already
        // added.
        requestByPost(101, w, null);
    }

    @Override
    protected void onNetSuccess(int what, String jsonStr, Object obj) {
        super.onNetSuccess(what, jsonStr, obj);
        dismissLoadingDialog();
        if (what == 101) {
            JSONObject j = JSON.parseObject(jsonStr);
            if (j.getIntValue("State") == 1 && j.getString("Data") != null) {
                intNetData(j.getString("Data"));
            } else {
                ToastUtil.show(context, j.getString("Error") + "");
            }
        }
    }

    private void intNetData(String data) {
        List<GangedSortBean> addData = JSON.parseArray(data, GangedSortBean.class);
        privaceList.addAll(addData);
        // Checks the row whose name occurs in cityName; with several matches the last one wins.
        for (int i = 0; i < privaceList.size(); i++) {
            if (!TextUtils.isEmpty(cityName) && cityName.contains(privaceList.get(i).getName())) {
                mSortAdapter.setCheckedPosition(i);
            }
        }
        mSortAdapter.notifyDataSetChanged();
        // Created only after the list is filled, because the fragment reads the list when its view
        // is built.
        createFragment();
    }

    /**
     * Each call replaces the right pane with a new fragment carrying the current extras and list;
     * the cast relies on privaceList being an ArrayList, as its field initializer makes it.
     */
    public void createFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        mSortDetailFragment = new SortDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cityCode", cityCode);
        bundle.putString("cityName", cityName);
        bundle.putString("citySchool", citySchool);
        bundle.putString("classify", classify);
        bundle.putParcelableArrayList("right", (ArrayList<? extends Parcelable>) privaceList);
        mSortDetailFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.lin_fragment, mSortDetailFragment);
        fragmentTransaction.commit();
    }

    private void setChecked(int position, boolean isLeft) {
        // The right pane switches to the clicked province before the left list scrolls.
        mSortDetailFragment.setData(position);
        //左侧条目居中
        moveToCenter(position);
    }

    /**
     * 将选中的条目居中
     */
    private void moveToCenter(int position) {
        //将点击的position转换为当前屏幕上可见的item的位置以便于计算距离顶部的高度，从而进行移动居中
        View childAt = rvSort.getChildAt(position - mLinearLayoutManager.findFirstVisibleItemPosition());
        // getChildAt gives null when the row is off screen, so only visible rows scroll. Example:
        // first visible 3 and clicked 5 give child 2; with its top at 400 in a list 600 tall it
        // scrolls by 100, bringing the row's top to the middle.
        if (childAt != null) {
            int y = (childAt.getTop() - rvSort.getHeight() / 2);
            rvSort.smoothScrollBy(0, y);
        }
    }
}
