/*
 * An MPAndroidChart marker that shows the highlighted entry's y value in a TextView and is drawn
 * centered above the touched point. The chart calls refreshContent with the selected entry before
 * drawing. The position comes from getOffsetForDrawingAtPoint, which defers to MarkerView and so
 * starts from getOffset.
 */
package com.drasato.upoc.assistant.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;

/**
 * @Title: MyMarkerView
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The layoutResource must contain tv_content_marker_view, or this stays null and
     * refreshContent fails.
     */
    private TextView mContentTv;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mContentTv = (TextView) findViewById(R.id.tv_content_marker_view);
    }

    // refreshContent就是每当MarkerView每次重新绘制的时候会调用，我们在这个函数中来设定高亮情况下的显示内容。这里我们用mContentTv来显示选中的Entry的数值，当然我们可以显示其它你想要显示的内容。
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (PatchProxy.isSupport(new Object[]{e, highlight}, this, changeQuickRedirect, false, 2962, new Class[]{Entry.class, Highlight.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{e, highlight}, this, changeQuickRedirect, false, 2962, new Class[]{Entry.class, Highlight.class}, Void.TYPE);
            return;
        }
        // String concatenation turns the float y into text, so 3 shows as "3.0". The text is set
        // before super.refreshContent so the marker is measured with it.
        mContentTv.setText("" + e.getY());
        super.refreshContent(e, highlight);
    }

    // 这个方法决定了这个标注的位置，因此我们可以通过offset.x和offset.y来自由的控制标注的位置。
    // 比如我们可以让标注总是显示在加入点的上面，这样就可以防止标注画到图表外面去了。 
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        if (PatchProxy.isSupport(new Object[]{new Float(posX), new Float(posY)}, this, changeQuickRedirect, false, 2963, new Class[]{Float.TYPE, Float.TYPE}, MPPointF.class)) {
            return (MPPointF) PatchProxy.accessDispatch(new Object[]{new Float(posX), new Float(posY)}, this, changeQuickRedirect, false, 2963, new Class[]{Float.TYPE, Float.TYPE}, MPPointF.class);
        }
        return super.getOffsetForDrawingAtPoint(posX, posY);
    }

    @Override
    public MPPointF getOffset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2964, null, MPPointF.class)) {
            return (MPPointF) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2964, null, MPPointF.class);
        }
        // Shifts the marker left by half its width and up by its full height, so an 80 by 40
        // marker gets (-40, -40); integer division gives an 81-wide marker -40 as well.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
