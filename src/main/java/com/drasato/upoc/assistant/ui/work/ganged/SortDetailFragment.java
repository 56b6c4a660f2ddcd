/*
 * Shows the right-hand list of a two-pane picker and returns the user's choice to the host
 * activity. When the "classify" argument is "1", it requests a school list for a district code and
 * adds an "其他" entry at the end. Otherwise it fills the list from the parceled provinces passed as
 * "right", starting at the province that matches the given city name. A click stores "cityKey"
 * (province plus item name) and "cityCode" as the activity result and finishes, while the "其他"
 * entry asks for a typed school name instead. The host calls setData to swap in another province.
 */
package com.drasato.upoc.assistant.ui.work.ganged;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseFragment;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SortDetailFragment extends BaseFragment{
    /**
     * Rows shown by the adapter; the adapter is built on this same list, so every fill clears or
     * appends to it in place and then notifies.
     */
    private List<RightBean> mDatas = new ArrayList<>();
    private RecyclerView mRv;
    private boolean move = false;

    private int mIndex = 0;
    private GridLayoutManager mManager;
    /**
     * Prefix for the returned "cityKey"; it stays empty in school mode, since only the province
     * paths assign it.
     */
    private String province = "";
    private ArrayList<GangedSortBean> rightList = new ArrayList<>();
    private ClassifyDetailAdapter mAdapter;
    protected Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.fragment_ganged_sort_detail);
        mRv = (RecyclerView) view.findViewById(R.id.ganged_detail_rv);
        mManager = new GridLayoutManager(this.mContext, 1);
        mRv.setLayoutManager(mManager);
        mContext = getActivity();
        initPresenter();
        return view;
    }

    private void initPresenter() {

        // Reads the bundle written by the host's createFragment; "right" holds provinces, each
        // with a child list and, for the four names checked below, one more nested level.
        rightList = getArguments().getParcelableArrayList("right");
        String cityCode = getArguments().getString("cityCode");
        String cityName = getArguments().getString("cityName");
        String citySchool = getArguments().getString("citySchool");
        String classify = getArguments().getString("classify");

        // School mode: the list stays empty until onNetSuccess appends the fetched schools.
        if ("1".equals(classify)) {
            getShcool(cityCode);
        } else {
            // Picks the province whose name occurs within cityName; a later match overwrites an
            // earlier one, so if entries 2 and 7 both occur, index 7 is used. With no match or no
            // cityName, index 0 is used.
            int index = 0;
            if(!TextUtils.isEmpty(cityName)){
                for (int i = 0; i < rightList.size(); i++) {
                    if (cityName.contains(rightList.get(i).getName())) {
                        index = i;
                    }
                }
            }

            province = rightList.get(index).getName();
            // For these four names each child carries its own list, so those grandchildren are
            // flattened into one list; other provinces show their children directly.
            if (province.contains("北京") || province.contains("重庆") || province.contains("天津") || province.contains("上海")) {
                for (int i = 0; i < rightList.get(index).getList().size(); i++) {
                    mDatas.addAll(rightList.get(index).getList().get(i).getList());
                }
            } else {
                mDatas.addAll(rightList.get(index).getList());
            }
        }

        mAdapter = new ClassifyDetailAdapter(R.layout.item_ganged_detail, mDatas);
        // The pre-checked row is matched by the school value when one was passed, else by the city
        // code.
        if (!TextUtils.isEmpty(citySchool)) {
            mAdapter.setNormalCheckCity(citySchool);
        } else {
            mAdapter.setNormalCheckCity(cityCode);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "其他" row only exists in school mode and is built with just a name, so it
                // opens the free-text dialog instead of returning a row.
                if ("其他".equals(mDatas.get(position).getName())) {
                    putSchool();
                } else {
                    mAdapter.setSelectItem(position);
                    mAdapter.notifyDataSetChanged();
                    String schoolName = mDatas.get(position).getName();
                    Intent intent = new Intent();
                    // Example: province "四川省" and row "成都市" return cityKey "四川省成都市"; in school
                    // mode the prefix is empty, so only the school name is returned.
                    intent.putExtra("cityKey", province + schoolName);
                    intent.putExtra("cityCode", mDatas.get(position).getCode());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        mRv.setAdapter(mAdapter);
    }

    /**
     * The loading dialog is closed in onNetSuccess, which request code 101 routes the reply to;
     * the sign is computed over the params already put, so it is added after them.
     */
    private void getShcool(String citycode) {
        showLoadingDialog();
        WebParam w = new WebParam("http://api.example/Area/index");
        w.put("method", "GetSchoolListByDistinctId");
        w.put("appid", "YOUR_APP_ID");
        w.put("distinctId", citycode);
        w.put("sign", RequestDataUtil2.getSign(w.getParams()));
        requestNetByPost(101, w, null);
    }

    @Override
    protected void onNetSuccess(int what, String jsonStr, Object obj) {
        super.onNetSuccess(what, jsonStr, obj);
        dismissLoadingDialog();
        if (what == 101) {
            JSONObject j = JSON.parseObject(jsonStr);
            // Only State 1 with a non-null Data counts as success; anything else shows the
            // server's Error text.
            if (j.getIntValue("State") == 1 && j.getString("Data") != null) {
                List<RightBean> lists = JSON.parseArray(j.getString("Data"), RightBean.class);
                RightBean right = new RightBean();
                right.setName("其他");
                // Added after the fetched schools, so "其他" is the last row.
                lists.add(right);
                mDatas.addAll(lists);

                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(context, j.getString("Error") + "");
            }
        }
    }

    /**
     * Called by the host when a left-hand province is clicked: replaces the rows with that
     * province's children, flattened as in initPresenter, and sets the prefix for the returned
     * key. A null or empty child list leaves the rows empty and shows a toast.
     */
    public void setData(int position) {
        province = rightList.get(position).getName();
        mDatas.clear();
        if (rightList.get(position).getList()!=null&&rightList.get(position).getList().size()>0) {
            String name = rightList.get(position).getName();
            if (name.contains("北京") || name.contains("重庆")||name.contains("天津")|| name.contains("上海")) {
                for (int i = 0; i < rightList.get(position).getList().size(); i++) {
                    mDatas.addAll(rightList.get(position).getList().get(i).getList());
                }
            } else {
                mDatas.addAll(rightList.get(position).getList());
            }
        }else {
            ToastUtil.show(context,"当前城市暂时没有数据");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new dialog on each call, for typing a school name that is not in the list.
     */
    private void putSchool() {
        final View dialogRootView = LayoutInflater.from(context).inflate(R.layout.layout_stuinfo_edit_school, null);
        final Dialog dialog = new Dialog(context, R.style.shareDialog);
        dialog.setContentView(dialogRootView);
        EditText input_name = (EditText) dialogRootView.findViewById(R.id.stuinfo_input_school_et_name);
        TextView cancelView = (TextView) dialogRootView.findViewById(R.id.stuinfo_input_school_tv_cancel);
        TextView confirmView = (TextView) dialogRootView.findViewById(R.id.stuinfo_input_school_tv_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even on blank input; a blank or whitespace-only name returns
                // nothing and the page stays open. A typed name returns only cityKey, with no
                // cityCode extra.
                dialog.dismiss();
                if (!TextUtils.isEmpty(input_name.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("cityKey", province + input_name.getText().toString().trim());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }

            }
        });
        dialog.show();
    }
}
