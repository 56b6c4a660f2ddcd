package com.drasato.upoc.attend;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A-Z index bar of the attendance list: the address book's
 * com.drasato.upoc.assistant.views.QuickIndexBar under the name the attendance screens use. Its
 * OnTouchIndexListener is inherited, so QuickIndexBar.OnTouchIndexListener names the same
 * interface here.
 */
public class QuickIndexBar extends com.drasato.upoc.assistant.views.QuickIndexBar {

    public QuickIndexBar(Context context) {
        super(context);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
