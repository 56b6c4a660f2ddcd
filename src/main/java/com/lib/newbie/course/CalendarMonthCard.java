/*
 * Draws one month as a fixed 6-row by 7-column grid of CustomDate cells and turns touches into day
 * selections and month changes. showMonth fills the cells array from DateUtil, onDraw paints the
 * visible rows from it, and getDateAt maps a touch back to a cell, so all three rely on the same
 * row height and width / 7 column width. Taps and flings go through the GestureDetector to
 * onDayClick and changeMonth, which update year, month and selectDate, redraw and notify the
 * OnCellBackListener. Week mode narrows drawing, hit-testing and measured height to the one row
 * holding selectDate.
 */
package com.lib.newbie.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.lib.newbie.date.CustomDate;
import com.lib.newbie.date.DateUtil;
import com.lib.newbie.utils.DisplayUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * One month as a 6 x 7 grid, Monday first. Days of the neighbouring months fill the grid in grey.
 * Today is red, the selected day has a red circle, days with lessons get a green dot and days with
 * events a blue one. A tap selects the day (switching month for a grey day) and a horizontal
 * swipe turns the month; both are reported to the OnCellBackListener. In week mode only the row
 * of the selected day is shown, which leaves room for the list below on short screens.
 */
public class CalendarMonthCard extends View {

    /**
     * Six rows of seven cells hold any month however its first day falls, so the cells array never
     * needs resizing.
     */
    private static final int ROWS = 6;
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#c8c7cc");
    private static final int COLOR_TODAY = Color.parseColor("#f25e5e");
    private static final int COLOR_SELECT = Color.parseColor("#f25e5e");
    private static final int COLOR_LESSON = 0xFF19C1A1;
    private static final int COLOR_EVENT = 0xFF0080FF;

    public interface OnCellBackListener {
        /**
         * A day was tapped.
         */
        void clickDate(CustomDate date);

        /**
         * The card now shows another month; date is its first day.
         */
        void changeDate(CustomDate date);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of one grid row in pixels (36dp); onMeasure, onDraw and getDateAt all multiply or
     * divide by it.
     */
    private final int rowHeight;
    private final GestureDetector gestureDetector;

    private int year;
    private int month;
    private CustomDate selectDate;
    /**
     * Filled by showMonth; index i is row i / 7, column i % 7.
     */
    private final CustomDate[] cells = new CustomDate[ROWS * 7];
    /**
     * Keys are compared with CustomDate.toNumString() in onDraw; setMarks keeps the sets it is
     * given by reference.
     */
    private Set<String> lessonDays = new HashSet<>();
    private Set<String> eventDays = new HashSet<>();
    private OnCellBackListener onCellBackListener;
    private boolean weekMode;

    public CalendarMonthCard(Context context) {
        this(context, null);
    }

    public CalendarMonthCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = DisplayUtils.dip2px(36, context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.sp2px(15, context));
        circlePaint.setColor(COLOR_SELECT);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector receive the rest of the
                // gesture; without it neither onSingleTapUp nor onFling fires.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                CustomDate date = getDateAt(e.getX(), e.getY());
                if (date != null) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    onDayClick(date);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector did not see the gesture's down event.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // Counts as a swipe only if mainly horizontal and longer than 40dp; a leftward
                // swipe (dx < 0) shows the next month, a rightward one the previous.
                if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && Math.abs(dx) > DisplayUtils.dip2px(40, getContext())) {
                    changeMonth(dx < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        // Starts on the date a no-argument CustomDate holds, the same value onDraw treats as
        // today.
        selectDate = new CustomDate();
        showMonth(selectDate.year, selectDate.month);
    }

    public void setOnCellBackListener(OnCellBackListener onCellBackListener) {
        this.onCellBackListener = onCellBackListener;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public CustomDate getSelectDate() {
        return selectDate;
    }

    /**
     * Shows year-month (month 1-12) without telling the listener.
     */
    public void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        // Column of the 1st within a week row, as DateUtil.getWeekIndex gives it; cell number
        // first therefore holds the 1st, and the cells before it hold days of the previous month.
        int first = DateUtil.getWeekIndex(year, month, 1);
        for (int i = 0; i < cells.length; i++) {
            // Offset i - first counts days from the 1st: negative for leading cells, past the
            // month's end for trailing ones.
            int[] d = DateUtil.getDay(year, month, 1, i - first);
            cells[i] = new CustomDate(d[0], d[1], d[2]);
        }
        invalidate();
    }

    public void setSelectDate(CustomDate date) {
        this.selectDate = date;
        invalidate();
    }

    /**
     * Days (yyyyMMdd) that have lessons and days that have events.
     */
    public void setMarks(Set<String> lessonDays, Set<String> eventDays) {
        this.lessonDays = lessonDays == null ? new HashSet<String>() : lessonDays;
        this.eventDays = eventDays == null ? new HashSet<String>() : eventDays;
        invalidate();
    }

    public boolean isWeekMode() {
        return weekMode;
    }

    /**
     * Shows only the week of the selected day (true) or the whole month (false).
     */
    public void setWeekMode(boolean weekMode) {
        // The measured height depends on week mode (see onMeasure), so a new layout pass is
        // needed, not only a redraw.
        this.weekMode = weekMode;
        requestLayout();
        invalidate();
    }

    /**
     * Moves the selection by offset weeks and reports it as a tap on that day.
     */
    public void changeWeek(int offset) {
        // Steps from the selected day itself; if the result lies outside the shown month,
        // onDayClick switches the month.
        int[] d = DateUtil.getDay(selectDate.year, selectDate.month, selectDate.day, offset * 7);
        onDayClick(new CustomDate(d[0], d[1], d[2]));
    }

    /**
     * The first grid row shown: the selected day's row in week mode, else 0.
     */
    private int firstRow() {
        // If selectDate is not in the grid, for example after turning to a month without it, the
        // loop finds nothing and the first row is shown.
        if (weekMode) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i].isSameDay(selectDate)) {
                    return i / 7;
                }
            }
        }
        return 0;
    }

    private int shownRows() {
        return weekMode ? 1 : ROWS;
    }

    /**
     * Turns offset months forward (or back when negative) and tells the listener.
     */
    public void changeMonth(int offset) {
        // Counts months from year 0 so offsets can cross year ends: year 5, month 1, offset -1
        // gives m = 60 - 1 = 59, so year 4 and month 59 % 12 + 1 = 12.
        int m = year * 12 + (month - 1) + offset;
        showMonth(m / 12, m % 12 + 1);
        if (onCellBackListener != null) {
            onCellBackListener.changeDate(new CustomDate(year, month, 1));
        }
    }

    private void onDayClick(CustomDate date) {
        // Set before changeMonth so the redraw inside showMonth already shows the new selection;
        // the listener then hears changeDate before clickDate.
        selectDate = date;
        if (date.year != year || date.month != month) {
            // Month difference between the tapped day and the shown month, e.g. a grey cell of
            // month 2 while month 1 of the same year is shown gives an offset of 1.
            changeMonth((date.year * 12 + date.month) - (year * 12 + month));
        } else {
            invalidate();
        }
        if (onCellBackListener != null) {
            onCellBackListener.clickDate(date);
        }
    }

    private CustomDate getDateAt(float x, float y) {
        if (getWidth() <= 0) {
            return null;
        }
        // With a width of 700 each column is 100px, so x = 350 lands in column 3; x at or past the
        // right edge gives 7 and is rejected below.
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) (y / rowHeight);
        // row is checked against the visible rows before firstRow is added, so in week mode any y
        // below the single row returns null.
        if (col < 0 || col > 6 || row < 0 || row >= shownRows()) {
            return null;
        }
        row += firstRow();
        return cells[row * 7 + col];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; the card is always exactly the visible rows tall,
        // 216dp for a month or 36dp for a week.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight * shownRows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float radius = Math.min(cellWidth, rowHeight) * 0.36f;
        float dotRadius = DisplayUtils.dip2px(2, getContext());
        CustomDate today = new CustomDate();
        int first = firstRow();
        for (int i = first * 7; i < (first + shownRows()) * 7; i++) {
            CustomDate date = cells[i];
            float cx = (i % 7) * cellWidth + cellWidth / 2;
            // The centre is raised by one dot radius to leave room for the lesson and event dots
            // under the number.
            float cy = (i / 7 - first) * rowHeight + rowHeight / 2f - dotRadius;
            boolean selected = date.isSameDay(selectDate);
            // Colour priority is selected, then day of another month, then today, then normal, so
            // today shows grey when it lies in a neighbouring month.
            if (selected) {
                canvas.drawCircle(cx, cy, radius, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else if (date.month != month) {
                textPaint.setColor(COLOR_OTHER_MONTH);
            } else if (date.isSameDay(today)) {
                textPaint.setColor(COLOR_TODAY);
            } else {
                textPaint.setColor(COLOR_TEXT);
            }
            // Shifting the baseline by half of ascent plus descent centres the digits vertically
            // on cy.
            canvas.drawText(String.valueOf(date.day), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);

            String key = date.toNumString();
            boolean lesson = lessonDays.contains(key);
            boolean event = eventDays.contains(key);
            // Dots sit two dot radii below the circle; with both marks, green goes left and blue
            // right, each two radii off centre.
            float dotY = cy + radius + dotRadius * 2;
            if (lesson && event) {
                dotPaint.setColor(COLOR_LESSON);
                canvas.drawCircle(cx - dotRadius * 2, dotY, dotRadius, dotPaint);
                dotPaint.setColor(COLOR_EVENT);
                canvas.drawCircle(cx + dotRadius * 2, dotY, dotRadius, dotPaint);
            } else if (lesson || event) {
                dotPaint.setColor(lesson ? COLOR_LESSON : COLOR_EVENT);
                canvas.drawCircle(cx, dotY, dotRadius, dotPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to View's own handling only when the detector does not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
