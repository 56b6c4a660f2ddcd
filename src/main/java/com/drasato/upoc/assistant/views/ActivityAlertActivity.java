/*
 * Shows an event reminder as a dialog-only screen and lets the student accept the event. onCreate
 * reads a KMSystemMessageBean from the "bean" intent extra and parses its JSON into a MyEvent. It
 * then shows a non-cancelable AlertView titled with the teacher's name, showing the event title
 * and a time span. Pressing "我知道了" calls request() to post an acceptance. For "event_add"
 * messages, an extra "去查看" button opens EventDetailActivity with the raw JSON. Every dismissal
 * finishes the activity.
 */
package com.drasato.upoc.assistant.views;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zenlenix.net.WebParam;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.lib.newbie.bean.MyEvent;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.course.EventDetailActivity;
import com.drasato.upoc.assistant.utils.UserUtil;

/**
 * 活动提醒弹窗
 */
public class ActivityAlertActivity extends BaseActivity {
    /**
     * Kept as a field so the click handler can pass the original JSON to EventDetailActivity.
     */
    private KMSystemMessageBean bean;
    private MyEvent myEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a Serializable KMSystemMessageBean under "bean" whose JSON parses to
        // a MyEvent; nothing here handles a missing extra.
        bean = (KMSystemMessageBean) getIntent().getSerializableExtra("bean");
        myEvent = JSON.parseObject(bean.getJson(), MyEvent.class);
        if ("event_add".equals(bean.getType())) {
            // The body is the event title, a line break, then the start string minus its last
            // three characters, a dash, and a five-character slice of the end string. For a
            // 19-character end string that slice is substring(11, 16). The start string needs at
            // least 3 characters and the end string at least 8.
            new AlertView(myEvent.getTeacherName() + "发起的活动", myEvent.getTitle() + "\n" + myEvent.getStartDateStr().substring(0, myEvent.getStartDateStr().length() - 3) + "-" + myEvent.getEndDateStr().substring(myEvent.getEndDateStr().length() - 8, myEvent.getEndDateStr().length() - 3), "我知道了", new String[]{"去查看"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    AppLog.d("long", "position:" + position);
                    // In AlertView the cancel button "我知道了" reports position -1 and the first
                    // entry of the extra-button array reports 0.
                    if (position == -1) {
                        request();
                    } else if (position == 0) {
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        intent.putExtra(EventDetailActivity.RESULT_DATA, bean.getJson());
                        context.startActivity(intent);
                    }
                }
            }).setCancelable(false).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    // The activity exists only to host the dialog, so it closes with it;
                    // setCancelable(false) means only a button press gets here.
                    ActivityAlertActivity.this.finish();
                }
            }).show();
        } else {
            // No extra buttons are passed, so only the cancel position -1 can arrive and the
            // position 0 branch is never reached.
            new AlertView(myEvent.getTeacherName() + "发起的活动", myEvent.getTitle() + "\n" + myEvent.getStartDateStr().substring(0, myEvent.getStartDateStr().length() - 3) + "-" + myEvent.getEndDateStr().substring(myEvent.getEndDateStr().length() - 8, myEvent.getEndDateStr().length() - 3), "我知道了", null, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    AppLog.d("long", "position:" + position);
                    if (position == -1) {
                        request();
                    } else if (position == 0) {
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        intent.putExtra(EventDetailActivity.RESULT_DATA, bean.getJson());
                        context.startActivity(intent);
                    }
                }
            }).setCancelable(false).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    ActivityAlertActivity.this.finish();
                }
            }).show();
        }
    }
    /**
     * 加入活动
     */
    private void request() {
        // Posts the logged-in user's code and the event id; 101 is the request code tagging this
        // call, and no callback object is passed.
        WebParam webParam = new WebParam("http://ims.example/imserver/event/accept.do");
        webParam.put("studentCode", UserUtil.getLoginUser().getCode());
        webParam.put("eventId", myEvent.getId());
        requestByPost(101, webParam, null);
    }

}
