/*
 * Centres an image span on its text line: getSize sets the line metrics around a middle placed
 * above the baseline, and draw shifts the canvas to the vertical centre of the line before
 * drawing.
 */
package com.drasato.upoc.assistant.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centred on the line instead of on the baseline, for file-type icons after a
 * title. The drawable needs its bounds set (Constants.getDrawable does that).
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int drawableHeight = rect.bottom - rect.top;
            // A quarter of the font height is taken as the text's middle above the baseline: font
            // height 40 and drawable 20 give ascent -(10+10) = -20, descent 10-10 = 0.
            int centerY = fontHeight / 4;
            fm.ascent = -(drawableHeight / 2 + centerY);
            fm.top = fm.ascent;
            fm.bottom = drawableHeight / 2 - centerY;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // With top 0, bottom 40 and a drawable 20 high, the shift is 10.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
