/*
 * Supplies seven code-built day cells for a grid, one per day of the week that contains a chosen
 * date. setDate rebuilds the days list and puts selectPosition on the chosen day, setData fills
 * markedDays from entry dates, and getView reads all three to pick each cell's background, text
 * colour and dot.
 */
package com.lib.newbie.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.newbie.date.CustomDate;
import com.lib.newbie.date.DateUtil;
import com.lib.newbie.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The seven days (Monday to Sunday) of the week that holds a given date, for a 7-column grid.
 * The given date starts selected; days that have an entry in the data list get a dot.
 */
public class CalendarWeekAdapter extends BaseAdapter {

    private static final int COLOR_SELECT = Color.parseColor("#f25e5e");
    private static final int COLOR_TODAY = Color.parseColor("#f25e5e");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_DOT = Color.parseColor("#19c1a1");

    private final Context context;
    /**
     * Seven entries after setDate; position k is column k of the week.
     */
    private final List<CustomDate> days = new ArrayList<>();
    /**
     * Date strings from the entries, matched against CustomDate.toNumString(); the entry type is
     * not read, so any entry marks its day.
     */
    private final Set<String> markedDays = new HashSet<>();
    private int selectPosition;

    public CalendarWeekAdapter(Context context, int year, int month, int day) {
        this.context = context;
        setDate(year, month, day);
    }

    /**
     * Moves to the week of year-month-day (month 1-12) and selects that day.
     */
    public void setDate(int year, int month, int day) {
        days.clear();
        // The chosen day's column within its week, as DateUtil.getWeekIndex gives it; offsets i -
        // index run from the week's first day to its last, so days may fall in neighbouring months
        // or years.
        int index = DateUtil.getWeekIndex(year, month, day);
        for (int i = 0; i < 7; i++) {
            int[] d = DateUtil.getDay(year, month, day, i - index);
            days.add(new CustomDate(d[0], d[1], d[2]));
        }
        // setDate sends no change notice itself; the grid shows the new week on the next
        // notifyDataSetChanged, such as the one in setData.
        selectPosition = index;
    }

    /**
     * Marks the days that have lessons or events. A null list clears the marks.
     */
    public void setData(ArrayList<MyCalendarData> list) {
        markedDays.clear();
        if (list != null) {
            for (MyCalendarData data : list) {
                // Null entries and entries without a date are skipped, so no null key is added.
                if (data != null && data.getDate() != null) {
                    markedDays.add(data.getDate());
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSeclection(int position) {
        // Out-of-range positions are ignored and the old selection kept; no redraw is requested
        // here.
        if (position >= 0 && position < days.size()) {
            selectPosition = position;
        }
    }

    public CustomDate getCurrentDate(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to 6.
        return days.get(position);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Builds the cell in code once and keeps its two child views in a holder tag, so recycled
        // cells need no lookups.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(44, context)));
            holder = new ViewHolder();
            holder.tvDay = new TextView(context);
            int size = DisplayUtils.dip2px(30, context);
            holder.tvDay.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            holder.tvDay.setGravity(Gravity.CENTER);
            holder.tvDay.setTextSize(15);
            layout.addView(holder.tvDay);
            holder.dot = new View(context);
            int dotSize = DisplayUtils.dip2px(5, context);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotParams.topMargin = DisplayUtils.dip2px(2, context);
            holder.dot.setLayoutParams(dotParams);
            GradientDrawable dotBg = new GradientDrawable();
            dotBg.setShape(GradientDrawable.OVAL);
            dotBg.setColor(COLOR_DOT);
            holder.dot.setBackground(dotBg);
            layout.addView(holder.dot);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomDate date = days.get(position);
        holder.tvDay.setText(String.valueOf(date.day));
        // Background, text colour and dot are set on every call because a recycled view still
        // carries the previous position's state.
        if (position == selectPosition) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(COLOR_SELECT);
            holder.tvDay.setBackground(bg);
            holder.tvDay.setTextColor(Color.WHITE);
        } else {
            holder.tvDay.setBackground(null);
            // Compared with a fresh no-argument CustomDate on each call.
            holder.tvDay.setTextColor(date.isSameDay(new CustomDate()) ? COLOR_TODAY : COLOR_NORMAL);
        }
        // INVISIBLE rather than GONE keeps the dot's space, so day numbers line up across all
        // cells.
        holder.dot.setVisibility(markedDays.contains(date.toNumString()) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvDay;
        View dot;
    }
}
