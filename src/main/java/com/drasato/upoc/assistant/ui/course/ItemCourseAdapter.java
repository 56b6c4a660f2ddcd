/*
 * Binds a list of calendar entries into item_my_course rows, each showing title, class code, date
 * range, padded time span, up to three students, site and a roll-call badge. getView inflates a
 * row once and caches its children in a ViewHolder, then initializeViews rebinds every field on
 * each call. Clicks on the row, the badge and the map link all come back to this adapter. The row
 * and badge carry their position as a view tag, which onClick uses to fetch the entry and open the
 * detail or roll-call screen. The map link goes through getClassInfo, which keeps the last fetched
 * class in myClass and reuses it while the class code matches.
 */
package com.drasato.upoc.assistant.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lib.newbie.course.MyCalendarData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.MyClass;
import com.drasato.upoc.assistant.bean.MyClassResult;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.ui.work.RollCallActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

/**
 * Acts as the shared click listener for both the row layout and the roll-call badge, telling them
 * apart by view id.
 */
public class ItemCourseAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Hook read by PatchProxy; when it holds a patch for one of this class's method indexes (511
     * to 516), that method's body is replaced by the dispatched call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list itself is kept; getCount and getItem read it on every call, so it must not
     * be null and positions must stay within its size.
     */
    private List<MyCalendarData> mDates;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Written only in onClick just before it is sent as the "data" extra: 1 when the lesson status
     * is 1 and sign-in is finished (2), 0 otherwise.
     */
    private int mRollCallStatus;
    /**
     * Last class info fetched by getClassInfo, shared by all rows; null until the first successful
     * request.
     */
    private MyClass myClass;

    ItemCourseAdapter(Context context, List<MyCalendarData> dates) {
        mDates = dates;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // When PatchProxy reports a patch for index 511, its boxed result replaces the list size.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 511, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 511, null, Integer.TYPE)).intValue();
        }
        return mDates.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 512, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 512, new Class[]{Integer.TYPE}, Object.class);
        }
        return mDates.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is simply the position.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 513, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 513, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A recycled view already holds its ViewHolder as tag, so the findViewById lookups run
        // only once per inflated view.
        View view = convertView;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            // attachToRoot is false because the list adds the row itself; passing parent still
            // lets the layout's own params apply.
            view = layoutInflater.inflate(R.layout.item_my_course, parent, false);
            holder.layoutItem = (LinearLayout) view.findViewById(R.id.layout_item);
            holder.tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
            holder.tvClassCode = (TextView) view.findViewById(R.id.tv_class_code);
            holder.myClassAddress = (TextView) view.findViewById(R.id.myClass_address);
            holder.myClassTime = (TextView) view.findViewById(R.id.tv_time);
            holder.studentNames = (TextView) view.findViewById(R.id.tv_student_name);
            holder.classTimePeriod = (TextView) view.findViewById(R.id.tv_class_time);
            holder.classTimes = (TextView) view.findViewById(R.id.tv_class_times);
            holder.goToMap = (TextView) view.findViewById(R.id.iv_goto_map);
            holder.view_leftColor = view.findViewById(R.id.view_leftColor);
            holder.mRollCall = (TextView) view.findViewById(R.id.tv_roll_call);
            view.setTag(holder);
        }
        // Rebinding always runs, since a recycled view still shows the previous row's text, colors
        // and visibility.
        initializeViews(position, (ViewHolder) view.getTag());
        return view;
    }

    /**
     * Caches the child views of one inflated row; it lives as that row's tag for as long as the
     * view does.
     */
    protected class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView classTimePeriod;
        private TextView classTimes;
        private LinearLayout layoutItem;
        private TextView mRollCall;
        private TextView myClassAddress;
        private TextView myClassTime;
        private TextView studentNames;
        private TextView tvClassCode;
        private TextView tvClassName;
        private View view_leftColor;
        private TextView goToMap;

        protected ViewHolder() {
        }
    }

    @SuppressLint({"SetTextI18n"})
    private void initializeViews(int position, ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), holder}, this, changeQuickRedirect, false, 514, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(position), holder}, this, changeQuickRedirect, false, 514, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE);
            return;
        }
        int lessonStatus;
        //获取自身
        final MyCalendarData myCalendarData = (MyCalendarData) getItem(position);
        holder.tvClassName.setText(myCalendarData.getTitle());
        holder.tvClassCode.setText(myCalendarData.getClassNum());
        holder.myClassTime.setText(myCalendarData.getBeginDate() + "-" + myCalendarData.getEndDate());
        // Minutes below 10 get a leading zero and zero becomes "00", so start 8:5 and end 9:45
        // give "8:05-9:45"; hours are not padded.
        String startMinute = "";
        if (myCalendarData.getStartMinute() == 0) {
            startMinute = "00";
        } else {
            startMinute = (myCalendarData.getStartMinute() < 10 ? "0" : "") + myCalendarData.getStartMinute();
        }
        String endMinute = "";
        if (myCalendarData.getEndMinute() == 0) {
            endMinute = "00";
        } else {
            endMinute = (myCalendarData.getEndMinute() < 10 ? "0" : "") + myCalendarData.getEndMinute();
        }
        holder.classTimePeriod.setText(myCalendarData.getStartHour() + ":" + startMinute + "-" + myCalendarData.getEndHour() + ":" + endMinute);
        StringBuilder students = new StringBuilder();
        // An empty or null name string shows the placeholder text instead of being split.
        if (TextUtils.isEmpty(myCalendarData.getStudentNames())) {
            students.append("暂无学员");
        } else {
            // Names split on either an ASCII or a full-width comma; the first three are shown,
            // each followed by a space, and "..." marks more, so "A,B，C,D" becomes "A B C ...".
            String[] ss = myCalendarData.getStudentNames().split("[,，]");
            for (int i = 0; i < Math.min(ss.length, 3); i++) {
                students.append(ss[i]).append(" ");
            }
            if (ss.length > 3) {
                students.append("...");
            }
        }
        // Type 1 rows get the map link, the lesson count, the green stripe and an address that
        // falls back to a placeholder; other types get a blue stripe and show the address only
        // when a site is set.
        if (myCalendarData.getType() == 1) {
            holder.goToMap.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to the GrowingIO agent with the same value,
            // so each pair has to be changed together.
            VdsAgent.onSetViewVisibility(holder.goToMap, View.VISIBLE);
            holder.classTimes.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.classTimes, View.VISIBLE);
            holder.view_leftColor.setBackgroundColor(0xFF19C1A1);
            holder.myClassAddress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.myClassAddress, View.VISIBLE);
            if (TextUtils.isEmpty(myCalendarData.getSite())) {
                holder.myClassAddress.setText("暂无上课地点");
            } else {
                holder.myClassAddress.setText(myCalendarData.getSite());
            }
            holder.layoutItem.setClickable(true);
        } else {
            holder.goToMap.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.goToMap, View.GONE);
            holder.view_leftColor.setBackgroundColor(0xFF0080FF);
            holder.classTimes.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.classTimes, View.GONE);
            if (TextUtils.isEmpty(myCalendarData.getSite())) {
                holder.myClassAddress.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.myClassAddress, View.GONE);
            } else {
                holder.myClassAddress.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.myClassAddress, View.VISIBLE);
                holder.myClassAddress.setText(myCalendarData.getSite());
            }
            holder.layoutItem.setClickable(false);
        }

        // A new listener is attached on each bind so it captures this row's entry rather than the
        // one the recycled view showed before.
        holder.goToMap.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Index 517 belongs to this anonymous listener's own patch hook.
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 517, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 517, new Class[]{View.class}, Void.TYPE);
                    return;
                }

                getClassInfo(myCalendarData);
            }
        });
        holder.studentNames.setText(students.toString());
        // Text is cleared because the badge's state is shown only through the background chosen
        // below.
        holder.mRollCall.setText(null);
        // The position tag lets the shared onClick find the entry; it is rewritten on every bind
        // so a recycled badge points at its current row.
        holder.mRollCall.setTag(position);
        holder.mRollCall.setOnClickListener(this);
        lessonStatus = myCalendarData.getLessonStatus();
        int hasFinished = myCalendarData.getHasFinishedSigninData();
        holder.classTimes.setText("第" + myCalendarData.getCause() + "次课");//-1未加载 0进行中 1可点名 2已完成
        // Only lessonStatus 1 reads the sign-in state: -1 also hides the lesson count, 0 and 1 get
        // the unfinished drawable, 2 the finished one, anything else the default; every other
        // status gets the default and forces the badge visible.
        if (lessonStatus == 1) {
            switch (hasFinished) {
                case -1:
                    holder.classTimes.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.classTimes, View.GONE);
                    holder.mRollCall.setBackgroundResource(R.drawable.rollcall_unfinish);
                    break;
                case 0:
                case 1:
                    holder.mRollCall.setBackgroundResource(R.drawable.rollcall_unfinish);
                    break;
                case 2:
                    holder.mRollCall.setBackgroundResource(R.drawable.rollcall_finish);
                    break;
                default:
                    holder.mRollCall.setBackgroundResource(R.drawable.rollcall_default);
            }
        } else {
            holder.mRollCall.setBackgroundResource(R.drawable.rollcall_default);
            holder.mRollCall.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mRollCall, View.VISIBLE);
        }
        holder.layoutItem.setTag(position);
        holder.layoutItem.setOnClickListener(this);

    }

    /**
     * With no cached class, or a cached class whose code differs from this row's class number,
     * info is requested by class code; otherwise the cached coordinates are used without a
     * request.
     */
    private void getClassInfo(MyCalendarData myCalendarData) {
        if (PatchProxy.isSupport(new Object[]{myCalendarData}, this, changeQuickRedirect, false, 515, new Class[]{MyCalendarData.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{myCalendarData}, this, changeQuickRedirect, false, 515, new Class[]{MyCalendarData.class}, Void.TYPE);
        } else if (myClass == null || !myClass.getCode().equals(myCalendarData.getClassNum())) { // a row of another class: its own location
            // The request carries only classCode; the entry rides along as transmitObject and 1001
            // as request id, though onSuccess reads neither.
            WebParam webParam = new WebParam("http://ims.example/imserver/class/getclassinfo.do");
            webParam.put("classCode", myCalendarData.getClassNum());
            HttpRequest2 httpRequest = new HttpRequest2(context, webParam);
            httpRequest.setTransmitObject(myCalendarData);
            httpRequest.setRequestId(1001);
            httpRequest.post(new HttpRequestListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onErr(int requestId, String msg, Object transmitObject) {
                }

                public void onCancel(int requestId, Object transmitObject) {
                }

                public void onSuccess(int requestId, String json, Object transmitObject) {
                    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId), json, transmitObject}, this, changeQuickRedirect, false, 518, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestId), json, transmitObject}, this, changeQuickRedirect, false, 518, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                        return;
                    }

                    // On status 1 with data, the result replaces the cache before the coordinates
                    // are checked, so a class without a location is still cached and later clicks
                    // on the same class toast without refetching.
                    MyClassResult result = JSON.parseObject(json, MyClassResult.class);
                    if (result.getStatus() == 1) {
                        if (result.getData() != null) {
                            myClass = result.getData();
                            // Both latitude and longitude must be non-empty; either one missing
                            // shows a toast instead of opening the map.
                            if (TextUtils.isEmpty(myClass.getLatitude()) || TextUtils.isEmpty(myClass.getLongitude())) {
                                UIUtils.showToastSafe("未定位到该地址");
                            } else {
                                Utils.startDitu(context, myClass.getLatitude(), myClass.getLongitude(), myClass.getPrintAddress());
                            }
                        }
                    } else {
                        // Any other status shows the server's message after the error prefix.
                        UIUtils.showToastSafe("错误：" + result.getMessage());
                    }
                }
            });
        } else if (TextUtils.isEmpty(myClass.getLatitude()) || TextUtils.isEmpty(myClass.getLongitude())) {
            UIUtils.showToastSafe("未定位到该地址");
        } else {
            Utils.startDitu(context, myClass.getLatitude(), myClass.getLongitude(), myClass.getPrintAddress());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before the patch check, so it is tracked
        // even when a patch handles it.
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 516, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 516, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both registered views carry the Integer position tag set in initializeViews, which is
        // unboxed here to look up the entry.
        int position = (int) v.getTag();
        MyCalendarData myCalendarData = (MyCalendarData) getItem(position);

        switch (v.getId()) {
            case R.id.layout_item:
                // only lesson rows open the detail (event rows were set unclickable, which
                // setOnClickListener undid)
                if (myCalendarData.getType() != 1) {
                    break;
                }
                // The whole entry is serialized with fastjson and passed as one string extra for
                // CourseDetailActivity to read.
                String json = JSONObject.toJSONString(myCalendarData);
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra(CourseDetailActivity.RESULT_DATA, json);
                UIUtils.startActivity(intent);

                break;
            case R.id.tv_roll_call:
                // The intent is filled before the loading check but only started once sign-in data
                // is present.
                Intent mIntent = new Intent(context, RollCallActivity.class);
                mIntent.putExtra("sectBegin",myCalendarData.getSectBegin());
                mIntent.putExtra("sectEnd",myCalendarData.getSectEnd());
                mIntent.putExtra("classNum",myCalendarData.getClassNum());

                int state = myCalendarData.getLessonStatus();
                int lessonstatus = myCalendarData.getHasFinishedSigninData();
                // While the sign-in value is -1 the roll-call screen is not opened; a short toast
                // asks the user to try again later.
                if (-1==lessonstatus){
                    Toast toast = Toast.makeText(context,"努力加载中,请稍后再试",Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // Example: lessonStatus 1 with sign-in value 2 gives mRollCallStatus 1;
                // lessonStatus 1 with value 0, or any other lessonStatus, gives 0.
                if (state == 1){
                    if (lessonstatus==2){
                        mRollCallStatus = 1;
                    }else {
                        mRollCallStatus = 0;
                    }
                }else {
                    mRollCallStatus = 0;
                }
                Log.d("demo_dev", "ItemCourseAdapter当前点击的条目的班级状态是:lessonStatus:" + state + "-----HasFinishedSigninData:" + lessonstatus + "--------mRollCallStatus:" + mRollCallStatus);
                // RollCallActivity receives the derived flag as "data" and the raw sign-in value
                // as "hsd".
                mIntent.putExtra("data", mRollCallStatus);
                mIntent.putExtra("hsd",myCalendarData.getHasFinishedSigninData());
                UIUtils.startActivity(mIntent);
                break;
            default:
                break;
        }

    }


}
