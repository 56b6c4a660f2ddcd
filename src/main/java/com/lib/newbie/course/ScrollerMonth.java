/*
 * Builds the course calendar from code-made views: a header with two arrow labels around a month
 * title, a row of seven week-day names and a CalendarMonthCard below. The card's listener is
 * wrapped so the title is refreshed from the card's year and month before each event is passed on
 * to the listener set here. Arrow taps go through turn, which picks week or month steps from the
 * card's mode, and a title tap toggles that mode. setData and scrollToToday push marks and the
 * current month into the card without calling either listener.
 */
package com.lib.newbie.course;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.newbie.date.CustomDate;
import com.lib.newbie.date.DateUtil;
import com.lib.newbie.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Month calendar of the course tab: a "‹ 2024年3月 ›" header, the week-day names and a
 * CalendarMonthCard. The arrows or a horizontal swipe turn the month; a tap on a day reports it.
 * A tap on the month title folds the card to the selected week (the arrows then turn weeks) and
 * back. setData marks the days that have lessons (type 1) and events (type 2).
 */
public class ScrollerMonth extends LinearLayout {

    private TextView tvMonth;
    private CalendarMonthCard monthCard;
    /**
     * Outside listener; it may stay null, in which case card events only refresh the title.
     */
    private CalendarMonthCard.OnCellBackListener callBackListener;

    /**
     * All three constructors run the same init, so views are built the same way whether made in
     * code or inflated.
     */
    public ScrollerMonth(Context context) {
        super(context);
        init(context);
    }

    public ScrollerMonth(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollerMonth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(34, context)));
        TextView tvPrev = createArrow(context, "‹");
        tvMonth = new TextView(context);
        // Zero width with weight 1 lets the title take all the space left between the two 48dp
        // arrows.
        tvMonth.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvMonth.setGravity(Gravity.CENTER);
        tvMonth.setTextSize(16);
        tvMonth.setTextColor(Color.parseColor("#333333"));
        TextView tvNext = createArrow(context, "›");
        header.addView(tvPrev);
        header.addView(tvMonth);
        header.addView(tvNext);
        addView(header);

        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        weekRow.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(22, context)));
        for (int i = 0; i < 7; i++) {
            TextView tvWeek = new TextView(context);
            // Equal weights give seven equal columns that line up with the card's width / 7 cells,
            // since both span the full width.
            tvWeek.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tvWeek.setGravity(Gravity.CENTER);
            // DateUtil.WEEKS_NAME must hold at least seven names, in the same column order as the
            // card.
            tvWeek.setText(DateUtil.WEEKS_NAME[i]);
            tvWeek.setTextColor(Color.parseColor("#606060"));
            weekRow.addView(tvWeek);
        }
        addView(weekRow);

        monthCard = new CalendarMonthCard(context);
        monthCard.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthCard.setOnCellBackListener(new CalendarMonthCard.OnCellBackListener() {
            @Override
            public void clickDate(CustomDate date) {
                // The card has already changed its year and month when this runs, so the title is
                // updated before forwarding; a tap on a grey day fires changeDate first and then
                // clickDate, refreshing the title twice.
                updateTitle();
                if (callBackListener != null) {
                    callBackListener.clickDate(date);
                }
            }

            @Override
            public void changeDate(CustomDate date) {
                updateTitle();
                if (callBackListener != null) {
                    callBackListener.changeDate(date);
                }
            }
        });
        addView(monthCard);

        tvPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(-1);
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(1);
            }
        });
        tvMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card requests its own relayout; only the title's arrow glyph changes here.
                monthCard.setWeekMode(!monthCard.isWeekMode());
                updateTitle();
            }
        });
        updateTitle();
    }

    private TextView createArrow(Context context, String text) {
        TextView tv = new TextView(context);
        int width = DisplayUtils.dip2px(48, context);
        tv.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(22);
        tv.setTextColor(Color.parseColor("#888e95"));
        tv.setText(text);
        return tv;
    }

    private void turn(int offset) {
        // In week mode the arrows move the selection by seven days and report it as a tap; in
        // month mode they turn the month and leave the selection as it is.
        if (monthCard.isWeekMode()) {
            monthCard.changeWeek(offset);
        } else {
            monthCard.changeMonth(offset);
        }
    }

    private void updateTitle() {
        // The title ends in ▾ while in week mode and ▴ while in month mode.
        tvMonth.setText(monthCard.getYear() + "年" + monthCard.getMonth() + "月" + (monthCard.isWeekMode() ? " ▾" : " ▴"));
    }

    public void setCallBackListener(CalendarMonthCard.OnCellBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * Marks each entry's date: type 1 as a lesson day, type 2 as an event day.
     */
    public void setData(ArrayList<MyCalendarData> list) {
        Set<String> lessonDays = new HashSet<>();
        Set<String> eventDays = new HashSet<>();
        if (list != null) {
            for (MyCalendarData data : list) {
                if (data == null || data.getDate() == null) {
                    continue;
                }
                if (data.getType() == 1) {
                    // A date with both a lesson and an event entry lands in both sets and gets two
                    // dots; types other than 1 and 2 are dropped.
                    lessonDays.add(data.getDate());
                } else if (data.getType() == 2) {
                    eventDays.add(data.getDate());
                }
            }
        }
        // New sets are built on each call, so the card never holds the caller's collections.
        monthCard.setMarks(lessonDays, eventDays);
    }

    /**
     * Shows the current month with today selected. The listener is not called: the caller loads
     * today itself.
     */
    public void scrollToToday() {
        CustomDate today = new CustomDate();
        // showMonth and setSelectDate notify nobody, so no listener fires here and the title has
        // to be refreshed by hand.
        monthCard.showMonth(today.year, today.month);
        monthCard.setSelectDate(today);
        updateTitle();
    }

    public CustomDate getSelectDate() {
        // Returns the same object the card holds, not a copy.
        return monthCard.getSelectDate();
    }
}
