package com.drasato.upoc.assistant.ui.im;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.ItemSystemAdapter;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.dao.KMSystemMessageEventDao;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件消息: the stored system messages, newest first (at most 50, as KMSystemMessageEventDao reads
 * them). RongCloudEvent stores a row for each UTEvent (type "event_add" / "event_del", json a
 * MyEvent) and each KMUpdateMsg (type "KM:SysUpdateMsg", json a Version), and opens this screen
 * from the "事件消息" conversation. ItemSystemAdapter binds the rows: an added event opens
 * EventDetailActivity, an update message opens its download page.
 */
public class SystemMessageActivity extends BaseActivity {

    private ListView listView;
    private final List<KMSystemMessageBean> list = new ArrayList<>();
    private ItemSystemAdapter<KMSystemMessageBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initCommonTitleBar();
        commonTitleBar.setTitleText("事件消息");
        listView = (ListView) findViewById(R.id.listview);
        // The empty view has to sit in the same parent as the list to be shown in its place.
        View emptyView = Utils.getEmptyView(context, "暂无事件消息");
        ((ViewGroup) listView.getParent()).addView(emptyView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(emptyView);
        adapter = new ItemSystemAdapter<>(context, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so messages received meanwhile show up.
        loadMessages();
    }

    private void loadMessages() {
        List<KMSystemMessageBean> all = new KMSystemMessageEventDao(context).getAll();
        list.clear();
        if (all != null) {
            list.addAll(all);
        }
        adapter.notifyDataSetChanged();
    }
}
