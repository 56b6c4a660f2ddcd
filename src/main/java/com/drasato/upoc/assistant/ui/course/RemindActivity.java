/*
 * Shows a fixed list of reminder offsets and returns the one the user taps to the calling
 * activity. initData builds seven ItemRemind entries, from 0 to 120 minutes before an event, and
 * passes them with the caller's SELECT_TIME to ItemRemindAdapter. initViews sets up the title bar,
 * a list with refresh turned off, and a header row. A row tap puts the entry's name and minutes in
 * the result, or just 无 for a leading non-data row, sets RESULT_OK and closes the screen.
 */
package com.drasato.upoc.assistant.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;

/**
 * Declares View.OnClickListener, but its onClick only reports the click to VdsAgent.
 */
public class RemindActivity extends BaseActivity implements View.OnClickListener {
    private CommonTitleBar commonTitleBar;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Minutes value passed in under SELECT_TIME, or -1 when absent; it is only forwarded to the
     * adapter.
     */
    private int selectTime;

    /**
     * Result extras: RESULT_NAME holds the row label and RESULT_TIME the offset in minutes.
     * SELECT_TIME is the extra this screen reads on start.
     */
    public final static String RESULT_NAME = "result_name";
    public final static String RESULT_TIME = "result_time";
    public final static String SELECT_TIME = "select_time";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<ItemRemind> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If a patch is registered for this method, it runs instead and the body below is skipped;
        // the same guard opens most methods here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 558, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 558, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 559, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 559, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Logs a page event on every resume, so returning to this screen counts again.
        Utils.customEvent(context, "TheRemindtimePage");
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 560, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 560, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("提醒");
        // The left button is relabelled but still only goes back. With no result set, the caller
        // gets the default canceled result.
        commonTitleBar.getLeftButton().setText("新建活动");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 565, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 565, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh is switched off; the wrapper is used only for its inner ListView.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);

                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 566, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 566, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent();
                // Positions count rows ahead of the data, and the code treats the first two as
                // non-data, so position 2 maps to datas[0]. For example, position 4 returns 10分钟前
                // with 10, while position 0 or 1 returns 无 with no RESULT_TIME extra, so the
                // caller should read RESULT_TIME with a default.
                if (position - 2 >= 0) {
                    intent.putExtra(RESULT_NAME, datas.get(position - 2).getName());
                    intent.putExtra(RESULT_TIME, datas.get(position - 2).getRemindTime());
                } else {
                    intent.putExtra(RESULT_NAME, "无");
                }
                // The result must be set before onBackPressed so it is in place when the activity
                // finishes.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        initHeader();
    }

    @SuppressLint("InflateParams")
    private void initHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 561, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 561, null, Void.TYPE);
            return;
        }
        // Inflated without a parent because the list adds it as a header. initHeader runs from
        // initViews, before initData sets the adapter, which older platform versions require for
        // addHeaderView.
        View view = LayoutInflater.from(this).inflate(R.layout.item_remind_header, null);

        listView.addHeaderView(view);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 562, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 562, null, Void.TYPE);
            return;
        }
        selectTime = getIntent().getIntExtra(SELECT_TIME, -1);
        datas = new ArrayList<ItemRemind>();
        // This order fixes both the list order and the click arithmetic: datas[i] appears at list
        // position i + 2.
        datas.add(new ItemRemind("活动发生时", 0));
        datas.add(new ItemRemind("5分钟前", 5));
        datas.add(new ItemRemind("10分钟前", 10));
        datas.add(new ItemRemind("15分钟前", 15));
        datas.add(new ItemRemind("30分钟前", 30));
        datas.add(new ItemRemind("1小时前", 60));
        datas.add(new ItemRemind("2小时前", 120));
        ItemRemindAdapter adapter = new ItemRemindAdapter(context, datas, selectTime);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onNetSuccess(int actionID, String response, Object object) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionID), response, object}, this, changeQuickRedirect, false, 563, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(actionID), response, object}, this, changeQuickRedirect, false, 563, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetSuccess(actionID, response, object);

    }

    @Override
    protected void onNetErr(int actionID, String response, Object object) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionID), response, object}, this, changeQuickRedirect, false, 564, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(actionID), response, object}, this, changeQuickRedirect, false, 564, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(actionID, response, object);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

    }

    /**
     * A label paired with a minute offset for one row, for example 60 for 1小时前.
     */
    class ItemRemind {
        private String name;
        private int remindTime;// 以分钟为单位
        public static ChangeQuickRedirect changeQuickRedirect;

        public ItemRemind(String name, int remindTime) {
            this.name = name;
            this.remindTime = remindTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(int remindTime) {
            this.remindTime = remindTime;
        }
    }
}
