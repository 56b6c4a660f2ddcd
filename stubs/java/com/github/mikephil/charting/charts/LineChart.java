// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: a plain
// View that keeps the data and draws it on a Canvas (the y axis labels on the left, the x axis
// labels from the formatter, the lines with their fill and circles). When touch is enabled, a tap
// shows the marker at the nearest entry and a horizontal drag moves the visible x range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * axisRight can be configured but is never drawn and never used for scaling. MPAndroidChart
     * draws the right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private MarkerView marker;
    private LineData data;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float xStart;
    private float lastTouchX;
    private float downX;
    private Entry highlightedEntry;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        axisPaint.setStrokeWidth(1f);
    }

    // ---- settings ----

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** There is no zoom here; kept for the callers. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** There is no zoom here; kept for the callers. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** There is no zoom here; kept for the callers. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Draws at once (no animation). */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    public void setData(LineData data) {
        this.data = data;
        highlightedEntry = null;
        xStart = getXMin();
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        clampStart();
        invalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        invalidate();
    }

    // ---- data range ----

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private float getXMin() {
        float min = Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    min = Math.min(min, set.getEntryForIndex(i).getX());
                }
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    private float getXMax() {
        float max = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    max = Math.max(max, set.getEntryForIndex(i).getX());
                }
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    private float getYMin() {
        if (axisLeft.isAxisMinCustom()) {
            return axisLeft.getAxisMinimum();
        }
        // The y range here is the bare data minimum and maximum. MPAndroidChart pads it by the
        // axis space percentages, 10% of the range at top and bottom by default. For example, data
        // from 20 to 80 gives an axis of 20..80 here and 14..86 there.
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getY());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    private float getYMax() {
        if (axisLeft.isAxisMaxCustom()) {
            return axisLeft.getAxisMaximum();
        }
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        return max == -Float.MAX_VALUE ? 1f : max;
    }

    /** The width of the x range shown: all of it, up to the visible maximum, at least the minimum. */
    private float getVisibleRange() {
        float range = getXMax() - getXMin();
        range = Math.min(range, visibleXRangeMaximum);
        range = Math.max(range, visibleXRangeMinimum);
        return range <= 0 ? 1f : range;
    }

    private void clampStart() {
        float maxStart = Math.max(getXMin(), getXMax() - getVisibleRange());
        xStart = Math.max(getXMin(), Math.min(xStart, maxStart));
    }

    // ---- geometry ----

    private float contentLeft() {
        // The label column is always sized for the text "100.0". MPAndroidChart measures the
        // longest formatted label instead.
        return axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()
                ? textPaint.measureText("100.0") + axisLeft.getXOffset() : textPaint.getTextSize();
    }

    private float contentRight() {
        return getWidth() - textPaint.getTextSize();
    }

    private float contentTop() {
        return textPaint.getTextSize();
    }

    private float contentBottom() {
        return getHeight() - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textPaint.getTextSize() * 4 : textPaint.getTextSize());
    }

    private float toPixelX(float x) {
        return contentLeft() + (x - xStart) / getVisibleRange() * (contentRight() - contentLeft());
    }

    private float toPixelY(float y) {
        float min = getYMin();
        float max = getYMax();
        float span = max - min == 0 ? 1f : max - min;
        float fraction = (y - min) / span;
        if (axisLeft.isInverted()) {
            fraction = 1f - fraction;
        }
        return contentBottom() - fraction * (contentBottom() - contentTop());
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            textPaint.setColor(0xFF999999);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        clampStart();
        drawYAxis(canvas);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(contentLeft() - 20, 0, contentRight() + 20, getHeight());
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);
        drawDescriptionAndLegend(canvas, sets);
        if (marker != null && highlightedEntry != null) {
            marker.draw(canvas, toPixelX(highlightedEntry.getX()), toPixelY(highlightedEntry.getY()));
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        // Axis and grid lines always use this fixed grey. MPAndroidChart takes the axis line and
        // grid colours set on the axis.
        axisPaint.setColor(0xFFDDDDDD);
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(contentLeft(), contentTop(), contentLeft(), contentBottom(), axisPaint);
        }
        int count = axisLeft.getLabelCount();
        float min = getYMin();
        float max = getYMax();
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            // Labels sit at equal steps across the exact range. For example, min 20, max 80 and 4
            // labels give 20, 40, 60 and 80. MPAndroidChart picks a rounded interval unless the
            // label count is forced.
            float value = min + (max - min) * i / (count - 1);
            float y = toPixelY(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(contentLeft(), y, contentRight(), y, axisPaint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(axisLeft.getFormattedLabel(value), contentLeft() - axisLeft.getXOffset(),
                        y + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? contentBottom() : contentTop();
        axisPaint.setColor(0xFFDDDDDD);
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(contentLeft(), axisY, contentRight(), axisY, axisPaint);
        }
        if (!xAxis.isDrawLabelsEnabled() && !xAxis.isDrawGridLinesEnabled()) {
            return;
        }
        float range = getVisibleRange();
        int count = xAxis.getLabelCount();
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(xAxis.getLabelRotationAngle() < 0 ? Paint.Align.RIGHT : Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            // Unless labels are forced, x values are rounded to whole numbers. For example, xStart
            // 0, range 10 and 4 labels give 0, 3, 7 and 10. MPAndroidChart derives the step from
            // the axis granularity.
            float value = xAxis.isForceLabelsEnabled() || count < 2
                    ? xStart + range * i / Math.max(1, count - 1)
                    : Math.round(xStart + range * i / (count - 1));
            if (value > xStart + range + 0.001f) {
                break;
            }
            float x = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, contentTop(), x, contentBottom(), axisPaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                float y = axisY + textPaint.getTextSize() * 1.2f;
                int save = canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(xAxis.getFormattedLabel(value), x, y, textPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        // Only straight segments are drawn. MPAndroidChart's LineDataSet also offers cubic and
        // stepped modes.
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPixelX(e.getX());
            float py = toPixelY(e.getY());
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(toPixelX(set.getEntryForIndex(n - 1).getX()), contentBottom());
            fill.lineTo(toPixelX(set.getEntryForIndex(0).getX()), contentBottom());
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) contentLeft(), (int) contentTop(), (int) contentRight(), (int) contentBottom());
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(fill, fillPaint);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
        canvas.drawPath(line, linePaint);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = toPixelX(e.getX());
            float py = toPixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, set.getCircleRadius() * density, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white here. MPAndroidChart uses the data set's circle
                    // hole colour.
                    fillPaint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(px, py, set.getCircleHoleRadius() * density, fillPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(set.getColor());
                // Values are printed unformatted, for example 3.14159 as "3.14159". MPAndroidChart
                // passes them through the value formatter.
                canvas.drawText(String.valueOf(e.getY()), px, py - set.getCircleRadius() * density - 4, textPaint);
            }
        }
    }

    private void drawDescriptionAndLegend(Canvas canvas, List<ILineDataSet> sets) {
        if (description != null && description.isEnabled() && description.getText() != null
                && description.getText().length() > 0) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - description.getXOffset(), getHeight() - 4, textPaint);
        }
        if (legend.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            float x = contentLeft();
            for (ILineDataSet set : sets) {
                if (set.getLabel() == null || set.getLabel().length() == 0) {
                    continue;
                }
                // Only the coloured label text is drawn. MPAndroidChart draws a legend form, a
                // square by default, before each label.
                textPaint.setColor(set.getColor());
                canvas.drawText(set.getLabel(), x, getHeight() - 4, textPaint);
                x += textPaint.measureText(set.getLabel()) + textPaint.getTextSize();
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                downX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(dragEnabled);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled) {
                    float dx = event.getX() - lastTouchX;
                    lastTouchX = event.getX();
                    // The view stops as soon as the finger lifts. MPAndroidChart keeps scrolling
                    // with a fling deceleration by default.
                    xStart -= dx / (contentRight() - contentLeft()) * getVisibleRange();
                    clampStart();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 10) {
                    highlightNearest(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightNearest(float touchX) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Distance is the horizontal pixel gap only, and on a tie the first entry found
                // wins. MPAndroidChart takes the nearest x, then the data set closest to the
                // touched y.
                float distance = Math.abs(toPixelX(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        // Only the marker shows the selection, and tapping the same point again keeps it.
        // MPAndroidChart also draws highlight lines and clears a highlight that is tapped twice.
        highlightedEntry = best;
        if (best != null && marker != null) {
            marker.refreshContent(best, new Highlight(best.getX(), best.getY(), bestSet));
        }
        invalidate();
    }
}
