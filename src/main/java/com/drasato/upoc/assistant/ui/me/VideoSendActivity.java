/*
 * Lets a teacher pick classes from two tabbed lists, classes in session and classes not yet
 * started, and send one video resource to all of them in a single request. Each pick or unpick
 * reaches sendDataList, which stores it in one of two position-keyed maps and enables the send
 * button only while at least one pick is held. Sending turns the picks into SendShareBean records
 * and posts them as JSON. On success the code reloads the lists, clears the picks and fetches
 * again the count of classes that already have the video. A second screen lists those classes, and
 * when it reports a cancellation the same reload path runs.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaseBooleanResult;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.bean.SendShareBean;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频资料的发送
 */
public class VideoSendActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private View lv_line;
    private TextView select_count;
    private TextView send_btn;
    private View iv_search;//查询班级按钮
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewpage_content;
    private RelativeLayout people_layout;//已发送人数layout
    private TextView send_class_count;//已发送班级数量
    private LinearLayout rl_activity;

    private IndicatorViewPager indicatorViewPager;
    private CommonTitleBar commonTitleBar;
    /**
     * Read from the launching intent before initViews runs, because the title, the isSPOC request
     * field and both fragments' arguments depend on it.
     */
    private boolean isSpoc = false;//是否是SPOC班级

    /**
     * Set only when the pager asks the adapter for a page, so it stays null until then; every use
     * checks for null first.
     */
    private VideoHaveClassF hFragment;//开课中
    private VideoNoClassF nFragment;//未开课中
    /**
     * Keyed by the item's list position in the in-session tab, so picking the same position twice
     * overwrites the entry instead of adding another.
     */
    private Map<Integer,GetResShareClassList.GetResShareClassItem> hPosition= new HashMap<Integer, GetResShareClassList.GetResShareClassItem>();//保存选择发送的开课中班级item
    private Map<Integer,GetResShareClassList.GetResShareClassItem> nPosition= new HashMap<Integer, GetResShareClassList.GetResShareClassItem>();//保存选择发送的未开课中班级item
    public static final String INTENT_INT_INDEX = "intent_int_index";
    /**
     * Request code shared by the class-list request here and the fragments' reload calls, and
     * matched again in onNetSuccess.
     */
    private final int ALL_DATE=101;//获取完整班级列表

    private GetResShareClassList getResShareClassList;
    /**
     * Rebuilt from both maps on every send, so it never carries entries from an earlier attempt.
     */
    private List<SendShareBean> sendList=new ArrayList<SendShareBean>();
    private int sendCount=0;

    private String resIdIntent;//视频id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datasend);
        mContext=this;
        isSpoc=getIntent().getBooleanExtra("isSpoc",false);
        initViews();
        initData();
    }

    private void initViews() {
        lv_line= findViewById(R.id.lv_line);
        send_btn= (TextView) findViewById(R.id.send_btn);
        select_count= (TextView) findViewById(R.id.select_count);
        send_class_count= (TextView) findViewById(R.id.send_class_count);
        findViewById(R.id.people_layout).setOnClickListener(this);
        setScorl2back(false);
        people_layout= (RelativeLayout) findViewById(R.id.people_layout);
        viewpage_content= (ViewPager) findViewById(R.id.viewpage_content);
        commonTitleBar= (CommonTitleBar) findViewById(R.id.common_title_bar);
        tabStrip= (PagerSlidingTabStrip) findViewById(R.id.tabs);
        if (isSpoc){
            commonTitleBar.setTitleText("发送到SPOC班");
        }else {
            commonTitleBar.setTitleText("发送到普通班");
        }

        rl_activity = (LinearLayout) findViewById(R.id.rl_activity);
        iv_search = findViewById(R.id.iv_search);
        people_layout.setOnClickListener(this);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        // Keeps both tab fragments alive, so switching tabs does not rebuild a page and drop its
        // ticks while the maps still hold them.
        viewpage_content.setOffscreenPageLimit(2);
        // The tab strip is bound to the same ViewPager, so tab titles come from
        // FoundFAdapter.getPageTitle.
        indicatorViewPager= new IndicatorViewPager(null, viewpage_content);
        indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewpage_content);
        Utils.setTabStrip(tabStrip,context);
        send_btn.setOnClickListener(this);

        // Starts at zero to match the empty maps; sendDataList updates it from then on.
        select_count.setText("0");
    }

    private void initData() {
        resIdIntent=getIntent().getStringExtra("resid");

        getHaveShareClass();

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.send_btn://发送
                sendtoData();
                break;
            case R.id.people_layout://已发送人数

                // The code 400 must match the case in onActivityResult; the class list passed here
                // is whatever the last ALL_DATE response stored.
                Intent intent1 = new Intent(mContext,HaveSentToActivity.class);
                intent1.putExtra("model",getResShareClassList);
                intent1.putExtra("resid",resIdIntent);
                intent1.putExtra("filetype","video");//区别讲义
                intent1.putExtra("fileid",isSpoc);//是否是SPOC,用于区别视频
                UIUtils.startActivityForResoult(intent1, 400);
                break;
        }
    }

    /**
     * 点击发送
     */
    private void sendtoData() {
        // Gathers every pick from both tabs, then blocks the whole send if any record lacks a
        // lesson number, so no partial batch is posted.
        String schoolid= UserUtil.getLoginUser().getSchoolId();

        sendList.clear();
        for (Integer position:hPosition.keySet()){
            GetResShareClassList.GetResShareClassItem item=hPosition.get(position);
            setSendShareBean(item);
        }
        for (Integer position:nPosition.keySet()){
            GetResShareClassList.GetResShareClassItem item=nPosition.get(position);
            setSendShareBean(item);
        }
        if (sendList!=null&&sendList.size()>0){
            for (int i=0;i<sendList.size();i++){
                if (TextUtils.isEmpty(sendList.get(i).getLessonNo())){
                    ToastUtil.show(context,"课次还未同步，暂时不能提交");
                    return;
                }
            }
        }

        // The sign is computed over the parameters present at that moment, so any field added
        // after it would not be covered.
        WebParam parameters = new WebParam("http://api.example/index");
        parameters.put("method", "ShareVideoToClass");
        parameters.put("appid", "YOUR_APP_ID");
        parameters.put("schoolId", schoolid);
        parameters.put("teacherCode", UserUtil.getLoginUser().getCode());
        parameters.put("strJson", JSON.toJSONString(sendList));
        parameters.put("videoId", resIdIntent);
        parameters.put("sign", RequestDataUtil2.getSign(parameters.getParams()));
        requestByPost(102, parameters,null);
        // The dialog is dismissed in onNetSuccess when the response with code 102 arrives.
        showLoadingDialog();

    }

    /**
     * Turns one picked class into a send record; the lesson number and the start date both come
     * from the lesson the item has chosen.
     */
    private void setSendShareBean(GetResShareClassList.GetResShareClassItem item) {
        SendShareBean shareBean=new SendShareBean();
        shareBean.setClassCode(item.getClassCode());
        // The lesson entry is looked up by the item's lessonNoPosition in its own list, so that
        // index must be in range, or this throws.
        shareBean.setLessonNo(item.getList().get(item.getLessonNoPosition()).getLessonNO());
        shareBean.setLimitViewCount(item.getLimitViewCount());
        shareBean.setVideoId(resIdIntent);
        shareBean.setTopic(item.getClassName());
        shareBean.setValidBeginDate(item.getList().get(item.getLessonNoPosition()).getSectBegin());//有效开始时间
        sendList.add(shareBean);
    }

    /**
     * 获取已发送该视频的班级列表
     */
    private void getHaveShareClass() {
        String schoolid= UserUtil.getLoginUser().getSchoolId();
        String teacherCode = UserUtil.getLoginUser().getCode();
        String vid = resIdIntent;
        // Asks for one page of up to 1000 classes; only the total count and the parsed model are
        // used afterwards.
        WebParam parameters = new WebParam("http://api.example/index");
        parameters.put("method", "GetTeacherClassListFilterBySPOC");
        parameters.put("appid", "YOUR_APP_ID");
        parameters.put("schoolId", schoolid);
        parameters.put("teacherCode", teacherCode);
        parameters.put("videoId", vid);
        parameters.put("classStatus", "3");
        parameters.put("orderBy", "BeginDate");
        parameters.put("direc", "desc");
        parameters.put("shareStatus", "1");
        parameters.put("isSPOC", isSpoc ? "1" : "0");
        parameters.put("pageIndex", "1");
        parameters.put("pageSize", "1000");
        parameters.put("sign", RequestDataUtil2.getSign(parameters.getParams()));

        requestByPost(ALL_DATE, parameters,null);
    }

    /**
     * 选择班级适配给fragment
     */
    public void sendDataList(int classType,boolean isChoose,int psotion,GetResShareClassList.GetResShareClassItem item) {
        if (isChoose){
            if (classType==1){
                hPosition.put(psotion,item);
            }else {
                nPosition.put(psotion,item);
            }
        }else {
            if (classType==1){
                hPosition.remove(psotion);
            }else {
                nPosition.remove(psotion);
            }
        }

        // The send button is greyed out and disabled at zero and enabled in the accent colour
        // otherwise.
        sendCount=hPosition.size()+nPosition.size();

        if (sendCount==0){
            lv_line.setBackgroundColor(Color.parseColor("#aedecf"));
            send_btn.setBackgroundColor(Color.parseColor("#aedecf"));
            send_btn.setEnabled(false);
        }else {
            lv_line.setBackgroundColor(Color.parseColor("#19C1A1"));
            send_btn.setBackgroundColor(Color.parseColor("#19C1A1"));
            send_btn.setEnabled(true);
        }
        select_count.setText(sendCount + "");

    }

    @Override
    protected void onNetSuccess(int urlType, String response, Object paramsMap) {
        dismissLoadingDialog();
        if (urlType==102){//发送
            // A state of 1 means success; any other state shows the server's error text and keeps
            // the picks so the user can retry.
            BaseBooleanResult baseResult= JSON.parseObject(response, BaseBooleanResult.class);
            if (baseResult.getState()==1){
                UIUtils.showToastSafe("发送成功！");
                //发送成功后刷新fragment里面的数据
                if (hFragment!=null&&hPosition.size()>0){
                    hFragment.getNetDate(ALL_DATE);
                    hPosition.clear();
                }
                if (nFragment!=null&&nPosition.size()>0){
                    nFragment.getNetDate(ALL_DATE);
                    nPosition.clear();
                }
                // Both maps are empty by now, so this call just resets the counter to 0 and
                // disables the button.
                sendDataList(1, false, -1, null);
                // Fetches again the already-shared count shown in people_layout.
                getHaveShareClass();
            }else {
                UIUtils.showToastSafe(baseResult.getError());
            }

        }else if (urlType==ALL_DATE){//获取班级列表
            getResShareClassList=JSON.parseObject(response, GetResShareClassList.class);
            if (getResShareClassList.getState()==1){
                // The stored model is what the already-sent screen receives when it is opened.
                send_class_count.setText(getResShareClassList.getDataCount()+"");
            }
        }
    }

    @Override
    protected void onNetErr(int urlType, String msg, Object paramsMap) {
        super.onNetErr(urlType, msg, paramsMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 400://查看已经发送的列表
                        // The other screen sets the boolean extra "position" to true when a class
                        // had its share cancelled.
                        boolean isupdate=data.getBooleanExtra("position",false);
                        if (isupdate){//有用户取消发送
                            // Each started tab reloads its list and drops its picks, since
                            // positions in the reloaded list may point to other classes.
                            if (hFragment!=null&&hFragment.isStart){
                                hFragment.getNetDate(ALL_DATE);
                                hPosition.clear();
                            }
                            if (nFragment!=null&&nFragment.isStart){
                                nFragment.getNetDate(ALL_DATE);
                                nPosition.clear();
                            }
                            sendDataList(1, false, -1, null);
                            getHaveShareClass();
                        }

                        break;
                }

            }
        }
    }

    /**
     * fragment 填充
     */
    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private final String[] TITLES = { "开课中","未开课"};

        public FoundFAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Bundle args = new Bundle();
            // Each fragment receives its tab index and the SPOC flag through its arguments.
            args.putInt(INTENT_INT_INDEX, position);
            args.putBoolean("isSpoc", isSpoc);
            if (position==0){
                hFragment = new VideoHaveClassF();
                hFragment.setArguments(args);
                return hFragment;
            }else {
                nFragment = new VideoNoClassF();
                nFragment.setArguments(args);
                return nFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            return convertView;
        }
    }
}
