/*
 * Builds a vertical week-calendar view with these parts, top to bottom: a row of seven weekday
 * labels, a ViewFlipper holding a seven-column GridView of one week's dates, a date caption, an
 * event bar and a ViewPager of hour cards. Tapping a grid cell, or paging the ViewPager by one
 * page, moves the selected index selectPostion, updates the caption and notifies
 * OnScrollerWeekListener. Paging past either end of the week, or flinging horizontally, replaces
 * the grid and dateAdapter with a week seven days away and animates the swap. Every path reads
 * dates from the shared dateAdapter at selectPostion, so each one sets the adapter selection
 * first. Callers push data in through setWeekDate for the grid and setHourDate for the event bar
 * and the visible hour card.
 */
package com.lib.newbie.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lib.newbie.R;
import com.lib.newbie.date.CustomDate;
import com.lib.newbie.date.DateUtil;
import com.lib.newbie.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 带有ViewPager的日程周视图
 */
@SuppressLint("ClickableViewAccessibility")
public class ListViewWeek extends LinearLayout implements GestureDetector.OnGestureListener,
        ViewPager.OnPageChangeListener {

    /**
     * Replaced by gotoLeft and gotoRight on each week change; all handlers read through this
     * field, so they reach whichever week is shown now.
     */
    private CalendarWeekAdapter dateAdapter; // 周适配器
    private Context mContext;
    /**
     * Also rebuilt by createGridView on every week change; the old instance is removed from the
     * flipper.
     */
    private GridView gridView; // 周控件
    private TextView tvDate; // 显示周时间
    private ViewFlipper viewFlipperWeek; // 周切换
    private OnScrollerWeekListener onScrollerWeekListener;
    private ArrayList<ScrollView> viewList;
    private GestureDetector gestureDetector;
    /**
     * Kept so that a week adapter built during a swap can be given the same data with setData.
     */
    private ArrayList<MyCalendarData> dataList;
    /**
     * The distance, in pixels from the system configuration, that the finger must travel
     * horizontally from mDownX before isMove becomes true.
     */
    private int touchSlop;
    private float mDownX;
    /**
     * Returned by the gesture callbacks; it is set to false on each down in onTouchEvent and after
     * a fling.
     */
    private boolean isMove;
    private int selectPostion; // 显示日期周内的索引位置（0-6）
    private TextView tvEvent;
    private LinearLayout layoutEvent;

    /**
     * Computed by initScrollView and passed to onClickEventListener when the event bar is tapped.
     */
    private int eventCount;
    private MyCalendarData currentData;
    private OnClickEventListener onClickEventListener;
    private LinearLayout layoutWeek;
    private ViewPager viewPager;
    /**
     * The previous positionOffsetPixels from onPageScrolled. scrollType records its direction for
     * onPageSelected: 1 means the offset grew, 2 means it shrank, 0 means it did not change.
     */
    private int lastX;
    private int scrollType = 0;
    private CalendarHourCard.OnHourCardListener onHourCardListener;
    private ViewPagerAdapter adapterPager;

    public void setOnScrollerWeekListener(OnScrollerWeekListener onScrollerWeekListener) {
        this.onScrollerWeekListener = onScrollerWeekListener;
    }

    public ListViewWeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        // Fed both from this view's onTouchEvent and from each grid's touch listener, so flings
        // over either one reach onFling.
        gestureDetector = new GestureDetector(mContext, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        createView();
    }

    public void setOnHourCardListener(CalendarHourCard.OnHourCardListener onHourCardListener) {
        this.onHourCardListener = onHourCardListener;
    }

    /**
     * 点击事件listener
     */
    public interface OnClickEventListener {
        /**
         * evenSize receives the eventCount computed in initScrollView.
         */
        void onClick(CustomDate customDate, MyCalendarData data, int evenSize);
    }

    public void setOnClickEventListener(OnClickEventListener onClickEventListener) {
        this.onClickEventListener = onClickEventListener;
    }

    /**
     * Tracks whether the finger passed touchSlop, then feeds the detector. It always returns true
     * so this view keeps getting the rest of a gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                mDownX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // With touchSlop at 16 px, a down at x=100 and a move to x=116 marks the gesture
                // as a move.
                if (Math.abs(event.getX() - mDownX) >= touchSlop) {
                    isMove = true;
                }
                break;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The order of the addView calls sets the vertical stacking of the children.
     */
    private void createView() {
        layoutWeek = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(25, mContext));
        layoutWeek.setLayoutParams(params);
        layoutWeek.setOrientation(HORIZONTAL);
        layoutWeek.setGravity(Gravity.BOTTOM);
        addView(layoutWeek);
        // Each label has weight 1, so the seven labels share the width equally and line up with
        // the seven grid columns.
        for (int i = 0; i < 7; i++) {
            TextView tvWeek = new TextView(mContext);
            tvWeek.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tvWeek.setGravity(Gravity.CENTER);
            tvWeek.setText(DateUtil.WEEKS_NAME[i]);
            tvWeek.setTextColor(Color.parseColor("#606060"));
            layoutWeek.addView(tvWeek);
        }

        // 周容器
        viewFlipperWeek = new ViewFlipper(mContext);
        viewFlipperWeek
                .setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(viewFlipperWeek);

        // 显示当前日期
        tvDate = new TextView(mContext);
        LinearLayout.LayoutParams tvDateParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tvDateParams.setMargins(0, 0, 0, 10);
        tvDate.setLayoutParams(tvDateParams);
        tvDate.setGravity(Gravity.CENTER);
        tvDate.setTextColor(Color.parseColor("#888e95"));
        addView(tvDate);

        int year = DateUtil.getYear();
        int month = DateUtil.getMonth();
        int day = DateUtil.getCurrentMonthDay();

        tvDate.setText(year + "年" + month + "月" + day + "日");

        dateAdapter = new CalendarWeekAdapter(mContext, year, month, day);
        createGridView();
        gridView.setAdapter(dateAdapter);
        // Has to be read after the adapter is built; the paging and event-bar handlers start from
        // this index.
        selectPostion = dateAdapter.getSelectPosition(); // 获取当前日期在周对应的索引

        // Index 0 is the only child; gotoLeft and gotoRight add the new grid at index 1 and then
        // remove index 0.
        viewFlipperWeek.addView(gridView, 0);

        View line = new View(mContext);
        LinearLayout.LayoutParams layoutLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundColor(Color.parseColor("#c8c7cc"));
        line.setLayoutParams(layoutLineParams);
        addView(line);

        // 事件栏
        layoutEvent = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutEvent.setLayoutParams(layoutParams);
        layoutEvent.setOrientation(LinearLayout.HORIZONTAL);
        layoutEvent.setGravity(Gravity.CENTER_VERTICAL);
        layoutEvent.setPadding(20, 30, 10, 30);
        layoutEvent.setBackgroundColor(Color.parseColor("#fadede"));
        addView(layoutEvent);

        tvEvent = new TextView(mContext);
        LinearLayout.LayoutParams eventParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1);
        tvEvent.setPadding(20, 0, 0, 0);
        tvEvent.setLayoutParams(eventParams);
        tvEvent.setTextColor(Color.parseColor("#333333"));
        tvEvent.setSingleLine(true);
        tvEvent.setEllipsize(TextUtils.TruncateAt.END);
        layoutEvent.addView(tvEvent);

        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.jiantou_red);
        imageView.setPadding(0, 0, 20, 0);
        layoutEvent.addView(imageView);

        layoutEvent.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onClickEventListener != null) {
                    // The date is read when the bar is tapped, so it follows the latest selection
                    // and the current adapter.
                    int year = dateAdapter.getCurrentDate(selectPostion).year;
                    int month = dateAdapter.getCurrentDate(selectPostion).month;
                    int day = dateAdapter.getCurrentDate(selectPostion).day;
                    onClickEventListener.onClick(new CustomDate(year, month, day), currentData, eventCount);
                }
            }
        });

        // Stays hidden until initScrollView finds at least one matching event.
        layoutEvent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutEvent, View.GONE);

        View line2 = new View(mContext);
        line2.setBackgroundColor(Color.parseColor("#c8c7cc"));
        line2.setLayoutParams(layoutLineParams);
        addView(line2);

        // Four identical hour-card pages are recycled by the pager in round robin through
        // getPositionByCurrent.
        viewList = new ArrayList<>();
        viewList.add(getCalendarHourCard());
        viewList.add(getCalendarHourCard());
        viewList.add(getCalendarHourCard());
        viewList.add(getCalendarHourCard());

        adapterPager = new ViewPagerAdapter(viewList);

        viewPager = new ViewPager(mContext);
        viewPager.setAdapter(adapterPager);
        viewPager.setOnPageChangeListener(ListViewWeek.this);
        // getCount is Integer.MAX_VALUE, so this starts at 2147483647/2+1 = 1073741824 and leaves
        // room to page either way. 1073741824 % 4 = 0, so viewList[0] is shown first.
        viewPager.setCurrentItem(adapterPager.getCount() / 2 + 1);

        addView(viewPager);
    }

    /**
     * Shows the four ScrollViews as an endless sequence by mapping each pager position to the list
     * index position modulo its size.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private List<ScrollView> views;

        public ViewPagerAdapter(List<ScrollView> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(getPositionByCurrent(position)));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScrollView view = views.get(getPositionByCurrent(position));
            // A reused ScrollView may still be attached from another position. Adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }
    }

    /**
     * Wraps a new CalendarHourCard in a ScrollView without a scrollbar. onHourCardListener is read
     * at click time, so a listener set after construction still receives item clicks.
     */
    private ScrollView getCalendarHourCard() {
        CalendarHourCard calendarHourCard = new CalendarHourCard(mContext);
        calendarHourCard.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        calendarHourCard.setOnHourCardListener(new CalendarHourCard.OnHourCardListener() {

            @Override
            public void onTouchChange(float mDownX, float mDownY) {
            }

            @Override
            public void onItemClickEvent(MyCalendarData data) {
                if (onHourCardListener != null) {
                    onHourCardListener.onItemClickEvent(data);
                }
            }
        });
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(calendarHourCard);
        return scrollView;
    }

    /**
     * 根据当前日期得到周时间
     *
     * @param year
     * @param month
     * @param day
     */
    public void setDate(int year, int month, int day) {
        // The adapter recomputes its week from the date, and selectPostion is read back before
        // redrawing so later paging starts from the new day. The grid itself is not replaced.
        dateAdapter.setDate(year, month, day);
        selectPostion = dateAdapter.getSelectPosition();
        dateAdapter.notifyDataSetChanged();
        tvDate.setText(year + "年" + month + "月" + day + "日");
    }

    /**
     * Returns the caption text in year年month月day日 form, not a parsed date.
     */
    public String getDate() {
        return tvDate.getText().toString();
    }

    public void setHourDate(ArrayList<MyCalendarData> list) {
        initScrollView(list);
    }

    /**
     * The list is stored so that the adapters built by gotoLeft and gotoRight get it too.
     */
    public void setWeekDate(ArrayList<MyCalendarData> dataList) {
        this.dataList = dataList;
        dateAdapter.setData(dataList);
    }

    /**
     * Builds a fresh grid on each call. Its touch listener returns the shared detector's result,
     * so the grid keeps its own tap handling only while that result is false.
     */
    private void createGridView() {
        LinearLayout.LayoutParams gvParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridView = new GridView(mContext);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The selection is written to the adapter before redrawing and before the date is
                // read, so the caption and callback show the tapped cell.
                selectPostion = position;
                dateAdapter.setSeclection(selectPostion);
                dateAdapter.notifyDataSetChanged();

                int year = dateAdapter.getCurrentDate(selectPostion).year;
                int month = dateAdapter.getCurrentDate(selectPostion).month;
                int day = dateAdapter.getCurrentDate(selectPostion).day;
                tvDate.setText(year + "年" + month + "月" + day + "日");

                if (onScrollerWeekListener != null) {
                    onScrollerWeekListener.onItemClick(new CustomDate(year, month, day));
                }
            }
        });

        gridView.setLayoutParams(gvParams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Paging forward makes the offset rise, for example 0→120→300, so scrollType becomes 1.
        // Paging back makes it fall, for example 700→500→200, so scrollType becomes 2. An
        // unchanged offset sets it to 0.
        if (lastX > positionOffsetPixels) {
            scrollType = 2;
        } else if (lastX < positionOffsetPixels) {
            scrollType = 1;
        } else if (lastX == 0 || lastX == positionOffsetPixels) {
            scrollType = 0;
        }
        lastX = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        // Each page moves the selection by one day. Paging back from index 0 wraps to the last
        // index, and gotoRight then builds the week seven days before that last cell's date, which
        // lands on the day before the old first cell.
        if (scrollType == 2) {
            // 左
            if (selectPostion == 0) {
                selectPostion = dateAdapter.getCount() - 1;
                dateAdapter.setSeclection(selectPostion);
                dateAdapter.notifyDataSetChanged();
                // selectPostion stays at the last index for the new week.
                gotoRight();
            } else {
                selectPostion--;
                dateAdapter.setSeclection(selectPostion);
                dateAdapter.notifyDataSetChanged();
                int year = dateAdapter.getCurrentDate(selectPostion).year;
                int month = dateAdapter.getCurrentDate(selectPostion).month;
                int day = dateAdapter.getCurrentDate(selectPostion).day;
                tvDate.setText(year + "年" + month + "月" + day + "日");
                if (onScrollerWeekListener != null) {
                    onScrollerWeekListener.onItemClick(new CustomDate(year, month, day));
                }
            }
        } else if (scrollType == 1) {
            // 右
            if (selectPostion == dateAdapter.getCount() - 1) {
                selectPostion = 0;
                dateAdapter.setSeclection(selectPostion);
                dateAdapter.notifyDataSetChanged();
                gotoLeft();
            } else {
                selectPostion++;
                dateAdapter.setSeclection(selectPostion);
                dateAdapter.notifyDataSetChanged();
                int year = dateAdapter.getCurrentDate(selectPostion).year;
                int month = dateAdapter.getCurrentDate(selectPostion).month;
                int day = dateAdapter.getCurrentDate(selectPostion).day;
                tvDate.setText(year + "年" + month + "月" + day + "日");
                if (onScrollerWeekListener != null) {
                    onScrollerWeekListener.onItemClick(new CustomDate(year, month, day));
                }
            }
        }
    }

    /**
     * Resets the event bar, sorts the list in place by MyCalendarData's natural order, and counts
     * entries with eventType 1 and type 2. The first match in sorted order becomes currentData.
     * One match shows its title and three show "3条活动".
     */
    private void initScrollView(ArrayList<MyCalendarData> list) {
        layoutEvent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutEvent, View.GONE);
        eventCount = 0;
        currentData = null;
        // The sort changes the caller's list, and it has to happen before the loop so that
        // currentData is the earliest match.
        Collections.sort(list);
        for (MyCalendarData calendarData : list) {
            if (calendarData.getEventType() == 1 && calendarData.getType() == 2) {
                eventCount++;
                if (currentData == null) {
                    currentData = calendarData;
                }
            }
        }

        if (eventCount > 0 && currentData != null) {
            layoutEvent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutEvent, View.VISIBLE);
            if (eventCount == 1) {
                tvEvent.setText(currentData.getTitle());
            } else {
                tvEvent.setText(eventCount + "条活动");
            }
        }

        // Only the page at the current pager item gets the list; the other recycled pages keep
        // whatever they were given last.
        ScrollView scrollView = viewList.get(getPositionByCurrent(viewPager.getCurrentItem()));

        // Child 0 is the CalendarHourCard that getCalendarHourCard put into this ScrollView.
        CalendarHourCard calendarHourCard = (CalendarHourCard) scrollView.getChildAt(0);
        calendarHourCard.setEventList(list);
        scrollView.scrollTo(0, calendarHourCard.getScrollerY());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * 向左滑动周
     */
    private void gotoLeft() {
        // Builds a grid for the week seven days after the selected date and adds it at index 1. It
        // shows that grid with showNext, then removes index 0 so the flipper again holds one grid.
        createGridView();
        // getDay returns year, month and day at indexes 0, 1 and 2; the caption and callback below
        // use that order.
        int[] day = DateUtil.getDay(dateAdapter.getCurrentDate(selectPostion).year,
                dateAdapter.getCurrentDate(selectPostion).month, dateAdapter.getCurrentDate(selectPostion).day, 7);
        // Replacing the field points every later handler at the new week; selectPostion is not
        // changed here.
        dateAdapter = new CalendarWeekAdapter(mContext, day[0], day[1], day[2]);
        gridView.setAdapter(dateAdapter);
        tvDate.setText(day[0] + "年" + day[1] + "月" + day[2] + "日");
        viewFlipperWeek.addView(gridView, 1);

        // 向左滑动传的参数
        AnimationSet set = new AnimationSet(true);
        // RELATIVE_TO_PARENT 1.0→0 slides the incoming grid in from one parent width to the right
        // while it fades from 0.1 to 1 over 500 ms. The outgoing set moves the old grid to -1
        // width and fades it out.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(500);
        AlphaAnimation alphas = new AlphaAnimation(0.1f, 1.0f);
        alphas.setDuration(500);
        set.addAnimation(animation);
        set.addAnimation(alphas);

        AnimationSet set1 = new AnimationSet(true);
        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation2.setDuration(500);
        AlphaAnimation alphas2 = new AlphaAnimation(1.0f, 0.1f);
        alphas2.setDuration(500);
        set1.addAnimation(animation2);
        set1.addAnimation(alphas2);
        viewFlipperWeek.setInAnimation(set);
        viewFlipperWeek.setOutAnimation(set1);
        viewFlipperWeek.showNext();
        // After showNext the new grid at index 1 is displayed; removing index 0 leaves it as the
        // only child at index 0.
        viewFlipperWeek.removeViewAt(0);
        // Applied after the new adapter is attached so the new week shows the stored data.
        dateAdapter.setData(dataList);

        if (onScrollerWeekListener != null) {
            onScrollerWeekListener.onItemClick(new CustomDate(day[0], day[1], day[2]));
        }
    }

    /**
     * 向右滑动周
     */
    private void gotoRight() {
        // Mirror of gotoLeft with -7 days, sliding the new grid in from the left. With two
        // children, showPrevious from index 0 wraps to index 1, the new grid.
        createGridView();
        int[] day = DateUtil.getDay(dateAdapter.getCurrentDate(selectPostion).year,
                dateAdapter.getCurrentDate(selectPostion).month, dateAdapter.getCurrentDate(selectPostion).day, -7);
        dateAdapter = new CalendarWeekAdapter(mContext, day[0], day[1], day[2]);
        gridView.setAdapter(dateAdapter);
        tvDate.setText(day[0] + "年" + day[1] + "月" + day[2] + "日");
        viewFlipperWeek.addView(gridView, 1);

        // 向右滑动传的参数
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(500);
        AlphaAnimation alphas = new AlphaAnimation(0.1f, 1.0f);
        alphas.setDuration(500);
        set.addAnimation(animation);
        set.addAnimation(alphas);

        AnimationSet set1 = new AnimationSet(true);
        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation2.setDuration(500);
        AlphaAnimation alphas2 = new AlphaAnimation(1.0f, 0.1f);
        alphas2.setDuration(500);
        set1.addAnimation(animation2);
        set1.addAnimation(alphas2);

        viewFlipperWeek.setInAnimation(set);
        viewFlipperWeek.setOutAnimation(set1);
        viewFlipperWeek.showPrevious();
        viewFlipperWeek.removeViewAt(0);
        dateAdapter.setData(dataList);

        if (onScrollerWeekListener != null) {
            onScrollerWeekListener.onItemClick(new CustomDate(day[0], day[1], day[2]));
        }
    }

    // 左右滑动照成切换周
    public interface OnScrollerWeekListener {
        /**
         * Called with the newly selected date after a tap, a page change or a week swap.
         */
        void onItemClick(CustomDate customDate);
    }

    /**
     * Maps a pager position to one of the four pages; for example, 1073741825 % 4 = 1.
     */
    private int getPositionByCurrent(int position) {
        return position % viewList.size();
    }

    /**
     * Exposes the shared detector so other views can feed it touch events and trigger week swipes.
     */
    public GestureDetector getTouchListener() {
        return gestureDetector;
    }

    /**
     * While isMove is false, the grid's touch listener returns false on down, so the grid still
     * gets the touch and item clicks keep working.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // 上下滑动时，请在拦截点击事件中处理，否则，滑动将会无效
        return isMove;
    }

    /**
     * Only horizontal distance counts. A down at x=400 and an up at x=250 differ by 150 > 80, so
     * gotoLeft shows the next week; the reverse drag calls gotoRight for the previous week.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 在拦截点击事件中处理
        if (e1.getX() - e2.getX() > 80) {
            // 向左滑动
            gotoLeft();
            // Cleared so that the next down does not report a move.
            isMove = false;
            return true;
        }
        if (e1.getX() - e2.getX() < -80) {
            // 向右滑动
            gotoRight();
            isMove = false;
            return true;
        }

        // A shorter fling is reported as handled only if the finger already passed touchSlop.
        return isMove;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Reports the drag as handled only after it has passed touchSlop.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 上下滑动时，请在拦截点击事件中处理，否则，滑动将会无效
        return isMove;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Like onScroll, a tap counts as handled only when isMove is set.
        return isMove;
    }
}
