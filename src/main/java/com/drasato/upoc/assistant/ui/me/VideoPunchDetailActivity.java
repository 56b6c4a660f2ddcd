/*
 * Shows the students of one class video lesson in a four-column grid, split into a punched group
 * and a not-punched group, and lets the assistant send a reminder to the not-punched group at most
 * once a day. onCreate builds the grid over the shared datas list, reads the intent extras, and
 * requests the student list under code 101. onNetSuccess sorts the records by sign-in status into
 * two lists and rebuilds datas with header sections. The not-punched header's remind button checks
 * a date saved in shared preferences under classVideoId before it sends request 102. When that
 * request succeeds, today's date is saved and the header is redrawn.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mylibrary.utils.SharePreferenceUtil;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.VideoPunchStudentInfo;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VideoPunchDetailActivity extends BaseActivity {

    private RecyclerView recycleView;
    private GroupVideoPunchSectionAdapter adapter;
    /**
     * Flat list that backs the adapter, with header sections placed between student entries;
     * onNetSuccess clears and rebuilds it in place, so the adapter keeps the same list object.
     */
    private List<GroupVideoPunchSection> datas = new ArrayList<>();
    /**
     * Students whose sign-in status is 1 or 3.
     */
    private List<VideoPunchStudentInfo> isPunchDatas = new ArrayList<>();
    /**
     * Students with any other status; the reminder request builds its userCodes from this list.
     */
    private List<VideoPunchStudentInfo> noPunchDatas = new ArrayList<>();
    private CommonTitleBar commonTitleBar;
    private String classCode;
    private String lessonNo;
    private String classVideoId;
    /**
     * Set to "" when missing, so the title and the reminder request never receive null.
     */
    private String lessonNoText;
    private String className;
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_punch_detail);
        // Runs first so that adapter exists before any network result calls notifyDataSetChanged.
        initView();
        initData();
        // Must follow initData, because the request uses classCode, lessonNo and classVideoId from
        // the intent.
        getClassVideoSigninStudentList();
        setListener();
    }

    private void initData() {

        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        classCode = getIntent().getStringExtra("classCode");
        lessonNo = getIntent().getStringExtra("lessonNo");
        classVideoId = getIntent().getStringExtra("classVideoId");
        lessonNoText = getIntent().getStringExtra("lessonNoText");
        className = getIntent().getStringExtra("className");

        if (TextUtils.isEmpty(lessonNoText)) {
            commonTitleBar.setTitleText("视频打卡");
            lessonNoText = "";
        } else {
            commonTitleBar.setTitleText(lessonNoText + " | 视频打卡");
        }
    }

    /**
     * 获取列表
     */
    private void getClassVideoSigninStudentList() {
        showLoadingDialog();
        WebParam param = new WebParam("http://api.example/ClassVideo/index");
        param.put("method", "GetClassVideoSigninStudentList");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("classCode", classCode);
        param.put("lessonNo", lessonNo);
        param.put("classVideoId", classVideoId);
        // The sign is computed over every parameter put so far, so any parameter added after this
        // line would not be covered by it.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        // Request code 101 routes the reply to the list branch of onNetSuccess.
        requestByPost(101, param, null);
    }

    private void initView() {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);

        recycleView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new GroupVideoPunchSectionAdapter(context, R.layout.item_videopunch_group_content, R.layout.item_videopunch_group_title, datas);
        recycleView.setAdapter(adapter);

    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        super.onNetSuccess(requestCode, result, obj);
        // Parsed once and shared by the 101 and 102 branches.
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(result);
        if (requestCode == 101) {
            if (json.getIntValue("State") == 1) {
                List<VideoPunchStudentInfo> dataList = JSONArray.parseArray(json.getString("Data"), VideoPunchStudentInfo.class);
                datas.clear();
                for (VideoPunchStudentInfo dataBean : dataList) {
                    // Statuses 1 and 3 count as punched and every other status as not punched;
                    // e.g. statuses [1, 0, 3, 2] give two punched and two not punched, and the
                    // status-2 student later gets the back badge in convert.
                    if (dataBean.getSigninStatus() == 1 || 3 == dataBean.getSigninStatus()) {
                        //打卡成功
                        isPunchDatas.add(dataBean);
                    } else {
                        noPunchDatas.add(dataBean);
                    }
                }

                // The punched header is added only when someone punched, while the not-punched
                // header is always added, even as a zero count; convertHead hides the remind
                // button in that case.
                if (isPunchDatas.size() > 0) {
                    datas.add(new GroupVideoPunchSection(true, "已打卡(" + isPunchDatas.size() + "人)"));
                }
                for (VideoPunchStudentInfo dataBean : isPunchDatas) {
                    datas.add(new GroupVideoPunchSection(dataBean));
                }

                datas.add(new GroupVideoPunchSection(true, "未打卡(" + noPunchDatas.size() + "人)"));
                for (VideoPunchStudentInfo dataBean : noPunchDatas) {
                    datas.add(new GroupVideoPunchSection(dataBean));
                }
                adapter.notifyDataSetChanged();

            } else {
                UIUtils.showToastSafe("错误：" + json.getString("Error"));
            }
        } else if (requestCode == 102) {

            if (json.getIntValue("State") == 1) {

                //成功
                alertView = new AlertView("视频打卡提醒发送成功\n未绑定学员无法收到提醒哦~", null, "确定", null, null,
                        context, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                    }
                });
                alertView.show();
                // Saves today's date under this classVideoId in the "callVideoSignInSendMsg"
                // preferences; convertHead and the click handler compare it with today to allow
                // one reminder per video per day.
                if (!TextUtils.isEmpty(classVideoId)) {
                    SharePreferenceUtil.getSharePerUtil(context, "callVideoSignInSendMsg").saveString(classVideoId, DateUtil.getToday());
                }
                // Rebinds the header so the remind button is drawn in its selected, white-text
                // state.
                adapter.notifyDataSetChanged();

            } else {
                //失败
                UIUtils.showToastSafe("错误：" + json.getString("Error"));
            }
        }
    }

    /**
     * Builds userCodes as "userId_studentCode" entries separated by commas; e.g. two students give
     * "u1_s1,u2_s2," before the trailing comma is cut.
     */
    private void callVideoSignInSendMsg() {
        showLoadingDialog();
        StringBuilder stringBuilder = new StringBuilder();
        for (VideoPunchStudentInfo dataBean : noPunchDatas) {
            stringBuilder.append(dataBean.getUserId() + "_" + dataBean.getStudentCode());
            stringBuilder.append(",");
        }
        String userCodes = stringBuilder.toString();
        WebParam param = new WebParam("http://api.example/ClassVideo/index");
        param.put("method", "CallVideoSignInSendMsg");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("classCode", classCode);
        param.put("lessonNo", lessonNo);
        param.put("LessonNoText", lessonNoText);
        param.put("classVideoId", classVideoId);
        param.put("className", className);
        param.put("callSchoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("callCode", UserUtil.getLoginUser().getCode());
        param.put("callName", UserUtil.getLoginUser().getName());
        param.put("callRole", "助教");
        // Only reached from the remind button, which convertHead shows only when noPunchDatas is
        // non-empty, so there is at least one trailing comma to cut.
        param.put("userCodes", userCodes.substring(0, userCodes.length() - 1));
        // As in the list request, the sign must be added last.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        requestByPost(102, param, null);
    }


    private void setListener() {
    }


    /**
     * Non-static inner class, so it reads the activity's noPunchDatas, classVideoId and lessonNo
     * directly.
     */
    public class GroupVideoPunchSectionAdapter extends BaseSectionQuickAdapter<GroupVideoPunchSection, BaseViewHolder> {

        private Context context;

        public GroupVideoPunchSectionAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
            super(layoutResId, sectionHeadResId, data);
            this.context = context;
        }

        @Override
        protected void convertHead(BaseViewHolder helper, GroupVideoPunchSection item) {
            helper.setText(R.id.tv_groupTitle, item.header);
            // The header is matched by its text, so only the not-punched header, and only when it
            // has students, gets the remind button.
            if (item.header.contains("未打卡") && noPunchDatas.size() > 0) {
                helper.getView(R.id.tv_remind).setVisibility(View.VISIBLE);
                try {
                    SharePreferenceUtil sharePerUtil = SharePreferenceUtil.getSharePerUtil(context, "callVideoSignInSendMsg");
                    // IsToday can throw ParseException on the stored value; if the saved date is
                    // today, the button is drawn selected with white text.
                    if (DateUtil.IsToday(sharePerUtil.getString(classVideoId, "2016-06-28"))) {
                        helper.getView(R.id.tv_remind).setSelected(true);
                        ((TextView) helper.getView(R.id.tv_remind)).setTextColor(getResources().getColor(R.color.white));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The listener is set again on every bind, so a recycled header always acts on the
                // current state.
                helper.getView(R.id.tv_remind).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//发送提醒
                        // With no classVideoId, a tap does nothing, since the once-a-day key could
                        // not be read or saved.
                        if (!TextUtils.isEmpty(classVideoId)) {
                            try {
                                SharePreferenceUtil sharePerUtil = SharePreferenceUtil.getSharePerUtil(context, "callVideoSignInSendMsg");
                                // Checked again at tap time, so a reminder sent after the header
                                // was bound is still caught.
                                if (DateUtil.IsToday(sharePerUtil.getString(classVideoId, "2016-06-28"))) {
                                    alertView = new AlertView("您今天已经提醒过一次了\n请明天再试~", null, "我知道了", null, null,
                                            context, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                        }
                                    });
                                    alertView.show();
                                } else {
                                    callVideoSignInSendMsg();
                                }
                            } catch (ParseException e) {
                            }

                        }
                    }
                });
            } else {
                // Header views are recycled, so both visibility and the selected state are reset
                // here.
                helper.getView(R.id.tv_remind).setVisibility(View.GONE);
                helper.getView(R.id.tv_remind).setSelected(false);
            }
        }

        @Override
        protected void convert(final BaseViewHolder helper, final GroupVideoPunchSection item) {

            helper.setText(R.id.tv_name, item.t.getStudentName());
            helper.setText(R.id.tv_classCode, item.t.getStudentCode());
            Utils.loadFaceByUid(TextUtils.isEmpty(item.t.getUserId()) ? "" : item.t.getUserId(), (ImageView) helper.getView(R.id.riv_head));
            // Status 2 shows the back badge; every other status hides the badge.
            if (item.t.getSigninStatus() == 2) {
                helper.getView(R.id.type).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.type, R.drawable.video_punch_back);
            } else {
                helper.getView(R.id.type).setVisibility(View.GONE);
            }

            // Runs after the status check, so an unbound student always shows the unbind badge;
            // e.g. status 2 with no userId shows unbind, not back.
            if (TextUtils.isEmpty(item.t.getUserId())) {
                helper.getView(R.id.type).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.type, R.drawable.video_punch_unbind);
            }


            // A tap on an unbound student, or on one with status 0, only shows a toast; any other
            // tap opens the punch display screen.
            helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.t.getUserId())) {
                        ToastUtil.show(context, "该学员未绑定账号");
                        return;
                    }
                    if (item.t.getSigninStatus() == 0) {
                        ToastUtil.show(context, "该学员暂未打卡");
                        return;
                    }
                    Intent intent = new Intent(VideoPunchDetailActivity.this, VideoPunchShowActivity.class);
                    // Concatenating "" turns the id into a string extra.
                    intent.putExtra("classVideoSigninId", item.t.getClassVideoSigninId() + "");
                    intent.putExtra("studentName", item.t.getStudentName());
                    intent.putExtra("studentCode", item.t.getStudentCode());
                    intent.putExtra("studentUserId", item.t.getUserId());
                    intent.putExtra("lessonNo", lessonNo);
                    intent.putExtra("lessonNoText", lessonNoText);
                    startActivity(intent);
                }
            });
        }
    }
}
