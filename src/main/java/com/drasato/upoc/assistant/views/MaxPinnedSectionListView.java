/*
 * A PinnedSectionListView whose height is measured to fit all of its rows rather than the space
 * its parent offers; the width constraint passes through unchanged.
 */
package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lib.newbie.listview.PinnedSectionListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaxPinnedSectionListView extends PinnedSectionListView {
    
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public MaxPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxPinnedSectionListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * The height spec is replaced by AT_MOST with Integer.MAX_VALUE >> 2, which is the largest
     * size that fits the 30 size bits of a MeasureSpec. The list therefore reports the full height
     * of its rows, and the parent's own height limit is ignored.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2960, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2960, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // 以最大高度测量，使列表展开显示全部条目
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
            View.MeasureSpec.AT_MOST));
    }
}
