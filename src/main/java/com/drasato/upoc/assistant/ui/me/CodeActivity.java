/*
 * Shows a QR-code screen from the activity_code layout with a title bar whose left button goes
 * back, and records a TwoDimensionCode custom event each time the screen resumes.
 */
package com.drasato.upoc.assistant.ui.me;

import android.os.Bundle;
import android.view.View;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

public class CodeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until onCreate finds it in the layout, so nothing may touch it before
     * setContentView has run.
     */
    private CommonTitleBar commonTitleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 977, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 977, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        // onResume passes this.context to Utils.customEvent; assigning it here works because
        // onCreate always runs before the first onResume.
        this.context = this;
        this.commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        this.commonTitleBar.setTitleText("二维码");
        this.commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 979, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 979, new Class[]{View.class}, Void.TYPE);
                } else {
                    // Goes through onBackPressed, so the title-bar button closes the screen the
                    // same way as the system back key.
                    CodeActivity.this.onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 978, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 978, null, Void.TYPE);
            return;
        }
        // The event is sent before super.onResume and fires again every time the screen comes back
        // to the foreground, not only on first launch.
        Utils.customEvent(this.context, "TwoDimensionCode");
        super.onResume();
    }
}
