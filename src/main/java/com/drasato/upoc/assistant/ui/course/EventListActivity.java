/*
 * Shows a list of events received as a JSON string extra, tells the server the events have been
 * read as soon as the screen opens, and lets the user pick events and delete them. The title-bar
 * right button toggles isEdit, which shows or hides the bottom bar and switches the adapter into
 * selection mode. setEventSelect records picks in the map from getSelected and keeps the counter
 * and submit button in step with it. The submit button posts the selected ids. On a success
 * status, onNetSuccess removes those events from the calendar and from dataList, leaves edit mode,
 * and closes the screen once no events remain.
 */
package com.drasato.upoc.assistant.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.newbie.bean.MyEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaseResultImServer;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.CalendarUtils;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventListActivity extends BaseActivity {

    /**
     * Passed to every PatchProxy.isSupport check in this class; when a check succeeds, the call
     * goes through PatchProxy.accessDispatchVoid and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys. The STATE_ALL_PART value is either "all" or a string sent as dateStr to
     * the read endpoint, and RESULT_DATA holds the JSON array of events.
     */
    public static String STATE_ALL_PART = "setReadState";
    public static String RESULT_DATA = "result_data";
    private CommonTitleBar commonTitleBar = null;
    private PullToRefreshListView listView;
    private ItemEventAdapter<MyEvent> myAdapter;
    private List<MyEvent> dataList;
    /**
     * Starts false, is flipped by the right title-bar button, and is forced back to false after a
     * successful delete.
     */
    private boolean isEdit;
    private LinearLayout layoutBottom;
    private TextView tvSelectNum;
    private TextView tvSubmit;
    /**
     * Event id to selected event; it is created lazily, so read it through getSelected rather than
     * directly.
     */
    private Map<String, MyEvent> selectMap;
    /**
     * Request ids handed to requestByPost and matched in onNetSuccess, where only DEL_EVNET_DATA
     * has a branch.
     */
    protected static final int DEL_EVNET_DATA = 100;
    protected static final int SET_READ_EVNET_STATE = 101;
    protected static final int REQUEST_RESULT = 300;
    private String all_part;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 496, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 496, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        commonTitleBar = (CommonTitleBar)findViewById(R.id.common_title_bar);
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 503, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 503, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh is off because the list comes only from the intent extra.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Shown in place of the list whenever the adapter has no rows.
        listView.setEmptyView(Utils.getEmptyViewWithIcon(context, R.drawable.ic_subscradd_empty, "暂无新邀请"));

        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        tvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        // The bottom bar stays hidden until edit mode; every VdsAgent.onSetViewVisibility call
        // reports the same change to the GrowingIO agent.
        layoutBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutBottom, View.GONE);

        Intent intent = getIntent();
        dataList = JSONArray.parseArray(intent.getStringExtra(RESULT_DATA), MyEvent.class);
        all_part = intent.getStringExtra(STATE_ALL_PART);
        commonTitleBar.setTitleText("新邀请");
        commonTitleBar.getRightButton().setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(commonTitleBar.getRightButton(), View.VISIBLE);
        commonTitleBar.getRightButton().setText("编辑");
        commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 504, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 504, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Entering edit mode resets the counter to 0, disables submit and clears the
                // selection, so picks from an earlier edit session are never sent for deletion.
                isEdit = !isEdit;
                if (isEdit) {
                    commonTitleBar.getRightButton().setText("取消");
                    layoutBottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(layoutBottom, View.VISIBLE);
                    tvSelectNum.setText("0");
                    tvSubmit.setBackgroundColor(Color.parseColor("#a3decf"));
                    tvSubmit.setEnabled(false);
                    getSelected().clear();
                } else {
                    commonTitleBar.getRightButton().setText("编辑");
                    layoutBottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(layoutBottom, View.GONE);
                }
                // The adapter is told last, after the bar and buttons already match the new mode.
                myAdapter.setEdit(isEdit);
            }
        });

        // isEdit is still false here, so the list first appears without selection controls.
        myAdapter = new ItemEventAdapter<MyEvent>(context, dataList, isEdit);
        listView.setAdapter(myAdapter);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 505, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 505, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                showLoadingDialog();
                // Ids are joined with a trailing comma, e.g. ids a and b give "a,b,", in the
                // iteration order of the HashMap values.
                StringBuffer stringBuffer = new StringBuffer();
                Collection<MyEvent> collection = getSelected().values();
                for (MyEvent event : collection) {
                    stringBuffer.append(event.getId() + ",");
                }
                WebParam webParam = new WebParam("http://ims.example/imserver/event/del.do");
                webParam.put("ids", stringBuffer.toString());
                webParam.put("assistantCode", UserUtil.getLoginUser().getCode());
                // The reply is handled in onNetSuccess under DEL_EVNET_DATA, while the loading
                // dialog opened above is showing.
                requestByPost(DEL_EVNET_DATA, webParam, null);
            }
        });
        // Runs on every onCreate, so the read request goes out each time the screen is created.
        setReadState(all_part);
    }


    private void setReadState(String all_part) {
        if (PatchProxy.isSupport(new Object[]{all_part}, this, changeQuickRedirect, false, 497, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{all_part}, this, changeQuickRedirect, false, 497, new Class[]{String.class}, Void.TYPE);
            return;
        }
        WebParam webParam = new WebParam("http://ims.example/imserver/event/read.do");
        webParam.put("assistantCode", UserUtil.getLoginUser().getCode());
        webParam.put("schoolId", UserUtil.getLoginUser().getSchoolId());
        // For "all", no dateStr is sent; any other value is sent as dateStr. The check reads the
        // field and the put uses the parameter, which are the same value for the only call in
        // onCreate.
        if (!"all".equals(this.all_part)) {
            webParam.put("dateStr", all_part);
        }
        requestByPost(SET_READ_EVNET_STATE, webParam, null);
    }

    /**
     * Adds the event only when it is being selected and its id is absent; every other case removes
     * the id. Selecting the same id twice therefore keeps one entry, and deselecting an absent id
     * changes nothing. Example: select A, select B, then deselect A leaves the count at "1" with
     * submit enabled.
     */
    public void setEventSelect(boolean isSelect, String eventId, MyEvent event) {
        if (PatchProxy.isSupport(new Object[]{isSelect, eventId, event}, this, changeQuickRedirect, false, 498, new Class[]{boolean.class, String.class, MyEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{isSelect, eventId, event}, this, changeQuickRedirect, false, 498, new Class[]{boolean.class, String.class, MyEvent.class}, Void.TYPE);
            return;
        }
        if (isSelect && getSelected().get(eventId) == null) {
            getSelected().put(eventId, event);
        } else {
            getSelected().remove(eventId);
        }
        tvSelectNum.setText(getSelected().size() + "");
        // Submit is enabled only while at least one event is selected, and uses the same colour as
        // on entering edit mode when none is.
        if (getSelected().size() == 0) {
            tvSubmit.setBackgroundColor(Color.parseColor("#a3decf"));
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setBackgroundColor(Color.parseColor("#19C1A1"));
            tvSubmit.setEnabled(true);
        }
    }

    public Map<String, MyEvent> getSelected() {
        if (selectMap == null) {
            selectMap = new HashMap<String, MyEvent>();
        }
        return selectMap;
    }

    @Override
    protected void onNetSuccess(int requestId, String path, Object obj) {
        if (PatchProxy.isSupport(new Object[]{requestId, path, obj}, this, changeQuickRedirect, false, 499, new Class[]{int.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestId, path, obj}, this, changeQuickRedirect, false, 499, new Class[]{int.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        // The base class sees every response before the switch below acts on it.
        super.onNetSuccess(requestId, path, obj);
        switch (requestId) {
            case DEL_EVNET_DATA:
                try {
                    // The response body arrives in the path argument and is parsed as JSON; a
                    // status of 1 means the delete succeeded.
                    BaseResultImServer baseResultImServer = JSON.parseObject(path, BaseResultImServer.class);
                    if (baseResultImServer.getStatus() == 1) {
                        Collection<MyEvent> selectedEvents = getSelected().values();
                        Iterator<MyEvent> selectedIterator = selectedEvents.iterator();
                        while (selectedIterator.hasNext()) {
                            MyEvent event = selectedIterator.next();
                            // Each selected event is deleted from the calendar, and the first
                            // dataList entry with the same id is removed.
                            CalendarUtils.deleteCalendar(event);
                            Iterator<MyEvent> listIterator = dataList.iterator();
                            while (listIterator.hasNext()) {
                                MyEvent listed = listIterator.next();
                                if (listed.getId().equals(event.getId())) {
                                    // The break leaves the inner loop right after the removal, so
                                    // listIterator.next is never called on a list changed behind
                                    // its back, which would throw ConcurrentModificationException.
                                    dataList.remove(listed);
                                    break;
                                }
                            }
                        }
                        Utils.initCourse(context);
                        // Leaves edit mode just like the Cancel tap. The selection map is not
                        // cleared here, but entering edit mode clears it again.
                        commonTitleBar.getRightButton().setText("编辑");
                        layoutBottom.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(layoutBottom, View.GONE);
                        isEdit = false;
                        myAdapter.setEdit(isEdit);
                        // Closes the screen once the last event has been deleted.
                        if (dataList.size() == 0) {
                            finish();
                        }
                    } else {
                        // Any status other than 1 shows the server's message in a toast;
                        // exceptions from parsing or the calendar are only printed.
                        UIUtils.showToastSafe("错误：" + baseResultImServer.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 500, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 500, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 102 with RESULT_OK, the returned "event" extra is parsed, the first
        // listed event with the same id is dropped, and the adapter is refreshed.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            MyEvent myEvent = JSONObject.parseObject(data.getStringExtra("event"), MyEvent.class);
            Iterator<MyEvent> listIterator = dataList.iterator();
            while (listIterator.hasNext()) {
                MyEvent listed = listIterator.next();
                if (listed.getId().equals(myEvent.getId())) {
                    dataList.remove(listed);
                    break;
                }
            }
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 501, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 501, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Logs a named custom analytics event on each resume.
        Utils.customEvent(context, "TheActivityDetailPage");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 502, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 502, null, Void.TYPE);
            return;
        }
        // Always returns RESULT_OK with an empty intent, both for the back key and for the
        // title-bar back button, which calls this method.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
