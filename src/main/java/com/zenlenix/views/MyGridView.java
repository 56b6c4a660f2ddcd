/*
 * GridView that measures itself tall enough to show every row instead of scrolling.
 */
package com.zenlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{
    public MyGridView(Context context,
                      android.util.AttributeSet attrs) {
	super(context, attrs);
    }

    public MyGridView(Context context) {
	super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    /**
     * 按内容展开GridView的全部高度
     * */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // Integer.MAX_VALUE >> 2 fits in the size bits a MeasureSpec leaves beside its mode bits,
       // and with AT_MOST the grid takes the full height of its rows.
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
              MeasureSpec.AT_MOST);
       super.onMeasure(widthMeasureSpec, expandSpec);
   }
}
