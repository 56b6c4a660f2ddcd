/*
 * An EditText that moves the caret to the end of its text whenever the selection collapses to a
 * single point, so typing always continues at the end.
 */
package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LastInputEditText extends EditText {
    

    public static ChangeQuickRedirect changeQuickRedirect;

    public LastInputEditText(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        
        
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }

    public LastInputEditText(Context context) {
        super(context);
        
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selStart), new Integer(selEnd)}, this, changeQuickRedirect, false, 2957, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(selStart), new Integer(selEnd)}, this, changeQuickRedirect, false, 2957, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        
        super.onSelectionChanged(selStart, selEnd);  
        // Only a collapsed caret is moved, and a ranged selection is kept as it is; tapping at
        // offset 2 in "hello" puts the caret back at 5.
        if (selStart == selEnd) {  
            setSelection(getText().length());  
        }  
    }
}
