/*
 * Shows the de_ac_setting layout under a title bar headed "设置"; it reads nothing from its intent
 * and sets no listeners.
 */
package com.drasato.upoc.assistant.ui.im;

import android.os.Bundle;

import com.zenlenix.views.CommonTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;

public class ConversationSettingActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * title
     */
    private CommonTitleBar commonTitleBar = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same PatchProxy guard: when a replacement is present, this method sets neither the
        // layout nor the title.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 632, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 632, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_setting);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("设置");

    }

}
