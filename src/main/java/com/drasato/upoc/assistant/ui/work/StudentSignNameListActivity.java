/*
 * Lists the students of one lesson's video check-in, split into a signed-in group and a
 * not-signed-in group, each under a header. The class code, name, lesson number and video id come
 * from the intent. initData puts the lesson number in the title and sends one POST request.
 * onNetSuccess sorts the returned students by sign-in status into two lists, then rebuilds datas
 * as header rows followed by student rows. The inner GroupVideoPunchSectionAdapter renders that
 * same datas list, drawing headers through convertHead and students through convert.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonItemDecoration;
import com.zenlenix.views.CommonTitleBar;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.VideoPunchStudentInfo;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.GroupVideoPunchSection;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StudentSignNameListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar;
    private RecyclerView recycleView;

    private GroupVideoPunchSectionAdapter adapter;

    /**
     * Mixed list of header and student entries, shared with the adapter; its order is the order
     * shown on screen.
     */
    private List<GroupVideoPunchSection> datas = new ArrayList<>();
    /**
     * Students sorted into the two groups; onNetSuccess fills them and builds datas from them, and
     * only datas is cleared there.
     */
    private List<VideoPunchStudentInfo> isPunchDatas = new ArrayList<>();
    private List<VideoPunchStudentInfo> noPunchDatas = new ArrayList<>();

    private String classCode;
    private String className;
    private String lessonNo;//课程序号
    private String classVideoId;
    private String lessonNoText;//课程序号文本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2539, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2539, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentsign_namelist);
        // initView must run first, because the answer to initData's request notifies the adapter
        // created there.
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2540, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2540, null, Void.TYPE);
            return;
        }
        commonTitleBar = findViewById(R.id.common_title_bar);

        recycleView = findViewById(R.id.swipe_target);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new CommonItemDecoration(0xFFEDEDED, 1));

        // Student rows use item_stusign_person and headers use item_videopunch_group_title, both
        // drawn from datas.
        adapter = new GroupVideoPunchSectionAdapter(context, R.layout.item_stusign_person, R.layout.item_videopunch_group_title, datas);
        recycleView.setAdapter(adapter);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2541, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2541, null, Void.TYPE);
            return;
        }
        classCode = getIntent().getStringExtra("classCode");
        className = getIntent().getStringExtra("className");
        lessonNo = getIntent().getStringExtra("lessonNo");
        classVideoId = getIntent().getStringExtra("classVideoId");
        // The lesson number goes into the title; a missing extra would show as the text null.
        commonTitleBar.setTitleText("学员签到第" + lessonNo + "次课");
        showLoadingDialog();
        WebParam param = new WebParam("http://api.example/ClassVideo/index");
        param.put("method", "GetClassVideoSigninStudentList");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        param.put("classCode", classCode);
        param.put("lessonNo", lessonNo);
        param.put("classVideoId", classVideoId);
        // The sign is computed over the parameters put so far, so it must stay the last put.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));
        // This is the only request sent, so onNetSuccess does not check the request code.
        requestByPost(101, param, null);
    }

    @Override
    protected void onNetSuccess(int requestCode, String result, Object obj) {
        // A State other than 1 ends with an error toast and leaves the list as it was.
        super.onNetSuccess(requestCode, result, obj);
        JSONObject json = JSON.parseObject(result);
        if (json.getIntValue("State") != 1) {
            UIUtils.showToastSafe("错误：" + json.getString("Error"));
            return;
        }
        // Data is read as an array of student records.
        List<VideoPunchStudentInfo> list = JSONArray.parseArray(json.getString("Data"), VideoPunchStudentInfo.class);
        // Rebuilt as header, signed rows, header, unsigned rows; for example 4 signed and 2
        // unsigned students give 8 entries: a header, 4 rows, a header, 2 rows.
        datas.clear();
        for (VideoPunchStudentInfo info : list) {
            // Status 1 and 3 count as signed in, as the video check-in detail counts them.
            if (info.getSigninStatus() == 1 || info.getSigninStatus() == 3) {
                isPunchDatas.add(info);
            } else {
                noPunchDatas.add(info);
            }
        }
        // This header is added only when its group has entries. The later header is always added,
        // even with a count of 0.
        if (isPunchDatas.size() > 0) {
            datas.add(new GroupVideoPunchSection(true, "已签到(" + isPunchDatas.size() + ")"));
        }
        for (VideoPunchStudentInfo info : isPunchDatas) {
            datas.add(new GroupVideoPunchSection(info));
        }
        datas.add(new GroupVideoPunchSection(true, "未签到(" + noPunchDatas.size() + ")"));
        for (VideoPunchStudentInfo info : noPunchDatas) {
            datas.add(new GroupVideoPunchSection(info));
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 按签到状态分组的学生列表适配器
     */
    public class GroupVideoPunchSectionAdapter extends BaseSectionQuickAdapter<GroupVideoPunchSection, BaseViewHolder> {
        /**
         * Patch redirect for the adapter's methods, checked the same way as the activity's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        /**
         * @param context          context
         * @param layoutResId      item layout id
         * @param sectionHeadResId section head layout id
         * @param data             section data
         */
        public GroupVideoPunchSectionAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
            // Entries built with a header title go to convertHead, and entries built from a
            // student go to convert.
            super(layoutResId, sectionHeadResId, data);
            this.context = context;
        }

        @Override
        protected void convertHead(BaseViewHolder helper, GroupVideoPunchSection item) {
            if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 2542, new Class[]{BaseViewHolder.class, GroupVideoPunchSection.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 2542, new Class[]{BaseViewHolder.class, GroupVideoPunchSection.class}, Void.TYPE);
                return;
            }
            // The header text already carries its group's count, such as 已签到(4).
            helper.setText(R.id.tv_groupTitle, item.header);
        }

        @Override
        protected void convert(BaseViewHolder holder, GroupVideoPunchSection item) {
            if (PatchProxy.isSupport(new Object[]{holder, item}, this, changeQuickRedirect, false, 2543, new Class[]{BaseViewHolder.class, GroupVideoPunchSection.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{holder, item}, this, changeQuickRedirect, false, 2543, new Class[]{BaseViewHolder.class, GroupVideoPunchSection.class}, Void.TYPE);
                return;
            }

            holder.setText(R.id.item_sign_person_tv_name, item.t.getStudentName());
            holder.setText(R.id.item_sign_person_tv_code, item.t.getStudentCode());
            // A missing or empty user id becomes an empty string before the face is loaded into
            // the head image.
            String userId = TextUtils.isEmpty(item.t.getUserId()) ? "" : item.t.getUserId();
            Utils.loadFaceByUid(userId, (ImageView) holder.getView(R.id.item_sign_person_iv_head));
        }
    }
}
