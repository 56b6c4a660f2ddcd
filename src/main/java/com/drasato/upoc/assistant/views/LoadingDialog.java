/*
 * A translucent dialog without a title that shows the dialog_loading layout, optionally over a
 * background image. Back can cancel it, but touches outside cannot. Its one button dismisses the
 * dialog and finishes the host activity only when the dialog was built with a BaseActivity
 * context; with any other context the button does nothing.
 */
package com.drasato.upoc.assistant.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;

public class LoadingDialog extends Dialog {
    

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it false, so
     * no background is applied.
     */
    private boolean isShowBg;

    public LoadingDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
        
        setCancelable(true);
        setCanceledOnTouchOutside(false);  
        this.context = context;
    }

    public LoadingDialog(Context context,boolean isShowBg) {  
        super(context, R.style.Translucent_NoTitle);  
        
        setCancelable(true);  
        setCanceledOnTouchOutside(false);

        this.isShowBg = isShowBg;
        this.context = context;
    }  

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2958, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2958, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题字样  
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        Button btn = (Button) findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to VdsAgent before the redirect check, so it is recorded
                // even when the local body is skipped.
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2959, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2959, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if(context instanceof BaseActivity){
                    LoadingDialog.this.dismiss();
                    // 点击取消时，结束当前activity
                    ((BaseActivity)context).finish();
                }
            }
        });
        
        if(isShowBg){
            // Requires a view with id layout in dialog_loading, and it can only be found after
            // setContentView.
            View layout = findViewById(R.id.layout);
            layout.setBackgroundResource(R.drawable.loading_bg);
        }
    }
    
    
}
