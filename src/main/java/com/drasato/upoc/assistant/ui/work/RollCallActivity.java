/*
 * Shows an assistant's roll call for one class session and lets the assistant mark students
 * present or absent, note reasons for absences and save the result. onCreate reads the session
 * bounds and class code from the intent and calls chaXun. onNetSuccess then splits the returned
 * students into two card-status sections with header rows, fills displayRows (which the
 * RecyclerView adapter renders) and wires adapter callbacks that move the present and absent
 * counters shown by notifyHeader. doBianji enters edit mode, and the save button checks absences
 * before a confirmation popup posts allStudents through baoCun. An int "zt" in the "kai"
 * preferences holds 2 while editing and 3 otherwise, and both the on-screen back control and the
 * hardware back key read it to choose between finishing at once and asking first.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaoCunBean;
import com.drasato.upoc.assistant.bean.RollCallBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RollCallActivity extends BaseActivity {
    /**
     * Request codes passed to requestByPost; onNetSuccess switches on them to tell the
     * student-list reply from the save reply.
     */
    private static final int REQUEST_SYNC = 123;
    private static final int BAOCUN = 321;
    private RecyclerView recyclerView;
    private TextView bianji, kedianming, yidaoren,
            weidaoren, rollCallRate, dianming, baocun;
    private RelativeLayout cancelLayout, saveLayout;
    private RelativeLayout relativeLayout2;
    private PopupWindow popupWindow;
    private SharedPreferences.Editor editor;
    /**
     * The first two groups of the server reply, flattened; only these students are sorted into
     * sections and counted.
     */
    List<RollCallBean.DataBean> shownStudents = new ArrayList<>();

    private String sectBegin, sectEnd, sClassCode;
    private View mEmptyView;
    private RollCallAdapter recyAdpter;

    /**
     * Section for students whose getPushStudentUp() is 0, led by two header rows that are added
     * only when the first such student is met.
     */
    List<RollCallBean.DataBean> noCardPunchRows = new ArrayList<>();
    List<RollCallBean.DataBean> cardPunchedRows = new ArrayList<>();
    /**
     * The very list handed to the adapter, so it is refilled in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    List<RollCallBean.DataBean> displayRows = new ArrayList<>();
    /**
     * Split of shownStudents by sign-in status; their sizes only seed absentCount and
     * presentCount, which adapter callbacks then change directly.
     */
    List<RollCallBean.DataBean> absentStudents = new ArrayList<>();
    List<RollCallBean.DataBean> presentStudents = new ArrayList<>();
    /**
     * Counters behind the header; notifyHeader must run after any change so the text and rate stay
     * in step.
     */
    private int absentCount;
    private int presentCount;
    /**
     * Every student from every group in the reply; baoCun serializes this list.
     */
    private List<RollCallBean.DataBean> allStudents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rollcall);

        // sectBegin, sectEnd and the class code are sent unchanged by both chaXun and baoCun;
        // "hsd" picks the initial header state further down.
        Intent intent = getIntent();
        sectBegin = intent.getStringExtra("sectBegin");
        sectEnd = intent.getStringExtra("sectEnd");
        sClassCode = intent.getStringExtra("classNum");
        intent.getIntExtra("data", 0);
        int hsd = intent.getIntExtra("hsd", 0);
        // Resets "age" to 0 in the "data" preferences; doBianji and the popups' second button
        // later set it to 1.
        editor = getSharedPreferences("data", 0).edit();
        editor.putInt("age", 0);
        editor.putBoolean("marrid", false);
        editor.apply();
        //保存状态
        editor = context.getSharedPreferences("kai", 0).edit();
        // Starts in the settled state 3, so back finishes right away until doBianji switches to 2;
        // commit writes synchronously before the views are set up.
        editor.putInt("zt", 3);
        editor.commit();
        recyclerView = findViewById(R.id.recy);
        bianji = findViewById(R.id.bianji);
        kedianming = findViewById(R.id.kedianming);
        yidaoren = findViewById(R.id.yidaoshu);
        weidaoren = findViewById(R.id.weidaoshu);
        rollCallRate = findViewById(R.id.tv_rollCall_rate);
        dianming = findViewById(R.id.dianming);
        baocun = findViewById(R.id.baocun);
        TextView fh = findViewById(R.id.fh);
        relativeLayout2 = findViewById(R.id.re3);
        // Starts the student-list request; the list is filled later, asynchronously, in
        // onNetSuccess under REQUEST_SYNC.
        chaXun();
        //编辑按钮的点击事件
        bianji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                doBianji();
            }
        });

        //保存的点击事件弹窗提醒
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks saving while any real student row is unsigned and has an empty memo;
                // header rows are skipped by matching their fixed names.
                AppLog.d("displayRows:", displayRows.toString());
                for (RollCallBean.DataBean listBean : displayRows) {
                    if (!("一卡通未打卡学员".equals(listBean.getStudentName()) ||
                            "姓名".equals(listBean.getStudentName()) ||
                            "一卡通已打卡学员".equals(listBean.getStudentName()))) {
                        //未到
                        if (!listBean.isUpocSigninStatus() && TextUtils.isEmpty(listBean.getMemo())) {
                            // Shows a one-button alert and returns, so no popup opens and nothing
                            // is sent until every absent student has a memo.
                            new AlertView("请备注学员未到原因后再提交~", null, null, null,
                                    new String[]{"确定"}, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    ((AlertView) o).dismiss();
                                }
                            }).setCancelable(false).show();
                            return;
                        }
                    }
                }
                // Dims the window before the popup appears; the dismiss listener below restores
                // full opacity.
                bianAn();
                View inflate = View.inflate(RollCallActivity.this, R.layout.zhujiao_popu, null);
                cancelLayout = inflate.findViewById(R.id.relat1);
                saveLayout = inflate.findViewById(R.id.relat2);

                // Built with focusable true and shown centred over the window of the clicked save
                // button.
                popupWindow = new PopupWindow(inflate,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(false);
                //当popupWindow消失的时候，让屏幕恢复不透明
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                //取消按钮点击事件
                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This button only records "age" as 1 and closes the popup, leaving the
                        // screen in edit mode with nothing sent.
                        SharedPreferences data = getSharedPreferences("data", 0);
                        editor = data.edit();
                        editor.putInt("age", 1);
                        editor.putBoolean("marrid", false);
                        editor.apply();
                        popupWindow.dismiss();

                    }
                });
                //保存按钮点击事件
                saveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the save request first and then returns the screen to read-only:
                        // the edit button comes back, the header shows the called state and the
                        // adapter leaves edit mode.
                        baoCun();
                        setResult(RESULT_OK);
                        baocun.setVisibility(View.GONE);
                        bianji.setVisibility(View.VISIBLE);
                        kedianming.setVisibility(View.INVISIBLE);
                        relativeLayout2.setVisibility(View.VISIBLE);
                        dianming.setText("本次课已点名");
                        popupWindow.dismiss();
                        recyAdpter.setEditstate(false);
                        recyAdpter.notifyDataSetChanged();
                        //保存编辑后的状态
                        SharedPreferences zy = RollCallActivity.this.context.getSharedPreferences("kai", 0);
                        // Back to state 3, so a later back press finishes without asking.
                        editor = zy.edit();
                        editor.putInt("zt", 3);
                        editor.apply();
                    }
                });
            }
        });

        //返回按钮点击事件提醒弹窗
        fh.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                //获取保存的状态
                SharedPreferences kai = RollCallActivity.this.getSharedPreferences("kai", 0);
                // A missing key reads as 0, which is not 3 and so also leads to the confirmation
                // popup.
                int zt = kai.getInt("zt", 0);
                if (zt == 3) {
                    finish();
                } else {
                    // Same popup layout as the save prompt, relabelled for leaving: the two button
                    // texts are set afresh and the "bb" block is shown in place of "shifou".
                    bianAn();
                    View inflate = View.inflate(RollCallActivity.this, R.layout.zhujiao_popu, null);
                    cancelLayout = inflate.findViewById(R.id.relat1);
                    saveLayout = inflate.findViewById(R.id.relat2);
                    RelativeLayout bb = inflate.findViewById(R.id.bb);
                    TextView shifou = inflate.findViewById(R.id.shifou);

                    TextView textViewbaocun = inflate.findViewById(R.id.textViewbaocun);
                    TextView quxiao2 = inflate.findViewById(R.id.quxiao2);
                    quxiao2.setText("确定");
                    textViewbaocun.setText("取消");
                    quxiao2.setTextColor(Color.parseColor("#00BA97"));
                    textViewbaocun.setTextColor(Color.parseColor("#00BA97"));
                    //布局的隐藏和显示
                    shifou.setVisibility(View.INVISIBLE);
                    bb.setVisibility(View.VISIBLE);
                    //创建popupWindow对象
                    popupWindow = new PopupWindow(inflate,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    // Not focusable here, unlike the save popup; the background drawable is
                    // cleared after showing.
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    popupWindow.setBackgroundDrawable(null);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);
                        }
                    });
                    //取消按钮点击事件
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // relat1 in this popup closes it and finishes the activity without
                            // saving.
                            popupWindow.dismiss();
                            finish();
                        }
                    });
                    //保存按钮点击事件
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // relat2 keeps the assistant on the screen, only recording "age" as 1
                            // and closing the popup.
                            SharedPreferences data = getSharedPreferences("data", 0);
                            editor = data.edit();
                            editor.putInt("age", 1);
                            editor.putBoolean("marrid", false);
                            editor.apply();
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        });

        mEmptyView = findViewById(R.id.empty);
        // The empty view and list swap visibility in onNetSuccess depending on whether displayRows
        // ended up empty.
        mEmptyView.setBackgroundColor(getResources().getColor(R.color.transparent));
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        recyAdpter = new RollCallAdapter(displayRows, this);
        recyclerView.setAdapter(recyAdpter);
        //刚开始是编辑状态
        if (hsd == 0) {
            // hsd 0 means the session is not yet called: the call prompt is shown and the summary
            // row hidden; any other value shows the summary as already called.
            kedianming.setVisibility(View.VISIBLE);
            relativeLayout2.setVisibility(View.INVISIBLE);
            dianming.setText("本次课未点名");
            //已点名的
        } else {
            kedianming.setVisibility(View.INVISIBLE);
            relativeLayout2.setVisibility(View.VISIBLE);
            dianming.setText("本次课已点名");
        }
    }

    /**
     * 编辑点击事件截取方法
     */
    private void doBianji() {
        //编辑点击事件
        editor = getSharedPreferences("data", 0).edit();
        // Marks the "data" preferences as edited before switching the buttons from edit to save.
        editor.putInt("age", 1);
        editor.putBoolean("marrid", false);
        editor.apply();
        bianji.setVisibility(View.INVISIBLE);

        baocun.setVisibility(View.VISIBLE);
        //保存次老师状态
        editor = context.getSharedPreferences("kai", 0).edit();
        // State 2 makes both back paths show the leave-confirmation popup instead of finishing.
        editor.putInt("zt", 2);
        editor.commit();
        AppLog.d("wwlong", "isUpocSigninStatus:" + displayRows.toString());
        // Puts the adapter in edit mode and redraws every row so the change takes effect on rows
        // already bound.
        recyAdpter.setEditstate(true);
        recyAdpter.notifyDataSetChanged();
    }

    /**
     * popupWindow显示时允许操作的背景变暗
     */
    public void bianAn() {
        // Alpha 0.6 darkens the whole window behind a popup; bianLiang and every dismiss listener
        // set it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

    }

    /**
     * popupWindow消失的时候背景颜色变亮
     */

    public void bianLiang() {
        // Called from the adapter's second click callback to undo the dimming that its first
        // callback started through bianAn.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onNetSuccess(int requestCode, String json, Object tag) {
        super.onNetSuccess(requestCode, json, tag);
        switch (requestCode) {
            case REQUEST_SYNC:
                //清空所有数据
                shownStudents.clear();
                noCardPunchRows.clear();
                cardPunchedRows.clear();
                displayRows.clear();
                RollCallBean rollCallBeen = JSON.parseObject(json, RollCallBean.class);
                int state = rollCallBeen.getState();
                // State 0 is treated as failure: the error text is shown, the content is hidden
                // and "zt" is set to 3 so back leaves immediately.
                if (state == 0) {
                    ToastUtil.show(context, rollCallBeen.getError());
                    View viewById = findViewById(R.id.conten_layout);
                    viewById.setVisibility(View.GONE);
                    //保存次老师状态
                    editor = context.getSharedPreferences("kai", 0).edit();
                    editor.putInt("zt", 3);
                    editor.apply();
                } else {
                    List<List<RollCallBean.DataBean>> data = rollCallBeen.getData();
                    for (int i = 0; i < data.size(); i++) {
                        List<RollCallBean.DataBean> list = data.get(i);
                        // allStudents holds the same DataBean instances that end up in
                        // displayRows, so any change made to a displayed row object is what baoCun
                        // serializes. The header rows built below are never added to allStudents,
                        // so they are never sent.
                        allStudents.addAll(list);
                    }
                    // Assumes the response has at least two groups; fewer makes get(1) throw. Only
                    // the first two groups are shown, while allStudents above collects every group
                    // for saving.
                    List<RollCallBean.DataBean> firstGroup = data.get(0);
                    List<RollCallBean.DataBean> secondGroup = data.get(1);
                    shownStudents.addAll(firstGroup);
                    shownStudents.addAll(secondGroup);
                    // absentStudents collects students not signed in and presentStudents those
                    // signed in. Their sizes seed the absent and present counters.
                    for (int i = 0; i < shownStudents.size(); i++) {
                        if (!shownStudents.get(i).isUpocSigninStatus()) {
                            absentStudents.add(shownStudents.get(i));
                        } else {
                            presentStudents.add(shownStudents.get(i));
                        }
                        if (shownStudents.get(i).getPushStudentUp() == 0) {
                            //一卡通没打卡人员的名单
                            if (noCardPunchRows.size() == 0) {
                                // Header rows are DataBean instances whose push value matches
                                // their section, so the adapter can treat them like student rows.
                                RollCallBean.DataBean dataBean1 = new RollCallBean.DataBean("一卡通未打卡学员", "呵呵", "");
                                dataBean1.setPushStudentUp(0);

                                RollCallBean.DataBean dataBean2 = new RollCallBean.DataBean("姓名", "备注", "助教点名");
                                dataBean2.setPushStudentUp(0);

                                noCardPunchRows.add(dataBean1);
                                noCardPunchRows.add(dataBean2);
                            }
                            //一卡通已打卡的过滤掉
                            RollCallBean.DataBean dataBean = shownStudents.get(i);
                            noCardPunchRows.add(dataBean);
                        } else if (shownStudents.get(i).getPushStudentUp() == 2) {
                            //一卡通已打卡的名单
                            if (cardPunchedRows.size() == 0) {
                                RollCallBean.DataBean dataBean = new RollCallBean.DataBean("一卡通已打卡学员", "呵呵呵", "");
                                dataBean.setPushStudentUp(2);
                                RollCallBean.DataBean dataBean1 = new RollCallBean.DataBean("姓名", "备注", "助教点名");

                                dataBean1.setPushStudentUp(2);
                                cardPunchedRows.add(dataBean);
                                cardPunchedRows.add(dataBean1);
                            }
                            //一卡通没打卡的过滤掉
                            RollCallBean.DataBean dataBean = shownStudents.get(i);
                            cardPunchedRows.add(dataBean);
                        }
                    }

                    // The no-card section always comes first; for students A(0), B(2), C(0) the
                    // list is the two 0 headers, A, C, then the two 2 headers, B.
                    displayRows.addAll(noCardPunchRows);
                    displayRows.addAll(cardPunchedRows);
                    if (displayRows.isEmpty()) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    Log.i("TAG", new Gson().toJson(rollCallBeen.getData()));
                    // Seeds the counters from this reply before the first header refresh.
                    absentCount = absentStudents.size();
                    presentCount = presentStudents.size();
                    notifyHeader();
                    recyAdpter.notifyDataSetChanged();
                    //设置点击事件监听
                    recyAdpter.setOnClickLisener(new RollCallAdapter.OnClickLisener() {
                        @Override
                        public void setOnClick() {
                            //设置点击事件
                            bianAn();

                        }
                    });

                    recyAdpter.setOnClickLiseners(new RollCallAdapter.OnClickLiseners() {
                        @Override
                        public void setOnClick() {
                            bianLiang();
                        }
                    });
                    // When the adapter switches a row to absent, one student moves from present to
                    // absent; for 18 present and 2 absent this gives 17 and 3, or 85.0%.
                    recyAdpter.setOnWeiDaoClickLiseners(new RollCallAdapter.OnWeiDaoClickLiseners() {
                        @Override
                        public void setOnClick() {
                            absentCount++;
                            presentCount--;
                            notifyHeader();

                        }
                    });
                    // The reverse move for a row switched to present; the sum stays the same, so
                    // only the rate changes.
                    recyAdpter.setOnYiDaoClickLiseners(new RollCallAdapter.OnYiDaoClickLiseners() {
                        @Override
                        public void setOnClick() {
                            absentCount--;
                            presentCount++;
                            notifyHeader();

                        }
                    });
                }
                break;
            case BAOCUN:
                BaoCunBean baoCunBean = JSON.parseObject(json, BaoCunBean.class);
                // Only a positive data value triggers the success toast; zero or a negative value
                // shows nothing.
                int data = baoCunBean.getData();
                if (data > 0) {
                    Toast toast = Toast.makeText(RollCallActivity.this, "保存成功", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            default:
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    private void notifyHeader() {
        // Present and absent counts are shown as plain integers, then the rate is derived from
        // them.
        yidaoren.setText(String.valueOf(presentCount));
        weidaoren.setText(String.valueOf(absentCount));
        int sum = presentCount + absentCount;
        // A zero total is caught here, because 0 / 0 in float would print as NaN.
        if (sum == 0) {
            rollCallRate.setText("0.0%");
        } else {
            // One decimal place with at least one integer digit: 1 present of 3 gives 33.333,
            // shown as "33.3%"; 18 of 20 gives "90.0%".
            DecimalFormat df = new DecimalFormat("##0.0");
            rollCallRate.setText(df.format(presentCount * 1.0f / sum * 100) + "%");
        }
    }

    /**
     * 查询方法
     */
    public void chaXun() {
        // Shows the loading dialog, then posts the query; the reply arrives in onNetSuccess with
        // REQUEST_SYNC.
        showLoadingDialog();
        WebParam m = new WebParam("https://api.example//AssistantSignin/Index");
        m.put("method", "GetStudentSigninStatusList");
        m.put("appid", "YOUR_APP_ID");
        m.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        m.put("sectBegin", sectBegin);
        m.put("sectEnd", sectEnd);
        m.put("classCode", sClassCode);
        // The signature is computed over the parameters already present, so it must be added last
        // and no parameter may be put after it.
        m.put("sign", RequestDataUtil2.getSignByKey(m.getParams(), "YOUR_SIGN_KEY"));
        requestByPost(REQUEST_SYNC, m, null);
    }

    /**
     * 保存方法
     */
    public void baoCun() {
        // Posts the attendance of every student with the session bounds and the logged-in user's
        // details; the reply is handled under BAOCUN.
        showLoadingDialog();
        WebParam m = new WebParam("https://api.example//AssistantSignin/Index");
        m.put("method", "SaveUpocSigninData");
        m.put("appid", "YOUR_APP_ID");
        m.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        m.put("sectBegin", sectBegin);
        m.put("sectEnd", sectEnd);
        // Sends allStudents, the full set from every group, not displayRows with its header
        // rows.
        m.put("signinData", new Gson().toJson(allStudents));
        m.put("userType", "120");
        m.put("userCode", UserUtil.getLoginUser().getCode());
        m.put("userName", UserUtil.getLoginUser().getName());
        m.put("userEmail", UserUtil.getLoginUser().getEmail());
        // As in chaXun, the signature comes after all other parameters so it covers them.
        m.put("sign", RequestDataUtil2.getSignByKey(m.getParams(), "YOUR_SIGN_KEY"));
        requestByPost(BAOCUN, m, null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() on the editor last assigned removes every key of whichever preferences file it
        // was opened on ("data" or "kai") when committed.
        if (editor != null) {
            editor.clear().commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here with the same zt check and popup as the on-screen back control,
        // without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回按钮点击事件提醒弹窗
            //获取保存的状态
            SharedPreferences kai = RollCallActivity.this.getSharedPreferences("kai", 0);
            int zt = kai.getInt("zt", 0);
            if (zt == 3) {
                finish();
            } else {
                bianAn();
                View inflate = View.inflate(RollCallActivity.this, R.layout.zhujiao_popu, null);
                cancelLayout = inflate.findViewById(R.id.relat1);
                saveLayout = inflate.findViewById(R.id.relat2);
                RelativeLayout bb = inflate.findViewById(R.id.bb);
                TextView shifou = inflate.findViewById(R.id.shifou);
                TextView textViewbaocun = inflate.findViewById(R.id.textViewbaocun);
                TextView quxiao2 = inflate.findViewById(R.id.quxiao2);
                quxiao2.setText("确定");
                textViewbaocun.setText("取消");
                quxiao2.setTextColor(Color.parseColor("#00BA97"));
                textViewbaocun.setTextColor(Color.parseColor("#00BA97"));
                //布局的隐藏和显示
                shifou.setVisibility(View.INVISIBLE);
                bb.setVisibility(View.VISIBLE);
                //创建popupWindow对象
                popupWindow = new PopupWindow(inflate,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
                //设置背景
                popupWindow.setBackgroundDrawable(null);
                // There is no clicked view on a key press, so the popup is anchored to the
                // window's decor view.
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                //当popupWindow消失的时候，让屏幕恢复不透明
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                //取消按钮点击事件
                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaves the screen without saving.
                        popupWindow.dismiss();
                        finish();
                    }
                });
                //保存按钮点击事件
                saveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays on the screen; only "age" is set to 1 before the popup closes.
                        SharedPreferences data = getSharedPreferences("data", 0);
                        editor = data.edit();
                        editor.putInt("age", 1);
                        editor.putBoolean("marrid", false);
                        editor.apply();
                        popupWindow.dismiss();
                    }
                });

            }
            // The back key stops here after either finishing or showing the popup; other keys go
            // to the default handling below.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
