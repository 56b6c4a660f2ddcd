/*
 * Shows a fixed, non-refreshing list of recommended classes handed over by the launching intent.
 * onCreate inflates the layout and binds the title bar and list through initView. It then sets the
 * title from the "title" extra and fills the list with MyClassForUPOC entries parsed from the JSON
 * array in the "list" extra.
 */
package com.drasato.upoc.assistant.ui.im;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zenlenix.views.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.ItemTuijianbanjiAdapter;
import com.drasato.upoc.assistant.ui.BaseActivity;

import io.rong.app.MyClassForUPOC;

import java.util.List;

/**
 * 文件描述：推荐班级
 */
public class TuijianbanjiActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PullToRefreshListView listview;
    private CommonTitleBar commonTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a redirect for this method through changeQuickRedirect, the
        // whole call is handed to it and the normal setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 706,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 706,
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijianbanji);
        // 初始化控件对象
        initView();
        commonTitleBar.setTitleText(getIntent().getStringExtra("title"));
        List<MyClassForUPOC> list = JSON.parseArray(getIntent().getStringExtra("list"), MyClassForUPOC.class);
        ItemTuijianbanjiAdapter adapter = new ItemTuijianbanjiAdapter(context, list);
        // With pulling disabled, the pull-to-refresh list behaves as a plain static list.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setAdapter(adapter);
    }

    private void initView() {
        commonTitleBar = (CommonTitleBar) this
                .findViewById(R.id.common_title_bar);
        listview=(PullToRefreshListView)findViewById(R.id.listview);

    }
}
