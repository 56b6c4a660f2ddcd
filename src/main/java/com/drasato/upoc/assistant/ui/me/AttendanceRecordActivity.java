/*
 * Shows the logged-in assistant's attendance records as a list and opens a detail screen for the
 * record that is tapped. onCreate builds the views, attaches the click handler and then starts the
 * request. The request picks a year and month from today's date. onNetSuccess appends the returned
 * rows to mDatas, the same list the adapter renders. A loading dialog opens before the request and
 * closes when a successful response arrives.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ShenSu;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤记录页面
 */

public class AttendanceRecordActivity extends BaseActivity {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a redirect is registered for
     * it; if one is, PatchProxy runs the call and the method returns without executing its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backs mAdapter, so rows added here appear after notifyDataSetChanged, and click positions
     * index into this list.
     */
    private List<ShenSu.Rows> mDatas = new ArrayList<>();

    private RecyclerView mRecycle;

    private AttendRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 860, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 860, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendrecord);

        // initView must run before setListener, which dereferences mAdapter, and before getData,
        // whose response notifies the adapter.
        initView();
        setListener();
        getData();

    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 861, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 861, null, void.class);
            return;
        }
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("考勤记录");

        mRecycle = findViewById(R.id.attendrecord_recycle);

        // Built over mDatas; the empty view set below shows until rows arrive, or when none come
        // back.
        mAdapter = new AttendRecordAdapter(R.layout.item_my_attend_class, mDatas);
        mRecycle.setLayoutManager(new LinearLayoutManager(context));
        mRecycle.addItemDecoration(new CommonItemDecoration(0XFFEDEDED, 20));
        mAdapter.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_collection_empty,
                "暂无考勤记录"));
        mRecycle.setAdapter(mAdapter);
    }

    private void setListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 862, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 862, null, void.class);
            return;
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (PatchProxy.isSupport(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 865, new Class[]{BaseQuickAdapter.class, View.class, int.class}, void.class)) {
                    PatchProxy.accessDispatchVoid(new Object[]{adapter, view, new Integer(position)}, this, changeQuickRedirect, false, 865, new Class[]{BaseQuickAdapter.class, View.class, int.class}, void.class);
                    return;
                }
                Intent intent = new Intent(context, AttendDetailActivity.class);
                // The position comes from the adapter that renders mDatas, so mDatas.get(position)
                // is the tapped row. Its class code, names and begin and end dates are passed as
                // string-keyed extras.
                intent.putExtra("classCode", mDatas.get(position).getClassCode());
                intent.putExtra("className", mDatas.get(position).getClassName());
                intent.putExtra("classRoomName", mDatas.get(position).getRoomName());
                intent.putExtra("classBeginDate", mDatas.get(position).getBeginDate());
                intent.putExtra("classEndDate", mDatas.get(position).getEndDate());
                UIUtils.startActivity(intent);
            }
        });
    }

    /**
     * 获取考勤记录
     */
    private void getData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 863, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 863, null, void.class);
            return;
        }
        //如果时间超过20日，默认把当前月份+1
        int year = Integer.parseInt(DateUtil.getDateStr(DateUtil.getToday(), "yyyy-MM-dd HH:mm:ss", "yyyy"));
        // Each part is parsed from today's date re-formatted to a single field, so the values are
        // plain ints without leading zeros.
        int month = Integer.parseInt(DateUtil.getDateStr(DateUtil.getToday(), "yyyy-MM-dd HH:mm:ss", "MM"));
        int dayOfMonth = Integer.parseInt(DateUtil.getDateStr(DateUtil.getToday(), "yyyy-MM-dd HH:mm:ss", "dd"));
        // Only days 21 and later roll forward; day 20 keeps the current month. Day 25 of month 5
        // sends month 6 of the same year, while day 25 of month 12 in year Y sends month 1 of year
        // Y+1.
        if (dayOfMonth > 20) {
            if (month == 12) {
                month = 1;
                year = year + 1;
            } else {
                month = month + 1;
            }
        }

        showLoadingDialog();
        String url = "https://assistantapi.example" + "/open/attendance_appeal/getClassListByUserAndDate";
        WebParam webParam = new WebParam(url);
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        webParam.put("assistantCode", UserUtil.getLoginUser().getCode());
        // Asks for page 1 with up to 100 rows in a single request; no further pages are fetched
        // here.
        webParam.put("no", "1");
        webParam.put("size", "100");
        webParam.put("year", year + "");
        // The month is sent unpadded, for example "3" rather than "03", because it is concatenated
        // from an int.
        webParam.put("month", month + "");
        webParam.put("appid", "YOUR_APP_ID");
        webParam.put("accessToken", UserUtil.getLoginUser().getAccessToken());
        // 102 is the request code; onNetSuccess does not branch on it.
        requestByPost(102, webParam, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 864, new Class[]{int.class, String.class, Object.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result, obj}, this, changeQuickRedirect, false, 864, new Class[]{int.class, String.class, Object.class}, void.class);
            return;
        }
        super.onNetSuccess(requestCode, result, obj);
        dismissLoadingDialog();

        // Rows are read from data.rows and appended without clearing, so each successful response
        // adds to what is already listed. When data is missing, nothing is added, but the adapter
        // is still notified, so the empty view stays up.
        JSONObject json = JSON.parseObject(result);
        JSONObject objM = json.getJSONObject("data");
        List beanList = objM == null ? null : JSONArray.parseArray(objM.getString("rows"), ShenSu.Rows.class);
        if (beanList != null) {
            mDatas.addAll(beanList);
        }
        mAdapter.notifyDataSetChanged();

    }
}
