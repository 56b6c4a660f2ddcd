/*
 * Shows the logged-in teacher's own profile page: a header with avatar and name, a three-tab class
 * list (not started, in progress, ended) and a switch that flips the list between self-run and
 * SPOC classes. Each of the six tab/mode pairs keeps its own cached list and page counter. A tab
 * click points the one shared adapter at the matching list and fetches page one only when that
 * list is empty; pulling up fetches the next page. Every request goes through getHaveClass with a
 * request code, which onNetSuccess and onNetErr use to choose the list to fill or the counter to
 * roll back. Scrolling fades in the top bar and reveals a second copy of the tab bar, and tapping
 * the avatar lets the user take or pick a photo that is previewed and then uploaded.
 */
package com.drasato.upoc.assistant.ui.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.bean.LoginUser;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.Md5utils2;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.CheckSwitchButton;
import com.drasato.upoc.assistant.views.ScrollViewListView;

import io.rong.app.photo.SelectPhotoTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeacherInfoActivity extends BaseActivity implements View.OnClickListener, PullToRefreshScrollView.OnScrollChangedListener, CompoundButton.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Passed to every PatchProxy check in this class; when a check reports a patch for a method,
     * the call is handed to PatchProxy and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private TextView title_name, teacher_name, default_txt;
    private LinearLayout info_topbar, table_f, head_fram;
    private RelativeLayout top_back_fram, layout_no_data;
    /**
     * Tab buttons inside the scrolling header; onClick sets these and the copies on the next line
     * checked together, so both bars always show the same tab.
     */
    public RadioButton noclasses, haveclasses, completeclasses;//老师主页未开课，开课中，已结课
    /**
     * Copies that live in table_fram, which initViews adds into table_f; onScrollChanged shows
     * table_f once the header has scrolled out of view.
     */
    public RadioButton noclasses2, haveclasses2, completeclasses2;//老师主页未开课，开课中，已结课
    private PullToRefreshScrollView scroll_fram;
    private ScrollViewListView data_listview;
    private LayoutInflater inflater;
    private CoursePageAdapter adapter;
    private View table_fram, text_y;
    private RadioButton[] rbArray;
    private List<View> views;
    /**
     * Both widths are set in onCreate before initViews runs. selectWidth is a third of the screen:
     * it is the width of each tab indicator and the distance it slides per tab, e.g. 1080 px wide
     * gives 360 px per tab.
     */
    float screenWidth = 0;
    float selectWidth = 0;
    /**
     * Rebuilt on every tab click, running from the previous tab's offset to the new one.
     */
    private TranslateAnimation transT;                //滚动条动画
    private ImageView select_img, select_img2, touxiangIcon;
    private CheckSwitchButton class_type;
    private SelectPhotoTool selectPhotoTool;
    /**
     * Most recent parsed class-list response, shared by all list request codes; an avatar upload
     * response (code 201) does not overwrite it.
     */
    private GetResShareClassList resultbean;
    /**
     * Kept so the item listener and onBackPressed can dismiss the photo action sheet.
     */
    private AlertView alertView;

    private final int ALL_DATE = 101;//刷新
    private final int MORE_DATE = 102;//加载更多

    private List<String> dataList;
    //国基列表或主页的我的课程列表数据集
    private List<GetResShareClassList.GetResShareClassItem> xNoClassData = new ArrayList<GetResShareClassList.GetResShareClassItem>();//未开课
    /**
     * The three self-run caches, one per class status, are each filled only by responses carrying
     * their own request codes and are reused when the user returns to a tab, so revisiting a
     * non-empty tab sends no request.
     */
    private List<GetResShareClassList.GetResShareClassItem> xHaveClassData = new ArrayList<GetResShareClassList.GetResShareClassItem>();//开课中
    private List<GetResShareClassList.GetResShareClassItem> xCompleteClassData = new ArrayList<GetResShareClassList.GetResShareClassItem>();//已结课

    //SPOC数据集
    private List<GetResShareClassList.GetResShareClassItem> sNoClassData = new ArrayList<GetResShareClassList.GetResShareClassItem>();//未开课
    /**
     * SPOC counterparts of the self-run caches, chosen whenever isSpocSelect is true.
     */
    private List<GetResShareClassList.GetResShareClassItem> sHaveClassData = new ArrayList<GetResShareClassList.GetResShareClassItem>();//开课中
    private List<GetResShareClassList.GetResShareClassItem> sCompleteClassData = new ArrayList<GetResShareClassList.GetResShareClassItem>();//已结课

    /**
     * Page counters start at page 1. A load-more raises the counter before its request, and the
     * counter drops back when the page comes back empty, with a state other than 1, or as a
     * network error, so the next pull asks for the same page again.
     */
    private int xNIndex = 1;
    private int xHIndex = 1;
    private int xCIndex = 1;

    private int sNIndex = 1;
    private int sHIndex = 1;
    private int sCIndex = 1;

    /**
     * Full-load request codes: their responses replace the contents of the matching cache.
     */
    private final int xNALL_DATE = 202;//刷新
    private final int xHALL_DATE = 203;//刷新
    private final int xCALL_DATE = 204;//刷新

    /**
     * Load-more request codes: their responses are appended to the matching cache.
     */
    private final int xNMORE_DATE = 401;//加载更多 X 未开课
    private final int xHMORE_DATE = 402;//加载更多 X 开课中
    private final int xCMORE_DATE = 403;//加载更多 X 已结课

    /**
     * SPOC full-load codes, handled like the self-run ones above.
     */
    private final int sNALL_DATE = 301;//刷新
    private final int sHALL_DATE = 302;//刷新
    private final int sCALL_DATE = 303;//刷新

    /**
     * SPOC load-more codes, whose failures roll back the s-prefixed page counters.
     */
    private final int sNMORE_DATE = 501;//加载更多 S 未开课
    private final int sHMORE_DATE = 502;//加载更多 S 开课中
    private final int sCMORE_DATE = 503;//加载更多 S 已结课

    /**
     * showText is the toast shown when a load-more returns no rows. Its starting value matches the
     * not-started tab, which initData shows first; each tab click replaces it.
     */
    private String appid, schoolId, teacherCode, showText = "暂无更多未开课班级";
    /**
     * Empty-state text for the selected tab, written into default_txt by setGoneDefult. It is
     * unset until the first tab click.
     */
    private String defultText;


    /**
     * Position of the selected tab, from 0 to 2. It is read as the start offset of the next
     * indicator animation.
     */
    private int nowIndex = 0;
    /**
     * API method name sent with every class-list request.
     */
    private String method = "GetPreClassListOfAssistant";
    /**
     * Request flag mirroring isSpocSelect: "1" when the SPOC switch is on, "0" otherwise.
     */
    private String IsSpoc = "0";
    /**
     * Status of the selected tab as sent to the server: "2" not started, "0" in progress, "1"
     * ended. onPullUpToRefresh and onCheckedChanged branch on it to find the current list.
     */
    private String classStatus = "";

    /**
     * Picks the SPOC caches and counters over the self-run ones in onClick and onPullUpToRefresh.
     */
    private boolean isSpocSelect = false;//是否选中Spoc按钮
    private TextView teacher_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If PatchProxy reports a patch for this method, the call is dispatched there and nothing
        // below runs.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 732, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 732, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        mContext = this;

        //获取屏幕宽度
        DisplayMetrics dM = new DisplayMetrics();
        // Screen width is measured before initViews, because initViews sizes both tab indicators
        // from selectWidth.
        getWindowManager().getDefaultDisplay().getMetrics(dM);
        screenWidth = dM.widthPixels;
        selectWidth = screenWidth / 3;

        // initViews must run before initData, because initData uses scroll_fram and data_listview,
        // which initViews looks up.
        initViews();
        initData();
    }


    /**
     * Looks up the header views and wires their listeners. It then inflates the second tab bar
     * into table_f and sizes both indicators to one tab width.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 733, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 733, null, Void.TYPE);
            return;
        }
        head_fram = (LinearLayout) findViewById(R.id.head_fram);
        default_txt = (TextView) findViewById(R.id.default_txt);
        layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
        select_img = (ImageView) findViewById(R.id.select_img);
        class_type = (CheckSwitchButton) findViewById(R.id.class_type);
        touxiangIcon = (ImageView) findViewById(R.id.teacher_icon);
        scroll_fram = (PullToRefreshScrollView) findViewById(R.id.scroll_fram);
        info_topbar = (LinearLayout) findViewById(R.id.info_topbar);
        teacher_class = (TextView) findViewById(R.id.teacher_class);
        title_name = (TextView) findViewById(R.id.title_name);
        teacher_name = (TextView) findViewById(R.id.teacher_naem);
        top_back_fram = (RelativeLayout) findViewById(R.id.top_back_fram);
        // The top bar background starts fully transparent; onScrollChanged raises its alpha as the
        // page scrolls.
        top_back_fram.getBackground().setAlpha(0);//设置上部拉伸范围透明，头部大图片可见
        data_listview = (ScrollViewListView) findViewById(R.id.data_listview);
        table_f = (LinearLayout) findViewById(R.id.table_f);
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        noclasses = (RadioButton) findViewById(R.id.noclasses);
        haveclasses = (RadioButton) findViewById(R.id.haveclasses);
        completeclasses = (RadioButton) findViewById(R.id.completeclasses);

        noclasses.setOnClickListener(this);
        haveclasses.setOnClickListener(this);
        completeclasses.setOnClickListener(this);
        touxiangIcon.setOnClickListener(this);
        // setChecked marks the first tab without firing its click listener, so no request starts
        // here; initData makes the first request.
        noclasses.setChecked(true);
        scroll_fram.setOnScrollChangedListener(this); //监听ScrollView滑动

        text_y = findViewById(R.id.text_y);

        inflater = LayoutInflater.from(context);
        // Second tab bar, inflated with a null parent; it is attached by the addView into table_f
        // further down.
        table_fram = inflater.inflate(R.layout.adapter_teacher_selecte_two, null);
        select_img2 = (ImageView) table_fram.findViewById(R.id.select_img2);
        // Title text starts with alpha 0 and fades in together with the top bar in
        // onScrollChanged.
        title_name.setTextColor(Color.argb(0, 255, 255, 255));
        selectPhotoTool = new SelectPhotoTool(this);
        class_type.setOnCheckedChangeListener(this);

        // Shows the stored avatar URL, with a default face picked by the user id as fallback.
        ImageLoaderUtil.Load(UserUtil.getLoginUser().getFaceUrl(), touxiangIcon, com.zenlenix.utils.Utils.getDefaultFace(0, UserUtil.getLoginUser().getUserId()));
        noclasses2 = (RadioButton) table_fram.findViewById(R.id.noclasses2);
        haveclasses2 = (RadioButton) table_fram.findViewById(R.id.haveclasses2);
        completeclasses2 = (RadioButton) table_fram.findViewById(R.id.completeclasses2);
        noclasses2.setOnClickListener(this);
        haveclasses2.setOnClickListener(this);
        completeclasses2.setOnClickListener(this);

        // Both indicators get exactly one third of the screen width, so a translation of n *
        // selectWidth lands an indicator under tab n.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) select_img.getLayoutParams();
        layoutParams.width = (int) selectWidth;
        select_img.setLayoutParams(layoutParams);
        //下部fram
        layoutParams = (LinearLayout.LayoutParams) select_img2.getLayoutParams();
        layoutParams.width = (int) selectWidth;
        select_img2.setLayoutParams(layoutParams);

        // Places the floating tab bar in table_f, whose visibility onScrollChanged switches as the
        // header scrolls.
        table_f.addView(table_fram);
        scroll_fram.setOnRefreshListener(this);

        teacher_name.setText(UserUtil.getLoginUser().getName());
        title_name.setText(UserUtil.getLoginUser().getName());
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 734, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 734, null, Void.TYPE);
            return;
        }
        super.onResume();
        //让顶部栏获取焦点
        info_topbar.setFocusable(true);
        info_topbar.setFocusableInTouchMode(true);
        info_topbar.requestFocus();
    }

    /**
     * Reads the identity fields that every class request sends, then makes the first request:
     * self-run, not started, page 1.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 735, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 735, null, Void.TYPE);
            return;
        }
        appid = "YOUR_APP_ID";
        schoolId = UserUtil.getLoginUser().getSchoolId();
        teacherCode = UserUtil.getLoginUser().getCode();
        // Only pull-up (load more) is enabled, which is why onPullDownToRefresh is empty.
        scroll_fram.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//上拉加载
        setScorl2back(false);

        // The adapter starts on the self-run not-started cache, matching the tab checked in
        // initViews and the classStatus set below.
        adapter = new CoursePageAdapter(mContext, xNoClassData);
        data_listview.setAdapter(adapter);
        // Must be set before getHaveClass, which reads classStatus to choose the status, sort
        // order and analytics event.
        classStatus = "2";
        showLoadingDialog();
        getHaveClass(xNALL_DATE, xNIndex);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 736, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 736, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Each tab case does the same steps: set the texts, slide the indicators, check both
        // button copies, set classStatus, switch the adapter to the cache for the current mode,
        // and fetch only if that cache is empty.
        switch (v.getId()) {
            case R.id.title_back_btn:
                onBackPressed();
                break;
            case R.id.noclasses:
            case R.id.noclasses2:
                defultText = "暂无未开课班级";
                showText = "暂无更多未开课班级";
                // Starts from the old nowIndex, so nowIndex is updated only after the animation is
                // built. For example, going from tab 2 to tab 0 with a 360 px width slides from
                // 720 to 0.
                transT = new TranslateAnimation(nowIndex * selectWidth, 0 * selectWidth, 0, 0);
                startImgAnimation(transT);
                nowIndex = 0;
                noclasses.setChecked(true);
                noclasses2.setChecked(true);
                // Set before getHaveClass below, which reads this field rather than taking a
                // parameter.
                classStatus = "2";
                if (!isSpocSelect) {
                    //自开未开课数据列表
                    adapter.setDataList(xNoClassData);
                    //若数据列表为空，则加载自开未开课数据
                    if (xNoClassData.size() < 1) {
                        // The passed page index is the cache's current counter, because a full
                        // load uses whatever page that counter holds.
                        showLoadingDialog();
                        getHaveClass(xNALL_DATE, xNIndex);
                    }
                } else {
                    //SPOC未开课数据列表
                    adapter.setDataList(sNoClassData);
                    //若数据列表为空，则加载SPOC未开课数据
                    if (sNoClassData.size() < 1) {
                        showLoadingDialog();
                        getHaveClass(sNALL_DATE, sNIndex);
                    }
                }
                break;
            case R.id.completeclasses:
            case R.id.completeclasses2:
                defultText = "暂无已结课班级";
                showText = "暂无更多已结课班级";
                // Slides to the third slot, offset 2 * selectWidth.
                transT = new TranslateAnimation(nowIndex * selectWidth, 2 * selectWidth, 0, 0);
                startImgAnimation(transT);
                nowIndex = 2;
                completeclasses.setChecked(true);
                completeclasses2.setChecked(true);
                classStatus = "1";
                if (!isSpocSelect) {
                    //自开已结课数据列表
                    adapter.setDataList(xCompleteClassData);
                    //若数据列表为空，则加载自开已结课数据
                    if (xCompleteClassData.size() < 1) {
                        showLoadingDialog();
                        // A response to this code replaces the self-run ended cache.
                        getHaveClass(xCALL_DATE, xCIndex);
                    }
                } else {
                    //SPOC已结课数据列表
                    adapter.setDataList(sCompleteClassData);
                    //若数据列表为空，则加载SPOC已结课数据
                    if (sCompleteClassData.size() < 1) {
                        showLoadingDialog();
                        getHaveClass(sCALL_DATE, sCIndex);
                    }
                }
                break;
            case R.id.haveclasses:
            case R.id.haveclasses2:
                defultText = "暂无开课中班级";
                showText = "暂无更多开课中班级";
                // Slides to the middle slot, offset 1 * selectWidth.
                transT = new TranslateAnimation(nowIndex * selectWidth, 1 * selectWidth, 0, 0);
                startImgAnimation(transT);
                nowIndex = 1;
                haveclasses.setChecked(true);
                haveclasses2.setChecked(true);
                classStatus = "0";
                if (!isSpocSelect) {
                    //自开开课中数据列表
                    adapter.setDataList(xHaveClassData);
                    //若数据列表为空，则加载自开开课中数据
                    if (xHaveClassData.size() < 1) {
                        showLoadingDialog();
                        getHaveClass(xHALL_DATE, xHIndex);
                    }
                } else {
                    //SPOC开课中数据列表
                    adapter.setDataList(sHaveClassData);
                    //若数据列表为空，则加载SPOC开课中数据
                    if (sHaveClassData.size() < 1) {
                        showLoadingDialog();
                        // A response to this code replaces the SPOC in-progress cache.
                        getHaveClass(sHALL_DATE, sHIndex);
                    }
                }
                break;
            case R.id.teacher_icon:
                // Avatar tap opens the photo action sheet; the result returns through
                // onActivityResult.
                showActionSheet();
                break;
            default:
                break;
        }
        // Only tab clicks reset the list area. It is shown with the new empty text until
        // showDefultView, run after the next response, decides between list and empty layout.
        if (v.getId() != R.id.title_back_btn && v.getId() != R.id.teacher_icon) {

            setGoneDefult();
        }

    }

    /**
     * Builds one signed POST for a page of the teacher's classes. The parameter n is the request
     * code that onNetSuccess or onNetErr gets back. The filter comes from the fields classStatus
     * and IsSpoc, so callers set those first.
     */
    private void getHaveClass(int n, int pageIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n), new Integer(pageIndex)}, this, changeQuickRedirect, false, 737, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(n), new Integer(pageIndex)}, this, changeQuickRedirect, false, 737, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        WebParam params = new WebParam("http://classes.example/Class/Index/");

        params.put("method", method);
        params.put("appid", appid);
        params.put("schoolId", schoolId);
        params.put("teacherCode", teacherCode);
        params.put("keyword", "");
        params.put("mobile", UserUtil.getLoginUser().getMobile());
        params.put("email", UserUtil.getLoginUser().getEmail());
        params.put("userId", UserUtil.getLoginUser().getUserId());

        params.put("classStatus", classStatus);//classStatus: 0:正在上课 1:已结课 2:未开课

        // Not-started classes are sorted by begin date ascending, so the soonest start comes
        // first. The other statuses are sorted descending, so the latest start comes first.
        if (classStatus != null && "2".equals(classStatus)) {
            params.put("orderBy", "BeginDate");
            params.put("direc", "asc");//asc或desc
        } else {
            params.put("orderBy", "BeginDate");
            params.put("direc", "desc");//asc或desc
        }
        params.put("IsSpoc", IsSpoc);

        // Pages are numbered from 1 and hold 20 rows each.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        // The signature is computed over the parameters already added, so it has to be the last
        // parameter put.
        params.put("sign", RequestDataUtil2.getSign(params.getParams()));

        requestByPost(n, params, null);

        // Sends one analytics event per request, named by mode and status.
        if (isSpocSelect) {
            if ("0".equals(classStatus)) {
                Utils.customEvent(mContext, "SPOCClassesInTheacherDatailPages");
            } else if ("1".equals(classStatus)) {
                Utils.customEvent(mContext, "SPOCClassesEndedTheacherDatailPages");
            } else if ("2".equals(classStatus)) {
                Utils.customEvent(mContext, "SPOCClassesNotStartedTheacherDatailPages");
            }
        } else {


            if ("0".equals(classStatus)) {
                Utils.customEvent(mContext, "InOfflineClassTheacherDatailPages");
            } else if ("1".equals(classStatus)) {
                Utils.customEvent(mContext, "EndedOfflineClassTheacherDatailPages");
            } else if ("2".equals(classStatus)) {
                Utils.customEvent(mContext, "NotStartedOfflineClassTheacherDatailPages");
            }
        }


    }


    /**
     * Sorts every response by its request code. Full-load codes replace a cache, load-more codes
     * append to one, and 201 handles the avatar upload. Afterwards the pull indicator is stopped
     * and the empty state is rechecked.
     */
    @Override
    protected void onNetSuccess(int n, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n), result, obj}, this, changeQuickRedirect, false, 738, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(n), result, obj}, this, changeQuickRedirect, false, 738, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(n, result, obj);
        // An upload response is not a class list, so parsing it is skipped and resultbean keeps
        // the last list response.
        if (n != 201)
            resultbean = JSON.parseObject(result, GetResShareClassList.class);
        switch (n) {
            // A full load empties and refills the cache only when state is 1; any other state
            // leaves the cached rows as they were.
            case xNALL_DATE:
                dismissLoadingDialog();//未开课
                if (resultbean.getState() == 1) {
                    xNoClassData.clear();
                    xNoClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
            case xHALL_DATE:
                dismissLoadingDialog();//开课中
                if (resultbean.getState() == 1) {
                    xHaveClassData.clear();
                    xHaveClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;

            case xCALL_DATE:
                dismissLoadingDialog();//已结课
                if (resultbean.getState() == 1) {
                    xCompleteClassData.clear();
                    xCompleteClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;

            case sNALL_DATE:
                dismissLoadingDialog();//未开课
                if (resultbean.getState() == 1) {
                    sNoClassData.clear();
                    sNoClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
            case sHALL_DATE:
                dismissLoadingDialog();//开课中
                if (resultbean.getState() == 1) {
                    sHaveClassData.clear();
                    sHaveClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;

            case sCALL_DATE:
                dismissLoadingDialog();//已结课
                if (resultbean.getState() == 1) {
                    sCompleteClassData.clear();
                    sCompleteClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
            // A load-more appends only a non-empty page with state 1. Otherwise the counter rolls
            // back, e.g. a request for page 3 that comes back empty resets xNIndex to 2, so the
            // next pull asks for page 3 again.
            case xNMORE_DATE:
                if (resultbean.getState() == 1 && resultbean.getData() != null && resultbean.getData().size() > 0) {
                    xNoClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    xNIndex--;

                }
                // The toast uses showText as it stands when the response arrives, i.e. the text of
                // the tab selected at that moment.
                if (resultbean.getData() == null || resultbean.getData().size() == 0) {
                    UIUtils.showToastSafe(showText);
                }
                break;

            case xHMORE_DATE:
                if (resultbean.getState() == 1 && resultbean.getData() != null && resultbean.getData().size() > 0) {
                    xHaveClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    xHIndex--;
                }
                if (resultbean.getData() == null || resultbean.getData().size() == 0) {
                    UIUtils.showToastSafe(showText);

                }
                break;

            case xCMORE_DATE:
                if (resultbean.getState() == 1 && resultbean.getData() != null && resultbean.getData().size() > 0) {
                    xCompleteClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    xCIndex--;
                }
                if (resultbean.getData() == null || resultbean.getData().size() == 0) {
                    UIUtils.showToastSafe(showText);

                }
                break;

            case sNMORE_DATE:
                if (resultbean.getState() == 1 && resultbean.getData() != null && resultbean.getData().size() > 0) {
                    sNoClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    sNIndex--;

                }
                if (resultbean.getData() == null || resultbean.getData().size() == 0) {
                    UIUtils.showToastSafe(showText);
                }
                break;

            case sHMORE_DATE:
                if (resultbean.getState() == 1 && resultbean.getData() != null && resultbean.getData().size() > 0) {
                    sHaveClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    sHIndex--;
                }
                if (resultbean.getData() == null || resultbean.getData().size() == 0) {
                    UIUtils.showToastSafe(showText);

                }
                break;

            case sCMORE_DATE:
                if (resultbean.getState() == 1 && resultbean.getData() != null && resultbean.getData().size() > 0) {
                    sCompleteClassData.addAll(resultbean.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    sCIndex--;
                }
                if (resultbean.getData() == null || resultbean.getData().size() == 0) {
                    UIUtils.showToastSafe(showText);

                }
                break;

            // For an upload, status 1 means message holds the new avatar URL. It is shown and
            // saved into the stored login user; any other status shows message as the error text.
            case 201:
                dismissLoadingDialog();
                JSONObject data = JSON.parseObject(result);
                if (data.getIntValue("status") == 1) {
                    ImageLoaderUtil.Load(data.getString("message"), touxiangIcon, com.zenlenix.utils.Utils.getDefaultFace(0, UserUtil.getLoginUser().getUserId()));
                    LoginUser loginUser = UserUtil.getLoginUser();
                    loginUser.setFaceUrl(data.getString("message"));
                    UserUtil.setLoginUser(loginUser);
                    ToastUtil.show(context, "上传成功!");
                } else
                    ToastUtil.show(context, data.getString("message"));

                break;

        }
        // Runs after every case, including uploads. It ends the pull indicator and re-evaluates
        // the empty state for the list the adapter currently holds.
        scroll_fram.onRefreshComplete();
        showDefultView();
    }

    //根据数据显示列表或空数据布局
    private void showDefultView() {
        // Treats a null or zero-size adapter list as empty. Each VdsAgent call reports the
        // visibility change just made to the analytics agent.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 739, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 739, null, Void.TYPE);
            return;
        }
        if (adapter.getDataList() == null || adapter.getDataList().size() < 1) {
            data_listview.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(data_listview, View.INVISIBLE);
            layout_no_data.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layout_no_data, View.VISIBLE);
            // The empty layout is stretched to fill the screen below the header.
            setDefaultHeight();
        } else {
            data_listview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(data_listview, View.VISIBLE);
            layout_no_data.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(layout_no_data, View.INVISIBLE);
        }
    }

    /**
     * Called on each tab click to show the list area and write the new tab's empty text into
     * default_txt before any data arrives.
     */
    private void setGoneDefult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 740, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 740, null, Void.TYPE);
            return;
        }
        default_txt.setText(defultText);
        data_listview.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(data_listview, View.VISIBLE);
        layout_no_data.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(layout_no_data, View.INVISIBLE);
    }

    /**
     * Only load-more codes roll back their page counter, keeping the counters in line with the
     * pages actually held. Full loads and uploads only need the pull indicator stopped.
     */
    @Override
    protected void onNetErr(int n, String result, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(n), result, obj}, this, changeQuickRedirect, false, 741, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(n), result, obj}, this, changeQuickRedirect, false, 741, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(n, result, obj);
        scroll_fram.onRefreshComplete();
        switch (n) {
            case xNMORE_DATE:
                xNIndex--;
                break;
            case xHMORE_DATE:
                xHIndex--;
                break;
            case xCMORE_DATE:
                xCIndex--;
                break;

            case sNMORE_DATE:
                sNIndex--;
                break;
            case sHMORE_DATE:
                sHIndex--;
                break;
            case sCMORE_DATE:
                sCIndex--;
                break;

            default:
                break;
        }
    }


    /**
     * The same animation object drives both indicators, so they stay aligned. A TranslateAnimation
     * does not move the view's layout, which is why fill-after keeps the end position and why the
     * next slide starts from nowIndex * selectWidth.
     */
    public void startImgAnimation(TranslateAnimation transT) {
        if (PatchProxy.isSupport(new Object[]{transT}, this, changeQuickRedirect, false, 742, new Class[]{TranslateAnimation.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{transT}, this, changeQuickRedirect, false, 742, new Class[]{TranslateAnimation.class}, Void.TYPE);
            return;
        }
        transT.setFillAfter(true);           //控件结束之后，效果不返回
        // Each slide lasts 300 ms.
        transT.setDuration(300);
        select_img.startAnimation(transT);
        select_img2.startAnimation(transT);
    }

    /**
     * Toggling the mode switch updates isSpocSelect and IsSpoc, then replays a click on the header
     * button for the current status. That switches the adapter to the other mode's cache and
     * fetches it if empty. For example, on the ended tab, turning the switch on leads to
     * onClick(completeclasses), which shows sCompleteClassData and requests sCALL_DATE if it is
     * empty.
     */
    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        if (PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 743, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 743, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        isSpocSelect = isChecked;
        if (isChecked) {
            IsSpoc = "1";
        } else {
            IsSpoc = "0";
        }
        // A classStatus other than "0" or "1" falls through to the not-started tab.
        if ("0".equals(classStatus)) {
            onClick(haveclasses);
        } else if ("1".equals(classStatus)) {
            onClick(completeclasses);
        } else {
            onClick(noclasses);
        }
    }

    /**
     * Left empty: initData sets mode PULL_FROM_END, so only pull-up triggers a load.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    //加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raises the current cache's counter before requesting, e.g. the first pull on self-run in
        // progress moves xHIndex from 1 to 2 and sends xHMORE_DATE. onNetSuccess or onNetErr
        // lowers it again if the page brings nothing.
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 744, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 744, new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        if ("0".equals(classStatus)) {

            if (!isSpocSelect) {
                // The adapter is rebound to the same cache that the load-more code will append to.
                adapter.setDataList(xHaveClassData);
                xHIndex++;
                getHaveClass(xHMORE_DATE, xHIndex);
            } else {
                adapter.setDataList(sHaveClassData);
                sHIndex++;
                getHaveClass(sHMORE_DATE, sHIndex);
            }

        } else if ("1".equals(classStatus)) {

            if (!isSpocSelect) {
                adapter.setDataList(xCompleteClassData);
                xCIndex++;
                getHaveClass(xCMORE_DATE, xCIndex);
            } else {
                sCIndex++;
                adapter.setDataList(sCompleteClassData);
                getHaveClass(sCMORE_DATE, sCIndex);
            }

        } else {

            if (!isSpocSelect) {
                adapter.setDataList(xNoClassData);
                xNIndex++;
                getHaveClass(xNMORE_DATE, xNIndex);
            } else {
                sNIndex++;
                adapter.setDataList(sNoClassData);
                getHaveClass(sNMORE_DATE, sNIndex);
            }
        }
    }

    /**
     * Action sheet handler: position 0 opens the camera, position 1 opens the album, and position
     * -1 dismisses the sheet. The chosen photo comes back through onActivityResult.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(Object o, int position) {
            if (PatchProxy.isSupport(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 752, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{o, new Integer(position)}, this, changeQuickRedirect, false, 752, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (position == -1) {
                alertView.dismiss();
            }
            if (position == 0)
                selectPhotoTool.takePhoto();
            else if (position == 1)
                selectPhotoTool.fromAlbum();
        }
    };

    /**
     * Creates a new sheet each time and stores it in alertView, so onBackPressed can close the
     * open one.
     */
    public void showActionSheet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 745, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 745, null, Void.TYPE);
            return;
        }
        alertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "选择照片"}, context, AlertView.Style.ActionSheet, itemClickListener);
        alertView.setCancelable(true).show();

    }

    /**
     * SelectPhotoTool turns the activity result into a file path. A null or empty path stops here;
     * otherwise the local file is shown right away and then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 746, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 746, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        String path = selectPhotoTool.onActivityResult(requestCode, resultCode, data);
        AppLog.d("long", "path:" + path);
        if (!TextUtils.isEmpty(path)) {
            // The preview uses the local file; the server URL replaces it only after the upload
            // succeeds (code 201 in onNetSuccess).
            ImageLoaderUtil.Load("file:/" + path, touxiangIcon, com.zenlenix.utils.Utils.getDefaultFace(0, UserUtil.getLoginUser().getUserId()));
            upImage(path);
        }
    }

    /**
     * Posts the image as file1 with request code 201, which onNetSuccess handles by saving the
     * returned URL.
     */
    private void upImage(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 747, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{path}, this, changeQuickRedirect, false, 747, new Class[]{String.class}, Void.TYPE);
            return;
        }
        WebParam param = new WebParam("http://accounts.example/API_App/uploadAvatar");
        param.put("userId", UserUtil.getLoginUser().getUserId());
        // The signature is the MD5 of the user id joined with a fixed suffix, lowercased before
        // hashing and uppercased after.
        param.put("sign", Md5utils2.MD5((UserUtil.getLoginUser().getUserId() + "YOUR_SIGN_SALT").toLowerCase()).toUpperCase());
        param.put("file1", new File(path));
        requestByPost(201, param, null, false, "upImage");
    }

    /**
     * Fades the top bar in as the page scrolls. The alpha is y / ty * 255, where ty is the top bar
     * height minus text_y's height. For example, ty 400 and y 100 give alpha 63. From y >= ty on,
     * the bar is opaque and the floating tab bar appears.
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (PatchProxy.isSupport(new Object[]{scrollView, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 748, new Class[]{ScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{scrollView, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 748, new Class[]{ScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Negative scroll offsets change nothing.
        if (y < 0)
            return;
        int ty = info_topbar.getHeight() - text_y.getHeight();
        // Below ty the floating tabs stay hidden, because the header's own tabs are still on
        // screen.
        if (y < ty) {
            int a = (int) ((new Float(y) / new Float(ty)) * 255);  //按滑动比例计算顶部栏透明度
            top_back_fram.getBackground().setAlpha(a);
            title_name.setTextColor(Color.argb(a, 255, 255, 255));//顶部字体渐显
            table_f.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(table_f, View.GONE);
        } else {
            top_back_fram.getBackground().setAlpha(255);
            title_name.setTextColor(Color.argb(255, 255, 255, 255));
            table_f.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(table_f, View.VISIBLE);
        }
    }

    /**
     * 无数据时，空数据布局的指定高度
     */
    int statusBarHeight = 0;

    /**
     * Sizes the empty layout as display height minus status bar minus header. For example, 1920 -
     * 72 - 600 gives 1248 px. getBarHeight has to run first to fill statusBarHeight.
     */
    private void setDefaultHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 749, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 749, null, Void.TYPE);
            return;
        }
        getBarHeight();
        int allHeight = getWindowManager().getDefaultDisplay().getHeight();
        int headHeight = head_fram.getHeight();
        int defultHeight = allHeight - statusBarHeight - headHeight;
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) layout_no_data.getLayoutParams();
        layoutParam.height = defultHeight;
        layout_no_data.setLayoutParams(layoutParam);
    }

    /**
     * Stores the top edge of the window's visible frame in statusBarHeight, which setDefaultHeight
     * subtracts.
     */
    private void getBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 750, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 750, null, Void.TYPE);
            return;
        }
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
    }

    /**
     * While the photo sheet is showing, Back only closes it; otherwise the page closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 751, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 751, null, Void.TYPE);
            return;
        }
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();

        } else {
            super.onBackPressed();
        }
    }




}
