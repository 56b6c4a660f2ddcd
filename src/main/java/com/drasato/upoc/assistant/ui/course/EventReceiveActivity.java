/*
 * Shows a read-only list of receive-status entries taken from the DATA_LIST extra, under a title
 * bar whose back button calls onBackPressed. onCreate sets the layout, then calls initViews and
 * then initData. That order matters because initData binds the adapter to the listView that
 * initViews finds. onResume logs a custom analytics event.
 */
package com.drasato.upoc.assistant.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;

public class EventReceiveActivity extends BaseActivity {

    /**
     * Consulted by each PatchProxy.isSupport check; when a check succeeds,
     * PatchProxy.accessDispatchVoid runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callers must put an ArrayList under this key. Any other type makes the cast in initData
     * throw ClassCastException.
     */
    public static final String DATA_LIST = "data_list";
    private CommonTitleBar commonTitleBar;
    private ItemReceiveAdapter myAdapter;
    private ListView listView;
    private ArrayList<Object> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 506, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 506, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_receive);
        initViews();
        initData();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 507, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 507, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("接收情况");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 510, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 510, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 508, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 508, null, Void.TYPE);
            return;
        }
        // The extras are read without a type check, and the list is handed to ItemReceiveAdapter
        // along with this activity as its context.
        datas = (ArrayList<Object>) getIntent().getExtras().get(DATA_LIST);
        myAdapter = new ItemReceiveAdapter(this, datas);
        listView.setAdapter(myAdapter);
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 509, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 509, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Logs this screen's named custom analytics event on each resume.
        Utils.customEvent(context, "TheActivityReceivedMeanwhile");
    }
}
