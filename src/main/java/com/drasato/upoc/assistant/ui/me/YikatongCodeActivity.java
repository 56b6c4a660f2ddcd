/*
 * Shows the logged-in user's card as a 400 by 400 QR code built from their user code with usertype
 * 2. It wires the title bar's left button to back navigation and logs an analytics event each time
 * the screen resumes.
 */
package com.drasato.upoc.assistant.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.views.CommonTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.BitmapUtil;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

public class YikatongCodeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1692, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1692, new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikatong_code);
        // Fills the inherited context field, which onResume passes to Utils.customEvent.
        context = this;
        ImageView iv = (ImageView) findViewById(R.id.ivCodeB);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("一卡通二维码");
        commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1694, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 1694, new Class[]{View.class}, void.class);
                    return;
                }
                onBackPressed();

            }
        });
        // The QR bitmap is generated once in onCreate from the user code at that moment. It is not
        // refreshed on resume.
        Bitmap bitmap = BitmapUtil.create2DCoderBitmap("http://card.example/u.aspx?usercode=" + UserUtil.getLoginUser().getCode() + "&usertype=2", 400, 400);
        iv.setImageBitmap(bitmap);
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1693, null, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1693, null, void.class);
            return;
        }
        // The event is logged on every resume, not just the first display, so returning to this
        // screen counts again.
        Utils.customEvent(context, "TheOneCardQRcodeOfTeacher");
        super.onResume();
    }
}
