/*
 * Shows a list of classes passed in through the intent, lets the user mark classes as selected,
 * and hands the selected ones back to the caller when the title bar's right button is pressed.
 * onCreate runs initView (layout and views), then initData (extras, caches), which ends in
 * initListView. When the header is visible, it opens a popup of periods that is fetched once over
 * POST and then cached. Picking a period sends a second POST whose result replaces the shown
 * classes. A result with request code 100 tells onActivityResult which classes to select or
 * deselect in classList and cacheSelectList.
 */
package com.drasato.upoc.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.bean.MyClass;
import com.drasato.upoc.assistant.bean.PeriodBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.me.ItemSubjectAdapter;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科目
 */
public class SubjectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for a boolean passed to ItemSubjectAdapter in initListView; it is read with
     * getBoolean, so a missing key gives false.
     */
    public static final String DATA_IS_HOLIDAY = "data_is_holiday";
    public final static String DATA_TITLE = "data_title";
    /**
     * Extra key of the class list to show, read in initData as an ArrayList of MyClassForUPOC.
     */
    public final static String DATA_CLASS_LIST = "data_class_list";
    /**
     * Key under which the confirm button puts cacheSelectList into the result intent.
     */
    public static final String RESULT_DATA_LIST = "result_data_list";
    /**
     * Robust patch hook; in most methods, if PatchProxy.isSupport reports a patch for this method,
     * accessDispatch runs instead and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "myClassList" extra; onNetSuccess marks every fetched class whose code matches
     * one of these as paid.
     */
    private ArrayList<MyClass> myClassList;
    private ListView listView;
    /**
     * quarter, areaCodes and grade come from the extras and are sent unchanged as parameters of
     * the class list request.
     */
    private String quarter;
    private String areaCodes;
    private String grade;
    /**
     * True only when quarter is "1" and grade is "小升初"; it decides whether the filter header is
     * shown and is also passed to the adapter.
     */
    private boolean setFromPrimaryToMiddle;
    // 展示的数据
    private ArrayList<MyClassForUPOC> classList;
    /**
     * 缓存 - 已选中的列表数据
     */
    private ArrayList<MyClassForUPOC> cacheSelectList;
    /**
     * 缓存
     */
    private ArrayList<MyClassForUPOC> mUPOCCache;
    /**
     * The raw "ClassTypeList" extra, forwarded unchanged as a request parameter in
     * getWTFClassList.
     */
    private String classTypeList;
    /**
     * Rebuilt on every initListView call; the previous adapter is replaced, not updated.
     */
    private ItemSubjectAdapter myAdapter;
    private LinearLayout ll_empty;
    private PopupWindow filterPopupWindow;

    /**
     * Its tag holds a Boolean that is true while the filter popup is open; onClick casts it to
     * boolean, so initView sets it to false before any click can arrive.
     */
    private View mFilterParent;
    private ImageView mFilterFlag;
    private View mHeaderParent;

    /**
     * The last parsed period list; mPeriodBeanCache points to the same list object, and a non-null
     * cache lets onClick skip the network fetch.
     */
    private ArrayList<PeriodBean> periodDates;
    private ArrayList<PeriodBean> mPeriodBeanCache;
    /**
     * Task ids passed to requestByPost and used by onNetSuccess and onNetErr to tell the two
     * responses apart.
     */
    private static final int GET_WTF_CLASS_LIST = 3002;
    private static final int GET_SELECT_TIME_DATA = 3003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initView must run before initData, because initData sets mHeaderParent's visibility and
        // initListView uses listView and ll_empty, which initView looks up.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 61, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 61, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Logs a custom analytics event on every resume, not only the first.
        Utils.CustomEvent(context, "SelectSubjectFromTheTakeClass");
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 62, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 62, null, Void.TYPE);
            return;
        }
        setContentView(R.layout.activity_course_search);
        setScorl2back(false);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        // The title comes from the DATA_TITLE extra.
        String mTitle = getIntent().getStringExtra(DATA_TITLE);
        commonTitleBar.setTitleText(mTitle);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 75, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 75, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });
        commonTitleBar.setRigheButtonVisable();
        commonTitleBar.setRightButtonText("确定");
        // Confirm button: if anything is selected, the selection is returned with RESULT_OK and
        // the screen closes; with nothing selected it acts like the back button and sets no result
        // here.
        commonTitleBar.setRightButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 76, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 76, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // 返回已选中的数据
                if (cacheSelectList.size() > 0) {
                    // The target class of this intent only carries the extras; setResult does not
                    // launch it.
                    Intent intent = new Intent(context, SubjectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(RESULT_DATA_LIST, cacheSelectList);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    onBackPressed();
                }

            }
        });
        listView = (ListView) findViewById(R.id.listView);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        mFilterParent = findViewById(R.id.ll_filter_parent);
        // Initial state is closed, so the first tap on the header opens the filter.
        mFilterParent.setTag(false);
        mFilterParent.setOnClickListener(this);
        mFilterFlag = (ImageView) findViewById(R.id.iv_filter_flag);
        mHeaderParent = findViewById(R.id.rl_header_parent);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 63, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 63, null, Void.TYPE);
            return;
        }
        // All request parameters and both selection caches are created only when extras exist.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            classList = (ArrayList<MyClassForUPOC>) bundle.get(DATA_CLASS_LIST);
            cacheSelectList = new ArrayList<MyClassForUPOC>();
            mUPOCCache = new ArrayList<>();
            quarter = bundle.getString("quarter");
            areaCodes = bundle.getString("areaCodes");
            grade = bundle.getString("grade");
            myClassList = (ArrayList<MyClass>) bundle.getSerializable("myClassList");
            classTypeList = bundle.getString("ClassTypeList");
            // Example: quarter "1" with grade "小升初" gives true and a VISIBLE header; quarter "2"
            // with the same grade gives false, the header is GONE and the period filter cannot be
            // reached.
            setFromPrimaryToMiddle = "1".equals(quarter) && "小升初".equals(grade);

            int headerVisibility = setFromPrimaryToMiddle ? View.VISIBLE : View.GONE;
            mHeaderParent.setVisibility(headerVisibility);
            // Each visibility change is also reported to VdsAgent so the analytics SDK sees the
            // same state.
            VdsAgent.onSetViewVisibility(mHeaderParent, headerVisibility);
            Log.e("subject_log", "接受的参数是:quarter:" + quarter + "----areaCodes:" + areaCodes + "g-------grade:" + grade
                    + "----myClassList:" + myClassList + "----classTypeList:" + classTypeList);
        }

        initListView(classList);
    }

    private void initEvent() {
    }

    private void initListView(ArrayList<MyClassForUPOC> classList) {
        if (PatchProxy.isSupport(new Object[]{classList}, this, changeQuickRedirect, false, 64, new Class[]{ArrayList.class},
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{classList}, this, changeQuickRedirect, false, 64,
                    new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // The adapter gets its own copy of the list, but the copy holds the same element objects,
        // so setSelect calls made later on classList items show up after notifyDataSetChanged.
        List<MyClassForUPOC> shList = new ArrayList<MyClassForUPOC>(classList);
        // 没有数据时
        if (shList.isEmpty()) {
            ll_empty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
            listView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(listView, View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_empty, View.GONE);
            listView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(listView, View.VISIBLE);
        }

        // The holiday flag is read from the extras again on each rebuild.
        boolean isHoliday = getIntent().getExtras().getBoolean(DATA_IS_HOLIDAY);
        myAdapter = new ItemSubjectAdapter(this, shList, isHoliday);
        myAdapter.setFromPrimaryToMiddle(setFromPrimaryToMiddle);
        listView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNetSuccess(int taskId, String responseData, Object parameter) {
        // Responses are JSON objects: a State of 0 means failure with text in Error, and otherwise
        // Data holds the payload as a string.
        if (PatchProxy.isSupport(new Object[]{taskId, responseData, parameter}, this, changeQuickRedirect, false, 65,
                new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{taskId, responseData, parameter}, this, changeQuickRedirect, false, 65,
                    new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(taskId, responseData, parameter);
        // Clears the loading dialog that both request methods show before any branch can return
        // early.
        dismissLoadingDialog();
        JSONObject jo = JSON.parseObject(responseData);
        if (jo.getIntValue("State") == 0) {
            UIUtils.showToastSafe("错误：" + jo.getString("Error"));
            // On a failed period request the arrow and tag go back to closed; mPeriodBeanCache is
            // still null, so the next tap retries the fetch.
            if (taskId == GET_SELECT_TIME_DATA) {
                setFilterStatus(false);
            }
            return;
        }
        String data = jo.getString("Data");
        // An empty Data string is treated as an error in the same way as State 0.
        if (TextUtils.isEmpty(data)) {
            UIUtils.showToastSafe("错误：返回的数据为空");
            if (taskId == GET_SELECT_TIME_DATA) {
                setFilterStatus(false);
            }
            return;
        }

        // For each fetched class, paid is set when its code matches any entry in myClassList, and
        // selected is set when it is already in cacheSelectList, so choices survive a change of
        // period. Example: cacheSelectList holds code A and the new list has A and B, so A comes
        // back selected and B stays as parsed. Both checks run only when myClassList is non-null.
        if (taskId == GET_WTF_CLASS_LIST) {
            List<MyClassForUPOC> mfList = JSON.parseArray(jo.getString("Data"), MyClassForUPOC.class);
            if (myClassList != null) {
                for (MyClassForUPOC mf : mfList) {
                    for (MyClass my : myClassList) {
                        if (my.getCode().equals(mf.getClassCode())) {
                            mf.setPay(true);
                            break;
                        }
                    }

                    if (cacheSelectList != null) {
                        for (MyClassForUPOC selected : cacheSelectList) {
                            if (selected.getClassCode().equals(mf.getClassCode())) {
                                mf.setSelect(true);
                                break;
                            }
                        }
                    }
                }
            }
            // The same classList object is cleared and refilled rather than replaced, so it stays
            // the list that onActivityResult searches.
            if (null != classList) {
                classList.clear();
            }

            if (mfList != null && !mfList.isEmpty()) {
                ll_empty.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_empty, View.GONE);
                listView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(listView, View.VISIBLE);
                classList.addAll(mfList);
                // Rebuilds the adapter over the refilled list, which also resets the empty and
                // list visibility.
                initListView(classList);
            } else {
                ll_empty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
                listView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(listView, View.GONE);
            }
            // Closes the period popup once the new class list has been handled.
            dismissPopup();
        } else if (taskId == GET_SELECT_TIME_DATA) {
            // Success is the point at which the arrow flips to open for a first fetch; the parsed
            // list is cached and shown at once.
            setFilterStatus(true);
            Log.e("subject_log", "periodDates:" + jo.getString("Data"));
            periodDates = (ArrayList<PeriodBean>) JSON.parseArray(jo.getString("Data"), PeriodBean.class);
            mPeriodBeanCache = periodDates;
            showFilterPopupWindow(mPeriodBeanCache);
        }
    }

    @Override
    protected void onNetErr(int taskId, String responseData, Object parameter) {
        if (PatchProxy.isSupport(new Object[]{taskId, responseData, parameter}, this, changeQuickRedirect, false, 66,
                new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{taskId, responseData, parameter}, this, changeQuickRedirect, false, 66,
                    new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(taskId, responseData, parameter);
        // The raw response text is shown to the user as the error message.
        UIUtils.showToastSafe(responseData);
        dismissPopup();
        // As with a failed period response, the filter returns to closed so a later tap can fetch
        // again.
        if (taskId == GET_SELECT_TIME_DATA) {
            setFilterStatus(false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 67,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 67,
                    new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 100 returns three extras: the class chosen on the detail screen, a list
            // of classes to deselect, and the previously selected list.
            case 100: {
                // 获取详情对象
                MyClassForUPOC myClassForUPOCLst = (MyClassForUPOC) data.getExtras().get("result_data");
                // 获得不储存离开，取消缓存的值
                ArrayList<MyClassForUPOC> dontSaveAndLeave = (ArrayList<MyClassForUPOC>) data.getExtras().get("result_all_list");
                // 获得上次缓存的值
                ArrayList<MyClassForUPOC> cacheList = (ArrayList<MyClassForUPOC>) data.getExtras().get("result_select_list");
                // 是否为保存并离开
                if (!TextUtils.isEmpty(myClassForUPOCLst.getClassCode())) {
                    // A non-empty class code in result_data means save and leave. First every
                    // class in result_all_list is deselected in classList and its classList object
                    // is removed from cacheSelectList. Then the matching class is selected and
                    // appended.
                    for (MyClassForUPOC cache : dontSaveAndLeave) {
                        for (MyClassForUPOC shownAll : classList) {
                            if (cache.getClassCode().equals(shownAll.getClassCode())) {
                                shownAll.setSelect(false);
                                AppLog.d("select_log", "remove2:" + cacheSelectList.remove(shownAll));
                            }
                        }
                    }
                    // 修改整体对象集合
                    for (int i = 0; i < classList.size(); i++) {
                        MyClassForUPOC myItem = classList.get(i);
                        if (myItem.getClassCode().equals(myClassForUPOCLst.getClassCode())) {
                            myItem.setSelect(true);
                            cacheSelectList.add(myItem);
                            break;
                        }
                    }

                } else {
                    // An empty code means leave without saving: each class in result_select_list
                    // is deselected in classList. Then the object from the result intent, not the
                    // one in classList, is passed to cacheSelectList.remove, and the outcome is
                    // logged.
                    for (MyClassForUPOC cache : cacheList) {
                        for (MyClassForUPOC shownAll : classList) {
                            if (cache.getClassCode().equals(shownAll.getClassCode())) {
                                shownAll.setSelect(false);
                            }
                        }
                        AppLog.d("select_log", "remove1:" + cacheSelectList.remove(cache));
                    }
                }
                // Debug dump of the class codes left in cacheSelectList after the update.
                AppLog.d("select_log", "-------------------");
                for (MyClassForUPOC item : cacheSelectList) {
                    AppLog.d("select_log", item.getClassCode());
                }
                AppLog.d("select_log", "#############");
                // The adapter's list shares element objects with classList, so this refresh shows
                // the changed selection flags.
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 68, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 68, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_filter_parent:
                // Closed state: with no cached periods the list is fetched, and the arrow flips
                // only when the response succeeds; with a cache the arrow flips and the popup
                // opens at once. Open state: the arrow flips and the popup closes.
                if (!(boolean) mFilterParent.getTag()) {
                    if (mPeriodBeanCache == null) {
                        getSelectTimeData();
                    } else {
                        Log.e("subject_log", "mPeriodBeanCache:" + mPeriodBeanCache);
                        setFilterStatus(true);
                        showFilterPopupWindow(mPeriodBeanCache);
                    }
                } else {
                    setFilterStatus(false);
                    dismissPopup();
                }
                break;
            // The title bar's back button id is also routed here and acts as back.
            case R.id.title_back_btn:
                onBackPressed();
                break;
        }
    }

    private void getSelectTimeData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 69, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 69, null, Void.TYPE);
            return;
        }
        WebParam param = new WebParam("http://api.example/class/index");
        param.put("method", "GetPeriodEntitiesForXiaoShengChu");
        param.put("appid", "YOUR_APP_ID");
        param.put("schoolId", "1");
        // The sign is computed from the parameters put so far, so it is added after all the
        // others; a parameter put later would not be part of it.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));

        // The response arrives in onNetSuccess or onNetErr under GET_SELECT_TIME_DATA; the loading
        // dialog is shown after the request is queued.
        requestByPost(GET_SELECT_TIME_DATA, param, null);
        showLoadingDialog();
    }

    // 获取班级列表数据
    private void getWTFClassList(String periodIds) {
        if (PatchProxy.isSupport(new Object[]{periodIds}, this, changeQuickRedirect, false, 70, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{periodIds}, this, changeQuickRedirect, false, 70,
                    new Class[]{String.class}, Void.TYPE);
            return;
        }
        WebParam param = new WebParam("http://api.example/class/index");
        param.put("method", "GetCollocationClassListForXiaoShengChu");
        param.put("appid", "YOUR_APP_ID");
        // studentCode comes from the logged-in user, so this needs a user returned by
        // UserUtil.getLoginUser.
        param.put("studentCode", UserUtil.getLoginUser().getCode());
        param.put("schoolId", "1");
        param.put("quarter", quarter);
        param.put("grade", grade);
        param.put("areaCodes", areaCodes);
        // Page 1 with a size of 10000 asks for the whole list in a single page.
        param.put("pageIndex", "1");
        param.put("pageSize", "10000");
        // periodIds is the PeriodIds value of the period picked in the popup.
        param.put("periodIds", periodIds);
        param.put("ClassTypeList", classTypeList);
        // As in getSelectTimeData, the sign is computed last, over every parameter above.
        param.put("sign", RequestDataUtil2.getSign(param.getParams()));

        requestByPost(GET_WTF_CLASS_LIST, param, null);
        showLoadingDialog();
    }

    private void setFilterStatus(boolean on) {
        if (PatchProxy.isSupport(new Object[]{on}, this, changeQuickRedirect, false, 71, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{on}, this, changeQuickRedirect, false, 71, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // The arrow points up while the filter is open and down when closed, and the tag records
        // the same state for onClick.
        mFilterFlag.setImageDrawable(getResources().getDrawable(on ? R.drawable.gray_arrow_up_xx : R.drawable.gray_arrow_down_xx));
        mFilterParent.setTag(on);
    }

    private void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 72, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 72, null, Void.TYPE);
            return;
        }
        // Does nothing if the popup was never built or is already hidden; a real dismiss also
        // triggers the OnDismissListener, which resets the filter status.
        if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
        }
    }

    private void showFilterPopupWindow(final ArrayList<PeriodBean> periodDatas) {
        if (PatchProxy.isSupport(new Object[]{periodDatas}, this, changeQuickRedirect, false, 73,
                new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{periodDatas}, this, changeQuickRedirect, false, 73,
                    new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        // The popup and its adapter are built only on the first call, bound to the list passed
        // then; later calls reuse them and only show the popup.
        if (null == filterPopupWindow) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_filter, null);
            filterPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopupWindow.setContentView(view);
            // A tap on the empty area below the grid closes the popup.
            view.findViewById(R.id.popup_filter_empty_view).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 77, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 77, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    dismissPopup();
                }
            });

            GridView gv = (GridView) view.findViewById(R.id.popup_list);
            PeriodAdapter adapter = new PeriodAdapter(context, periodDatas);
            gv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The popup is focusable so it takes key input, such as back, while shown.
            filterPopupWindow.setFocusable(true);
            filterPopupWindow.setOutsideTouchable(false);

            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    if (PatchProxy.isSupport(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 78,
                            new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 78,
                                new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE);
                        return;
                    }
                    // Ignores taps until a period list has been parsed.
                    if (null == periodDates) {
                        return;
                    }
                    // Only the tapped period keeps selected set; for example, position 1 of three
                    // periods gives false, true, false.
                    for (int i = 0; i < periodDatas.size(); i++) {
                        periodDatas.get(i).selected = position == i;
                    }
                    ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                    String periodIds = periodDatas.get(position).PeriodIds;
                    // Requests the classes for the chosen period; onNetSuccess replaces the shown
                    // list and closes the popup.
                    getWTFClassList(periodIds);
                    dismissPopup();
                }
            });

            // Every way of closing the popup, including a tap outside or back, resets the arrow
            // and the tag to closed.
            filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 79, null, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 79, null, Void.TYPE);
                        return;
                    }
                    setFilterStatus(false);
                }
            });

        }

        // Shows the popup only if it is not already visible, anchored directly below the header
        // with no offset.
        if (!filterPopupWindow.isShowing()) {
            filterPopupWindow.showAsDropDown(mHeaderParent, 0, 0);
            VdsAgent.showAsDropDown(filterPopupWindow, mHeaderParent, 0, 0);
        }
    }

    /**
     * Grid adapter over PeriodBean items, using a view-holder pattern; each cell shows Period and
     * is marked with the bean's selected flag.
     */
    static class PeriodAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;
        private ArrayList<PeriodBean> mDates;

        /**
         * Keeps the given list reference, so flag changes made by the popup's click listener
         * appear after notifyDataSetChanged.
         */
        PeriodAdapter(Context context, ArrayList<PeriodBean> dates) {
            super();
            mContext = context;
            mDates = dates;
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 80, null, Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 80,
                        null, Integer.TYPE);
            }
            return mDates.size();
        }

        @Override
        public Object getItem(int i) {
            if (PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, 81, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, 81, new Class[]{Integer.TYPE},
                        Object.class);
            }
            return mDates.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{i, convertView, viewGroup}, this, changeQuickRedirect, false, 82,
                    new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{i, convertView, viewGroup}, this, changeQuickRedirect, false, 82,
                        new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            PeriodHolder holder;
            // Inflates a cell and attaches a holder only when no recycled view is passed in; a
            // recycled view reuses the holder stored in its tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_period, viewGroup, false);
                holder = new PeriodHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_period_msg);

                convertView.setTag(holder);
            } else {
                holder = (PeriodHolder) convertView.getTag();
            }
            PeriodBean lmd = mDates.get(i);
            holder.tv.setText(lmd.Period);
            // Sets the view's selected state from the bean, so state-based styling of the cell can
            // mark the chosen period.
            holder.tv.setSelected(lmd.selected);
            return convertView;
        }

        static class PeriodHolder {
            TextView tv;
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 74, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 74, null, Void.TYPE);
            return;
        }
        // Clearing mPeriodBeanCache also empties periodDates and the popup adapter's list, because
        // all three refer to the same list object.
        if (null != mUPOCCache) {
            mUPOCCache.clear();
            mUPOCCache = null;
        }

        if (null != mPeriodBeanCache) {
            mPeriodBeanCache.clear();
            mPeriodBeanCache = null;
        }
        super.onDestroy();
    }
}
