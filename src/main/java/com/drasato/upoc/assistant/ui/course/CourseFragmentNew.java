/*
 * Drives a day-by-day course calendar screen. It fetches the dates that have classes and the dates
 * that have events, and marks them on a scrolling month view. It also shows the classes and events
 * for one chosen day in a list. Requests go out through requestNetByPost with a request number,
 * and onNetSuccess routes each reply by that number. Some replies start the next request: all
 * class dates lead to all event dates, and a day's courses lead to that day's events. Shared list
 * fields carry results between these steps. An unread-event badge is refreshed separately through
 * getAllEvent.
 */
package com.drasato.upoc.assistant.ui.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.newbie.bean.MyEvent;
import com.lib.newbie.course.CalendarMonthCard;
import com.lib.newbie.course.MyCalendarData;
import com.lib.newbie.course.ScrollerMonth;
import com.lib.newbie.date.CustomDate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.CalendarEventResult;
import com.drasato.upoc.assistant.bean.CalendarResult;
import com.drasato.upoc.assistant.bean.CelandarListResult;
import com.drasato.upoc.assistant.ui.BaseFragment;
import com.drasato.upoc.assistant.utils.CalendarUtils;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CourseFragmentNew extends BaseFragment {
    /**
     * Patch redirect handle passed to every PatchProxy.isSupport check in this class; the
     * anonymous listeners each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request numbers sent with each requestNetByPost call and handed back as reqNo, so
     * onNetSuccess and onNetErr can tell the replies apart.
     */
    private static final int GET_COURSE_DATA = 200;
    private static final int GET_EVNET_DATA = 201;
    private static final int GET_ALL_EVNET = 202;
    private static final int GET_ALL_CLASS_DATE = 301;
    private static final int GET_ALL_EVNET_DATE = 302;
    /**
     * Fade-in length in milliseconds for animaShow; the fade-out in initAnimation uses a fixed 200
     * instead.
     */
    private static final int ANIMA_DURATION = 400;
    /**
     * Local broadcast action; when it arrives, the receiver registered in onCreate reloads the
     * calendar data and the event badge.
     */
    public static final String BROADCAST_INIT_COURSE = "android.intent.action.INIT_COURSE";

    /**
     * Inflated once and kept, so later onCreateView calls reuse the same view tree and listeners
     * instead of inflating again.
     */
    private View mView;
    private TextView tv_currentDate;
    private TextView tv_eventName;
    private TextView tv_eventNum;
    private TextView count;
    private RelativeLayout rl_horn;
    private RelativeLayout rl_event;
    private PullToRefreshListView listView;
    private ImageView ivEvent;
    private ImageView ivToday;
    private LinearLayout ll_courseBottom;
    /**
     * Day the user last picked, or today after the today button; stays null until one of those
     * happens, and the loaders then fall back to the system date.
     */
    private CustomDate currentDate;
    private Animation animaHide;
    private Animation animaShow;
    private RelativeLayout layout_button;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver br;

    private ScrollerMonth scrollerMonth;
    /**
     * Time in milliseconds of the last full reload in onCreateView; 0 forces the next reload, and
     * onNetErr resets it to 0 when a date-list request fails.
     */
    private long lastTime = 0;
    private ItemCourseAdapter adapter;
    /**
     * Events of the shown day, replaced in convertToCalendarEvent and sent to EventListActivity
     * when the day's event row is tapped.
     */
    private List<MyEvent> myEventList = new ArrayList<>();
    /**
     * Events whose status is not 1, counted for the badge.
     */
    private List<MyEvent> myUnReadEventList = new ArrayList<>();
    /**
     * Every event from the last getAllEvent reply, read or not, sent to EventListActivity from the
     * horn row.
     */
    private List<MyEvent> myAllEventList = new ArrayList<>();
    /**
     * Raw date strings from the server, turned into month-view markers by convertStringToBean.
     */
    private ArrayList<String> dateListForEvent = new ArrayList<>();
    private ArrayList<String> dateListForClass = new ArrayList<>();

    /**
     * Backing list of the adapter: the shown day's classes, merged by hebingkeci, followed by that
     * day's events.
     */
    private ArrayList<MyCalendarData> calendarClassListOfDay = new ArrayList<>();
    /**
     * Classes of the last fetched day, rebuilt by convertToCalendarDetail.
     */
    private ArrayList<MyCalendarData> calendarClassList = new ArrayList<>();
    /**
     * Events of the shown day as calendar items; kept so the same items can be removed from
     * calendarClassListOfDay before new ones are added.
     */
    private ArrayList<MyCalendarData> calendarEventList = new ArrayList<>();
    /**
     * Class and event items collected for the shown day.
     */
    private ArrayList<MyCalendarData> calendarList = new ArrayList<>();
    /**
     * Markers given to scrollerMonth.setData; type 1 items are class dates and type 2 items are
     * event dates.
     */
    private ArrayList<MyCalendarData> calendarDateList = new ArrayList<>();

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports a loaded patch for this method, the patched body runs in its
        // place and the method returns at once; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 450, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 450, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        AppLog.d("long", "onCreate");
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the fragment rather than its view.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_INIT_COURSE);
        br = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                VdsAgent.onBroadcastReceiver(this, context, intent);
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 466, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 466, new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                // Reload the shown day's classes and month markers, then refresh the unread badge.
                initData();
                getAllEvent();
            }
        };
        broadcastManager.registerReceiver(br, intentFilter);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 451, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 451, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Records a "CalendarModule" usage event each time the screen comes back to the front.
        Utils.customEvent(context, "CalendarModule");
        // Reloads the chosen day so that edits made elsewhere show up; with no day chosen yet, the
        // initial load in onCreateView covers it.
        if (currentDate != null) {
            getClassByDay(currentDate.year, currentDate.month, currentDate.day);
        }
    }

    @Override
    public void onDestroy() {
        // Only the receiver registered in onCreate is removed; when br is null, nothing was
        // registered.
        if (br != null) {
            broadcastManager.unregisterReceiver(br);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 452, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 452, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint({"InflateParams"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 453, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 453, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        AppLog.d("long", "onCreateView");
        // Views and listeners are set up only on the first call; a later call returns the cached
        // mView but still runs the reload check and getAllEvent below.
        if (null == mView) {
            mView = inflater.inflate(R.layout.activity_course_new, null);
            ivEvent = (ImageView) mView.findViewById(R.id.iv_event);
            ivToday = (ImageView) mView.findViewById(R.id.iv_today);
            listView = (PullToRefreshListView) mView.findViewById(R.id.listView);
            // Pull-to-refresh is turned off, and an empty view with an icon stands in when the day
            // has no items.
            listView.getRefreshableView().setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无课程"));
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            tv_eventName = (TextView) mView.findViewById(R.id.tv_eventName);
            tv_eventNum = (TextView) mView.findViewById(R.id.tv_eventNum);
            count = (TextView) mView.findViewById(R.id.count);
            tv_currentDate = (TextView) mView.findViewById(R.id.tv_currentDate);
            // Tapping the date label only reports the click to VdsAgent and does nothing else.
            tv_currentDate.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
            rl_horn = (RelativeLayout) mView.findViewById(R.id.rl_horn);
            rl_horn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 467, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 467, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Opens the list of every event, passed as JSON; a RESULT_OK return with
                    // request code 300 triggers a reload in onActivityResult.
                    Intent intent = new Intent(context, EventListActivity.class);
                    intent.putExtra(EventListActivity.STATE_ALL_PART, "all");
                    intent.putExtra(EventListActivity.RESULT_DATA, JSON.toJSONString(myAllEventList));
                    startActivityForResult(intent, 300);
                }
            });
            rl_event = (RelativeLayout) mView.findViewById(R.id.rl_event);
            rl_event.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 468, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 468, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    Intent intent = new Intent(context, EventListActivity.class);
                    // The list screen gets the shown day's string, or today's when no day was
                    // picked, together with only that day's events.
                    intent.putExtra(EventListActivity.STATE_ALL_PART, (currentDate == null ? new CustomDate() : currentDate).toString()); // the day, sent as dateStr
                    intent.putExtra(EventListActivity.RESULT_DATA, JSON.toJSONString(myEventList));
                    startActivityForResult(intent, 300);
                }
            });

            scrollerMonth = mView.findViewById(R.id.scroller_month);
            // Picking a cell in the month view makes it the current day and loads its classes and
            // events.
            scrollerMonth.setCallBackListener(new CalendarMonthCard.OnCellBackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void clickDate(CustomDate date) {
                    if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, 469, new Class[]{CustomDate.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{date}, this, changeQuickRedirect, false, 469, new Class[]{CustomDate.class}, Void.TYPE);
                        return;
                    }
                    currentDate = date;
                    getClassByDay(date.year, date.month, date.day);
                }

                // Month changes are ignored, so scrolling months triggers no request.
                @Override
                public void changeDate(CustomDate date) {

                }
            });
            ivToday.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 470, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 470, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The today button resets currentDate to a fresh CustomDate, scrolls the month
                    // view back and reloads that day.
                    CustomDate date = new CustomDate();
                    currentDate = date;
                    scrollerMonth.scrollToToday();
                    getClassByDay(date.year, date.month, date.day);
                }
            });
            ivEvent.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 471, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 471, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    Intent intent = new Intent(context, EventEditActivity.class);
                    // The editor receives the date label text as shown, in its year, month and day
                    // format; request code 101 leads to a reload on RESULT_OK.
                    intent.putExtra("data_current_date", tv_currentDate.getText().toString());
                    startActivityForResult(intent, 101);
                }
            });
            initAnimation();
        }
        // Full reload when the integer count of whole minutes since lastTime is above 3, or when
        // two or fewer classes are held. For example, 239999 ms gives 239 s and then 3 minutes, so
        // no reload, while 240000 ms gives 4 and reloads. lastTime starts at 0, so the first call
        // always reloads.
        if ((System.currentTimeMillis() - lastTime) / 1000 / 60 > 3 || calendarClassList == null || calendarClassList.size() <= 2) {
            lastTime = System.currentTimeMillis();
            initData();
        }
        // The unread badge is refreshed on every onCreateView, even when the view is reused and
        // the data is still fresh.
        getAllEvent();
        return mView;
    }

    private void initAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 454, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 454, null, Void.TYPE);
            return;
        }
        // Alpha animations for hiding (200 ms) and showing (ANIMA_DURATION) views.
        animaHide = new AlphaAnimation(1.0f, 0.0f);
        animaHide.setDuration(200);
        animaShow = new AlphaAnimation(0f, 1.0f);
        animaShow.setDuration(ANIMA_DURATION);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 455, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 455, null, Void.TYPE);
            return;
        }
        // A fresh adapter over the shared day list is set even when there is no school id, so the
        // list still has an adapter.
        adapter = new ItemCourseAdapter(context, calendarClassListOfDay);
        listView.setAdapter(adapter);
        // Without a school id, neither the date list nor the day's classes are requested.
        if (!TextUtils.isEmpty(UserUtil.getLoginUser().getSchoolId())) {
            //加载前后十五年内有课的日期
            WebParam wp = new WebParam("http://calendar.service.example/Calendar/Index/");
            wp.put("appid", "YOUR_APP_ID");
            wp.put("method", "GetCalendarDateListOfAssistant");
            wp.put("schoolId", UserUtil.getLoginUser().getSchoolId());
            wp.put("mobile", UserUtil.getLoginUser().getMobile());
            wp.put("userId", UserUtil.getLoginUser().getUserId());
            // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months used by
            // CustomDate and the server.
            Calendar ca = Calendar.getInstance();
            int year = ca.get(Calendar.YEAR); //获取年份
            int month = ca.get(Calendar.MONTH) + 1;    //获取月份
            int day = ca.get(Calendar.DATE);  //获取日
            // A chosen day wins over the system date, so the loaded range and the day list follow
            // the user's pick.
            if (currentDate != null) {
                year = currentDate.year;
                month = currentDate.month;
                day = currentDate.day;
            }

            // The range runs 15 years either side of the first day of the month. With year Y and
            // month 3 it is (Y-15)-3-1 to (Y+15)-3-1, with month and day not zero-padded.
            wp.put("beginDate", (year - 15) + "-" + month + "-1");
            wp.put("endDate", (year + 15) + "-" + month + "-1");
            wp.put("sign", RequestDataUtil2.getSign(wp.getParams()));
            // Its reply, GET_ALL_CLASS_DATE, clears the marker list and then chains to the
            // event-date request before the month view is filled.
            requestNetByPost(GET_ALL_CLASS_DATE, wp, null);

            // The day's own classes are requested right after the date list, so both replies can
            // arrive in either order.
            getClassByDay(year, month, day);
        }
    }

    private void getClassByDay(int year, int month, int day) {
        if (PatchProxy.isSupport(new Object[]{year, month, day}, this, changeQuickRedirect, false, 456, new Class[]{int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{year, month, day}, this, changeQuickRedirect, false, 456, new Class[]{int.class, int.class, int.class}, Void.TYPE);
            return;
        }
        // The loading dialog shown here is dismissed on the GET_EVNET_DATA reply, in getEventByDay
        // when there is no user code, or on a GET_COURSE_DATA failure.
        showLoadingDialog();
        calendarList.clear();
        String m = month >= 10 ? month + "" : "0" + month;
        String dayString = day >= 10 ? day + "" : "0" + day;
        // Label shows year, month and day without zero padding, each followed by its Chinese unit
        // character; the event editor later reads this text back.
        tv_currentDate.setText(year + "年" + month + "月" + day + "日");
        // The list is emptied and a new adapter is attached at once, so the old day's items
        // disappear before the reply arrives.
        calendarClassListOfDay.clear();
        adapter = new ItemCourseAdapter(context, calendarClassListOfDay);
        listView.setAdapter(adapter);
        //加载当天课程的数据
        WebParam wp = new WebParam("http://calendar.service.example/Calendar/Index/");
        wp.put("appid", "YOUR_APP_ID");
        wp.put("method", "GetCalendarInfoListOfAssistant");
        wp.put("schoolid", UserUtil.getLoginUser().getSchoolId());
        wp.put("mobile", UserUtil.getLoginUser().getMobile());
        wp.put("userId", UserUtil.getLoginUser().getUserId());
        wp.put("beginDate", year + "-" + month + "-" + day);
        wp.put("endDate", year + "-" + month + "-" + day);
        wp.put("sign", RequestDataUtil2.getSign(wp.getParams()));
        // The unpadded year-month-day string goes along as ext and comes back in onNetSuccess,
        // where it is used to fetch the same day's events.
        requestNetByPost(GET_COURSE_DATA, wp, year + "-" + month + "-" + day);
    }

    /**
     * Joins back-to-back sessions of the same class into one list item, working in place on
     * calendarClassListOfDay.
     */
    private void hebingkeci() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 457, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 457, null, Void.TYPE);
            return;
        }
        // Sorted by MyCalendarData's own ordering, so that items to be joined sit next to each
        // other.
        Collections.sort(calendarClassListOfDay);
        // The bound is re-read on each pass because items are removed inside the loop.
        for (int i = 0; i < calendarClassListOfDay.size() - 1; i++) {
            MyCalendarData data1 = calendarClassListOfDay.get(i);
            MyCalendarData data2 = calendarClassListOfDay.get(i + 1);
            // Times are turned into minutes from midnight; the second value is the start of the
            // next item, despite its name.
            int data1EndTime = data1.getEndHour() * 60 + data1.getEndMinute();
            int data1StartTime = data2.getStartHour() * 60 + data2.getStartMinute();
            // Only items with a non-null class number equal to the next item's are joined.
            if (data1.getClassNum() != null && data1.getClassNum().equals(data2.getClassNum())) {
                // A gap of 20 minutes or less, including an overlap that gives a negative gap,
                // joins the two. For example, one ending at 9:40 (580) and the next starting at
                // 9:50 (590) give a gap of 10. The first item then takes the next one's end time,
                // and their cause values become "3,4" from 3 and 4.
                if (data1StartTime - data1EndTime <= 20) {
                    data1.setEndHour(data2.getEndHour());
                    data1.setEndMinute(data2.getEndMinute());
                    data1.setCause(data1.getCause() + "," + data2.getCause());
                    // After the next item is removed, i is stepped back, so the grown item is
                    // compared with its new neighbour; at i = 0, i goes to -1 and the loop's i++
                    // brings it back to 0.
                    calendarClassListOfDay.remove(i + 1);
                    i--;
                }
            }
        }
    }

    /**
     * Fetches all of the user's events, with no date, for the unread badge and the horn row's
     * list.
     */
    private void getAllEvent() {  //获取所有事件
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 458, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 458, null, Void.TYPE);
            return;
        }
        WebParam wp = new WebParam("http://ims.service.example/imserver/event/getevent.do");
        wp.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        wp.put("assistantCode", UserUtil.getLoginUser().getCode());
        requestNetByPost(GET_ALL_EVNET, wp, null);
    }

    /**
     * Second half of a day load, called from the GET_COURSE_DATA reply with the same date string
     * that was sent there.
     */
    private void getEventByDay(String date) { //获取每一天的事件
        if (PatchProxy.isSupport(new Object[]{date}, this, changeQuickRedirect, false, 459, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{date}, this, changeQuickRedirect, false, 459, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // With no user code, no request is made: the dialog is closed and the day's events are set
        // to an empty list.
        if (TextUtils.isEmpty(UserUtil.getLoginUser().getCode())) {
            dismissLoadingDialog();
            convertToCalendarEvent(new ArrayList<MyEvent>());
            return;
        }
        WebParam wp = new WebParam("http://ims.service.example/imserver/event/getevent.do");
        wp.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        wp.put("assistantCode", UserUtil.getLoginUser().getCode());
        wp.put("dateStr", date);
        requestNetByPost(GET_EVNET_DATA, wp, null);
    }

    @Override
    protected void onNetSuccess(int reqNo, String response, Object ext) {
        if (PatchProxy.isSupport(new Object[]{reqNo, response, ext}, this, changeQuickRedirect, false, 460, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{reqNo, response, ext}, this, changeQuickRedirect, false, 460, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Parsed for every reply, but only the two date-list cases read it.
        JSONObject jo = JSON.parseObject(response);
        switch (reqNo) {
            case GET_COURSE_DATA: {
                try {
                    CelandarListResult ret = JSON.parseObject(response, CelandarListResult.class);
                    // On state 1, the day's classes are rebuilt, copied into the adapter list and
                    // merged, then the same day's events are requested; the dialog stays open
                    // until those arrive.
                    if (ret.getState() == 1) {
                        convertToCalendarDetail(ret.getData());
                        calendarClassListOfDay.clear();
                        calendarClassListOfDay.addAll(calendarClassList);
                        hebingkeci();
                        adapter.notifyDataSetChanged();
                        getEventByDay(ext.toString());
                    } else {
                        dismissLoadingDialog();
                        UIUtils.showToastSafe("错误：" + ret.getError());
                    }
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }
            break;
            case GET_ALL_EVNET:
                // Both lists are cleared first, so a failed status leaves an empty badge and an
                // empty all-events list.
                CalendarEventResult eventResult = JSON.parseObject(response, CalendarEventResult.class);
                myUnReadEventList.clear();
                myAllEventList.clear();
                if (eventResult.getStatus() == 1) {
                    if (eventResult.getData() == null) {
                        myUnReadEventList = new ArrayList<>();
                    } else {
                        // The reply's own list is kept here and trimmed below; myAllEventList gets
                        // its own copy first, so it keeps the read events as well.
                        myUnReadEventList = eventResult.getData();
                    }
                } else {
                    UIUtils.showToastSafe("错误：" + eventResult.getMessage());
                }
                myAllEventList.addAll(myUnReadEventList);
                // Events with status 1 are removed, leaving only unread ones for the count.
                for (Iterator<MyEvent> it = myUnReadEventList.iterator(); it.hasNext(); ) {   //将已读事件移除未读事件集合里面
                    MyEvent e = it.next();
                    if (e.getStatus() == 1) {
                        it.remove();
                    }
                }
                // Badge hidden at 0, shows the number from 1 to 99, and shows a fixed string
                // resource above 99.
                if (myUnReadEventList.size() <= 0) {
                    count.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(count, View.GONE);
                } else {
                    count.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(count, View.VISIBLE);
                    if (myUnReadEventList.size() <= 99) {
                        count.setText("" + myUnReadEventList.size());
                    } else {
                        count.setText(R.string.no_read_message);
                    }
                }
                break;
            case GET_EVNET_DATA:
                try {
                    // The dialog opened by getClassByDay closes here whatever the result.
                    dismissLoadingDialog();
                    CalendarEventResult data = JSON.parseObject(response, CalendarEventResult.class);
                    if (data.getStatus() == 1) {   //数据请求成功
                        // The previous events are taken out of the adapter list before
                        // convertToCalendarEvent clears and refills calendarEventList; in the
                        // other order, the old items would stay in the list.
                        calendarClassListOfDay.removeAll(calendarEventList);
                        // A null data list empties the day's events while the classes stay.
                        if (data.getData() == null) {
                            convertToCalendarEvent(new ArrayList<MyEvent>());
                            adapter.notifyDataSetChanged();
                        } else {
                            convertToCalendarEvent(data.getData());
                            // Events are added after the merged classes, so they always sit at the
                            // end of the day's list.
                            calendarClassListOfDay.addAll(calendarEventList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        UIUtils.showToastSafe("错误：" + data.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_ALL_CLASS_DATE:
                // Markers are rebuilt from scratch; an empty or failed reply becomes an empty
                // list, so the chain still goes on.
                dateListForClass.clear();
                calendarDateList.clear();
                if (jo.getIntValue("State") == 1) {
                    if (!TextUtils.isEmpty(jo.getString("Data"))) {
                        dateListForClass = (ArrayList<String>) JSON.parseArray(jo.getString("Data"), String.class);
                    } else {
                        dateListForClass = new ArrayList<>();
                    }
                } else {
                    dateListForClass = new ArrayList<>();
                    UIUtils.showToastSafe("错误：" + jo.getString("Error"));
                }
                // Class dates go in as type 1 markers, then the event dates are requested, and the
                // month view is filled only when both have arrived.
                convertStringToBean(dateListForClass, 1);

                WebParam wp = new WebParam("http://ims.service.example/imserver/event/getalleventtime.do");
                wp.put("schoolId", UserUtil.getLoginUser().getSchoolId());
                wp.put("assistantCode", UserUtil.getLoginUser().getCode());
                requestNetByPost(GET_ALL_EVNET_DATE, wp, null);
                break;
            case GET_ALL_EVNET_DATE:
                dateListForEvent.clear();
                if (jo.getIntValue("status") == 1) {
                    // A null result from parseArray is replaced by an empty list so that
                    // convertStringToBean can loop over it.
                    dateListForEvent = (ArrayList<String>) JSON.parseArray(jo.getString("data"), String.class);
                    if (dateListForEvent == null) {
                        dateListForEvent = new ArrayList<>();
                    }
                } else {
                    dateListForEvent = new ArrayList();
                    UIUtils.showToastSafe("错误：" + jo.getString("message"));
                }
                convertStringToBean(dateListForEvent, 2);
                // The month view gets every marker, including any type 1 items added meanwhile by
                // convertToCalendarDetail.
                scrollerMonth.setData(calendarDateList);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNetErr(int reqNo, String errMsg, Object ext) {
        if (PatchProxy.isSupport(new Object[]{reqNo, errMsg, ext}, this, changeQuickRedirect, false, 461, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{reqNo, errMsg, ext}, this, changeQuickRedirect, false, 461, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(reqNo, errMsg, ext);
        switch (reqNo) {
            case GET_COURSE_DATA:
                break;
            case GET_ALL_CLASS_DATE:
            case GET_ALL_EVNET_DATE:
                lastTime = 0;
                break;
            case GET_EVNET_DATA:
                // A failed day-event request clears the day's event list, so the event-list screen
                // opens with no events.
                myEventList.clear();
                break;
            default:
                break;

        }
    }

    /**
     * Turns date strings into month-view markers of the given type, appending to calendarDateList
     * without clearing it.
     */
    private void convertStringToBean(List<String> list, int type) {
        if (PatchProxy.isSupport(new Object[]{list, type}, this, changeQuickRedirect, false, 462, new Class[]{List.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{list, type}, this, changeQuickRedirect, false, 462, new Class[]{List.class, int.class}, Void.TYPE);
            return;
        }
        for (String date : list) {
            // Expects three numeric pieces split on "-"; a missing piece or a non-number throws,
            // and this code does not catch it.
            String[] dates = date.split("-");
            MyCalendarData calendarData = new MyCalendarData();
            calendarData.setType(type);
            // Packs the pieces as year*10000 + month*100 + day, so pieces Y, 3 and 5 give Y*10000
            // + 305, the same yyyyMMdd form used for class and event items.
            calendarData.setDate((Integer.parseInt(dates[0]) * 100 * 100 + Integer.parseInt(dates[1]) * 100 + Integer.parseInt(dates[2])) + "");
            calendarDateList.add(calendarData);
        }
    }

    /**
     * Builds type 1 items from a day's class records into calendarClassList; a null list leaves it
     * empty.
     */
    private void convertToCalendarDetail(List<CalendarResult> calendars) {
        if (PatchProxy.isSupport(new Object[]{calendars}, this, changeQuickRedirect, false, 463, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{calendars}, this, changeQuickRedirect, false, 463, new Class[]{List.class}, Void.TYPE);
            return;
        }
        calendarClassList.clear();
        if (calendars == null) {
            return;
        }
        for (CalendarResult calendar : calendars) {
            MyCalendarData calendarData = new MyCalendarData();
            calendarData.setType(1);
            // Stored as yyyyMMdd so that it compares equal to currentDate.toNumString() in
            // convertToCalendarEvent.
            calendarData.setDate(DateUtil.getDateStr(calendar.getSectBegin(), "yyyy-MM-dd HH:mm:ss", "yyyyMMdd"));
            calendarData.setTitle(calendar.getsClassName());
            calendarData.setBeginDate(DateUtil.getDateStr(calendar.getDtBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
            calendarData.setEndDate(DateUtil.getDateStr(calendar.getDtEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
            calendarData.setSectBegin(calendar.getSectBegin());
            calendarData.setSectEnd(calendar.getSectEnd());
            // Hours and minutes come from the section begin and end times; hebingkeci uses them to
            // measure gaps.
            Date starDate = DateUtil.getDate(calendar.getSectBegin(), "yyyy-MM-dd HH:mm:ss");
            calendarData.setStartHour(starDate.getHours());
            calendarData.setStartMinute(starDate.getMinutes());
            Date endDate = DateUtil.getDate(calendar.getSectEnd(), "yyyy-MM-dd HH:mm:ss");
            calendarData.setEndHour(endDate.getHours());
            calendarData.setEndMinute(endDate.getMinutes());
            calendarData.setClassNum(calendar.getsClassCode());
            // The classroom name is used when present, and the print address otherwise.
            calendarData.setSite(TextUtils.isEmpty(calendar.getClassRoomName()) ? calendar.getsPrintAddress() : calendar.getClassRoomName());
            // The lesson number goes into cause, which hebingkeci joins with commas when sessions
            // merge.
            calendarData.setCause(calendar.getnLessonNo());
            calendarData.setStudentNames(calendar.getStudentNames());
            calendarData.setTeacherCode(calendar.getsTeacherCode());
            calendarData.setClassMemberCount(calendar.getnCurrentCount());
            calendarData.setLessonStatus(calendar.getLessonStatus());
            calendarData.setHasFinishedSigninData(calendar.getHasFinishedSigninData());
            calendarClassList.add(calendarData);

            // Each class is also added to the month markers, on top of the type 1 date markers
            // from convertStringToBean.
            calendarDateList.add(calendarData);
        }
        // The day's classes are put at the front of calendarList, which getClassByDay emptied
        // earlier.
        calendarList.addAll(0, calendarClassList);
    }

    /**
     * 获取单天的事件
     */
    private void convertToCalendarEvent(List<MyEvent> calendars) {   //每天的事件
        if (PatchProxy.isSupport(new Object[]{calendars}, this, changeQuickRedirect, false, 464, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{calendars}, this, changeQuickRedirect, false, 464, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Keeps the list as the shown day's events, then turns each one into a type 2 item in
        // calendarEventList. A null list stops here, so calendarEventList keeps its old items.
        // Each event is also handed to CalendarUtils.insterCalendar.
        myEventList = calendars;
        if (calendars == null) {
            return;
        }
        // Cleared only after the null check, and only after the caller has used the old items to
        // remove them from the adapter list.
        calendarEventList.clear();
        for (MyEvent event : calendars) {
            MyCalendarData calendarData = new MyCalendarData();
            calendarData.setId(event.getId());
            calendarData.setType(2);
            // Both dates are parsed from the full date-time pattern; the date key uses the start
            // time only, so an event crossing midnight is filed under its start day.
            calendarData.setDate(DateUtil.getDateStr(event.getStartDateStr(), "yyyy-MM-dd HH:mm:ss", "yyyyMMdd"));
            calendarData.setTitle(event.getTitle());
            Date starDate = DateUtil.getDate(event.getStartDateStr(), "yyyy-MM-dd HH:mm:ss");
            calendarData.setStartHour(starDate.getHours());
            calendarData.setStartMinute(starDate.getMinutes());
            Date endDate = DateUtil.getDate(event.getEndDateStr(), "yyyy-MM-dd HH:mm:ss");
            calendarData.setEndHour(endDate.getHours());
            calendarData.setEndMinute(endDate.getMinutes());
            calendarData.setStatus(event.getStatus());
            calendarData.setTeacherCode(event.getTeacherCode());
            calendarData.setSite(event.getPosition());   //地址
            calendarEventList.add(calendarData);

            CalendarUtils.insterCalendar(event);
        }
        // calendarList is rebuilt as the current day's classes followed by its events; with no day
        // chosen, no classes match and only events are kept.
        calendarList.clear();
        for (MyCalendarData calendarData : calendarClassList) {
            if (currentDate != null && currentDate.toNumString().equals(calendarData.getDate())) {
                calendarList.add(calendarData);
            }
        }
        calendarList.addAll(calendarEventList);
    }

    /**
     * Either screen started from here, editor (101) or event list (300), triggers a reload on
     * RESULT_OK; any other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 465, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 465, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    initData();
                    break;
                case 300:
                    initData();
                    break;
            }
            // The badge is refreshed after either reload, because editing or reading events can
            // change the unread count.
            getAllEvent();
        }
    }
}
