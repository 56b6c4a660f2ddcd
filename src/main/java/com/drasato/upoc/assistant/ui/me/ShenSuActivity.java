/*
 * Lists the assistant's attendance appeals for one month and lets the user revoke one or open its
 * details. onCreate sets up an empty list with an empty view and starts the list request, and
 * onNetSuccess rebuilds the adapter from the response and attaches the click handlers. Revoking
 * posts the appeal id and, when the response code is 0, requests the list again; returning
 * RESULT_OK from the detail screen under request code 1001 also reloads it. The datas field is the
 * list the adapter shows, and both click handlers index into it by adapter position.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ShenSu;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShenSuActivity extends BaseActivity {
    /**
     * Request codes passed to requestByPost and matched in onNetSuccess to tell the two responses
     * apart.
     */
    private static final int GETAPPEALLISTBYCON = 101;
    private static final int REVOKEAPPEALATTENDANCE = 103;
    private RecyclerView recyclerView;
    private List<ShenSu.Rows> datas = new ArrayList<>();
    private ShenSuAdapter adapter;
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_su);
        recyclerView = findViewById(R.id.recycleView);
        getShenSuInfo();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CommonItemDecoration(0xFFEDEDED, 1));
        // Starts with the empty datas list, so the empty view shows until the first response fills
        // it.
        adapter = new ShenSuAdapter(R.layout.shensu_info, datas);
        adapter.setEmptyView(Utils.getEmptyViewNew(context, R.drawable.ic_subscradd_empty, "没有申诉记录哦~"));
        recyclerView.setAdapter(adapter);
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("我的申诉");
    }

    private void initOnClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the revoke button inside a row reacts; position is final so the dialog
                // callback still knows which row was tapped when the user confirms.
                if (view.getId() == R.id.btn_chexiao) {
                    alertView = new AlertView("确定撤销申诉吗?", null, "取消",
                            null, new String[]{"确定"}, ShenSuActivity.this.context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position1) {
                            // The cancel button reports -1; the only other button is "确定", which
                            // dismisses the dialog and revokes that row's appeal.
                            if (position1 == -1) {
                                alertView.dismiss();
                            } else {
                                alertView.dismiss();
                                cheXiaoShenSu(datas.get(position));
                            }
                        }
                    });
                    alertView.setCancelable(false).show();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ShenSuDetailActivity.class);
                intent.putExtra("attendBean", (Serializable) datas.get(position));
                // the detail screen looks the appeal up by these, as AttendDetailAdapter hands them on
                intent.putExtra("dtDate", datas.get(position).getDtDate());
                intent.putExtra("upDown", "" + datas.get(position).getUpDown());
                intent.putExtra("classCode", datas.get(position).getClassCode());
                // Request code 1001 lets onActivityResult reload the list when the detail screen
                // finishes with RESULT_OK.
                startActivityForResult(intent, 1001);
            }
        });
    }

    private void cheXiaoShenSu(ShenSu.Rows bean) {
        WebParam param = new WebParam("https://api.example/open/attendance_appeal/revokeAppealAttendance");
        // Only the appeal id and the login credentials are sent; the list is refreshed in
        // onNetSuccess once the revoke succeeds.
        param.put("id", bean.getId() + "");
        param.put("appId", "YOUR_APP_ID");
        param.put("accessToken", UserUtil.getLoginUser().getAccessToken());
        param.put("userEmail", UserUtil.getLoginUser().getEmail());
        requestByPost(REVOKEAPPEALATTENDANCE, param, null);
    }

    private void getShenSuInfo() {
        WebParam param = new WebParam("https://api.example/open/attendance_appeal/getAppealListByCon");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("assistantCode", UserUtil.getLoginUser().getCode());
        // Calendar.MONTH is zero-based, hence the +1; after the 20th the following month is
        // requested, so 25 March sends month 4 while 10 March sends month 3.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 20) {
            month += 1;
        }
        // after 20 December: January of the next year, as the attendance record screens count
        if (month == 13) {
            month = 1;
            year++;
        }
        param.put("year", year + "");
        param.put("month", month + "");
        // Only the first page is requested, with size 10000, so the list never loads further
        // pages.
        param.put("no", "1");
        param.put("size", "10000");
        param.put("appId", "YOUR_APP_ID");
        param.put("accessToken", UserUtil.getLoginUser().getAccessToken());
        requestByPost(GETAPPEALLISTBYCON, param, null);
    }

    @Override
    protected void onNetSuccess(int what, String result, Object tag) {
        super.onNetSuccess(what, result, tag);
        switch (what) {
            case GETAPPEALLISTBYCON:
                // A code of 0 marks success; otherwise the server's msg is shown as a toast and
                // the list stays as it was.
                if (JSON.parseObject(result).getIntValue("code") == 0) {
                    ShenSu shenSu = JSON.parseObject(result, ShenSu.class);
                    if (shenSu.getData().getRows().size() > 0) {
                        // A non-empty result replaces datas and the adapter together, and the
                        // click handlers are attached only to this new adapter.
                        datas = shenSu.getData().getRows();
                        adapter = new ShenSuAdapter(R.layout.shensu_info, datas);
                        recyclerView.setAdapter(adapter);
                        initOnClickListener();
                    } else {
                        // An empty result clears the current list in place, and the adapter shares
                        // that list, so revoking the last appeal leaves the empty view showing.
                        datas.clear();
                        adapter.setEmptyView(Utils.getEmptyViewNew(context, R.drawable.ic_subscradd_empty, "没有申诉记录哦~"));
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(context, JSON.parseObject(result).getString("msg"));
                }
                break;

            case REVOKEAPPEALATTENDANCE:
                if (JSON.parseObject(result).getIntValue("code") == 0) {
                    ToastUtil.show(context, "撤销成功");
                    // Reloads from the server instead of removing the row locally, so the list
                    // always matches the server after a revoke.
                    getShenSuInfo();
                } else {
                    ToastUtil.show(context, JSON.parseObject(result).getString("msg"));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the detail screen, leaves the list as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            getShenSuInfo();
        }
    }
}
