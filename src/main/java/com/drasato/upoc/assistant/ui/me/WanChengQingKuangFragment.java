/*
 * Loads, for one class lesson and homework, the list of students with their homework status and
 * shows it as a two-section list: students who have completed it and students who have not.
 * Arguments are read once when the view is first created, the list request is posted under tag
 * 101, and onNetSuccess splits the reply into isPunchDatas and noPunchDatas and rebuilds datas,
 * which the section adapter renders. The incomplete-section header carries a remind button that
 * posts a reminder for every incomplete student under tag 102. Tapping a completed student opens
 * HomeWorkCorrectionActivity, and a RESULT_OK return reloads the whole list.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.bigkoo.alertview.AlertView;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.HomeWorkStudentCompleteBean;
import com.drasato.upoc.assistant.ui.BaseFragment;
import com.drasato.upoc.assistant.ui.work.HomeWorkCorrectionActivity;
import com.drasato.upoc.assistant.utils.HomeWorkStudentCompletePinyinComparator;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WanChengQingKuangFragment extends BaseFragment {
    /**
     * When a replacement implementation is registered here, each PatchProxy.isSupport check in
     * this class routes the call to it through accessDispatch and skips the method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recycleView;
    /**
     * Flat adapter backing list of headers and student rows. It is shared by reference with the
     * adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<GroupZuoYeCompleteSection> datas = new ArrayList<>();
    private GroupVideoPunchSectionAdapter adapter;

    private AlertView alertView;
    private String classCode;
    private int lessonNo;
    private String lessonNoText;
    private int homeworkId;
    private String className;
    private View mView;

    //已完成 未完成
    private List<HomeWorkStudentCompleteBean.DataBean> isPunchDatas = new ArrayList<>();
    private List<HomeWorkStudentCompleteBean.DataBean> noPunchDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1682, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1682, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The view is cached, so inflation, argument reading and the first request happen once per
        // fragment instance. Later calls, such as after the view is recreated on the back stack,
        // return the same view without reloading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.recycleview, null);
            initView(mView);
            initData();
        }
        return mView;
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1683, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1683, null, void.class);
            return;
        }
        // getArguments() must be non-null. Missing int keys read as 0 and missing strings as null,
        // which then go into the request unchanged.
        classCode = getArguments().getString("classCode");
        lessonNo = getArguments().getInt("lessonNo");
        lessonNoText = getArguments().getString("lessonNoText");
        className = getArguments().getString("className");
        homeworkId = getArguments().getInt("homeworkId");
        GetClassHomeworkStudentCompleteList();
    }

    private void GetClassHomeworkStudentCompleteList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1684, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1684, null, void.class);
            return;
        }
        // The loading dialog is dismissed in onNetSuccess.
        showLoadingDialog();
        WebParam param = new WebParam("http://api.example/classHomework/index");
        param.put("method", "GetClassHomeworkStudentCompleteList");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("classCode", classCode);
        param.put("lessonNo", lessonNo + "");
        param.put("homeworkId", homeworkId + "");
        // The sign is computed from the parameters already put, so it must stay the last put
        // before posting. A parameter added after it would not be covered.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        // Tag 101 routes the reply to the list branch of onNetSuccess.
        requestNetByPost(101, param, null);
    }

    private void initView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1685, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1685, new Class[]{View.class}, void.class);
            return;
        }
        recycleView = (RecyclerView) v.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        // Rows use item_zuoye_group_content and section headers use item_videopunch_group_title.
        // The adapter holds the datas list itself, so notifyDataSetChanged after editing datas is
        // enough to refresh.
        adapter = new GroupVideoPunchSectionAdapter(context, R.layout.item_zuoye_group_content, R.layout.item_videopunch_group_title, datas);
        recycleView.addItemDecoration(new CommonItemDecoration(0xffEDEDED, 1));
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onNetSuccess(int urlTag, String result, Object netImg) {
        if (PatchProxy.isSupport(new Object[]{urlTag, result, netImg}, this, changeQuickRedirect, false, 1686, new Class[]{int.class, String.class, Object.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{urlTag, result, netImg}, this, changeQuickRedirect, false, 1686, new Class[]{int.class, String.class, Object.class}, void.class);
            return;
        }
        super.onNetSuccess(urlTag, result, netImg);
        dismissLoadingDialog();
        JSONObject json = JSON.parseObject(result);
        // Only a State of 1 counts as success. Any other value shows the server's Error text and
        // leaves the previous list on screen.
        if (urlTag == 101) {
            if (json.getIntValue("State") == 1) {
                List<HomeWorkStudentCompleteBean.DataBean> beans = JSONArray.parseArray(json.getString("Data"), HomeWorkStudentCompleteBean.DataBean.class);
                // All three lists are cleared before refilling, so a reload after grading does not
                // duplicate rows.
                datas.clear();
                isPunchDatas.clear();
                noPunchDatas.clear();
                for (HomeWorkStudentCompleteBean.DataBean bean : beans) {
                    // Statuses 2 (not yet graded) and 3 (graded) both count as completed. Every
                    // other status is treated as not completed. For example, statuses 2, 3, 1, 3,
                    // 0 give 3 completed and 2 incomplete students.
                    if (bean.getHomeworkStatus() == 2 || bean.getHomeworkStatus() == 3) {
                        isPunchDatas.add(bean);
                    } else {
                        noPunchDatas.add(bean);
                    }
                }

                // The completed header is added only when someone has completed the homework.
                // Completed rows keep the server's order.
                if (isPunchDatas.size() > 0) {
                    datas.add(new GroupZuoYeCompleteSection(true, "已完成(" + isPunchDatas.size() + "人)"));

                }
                for (HomeWorkStudentCompleteBean.DataBean bean : isPunchDatas) {
                    datas.add(new GroupZuoYeCompleteSection(bean));
                }

                // The incomplete header is always added, even with a count of 0. With the example
                // above, datas becomes a completed header with 3 rows, then an incomplete header
                // with 2 rows: 7 items.
                datas.add(new GroupZuoYeCompleteSection(true, "未完成(" + noPunchDatas.size() + "人)"));
                //拼音排序
                HomeWorkStudentCompletePinyinComparator comparator = new HomeWorkStudentCompletePinyinComparator();
                // Only the incomplete students are sorted, using
                // HomeWorkStudentCompletePinyinComparator, before their rows are appended.
                Collections.sort(noPunchDatas, comparator);
                for (HomeWorkStudentCompleteBean.DataBean bean : noPunchDatas) {
                    datas.add(new GroupZuoYeCompleteSection(bean));
                }

                adapter.notifyDataSetChanged();
            } else {
                UIUtils.showToastSafe("错误：" + json.getString("Error"));
            }
        } else if (urlTag == 102) {
            // A successful reminder shows a one-button alert whose click listener does nothing.
            // Failures show the Error text as a toast.
            if (json.getIntValue("State") == 1) {
                alertView = new AlertView("视频打卡提醒发送成功\n未绑定学员无法收到提醒哦~", null,  "确定", null, null, context, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                    }
                });
                alertView.show();

                adapter.notifyDataSetChanged();
            } else {
                UIUtils.showToastSafe("错误：" + json.getString("Error"));
            }
        }
    }

    /**
     * Reached only from the remind button, which convertHead shows only when noPunchDatas is
     * non-empty. This guarantees a trailing comma for the substring below to trim.
     */
    private void callVideoSignInSendMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1687, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1687, null, void.class);
            return;
        }
        showLoadingDialog();
        //多个学生以英文的逗号 , 隔开，末尾的逗号发送前去掉
        StringBuilder stringBuilder = new StringBuilder();
        for (HomeWorkStudentCompleteBean.DataBean bean : noPunchDatas) {
            // Each recipient is encoded as userId_studentCode followed by a comma. For example,
            // two students give "u1_s1,u2_s2," and this is sent as "u1_s1,u2_s2".
            stringBuilder.append(bean.getUserId()+"_"+bean.getStudentCode());
            stringBuilder.append(",");
        }
        String usercodes = stringBuilder.toString();

        WebParam param = new WebParam("http://api.example/ClassVideo/index");
        param.put("method", "CallVideoSignInSendMsg");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());

        param.put("classCode", classCode);
        param.put("lessonNo", lessonNo + "");
        param.put("LessonNoText", lessonNoText);
        param.put("className", className);

        // The caller fields describe the logged-in user, who is sent as the teacher issuing the
        // reminder.
        param.put("callSchoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("callCode", UserUtil.getLoginUser().getCode());
        param.put("callName", UserUtil.getLoginUser().getName());
        param.put("callRole", "老师");
        param.put("userCodes", usercodes.substring(0, usercodes.length() - 1));// 学生UserId+"_"+StudentCode
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        // Tag 102 routes the reply to the reminder branch of onNetSuccess.
        requestNetByPost(102, param, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1688, new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1688, new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the startActivityForResult call in the row click handler. Any
        // other code, or a cancelled result, leaves the list unchanged.
        if (requestCode == 101 && resultCode == getActivity().RESULT_OK) {
            //老师批改完成回来
            GetClassHomeworkStudentCompleteList();
        }
    }

    /**
     * Declared as an inner class so that binding can read the fragment's noPunchDatas, lessonNo
     * and arguments and can call its request methods directly.
     */
    public class GroupVideoPunchSectionAdapter extends BaseSectionQuickAdapter<GroupZuoYeCompleteSection, BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public GroupVideoPunchSectionAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
            super(layoutResId, sectionHeadResId, data);
            this.context = context;
        }

        @Override
        protected void convertHead(BaseViewHolder helper, GroupZuoYeCompleteSection item) {
            if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 1689, new Class[]{BaseViewHolder.class, GroupZuoYeCompleteSection.class}, void.class)) {
                PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 1689, new Class[]{BaseViewHolder.class, GroupZuoYeCompleteSection.class}, void.class);
                return;
            }
            helper.setText(R.id.tv_groupTitle, item.header);
            // The remind button is hidden first on every bind because header holders are recycled.
            // Without this, a completed header could keep a button left visible by an earlier
            // incomplete header.
            helper.getView(R.id.tv_remind).setVisibility(View.GONE);
            // The incomplete section is recognised by the label text set in onNetSuccess, so that
            // label and this check must change together.
            if (item.header.contains("未完成")) {
                if (noPunchDatas.size() > 0) {
                    // the remind button (hidden by default) is shown and sends the reminder
                    helper.getView(R.id.tv_remind).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_remind).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callVideoSignInSendMsg();
                        }
                    });
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, final GroupZuoYeCompleteSection item) {
            if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 1690, new Class[]{BaseViewHolder.class, GroupZuoYeCompleteSection.class}, void.class)) {
                PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 1690, new Class[]{BaseViewHolder.class, GroupZuoYeCompleteSection.class}, void.class);
                return;
            }
            helper.setText(R.id.tv_name, item.t.getStudentName());
            helper.setText(R.id.tv_classCode, item.t.getStudentCode());
            //2:未批改  3：已批改
            if (item.t.getHomeworkStatus() == 2) {
                helper.setVisible(R.id.tv_score, true);
                helper.setText(R.id.tv_score, "未批改");
                helper.setTextColor(R.id.tv_score, Color.parseColor("#fff24962"));
            } else if (item.t.getHomeworkStatus() == 3) {
                helper.setVisible(R.id.tv_score, true);
                helper.setText(R.id.tv_score, item.t.getHomeworkLevel());
                helper.setTextColor(R.id.tv_score, Color.parseColor("#FF19C1A1"));
            } else {
                helper.setVisible(R.id.tv_score, false);
            }

            // An empty or null userId is passed as an empty string.
            Utils.loadFaceByUid(TextUtils.isEmpty(item.t.getUserId()) ? "" : item.t.getUserId(), ((ImageView) helper.getView(R.id.riv_head)));
            // The position is captured when the row is bound and sent to the correction screen as
            // the "position" extra.
            final int po = helper.getAdapterPosition();
            helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1691, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1691, new Class[]{View.class}, void.class);
                        return;
                    }
                    // 未批改或已批改的作业点进去批改学员作业，其余不处理
                    if (item.t.getHomeworkStatus() == 2 || item.t.getHomeworkStatus() == 3) {
                        Intent intent = new Intent(getActivity(), HomeWorkCorrectionActivity.class);
                        intent.putExtra("studentName", item.t.getStudentName());
                        intent.putExtra("studentCode", item.t.getStudentCode());
                        // Topic, subject and lesson dates are copied from the fragment's arguments
                        // rather than from the row, so they are the same for every student.
                        intent.putExtra("topic", getArguments().getString("topic"));
                        intent.putExtra("userId", item.t.getUserId());
                        intent.putExtra("lessonNo", lessonNo);
                        intent.putExtra("lessonNoText", lessonNoText);
                        intent.putExtra("position", po);
                        intent.putExtra("classCode", classCode);
                        intent.putExtra("className", className);
                        intent.putExtra("homeworkId", homeworkId);
                        //2:未批改 3：已批改
                        intent.putExtra("homeworkStatus", item.t.getHomeworkStatus() + "");
                        intent.putExtra("subjectCode", getArguments().getString("subjectCode"));
                        intent.putExtra("subjectName", getArguments().getString("subjectName"));
                        intent.putExtra("lessonBeginDate", getArguments().getString("lessonBeginDate"));
                        intent.putExtra("lessonEndDate", getArguments().getString("lessonEndDate"));
                        startActivityForResult(intent, 101);
                    }
                }
            });
        }
    }
}
