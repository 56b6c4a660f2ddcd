/*
 * Binds a list of events, each cast to MyEvent, to list rows: title, owner, start date, time range
 * with weekday, reminder, note, linked class codes and receive counts. While a row is bound it can
 * start at most one receiver-info POST and one accept POST per event id. onNetSuccess writes each
 * response back into the MyEvent that the request carried and redraws the list. setEdit switches a
 * selection mode in which only the logged-in user's own events can be checked, and each check
 * change is reported to the hosting EventListActivity. Outside that mode, taps on the class or
 * receive areas open other screens. Most methods first offer the call to PatchProxy and skip their
 * own body when it reports support.
 */
package com.drasato.upoc.assistant.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lib.newbie.bean.MyEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.BaseResultImServer;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class ItemEventAdapter<T> extends XdfBaseAdapter<T> {

    /**
     * Public request code; it is not sent from this adapter's own requests.
     */
    public static final int REQUEST_EVENT_DETAIL = 102;
    /**
     * Request codes passed to requestByPost, so onNetSuccess can tell a receiver-info reply from
     * an accept reply.
     */
    private static final int GET_PERSONINFO = 203;
    private static final int SET_ACCEPT = 204;
    /**
     * Left null here; PatchProxy.isSupport is checked against it at the top of most methods, and
     * when that check succeeds the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list itself, not a copy (see the constructor). getCount and getItem read it
     * directly, so items the caller adds or removes show only after notifyDataSetChanged.
     */
    private List<T> objects = new ArrayList<T>();
    private LayoutInflater layoutInflater;
    /**
     * Selection mode; initializeViews reads it for each row, and the click listeners read it at
     * click time.
     */
    private boolean isEdit;
    /**
     * Keyed by event id; set to true just before the receiver-info request is posted. The id stays
     * true even if the request fails, so each event id is fetched at most once for the life of
     * this adapter.
     */
    private Map<String, Boolean> getPersonInfoMap = new HashMap<>();
    /**
     * Keyed by event id, like getPersonInfoMap, for the accept request. The id is marked even when
     * setAccept decides not to post.
     */
    private Map<String, Boolean> setAcceptMap = new HashMap<>();
    /**
     * Rewritten by every successful receiver-info reply, whatever event it belongs to. It holds
     * only the most recent reply's members, not a per-event record.
     */
    private ArrayList<GroupMenber> studentList;
    private ArrayList<GroupMenber> teacherList;

    /**
     * The context is later cast to EventListActivity in the selection handlers, so the adapter
     * must be created with that activity.
     */
    public ItemEventAdapter(Context context, List<T> objects, boolean isEdit) {
        super(context, objects);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.isEdit = isEdit;
    }

    /**
     * Switches selection mode and redraws every visible row. Calling it again with the same value
     * still triggers a full redraw.
     */
    public void setEdit(boolean isEdit) {
        if (PatchProxy.isSupport(new Object[]{isEdit}, this, changeQuickRedirect, false, 519, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{isEdit}, this, changeQuickRedirect, false, 519, new Class[]{boolean.class}, void.class);
            return;
        }
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 520, null, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 520, null, int.class)).intValue();
        }
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 521, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 521, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an event when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 522, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 522, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // Standard view-holder reuse: the child lookups run only when a row is first inflated.
        // After that, the holder travels with the recycled view in its tag.
        View view = convertView;
        if (view == null) {
            // Inflated with no parent, so the root layout params from the XML are not applied. The
            // root must be a LinearLayout because it is cast to one below.
            view = this.layoutInflater.inflate(R.layout.item_event, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.layoutAll = (LinearLayout) view;
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            viewHolder.tvTeacherName = (TextView) view.findViewById(R.id.tvTeacherName);
            viewHolder.tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            viewHolder.tvRemind = (TextView) view.findViewById(R.id.tvRemind);
            viewHolder.tvNote = (TextView) view.findViewById(R.id.tvNote);
            viewHolder.tvClass = (TextView) view.findViewById(R.id.tvClass);
            viewHolder.tvClassCount = (TextView) view.findViewById(R.id.tvClassCount);
            viewHolder.tvReceive1 = (TextView) view.findViewById(R.id.tvReceive1);
            viewHolder.tvReceiveAll = (TextView) view.findViewById(R.id.tvReceiveAll);
            viewHolder.vClass = view.findViewById(R.id.vClass);
            viewHolder.layoutRemind = (LinearLayout) view.findViewById(R.id.layoutRemind);
            viewHolder.layoutClass = (RelativeLayout) view.findViewById(R.id.layoutClass);
            viewHolder.layoutReceive = (RelativeLayout) view.findViewById(R.id.layoutReceive);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            viewHolder.tvStartData = (TextView) view.findViewById(R.id.tvStartData);
            view.setTag(viewHolder);
        }
        // Binding always runs, on both new and recycled views. Every field that one event might
        // change must therefore be reset for the next event here.
        initializeViews(position, (ViewHolder) view.getTag());
        return view;
    }

    /**
     * Fills one row from the MyEvent at position and re-attaches the four click listeners, so they
     * capture this row's event and holder. The items must be MyEvent instances, or the cast below
     * fails. Binding can also start the two one-time network requests for the event.
     */
    private void initializeViews(final int position, final ViewHolder viewHolder) {
        // Set only when the event's teacher name equals the logged-in user's name. It decides
        // whether the row is selectable in edit mode.
        boolean isMine = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(position), viewHolder}, this, changeQuickRedirect, false, 523, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), viewHolder}, this, changeQuickRedirect, false, 523, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE);
            return;
        }
        final MyEvent myEvent = (MyEvent) getItem(position);
        viewHolder.tvTitle.setText(myEvent.getTitle());
        // The grey colour is set on every bind because a recycled row may still carry the red
        // colour from the own-event branch below.
        viewHolder.tvTeacherName.setText(myEvent.getTeacherName() + "老师");
        viewHolder.tvTeacherName.setTextColor(Color.parseColor("#8f8f8f"));
        try {
            // A start on today's date shows the 今天 label. Any other start is reformatted to
            // yyyy/MM/dd. A ParseException only prints a stack trace, and the previous text stays.
            if (DateUtil.IsToday(myEvent.getStartDateStr())) {
                viewHolder.tvStartData.setText("今天");
            } else {
                viewHolder.tvStartData.setText(DateUtil.getDateStr(myEvent.getStartDateStr(), "yyyy-MM-dd hh:mm:ss", "yyyy/MM/dd"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Overrides the name set above. The comparison is on display names, not ids, so two users
        // with the same name would both see the event as their own.
        if (myEvent.getTeacherName().equals(UserUtil.getLoginUser().getName())) {
            viewHolder.tvTeacherName.setText("自己");
            viewHolder.tvTeacherName.setTextColor(Color.parseColor("#ff0000"));
            isMine = true;
        }
        if (TextUtils.isEmpty(myEvent.getPosition())) {
            // Each VdsAgent.onSetViewVisibility call reports the same change to the GrowingIO SDK,
            // so keep it paired with setVisibility.
            viewHolder.tvAddress.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tvAddress, View.GONE);
        } else {
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.tvAddress, View.VISIBLE);
            viewHolder.tvAddress.setText(myEvent.getPosition());
        }
        // Both ends are reduced to HH:mm. For example, a start of 2020-01-01 09:30:00 and an end
        // of 2020-01-01 11:00:00 give "09:30 - 11:00".
        String s1 = DateUtil.getDateStr(myEvent.getStartDateStr(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        String s2 = DateUtil.getDateStr(myEvent.getEndDateStr(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        Date date = DateUtil.getDate(myEvent.getStartDateStr(), "yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Field index 7 is Calendar.DAY_OF_WEEK. A Wednesday returns 4, and after the decrement it
        // picks weekDays[3], 周三.
        int iWeek = c.get(7);
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK counts from 1 (Sunday)
        iWeek--;
        viewHolder.tvTime.setText(s1 + " - " + s2 + " " + weekDays[iWeek]);
        // A negative reminder time hides the reminder block. Zero and positive values go to
        // getRemindTimeDescription for their label.
        if (myEvent.getReminderTime() < 0) {
            viewHolder.layoutRemind.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.layoutRemind, View.GONE);
        } else {
            viewHolder.layoutRemind.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.layoutRemind, View.VISIBLE);
            viewHolder.tvRemind.setText(getRemindTimeDescription(myEvent.getReminderTime()));
        }
        if (TextUtils.isEmpty(myEvent.getNote())) {
            viewHolder.tvNote.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tvNote, View.GONE);
        } else {
            viewHolder.tvNote.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.tvNote, View.VISIBLE);
            viewHolder.tvNote.setText(myEvent.getNote());
        }
        // A class-data string of two characters or fewer (for example "[]") is treated as having
        // no classes, and the JSON is not parsed.
        if (TextUtils.isEmpty(myEvent.getClassData()) || myEvent.getClassData().length() <= 2) {
            viewHolder.layoutClass.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.layoutClass, View.GONE);
            viewHolder.vClass.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.vClass, View.GONE);
        } else {
            JSONArray jsonArray = JSON.parseArray(myEvent.getClassData());
            if (jsonArray != null) {
                if (jsonArray.size() > 0) {
                    viewHolder.layoutClass.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.layoutClass, View.VISIBLE);
                    viewHolder.vClass.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.vClass, View.VISIBLE);
                    // Builds each class code followed by "; ". For [{"code":"A1"},{"code":"B2"}]
                    // the text is "A1; B2; " and the count shows 2. The layoutClass click handler
                    // reparses this text later.
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        sb.append(jsonArray.getJSONObject(i).getString("code") + "; ");
                    }
                    viewHolder.tvClass.setText(sb.toString());
                    viewHolder.tvClassCount.setText(jsonArray.size() + "");
                }
            }
        }
        // Receive counts are fetched once per event; until then this event's stored counts show
        if (myEvent.getReceive1() == 0 && (this.getPersonInfoMap.get(myEvent.getId()) == null || !this.getPersonInfoMap.get(myEvent.getId()).booleanValue())) {
            viewHolder.tvReceive1.setText(myEvent.getReceive1() + "");
            viewHolder.tvReceiveAll.setText(myEvent.getReceiveAll() + "");
            // Reached only while the event's receive1 count is 0 and its id has not been marked.
            // The reply fills receive1, receiveAll and receiveList on the same event, and then
            // redraws.
            getPersonInfo(position);
        } else {
            viewHolder.tvReceive1.setText(myEvent.getReceive1() + "");
            viewHolder.tvReceiveAll.setText(myEvent.getReceiveAll() + "");
        }
        // Status 0 means not yet accepted. setAccept marks the id first, so a later bind will not
        // call it again even if no request was sent.
        if (myEvent.getStatus() == 0 && (this.setAcceptMap.get(myEvent.getId()) == null || !this.setAcceptMap.get(myEvent.getId()).booleanValue())) {
            setAccept(position);
        }
        // Outside edit mode every row loses its checkbox and gets a white background. Both are
        // reset here because the row may be recycled from edit mode.
        if (!this.isEdit) {
            viewHolder.checkBox.setEnabled(false);
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.checkBox, View.GONE);
            viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.checkBox.setEnabled(true);
            viewHolder.checkBox.setChecked(myEvent.isSelected());
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.checkBox, View.VISIBLE);
            // In edit mode only the user's own events keep an enabled checkbox, restored from the
            // event's selected flag. Other rows are greyed out and their checkbox is hidden and
            // cleared.
            if (isMine) {
                viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.checkBox.setEnabled(false);
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.checkBox, View.GONE);
                viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#f3f3f5"));
            }
        }
        // Listeners are replaced on every bind. A recycled row therefore always acts on the event
        // it currently shows, never on the one it showed before.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 528, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 528, new Class[]{View.class}, Void.TYPE);
                } else if (viewHolder.checkBox.isEnabled()) {
                    // By the time onClick runs, the CheckBox has already toggled itself.
                    // isChecked() is the new state, and that state is copied to the event,
                    // reported to the activity, and reflected in the highlight colour.
                    myEvent.setSelected(viewHolder.checkBox.isChecked());
                    ((EventListActivity) ItemEventAdapter.this.context).setEventSelect(viewHolder.checkBox.isChecked(), myEvent.getId(), myEvent);
                    if (viewHolder.checkBox.isChecked()) {
                        viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#fdf7ef"));
                    } else {
                        viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        });
        // A tap anywhere on the row toggles selection only when edit mode is on and the checkbox
        // is enabled. Otherwise it just clears the checkbox.
        viewHolder.layoutAll.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 529, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 529, new Class[]{View.class}, Void.TYPE);
                } else if (!ItemEventAdapter.this.isEdit || !viewHolder.checkBox.isEnabled()) {
                    viewHolder.checkBox.setChecked(false);
                } else {
                    // The row has no built-in toggle, so the checkbox is flipped by hand here. The
                    // new state then goes through the same steps as a direct checkbox tap.
                    viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                    myEvent.setSelected(viewHolder.checkBox.isChecked());
                    ((EventListActivity) ItemEventAdapter.this.context).setEventSelect(viewHolder.checkBox.isChecked(), myEvent.getId(), myEvent);
                    if (viewHolder.checkBox.isChecked()) {
                        viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#fdf7ef"));
                    } else {
                        viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            }
        });
        // In edit mode a tap on the class area acts like a row tap. Outside edit mode it opens the
        // class screen for the codes shown in this row.
        viewHolder.layoutClass.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 530, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 530, new Class[]{View.class}, Void.TYPE);
                } else if (ItemEventAdapter.this.isEdit) {
                    if (viewHolder.checkBox.isEnabled()) {
                        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                        myEvent.setSelected(viewHolder.checkBox.isChecked());
                        ((EventListActivity) ItemEventAdapter.this.context).setEventSelect(viewHolder.checkBox.isChecked(), myEvent.getId(), myEvent);
                        if (viewHolder.checkBox.isChecked()) {
                            viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#fdf7ef"));
                        } else {
                            viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }
                } else {
                    viewHolder.checkBox.setChecked(false);
                    Intent intent = new Intent(ItemEventAdapter.this.context, SharedClassActivity.class);
                    // Turns the displayed "A1; B2; " into "A1,B2,", and the trailing comma is cut
                    // below to give "A1,B2". The string is taken from the row's TextView, not from
                    // the event's class data.
                    String str = viewHolder.tvClass.getText().toString().replaceAll("; ", ",");
                    if (str.charAt(str.length() - 1) == ',') {
                        str = str.substring(0, str.length() - 1);
                    }
                    intent.putExtra("data_class_codes", str);
                    UIUtils.startActivity(intent);
                }
            }
        });
        // In edit mode a tap on the receive area acts like a row tap. Outside edit mode it opens
        // the receiver list screen.
        viewHolder.layoutReceive.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 531, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 531, new Class[]{View.class}, Void.TYPE);
                } else if (ItemEventAdapter.this.isEdit) {
                    if (viewHolder.checkBox.isEnabled()) {
                        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                        myEvent.setSelected(viewHolder.checkBox.isChecked());
                        ((EventListActivity) ItemEventAdapter.this.context).setEventSelect(viewHolder.checkBox.isChecked(), myEvent.getId(), myEvent);
                        if (viewHolder.checkBox.isChecked()) {
                            viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#fdf7ef"));
                        } else {
                            viewHolder.layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }
                } else {
                    viewHolder.checkBox.setChecked(false);
                    Intent intent = new Intent(ItemEventAdapter.this.context, EventReceiveActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes whatever list the event holds right now. It stays null or stale until
                    // the receiver-info reply has set it on this event.
                    bundle.putParcelableArrayList("data_list", myEvent.getReceiveList());
                    intent.putExtras(bundle);
                    UIUtils.startActivity(intent);
                }
            }
        });
    }

    /**
     * Marks the event id before posting, so rebinding the row while the request is in flight does
     * not post a second time. The MyEvent is passed as the request's extra, and onNetSuccess uses
     * it to update that exact event.
     */
    private void getPersonInfo(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 524, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 524, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        MyEvent myEvent = (MyEvent) getItem(position);
        this.getPersonInfoMap.put(myEvent.getId(), true);
        WebParam webParam = new WebParam("http://ims.example/imserver/event/getpersoninfo.do");
        webParam.put("eventId", myEvent.getId());
        requestByPost(GET_PERSONINFO, webParam, myEvent);
    }

    /**
     * Marks the event id first. It posts only when the event is still at status 0 and its end time
     * is later than the current time, sending the logged-in user's code and the event id.
     */
    private void setAccept(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 525, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 525, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        MyEvent myEvent = (MyEvent) getItem(position);
        this.setAcceptMap.put(myEvent.getId(), true);
        // DateUtil.getDate is called here with the end string only, unlike the explicit-pattern
        // calls in initializeViews.
        if (myEvent.getStatus() == 0 && DateUtil.getDate(myEvent.getEndDateStr()).getTime() > System.currentTimeMillis()) {
            WebParam webParam = new WebParam("http://ims.example/imserver/event/accept.do");
            webParam.put("teacherCode", UserUtil.getLoginUser().getCode());
            webParam.put("eventId", myEvent.getId());
            requestByPost(SET_ACCEPT, webParam, myEvent);
        }
    }

    @Override
    protected void onNetSuccess(int requestCode, String resultJson, Object extra) {
        // The PatchProxy check is inverted here: the normal body sits in the if branch, and the
        // patch dispatch sits in the else branch at the end.
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), resultJson, extra}, this, changeQuickRedirect, false, 526, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            super.onNetSuccess(requestCode, resultJson, extra);
            // extra is the MyEvent that getPersonInfo or setAccept passed to requestByPost.
            // The response is applied to that event wherever it sits now.
            MyEvent myEvent = (MyEvent) extra;
            // Both branches catch any exception from parsing or field access and only print it. A
            // malformed reply leaves the event and the list unchanged, with no toast.
            if (requestCode == GET_PERSONINFO) {
                try {
                    JSONObject resultJSON = JSON.parseObject(resultJson);
                    // Only a status of 1 counts as success. Any other status shows the server
                    // message in a toast and changes nothing.
                    if (resultJSON.getIntValue("status") == 1) {
                        JSONObject data = resultJSON.getJSONObject("data");
                        ArrayList<Parcelable> list = new ArrayList<>();
                        if (data.getString("student") != null) {
                            this.studentList = (ArrayList) JSON.parseArray(data.getString("student"), GroupMenber.class);
                            list.addAll(this.studentList);
                        } else {
                            this.studentList = new ArrayList<>();
                        }
                        if (data.getString("teacher") != null) {
                            this.teacherList = (ArrayList) JSON.parseArray(data.getString("teacher"), GroupMenber.class);
                            // Each teacher is flagged with setTeacher(1) before the lists are
                            // merged, so later screens can tell teachers from students.
                            Iterator it = this.teacherList.iterator();
                            while (it.hasNext()) {
                                ((GroupMenber) it.next()).setTeacher(1);
                            }
                            // Teachers are inserted at index 0, ahead of the students added above.
                            // The merged list always lists teachers first.
                            list.addAll(0, this.teacherList);
                        } else {
                            this.teacherList = new ArrayList<>();
                        }
                        // Counts members whose event status is 1. For example, 2 teachers with one
                        // accepted plus 3 students with two accepted gives receive1 = 3 and
                        // receiveAll = 5.
                        int i = 0;
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            if (((GroupMenber) it2.next()).getEventStatus() == 1) {
                                i++;
                            }
                        }
                        myEvent.setReceive1(i);
                        myEvent.setReceiveAll(list.size());
                        myEvent.setReceiveList(list);
                        notifyDataSetChanged();
                        // Returns here so that the error toast below runs only when the status is
                        // not 1.
                        return;
                    }
                    UIUtils.showToastSafe("错误：" + resultJSON.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == SET_ACCEPT) {
                try {
                    // Status 1 marks the event as accepted, so later binds stop calling setAccept
                    // for it. Any other status leaves the event at 0 and shows the server message.
                    BaseResultImServer baseResultImServer = JSON.parseObject(resultJson, BaseResultImServer.class);
                    if (baseResultImServer.getStatus() == 1) {
                        myEvent.setStatus(1);
                        notifyDataSetChanged();
                    } else {
                        UIUtils.showToastSafe("错误：" + baseResultImServer.getMessage());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), resultJson, extra}, this, changeQuickRedirect, false, 526, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
        }
    }

    /**
     * Turns a reminder offset in minutes into a label. Negative offsets, and offsets of 1440
     * minutes or more, give an empty string.
     */
    private String getRemindTimeDescription(int reminderTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reminderTime)}, this, changeQuickRedirect, false, 527, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(reminderTime)}, this, changeQuickRedirect, false, 527, new Class[]{Integer.TYPE}, String.class);
        }
        String description = "";
        if (reminderTime < 0) {
            return description;
        }
        // Zero means the reminder fires at the event's start and gets its own label.
        if (reminderTime == 0) {
            return "活动发生时";
        }
        // Under an hour the label is minutes only; for example, 45 gives "45分钟前".
        if (reminderTime < 60) {
            return reminderTime + "分钟前";
        } else if (reminderTime < 1440) {
            // From 60 to 1439 minutes the offset is split into hours and minutes: 90 gives 1 hour
            // and 30 minutes, "1小时30分钟前".
            int hour = reminderTime / 60;
            int minute = reminderTime % 60;
            // Whole hours drop the minute part; for example, 120 gives "2小时前".
            if (minute == 0) {
                return hour + "小时前";
            }
            return hour + "小时" + minute + "分钟前";
        }
        return description;
    }

    /**
     * Holds one row's child views. getView stores it in the row's tag so that recycled rows skip
     * findViewById. The fields are private but still reachable from the adapter, because this is
     * an inner class.
     */
    protected class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CheckBox checkBox;
        private LinearLayout layoutAll;
        private RelativeLayout layoutClass;
        private RelativeLayout layoutReceive;
        private LinearLayout layoutRemind;
        private TextView tvAddress;
        private TextView tvClass;
        private TextView tvClassCount;
        private TextView tvNote;
        private TextView tvReceive1;
        private TextView tvReceiveAll;
        private TextView tvRemind;
        private TextView tvStartData;
        private TextView tvTeacherName;
        private TextView tvTime;
        private TextView tvTitle;
        private View vClass;
    }
}
