/*
 * A screen that shows the about layout with an empty title and makes the title bar's left button
 * act as back. onCreate does all the setup in one fixed order: it sets the layout, then finds the
 * title bar inside it, then attaches the back listener. initData and the activity's own click
 * switch are empty, so no other view reacts to input. onCreate and both onClick methods first ask
 * PatchProxy whether a patch covers them; if one does, they hand the call over and return without
 * running their bodies.
 */
package com.drasato.upoc.assistant.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;

public class AAADemoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Robust patch hook; when it holds a patch for a guarded method, PatchProxy runs the patch
     * instead of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This private field hides the context field inherited from BaseActivity. Both end up pointing
     * to this activity, because each onCreate assigns this.
     */
    private Context context;
    private CommonTitleBar commonTitleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch claims this method, the patched code replaces the whole body, including the
        // call to super.onCreate.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 350, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 350, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        context = this;
        // The lookup must come after setContentView, because the title bar lives in that layout
        // and findViewById would return null before it is set.
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to the analytics agent before the patch check, so it is
                // recorded even when a patch handles it.
                VdsAgent.onClick(this, view);
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 352, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 352, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The left button behaves like the system back key.
                onBackPressed();
            }
        });
        initData();
    }

    private void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 351, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 351, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The switch has no cases, so a click that reaches this listener does nothing after it is
        // tracked.
        switch (v.getId()) {

        }
    }
}
