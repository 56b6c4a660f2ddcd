/*
 * Shows a per-student ranking of how much of a class's shared material or videos each student has
 * viewed, and lets the teacher send praise or reminder messages based on those rates. The class
 * and the starting tab come in through the launching Intent's extras. initListView sets the tab
 * and calls getStatisticsList, which either posts a statistics request or reuses a list cached per
 * tab in allData. onNetSuccess and onNetErr then rebuild the adapter. The praise and remind
 * buttons are each limited to once per day per class and tab through a date stored in shared
 * preferences, and they message only students whose view rate is above 80% or below 20%.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyStudent;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.ClassResourcesActivity;
import com.drasato.upoc.assistant.ui.me.ClassVideoActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 学生排行榜
 */
public class RankStudentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hook that Meituan Robust's PatchProxy checks at the start of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra key for the serialized MyClassForUPOC whose students are ranked; initData reads
     * it with getSerializable.
     */
    public static String DATA_CLASS_INFO = "data_class_info";

    /**
     * Intent extra key for the starting tab: -1 means resources, and 0 or 1 means videos; a
     * missing value falls back to -1.
     */
    public static String SELECT_TYPE = "select_type";

    /**
     * Prefix for the preference key holding the last praise date; the class code and selectType
     * are appended, so class "C1" on the resources tab gives "key_zanC1-1".
     */
    private static final String KEY_ZAN = "key_zan";

    /**
     * Prefix for the last-reminder-date preference key, built the same way as the praise key.
     */
    private static final String KEY_REMIND = "key_remind";

    /**
     * Last praise date read from preferences, in yyyy-MM-dd form, or null if none is stored.
     */
    private String dateZan;

    private String dateRemind;

    /**
     * Today's date as yyyy-MM-dd, set in getStatisticsList; onClick compares stored dates against
     * it, so it must be set before the buttons are used.
     */
    private String currentDate;

    /**
     * Request code that ties onNetSuccess responses back to getStatisticsList.
     */
    private static final int REQUEST_GET_STATISTICS_LIST = 100;

    private TextView title_back_btn;

    private ImageView ivZan;
    private ImageView ivRemind;

    private LinearLayout layoutZan;

    private LinearLayout layoutRemind;

    private TextView tvMore;

    private PullToRefreshListView pullToRefreshListView;

    private ListView listView;


    /**
     * Class being ranked; its school id and class code go into the request and into the preference
     * keys.
     */
    private MyClassForUPOC myClass;

    private TextView ziliao;
    private TextView shipin;
    private RelativeLayout layoutMoreRes;
    private View ziliao_line;
    private View shipin_line;
    /**
     * Current tab (-1 resources, 0 or 1 videos); it picks the request method, the cache slot, the
     * preference keys and which counts the messages use.
     */
    private int selectType;
    /**
     * Students shown for the current tab; the praise and remind loops walk this list.
     */
    private ArrayList<MyStudent> dataList;
    /**
     * Rebuilt on every tab switch and response, because it takes both the list and selectType.
     */
    private ItemRankStudentAdapter<MyStudent> myAdapter;

    //我的班级学生信息数据
    private Map<Integer, ArrayList<MyStudent>> allData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a registered replacement, the replacement runs with the same
        // arguments and this body is skipped; each method here starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2325, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2325, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_student);
        // Views must be bound before initData, because initListView writes to tvMore, the
        // underline views and listView.
        initViews();
        initData();
    }


    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2326, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2326, null, Void.TYPE);
            return;
        }

        title_back_btn = (TextView) findViewById(R.id.title_back_btn);
        ziliao = (TextView) findViewById(R.id.tv_ziliao);
        shipin = (TextView) findViewById(R.id.tv_shipin);

        ziliao_line = findViewById(R.id.view_zilio);
        shipin_line = findViewById(R.id.view_shipin);

        ziliao.setOnClickListener(this);
        shipin.setOnClickListener(this);

        title_back_btn.setOnClickListener(this);
        layoutMoreRes = (RelativeLayout) findViewById(R.id.layout_more_res);
        tvMore = (TextView) findViewById(R.id.tv_more);
        // The "more" row opens the full resource list or the full video list for the class,
        // depending on the tab that is showing.
        layoutMoreRes.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to GrowingIO's agent before the dispatch guard, so it is
                // recorded even when the body is skipped.
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2336, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2336, new Class[]{View.class}, Void.TYPE);
                    return;
                }

                // Reads the activity's selectType field, so the row follows the current tab.
                // Values 0 and 1 both lead to the video screen.
                switch (selectType) {
                    case -1://资料
                        Intent intent = new Intent(context, ClassResourcesActivity.class);
                        intent.putExtra("classCode", myClass.getClassCode());
                        intent.putExtra("className", myClass.getClassName());
                        UIUtils.startActivity(intent);
                        break;
                    case 0://视频
                    case 1:
                        Intent intent2 = new Intent(context, ClassVideoActivity.class);
                        intent2.putExtra("classCode", myClass.getClassCode());
                        intent2.putExtra("className", myClass.getClassName());
                        UIUtils.startActivity(intent2);
                        break;
                }
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh is turned off; the list is only refilled by switching tabs.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullToRefreshListView.getRefreshableView();

        layoutZan = (LinearLayout) findViewById(R.id.layout_zan);
        layoutRemind = (LinearLayout) findViewById(R.id.layout_remind);
        ivZan = (ImageView) findViewById(R.id.iv_zan);
        ivRemind = (ImageView) findViewById(R.id.iv_remind);
        layoutZan.setOnClickListener(this);
        layoutRemind.setOnClickListener(this);

    }


    /**
     * A HashMap is used for the cache even though its keys are ints, so the lint warning is
     * suppressed.
     */
    @SuppressLint("UseSparseArrays")
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2327, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2327, null, Void.TYPE);
            return;
        }

        allData = new HashMap<Integer, ArrayList<MyStudent>>();
        Bundle bundle = getIntent().getExtras();

        // This local value is only passed on to initListView, which stores it in the field.
        int selectType = bundle.getInt(SELECT_TYPE, -1);
        myClass = (MyClassForUPOC) bundle.getSerializable(DATA_CLASS_INFO);


        initListView(selectType);

    }


    /**
     * Switches to a tab: it records selectType, swaps the underline and link text, and loads that
     * tab's data.
     */
    private void initListView(int selectType) {
        if (PatchProxy.isSupport(new Object[]{selectType}, this, changeQuickRedirect, false, 2328, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{selectType}, this, changeQuickRedirect, false, 2328, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        // The field has to be set before getStatisticsList, which uses it as the cache key and in
        // the preference keys.
        this.selectType = selectType;

        dataList = new ArrayList<>();

        // Any value other than -1, 0 or 1 matches no case, so nothing is loaded.
        switch (selectType) {
            case -1://资料
                tvMore.setText("查看班级全部资料");
                ziliao_line.setVisibility(View.VISIBLE);
                // Each visibility change is also reported to the GrowingIO agent so its view
                // tracking stays in step.
                VdsAgent.onSetViewVisibility(ziliao_line, View.VISIBLE);
                shipin_line.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(shipin_line, View.INVISIBLE);
                getStatisticsList("GetClassResourceStatisticsListByClassCode");
                break;
            case 0://视频
            case 1:
                tvMore.setText("查看班级全部视频");
                ziliao_line.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(ziliao_line, View.INVISIBLE);
                shipin_line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shipin_line, View.VISIBLE);
                getStatisticsList("GetClassVideoStatisticsListByClassCode");
                break;
        }

        // getStatisticsList has already set myAdapter for a matched tab, so this installs that
        // adapter again.
        listView.setAdapter(myAdapter);
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2329, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2329, null, Void.TYPE);
            return;
        }
        super.onResume();

        // Logs a page event named for the tab in view each time the screen comes back to the
        // foreground.
        switch (selectType) {
            case -1:
                Utils.customEvent(context, "ClassResourcesesViewRatePage");
                break;
            case 0:
            case 1:
                Utils.customEvent(context, "ClassVideoesesViewRatePage");
                break;
        }

    }

    /**
     * 查询学生数据
     */
    private void getStatisticsList(String method) {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, 2330, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{method}, this, changeQuickRedirect, false, 2330, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The request holds the method name, app id, school id and class code, plus a signature.
        WebParam param = new WebParam("http://api.example/index");
        param.put("method", method);
        param.put("appid", "YOUR_APP_ID");
        param.put("SchoolId", myClass.getSchoolId());
        param.put("ClassCode", myClass.getClassCode());
        // The signature is computed last, over every parameter already put, so adding a parameter
        // after this line would leave it out of the signature.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));

        // The network call is made only when this tab has nothing cached yet. Meanwhile an empty
        // adapter clears the rows of the previous tab until onNetSuccess or onNetErr replaces it.
        if (allData.get(selectType) == null) {
            showLoadingDialog();
            requestByPost(REQUEST_GET_STATISTICS_LIST, param, null);

            myAdapter = new ItemRankStudentAdapter<MyStudent>(RankStudentActivity.this, new ArrayList<MyStudent>(),selectType);
            listView.setAdapter(myAdapter);
        } else {
            // A cached tab is shown at once with no request. Because onNetSuccess caches both
            // success and error results, a tab is fetched at most once per activity instance.
            dataList = allData.get(selectType);
            myAdapter = new ItemRankStudentAdapter<MyStudent>(RankStudentActivity.this, allData.get(selectType),selectType);
            listView.setAdapter(myAdapter);
        }

        // The last action dates are re-read for this class and tab, so switching tabs also updates
        // the button icons.
        dateZan = Tool.getSharePreferenceUtil(context).getString(KEY_ZAN + myClass.getClassCode() + selectType, null);
        dateRemind = Tool.getSharePreferenceUtil(context).getString(KEY_REMIND + myClass.getClassCode() + selectType, null);
        currentDate = DateUtil.getDateStr(System.currentTimeMillis(), "yyyy-MM-dd");

        // The red icon means the action was already taken today. A date from any earlier day, or
        // no date, shows the normal icon again.
        if (!TextUtils.isEmpty(dateZan) && currentDate.equals(dateZan)) {
            ivZan.setImageResource(R.drawable.zan_red);
        } else {
            ivZan.setImageResource(R.drawable.zan);
        }

        if (!TextUtils.isEmpty(dateRemind) && currentDate.equals(dateRemind)) {
            ivRemind.setImageResource(R.drawable.remind_red);
        } else {
            ivRemind.setImageResource(R.drawable.remind);
        }

    }

    @Override
    protected void onNetSuccess(int requestCode, String content, Object obj) {
        if (PatchProxy.isSupport(new Object[]{requestCode, content, obj}, this, changeQuickRedirect, false, 2331, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, content, obj}, this, changeQuickRedirect, false, 2331, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(requestCode, content, obj);
        dismissLoadingDialog();

        // The response is parsed before the switch, so any request code gets JSON parsing even
        // though only one is handled.
        JSONObject json = JSON.parseObject(content);
        switch (requestCode) {
            case REQUEST_GET_STATISTICS_LIST:
                // State 1 means success, and Data then holds the student array. Any other state
                // shows the server's Error text and an empty list.
                if (json.getIntValue("State") == 1) {
                    dataList = (ArrayList) JSON.parseArray(json.getString("Data"), MyStudent.class);
                } else {
                    dataList = new ArrayList<>();
                    UIUtils.showToastSafe("错误：" + json.getString("Error"));
                }

                // The result is cached under the current tab, so later visits to this tab reuse it
                // without a request.
                allData.put(selectType, dataList);

                myAdapter = new ItemRankStudentAdapter<>(RankStudentActivity.this, dataList, selectType);

                listView.setAdapter(myAdapter);
                break;

        }

    }

    @Override
    protected void onNetErr(int requestCode, String msg, Object obj) {
        if (PatchProxy.isSupport(new Object[]{requestCode, msg, obj}, this, changeQuickRedirect, false, 2332, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, msg, obj}, this, changeQuickRedirect, false, 2332, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, msg, obj);

        // Unlike an error state in the body, a network failure is not stored in allData, so the
        // next visit to this tab sends the request again.
        dataList = new ArrayList<>();
        myAdapter = new ItemRankStudentAdapter<>(RankStudentActivity.this, dataList, selectType);
        listView.setAdapter(myAdapter);

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2333, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2333, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The tab views, the buttons and the back button share this one listener.
        switch (v.getId()) {
            case R.id.title_back_btn:
                onBackPressed();
                break;
            case R.id.layout_zan:
                // The stored date is read again at click time, so a praise already sent today on
                // this class and tab is blocked even if the icon was not refreshed.
                dateZan = Tool.getSharePreferenceUtil(context).getString(KEY_ZAN + myClass.getClassCode() + selectType, null);
                // Once-per-day check: an empty or null stored date, or a date that differs from
                // currentDate, lets the action go ahead.
                if (!TextUtils.isEmpty(dateZan) && currentDate.equals(dateZan)) {
                    UIUtils.showToastSafe("每天最多操作一次哦~");
                } else {
                    sendMessageForZan();
                }
                break;
            case R.id.layout_remind:
                dateRemind = Tool.getSharePreferenceUtil(context).getString(KEY_REMIND + myClass.getClassCode() + selectType, null);
                if (!TextUtils.isEmpty(dateRemind) && currentDate.equals(dateRemind)) {
                    UIUtils.showToastSafe("每天最多操作一次哦~");
                } else {
                    sendMessageForRemind();
                }
                break;
            case R.id.tv_ziliao:
                // Switching tabs runs the whole tab setup, which reloads or reuses data and
                // refreshes both button icons.
                initListView(-1);

                Utils.customEvent(context, "ClassResourcesesViewRatePage");
                break;
            case R.id.tv_shipin:
            case R.id.center_button:
                // Both views switch to the video tab with type 0, so type 1 is reached only
                // through the launch extra.
                initListView(0);

                Utils.customEvent(context, "ClassVideoesesViewRatePage");
                break;
        }
    }

    /**
     * 点赞按钮事件
     */
    private void sendMessageForZan() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2334, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2334, null, Void.TYPE);
            return;
        }
        // The icon and the stored date are updated before any message is sent, so a repeat tap on
        // the same day is blocked no matter how many students qualify.
        ivZan.setImageResource(R.drawable.zan_red);
        // The stored value is today's date in yyyy-MM-dd form, the same form that currentDate is
        // compared in.
        Tool.getSharePreferenceUtil(context).saveString(KEY_ZAN + myClass.getClassCode() + selectType, DateUtil.getDateStr(System.currentTimeMillis(), "yyyy-MM-dd"));
        int percent = 0;
        String message = "";

        if (selectType == -1) {
            for (MyStudent myStudent : dataList) {
                // The view rate is a rounded percent computed in float. For example, 9 read out of
                // 11 gives 81.8, which rounds to 82.
                percent = Math.round(myStudent.getResReadCount() * 100.0F / myStudent.getResCount());


                // Only rates strictly above 80 earn praise, so a student at exactly 80% gets no
                // message; each qualifying student gets a separate private message.
                if (percent > 80) {
                    message = myStudent.getStudentName() + "同学，你的资料查看率竟然达到了" + percent + "%，收到" + UserUtil.getLoginUser().getName() + "老师的点赞！！！";
                    Utils.sendPrivateMessage(context, myStudent.getUserId(), myStudent.getStudentName(), myStudent.getTouxiangUrl(), message);
                }

            }
        } else {
            for (MyStudent myStudent : dataList) {
                percent = Math.round(myStudent.getVideoViewCount() * 100.0F / myStudent.getVideoCount());


                if (percent > 80) {
                    message = myStudent.getStudentName() + "同学，你的视频查看率竟然达到了" + percent + "%，收到" + UserUtil.getLoginUser().getName() + "老师的点赞！！！";
                    Utils.sendPrivateMessage(context, myStudent.getUserId(), myStudent.getStudentName(), myStudent.getTouxiangUrl(), message);
                }

            }
        }


    }

    /**
     * 提醒按钮事件
     */
    private void sendMessageForRemind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2335, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2335, null, Void.TYPE);
            return;
        }
        // As with praise, the reminder is recorded for today before the loop, so it is limited to
        // once per day per class and tab even if no student qualifies.
        ivRemind.setImageResource(R.drawable.remind_red);
        Tool.getSharePreferenceUtil(context).saveString(KEY_REMIND + myClass.getClassCode() + selectType, DateUtil.getDateStr(System.currentTimeMillis(), "yyyy-MM-dd"));
        int percent = 0;
        String message = "";

        if (selectType == -1) {

            for (MyStudent myStudent : dataList) {
                // Same rounded-percent rule as for praise. For example, 1 viewed out of 8 gives
                // 12.5, which rounds to 13.
                percent = Math.round(myStudent.getResReadCount() * 100.0F / myStudent.getResCount());

                // Only rates strictly below 20 are reminded, so 20% exactly sends nothing. The
                // resources tab uses read and resource counts, and the video tab uses view and
                // video counts.
                if (percent < 20) {
                    message = myStudent.getStudentName() + "同学，收到" + UserUtil.getLoginUser().getName() + "老师发送的提醒，你的资料查看率竟然才" + percent + "%！！！";
                    Utils.sendPrivateMessage(context, myStudent.getUserId(), myStudent.getStudentName(), myStudent.getTouxiangUrl(), message);
                }
            }
        } else {
            for (MyStudent myStudent : dataList) {

                percent = Math.round(myStudent.getVideoViewCount() * 100.0F / myStudent.getVideoCount());

                if (percent < 20) {
                    message = myStudent.getStudentName() + "同学，收到" + UserUtil.getLoginUser().getName() + "老师发送的提醒，你的视频查看率竟然才" + percent + "%！！！";
                    Utils.sendPrivateMessage(context, myStudent.getUserId(), myStudent.getStudentName(), myStudent.getTouxiangUrl(), message);
                }


            }

        }


    }


}
