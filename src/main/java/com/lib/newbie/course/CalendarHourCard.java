/*
 * Draws a scrollable day of 24 hour rows with lessons and events as rounded blocks, and turns taps
 * on blocks into item clicks. setEventList keeps the entries of type 1 or 2, sorts them and has
 * layoutBlocks build one rectangle per entry. Those rectangles live in blocks, at the same index
 * as their entry in events, and onDraw and findEvent both rely on that pairing. layoutBlocks needs
 * the view's width, so it runs again in onSizeChanged; until the view has a size, nothing is drawn
 * or hit.
 */
package com.lib.newbie.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lib.newbie.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Day view: 24 hour rows with the day's lessons and events drawn as blocks from their start to
 * their end time. Lessons (type 1) are green, events (type 2) blue; blocks that overlap share the
 * width side by side. A tap on a block reports its entry to the OnHourCardListener.
 */
public class CalendarHourCard extends View {

    private static final int COLOR_LESSON = 0xFF19C1A1;
    private static final int COLOR_EVENT = 0xFF0080FF;
    private static final int DEFAULT_HOUR = 8;

    public interface OnHourCardListener {
        void onTouchChange(float mDownX, float mDownY);

        void onItemClickEvent(MyCalendarData data);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per hour row; minuteToY, getScrollerY, onMeasure and the hour lines all scale by it.
     */
    private final int hourHeight;
    private final int labelWidth;
    private final int touchSlop;

    private final List<MyCalendarData> events = new ArrayList<>();
    /**
     * blocks.get(i) is the rectangle of events.get(i); it stays empty while the width is unknown.
     */
    private final List<RectF> blocks = new ArrayList<>();
    private OnHourCardListener onHourCardListener;
    private float mDownX;
    private float mDownY;

    public CalendarHourCard(Context context) {
        super(context);
        hourHeight = DisplayUtils.dip2px(56, context);
        labelWidth = DisplayUtils.dip2px(50, context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.parseColor("#e5e5e5"));
        linePaint.setStrokeWidth(1);
        textPaint.setColor(Color.parseColor("#888e95"));
        textPaint.setTextSize(DisplayUtils.sp2px(11, context));
        blockTextPaint.setColor(Color.WHITE);
        blockTextPaint.setTextSize(DisplayUtils.sp2px(12, context));
        setBackgroundColor(Color.WHITE);
    }

    public void setOnHourCardListener(OnHourCardListener onHourCardListener) {
        this.onHourCardListener = onHourCardListener;
    }

    /**
     * Shows the entries of one day. Entries without a type of 1 or 2 (date markers) are skipped.
     */
    public void setEventList(ArrayList<MyCalendarData> list) {
        events.clear();
        if (list != null) {
            for (MyCalendarData data : list) {
                if (data != null && (data.getType() == 1 || data.getType() == 2)) {
                    events.add(data);
                }
            }
        }
        Collections.sort(events);
        layoutBlocks();
        invalidate();
    }

    /**
     * Where to scroll so the first entry shows near the top, one hour above it; 8:00 when the day
     * is empty.
     */
    public int getScrollerY() {
        int hour = DEFAULT_HOUR;
        if (!events.isEmpty()) {
            // A first entry at 9:30 gives hour 8, so the scroll is 8 * hourHeight; an entry
            // starting in hour 0 stays at 0.
            hour = Math.max(0, events.get(0).getStartHour() - 1);
        }
        return hour * hourHeight;
    }

    private int minuteToY(int minuteOfDay) {
        // Integer division truncates: with hourHeight 112, minute 90 gives 168.
        return minuteOfDay * hourHeight / 60;
    }

    /**
     * Places each entry in the first column where it does not overlap the one above, then
     * splits the width among the columns of each group of overlapping entries.
     */
    private void layoutBlocks() {
        blocks.clear();
        // The blocks use only the width right of the hour labels; before layout this is zero or
        // less and no blocks are built.
        int width = getWidth() - labelWidth;
        if (width <= 0) {
            return;
        }
        int n = events.size();
        int[] column = new int[n];
        int[] groupColumns = new int[n];
        // End minute of the last block placed in each column of the current overlap group.
        List<Integer> columnEnds = new ArrayList<>();
        int groupStart = 0;
        // Starting at -1 makes the first entry open a group; the finishGroup call for the empty
        // range 0..0 sets nothing.
        int groupEnd = -1;
        for (int i = 0; i < n; i++) {
            MyCalendarData d = events.get(i);
            int start = d.getStartHour() * 60 + d.getStartMinute();
            // Blocks are at least 15 minutes tall, so an entry whose end is missing or earlier
            // than its start still shows.
            int end = Math.max(start + 15, d.getEndHour() * 60 + d.getEndMinute());
            // An entry starting at or after the latest end in the group overlaps nothing in it, so
            // the group closes with its column count.
            if (start >= groupEnd) {
                finishGroup(groupColumns, groupStart, i, columnEnds.size());
                columnEnds.clear();
                groupStart = i;
            }
            int c = 0;
            // Takes the first column whose last block has ended by this start. Example: 9:00-10:00
            // goes to column 0 (ends 600), 9:30-10:30 to column 1 because 600 > 570, and
            // 10:00-11:00 back to column 0 because 600 is not > 600. All three share one group of
            // two columns.
            while (c < columnEnds.size() && columnEnds.get(c) > start) {
                c++;
            }
            if (c == columnEnds.size()) {
                columnEnds.add(end);
            } else {
                columnEnds.set(c, end);
            }
            column[i] = c;
            groupEnd = Math.max(groupEnd, end);
        }
        // Closes the last group, which the loop never reaches.
        finishGroup(groupColumns, groupStart, n, columnEnds.size());
        for (int i = 0; i < n; i++) {
            MyCalendarData d = events.get(i);
            int start = d.getStartHour() * 60 + d.getStartMinute();
            int end = Math.max(start + 15, d.getEndHour() * 60 + d.getEndMinute());
            // A width of 300 and two columns give 150 px each, so column 1 starts at labelWidth +
            // 150.
            float colWidth = (float) width / Math.max(1, groupColumns[i]);
            float left = labelWidth + column[i] * colWidth;
            // The insets of 2 px at the sides and 1 px at top and bottom leave a gap between
            // neighbouring blocks.
            blocks.add(new RectF(left + 2, minuteToY(start) + 1, left + colWidth - 2, minuteToY(end) - 1));
        }
    }

    private static void finishGroup(int[] groupColumns, int from, int to, int columns) {
        for (int i = from; i < to; i++) {
            groupColumns[i] = columns;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutBlocks();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Any width the parent gives is taken, and the height always fits 24 rows plus 1 px for
        // the line under the last hour.
        setMeasuredDimension(width, hourHeight * 24 + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative, so this lowers each label by half the text height to sit just below
        // its hour line.
        float textOffset = -textPaint.ascent() / 2;
        for (int h = 0; h <= 24; h++) {
            int y = h * hourHeight;
            canvas.drawLine(labelWidth, y, getWidth(), y, linePaint);
            if (h < 24) {
                String label = (h < 10 ? "0" + h : String.valueOf(h)) + ":00";
                canvas.drawText(label, DisplayUtils.dip2px(8, getContext()), y + textOffset + 2, textPaint);
            }
        }
        // Blocks are drawn in index order, so a later block paints over an earlier one.
        for (int i = 0; i < blocks.size() && i < events.size(); i++) {
            MyCalendarData d = events.get(i);
            RectF r = blocks.get(i);
            blockPaint.setColor(d.getType() == 1 ? COLOR_LESSON : COLOR_EVENT);
            canvas.drawRoundRect(r, 6, 6, blockPaint);
            String text = d.getTitle() == null ? "" : d.getTitle();
            if (!TextUtils.isEmpty(d.getSite())) {
                text = text + " " + d.getSite();
            }
            canvas.save();
            // The clip cuts titles that are longer than their block.
            canvas.clipRect(r);
            canvas.drawText(text, r.left + 8, r.top - blockTextPaint.ascent() + 4, blockTextPaint);
            canvas.restore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                if (onHourCardListener != null) {
                    // Every press is reported at once, before it is known to be a tap.
                    onHourCardListener.onTouchChange(mDownX, mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a release within the touch slop of the press counts as a tap; a longer move
                // is treated as a scroll and clicks nothing.
                if (Math.abs(event.getX() - mDownX) < touchSlop && Math.abs(event.getY() - mDownY) < touchSlop) {
                    MyCalendarData hit = findEvent(event.getX(), event.getY());
                    if (hit != null) {
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        if (onHourCardListener != null) {
                            onHourCardListener.onItemClickEvent(hit);
                        }
                    }
                }
                return true;
            default:
                // Every event is consumed so that the matching ACTION_UP arrives here.
                return true;
        }
    }

    private MyCalendarData findEvent(float x, float y) {
        // Searching from the end returns the block drawn on top where rectangles overlap.
        for (int i = blocks.size() - 1; i >= 0; i--) {
            if (blocks.get(i).contains(x, y) && i < events.size()) {
                return events.get(i);
            }
        }
        return null;
    }
}
