/*
 * Turns a list of MyClassForUPOC courses into a pinned-section schedule list and handles taps on
 * its subject buttons. convertHolidayList runs once from the constructor and flattens the courses
 * into objects. Each ListViewGroup header in objects is followed by up to four slot maps (morning,
 * noon, afternoon, evening), and each map holds its display times and the courses for that slot.
 * getView inflates either a header row or a slot row by view type, and initializeViews shows the
 * slot layout's subject TextViews whose labels match a course's subject name. Tapping a shown
 * subject opens SelectClassActivity with that slot's courses. Headers are keyed by periodId in
 * holiday mode and by the weekday of the begin date otherwise.
 */
package com.drasato.upoc.assistant.ui.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.utils.ClassUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lib.newbie.listview.PinnedSectionListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.SelectClassActivity;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UIUtils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is also the click listener for every subject TextView it shows, so onClick relies on
 * the course list that initializeViews stores in the view's tag.
 */
@SuppressLint("InflateParams")
public class ItemSubjectAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter,
        View.OnClickListener {

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only ListViewGroup headers (TYPE_PINNED, 0) stay pinned at the top while scrolling; slot
        // maps are TYPE_ITEM.
        return viewType == TYPE_PINNED;
    }

    public static final int TYPE_PINNED = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Request code passed with the SelectClassActivity intent in onClick, so the caller's result
     * handling can match the returning result to this list.
     */
    public static final int REQUEST_SHOW_SELECT_CLASS_LIST = 100;

    // 上午时间
    public static final int TIME_MORNING = 1100;
    // 中午时间
    public static final int TIME_NOON = 1400;
    // 下午时间
    public static final int TIME_EVENING = 1700;

    /**
     * Keys of each slot map built in convertHolidayList and read in initializeViews;
     * KEY_SUBJECT_LIST maps to an ArrayList of that slot's courses.
     */
    public static final String KEY_SUBJECT_DISPLAY_NAME = "key_subject_display_name";
    public static final String KEY_SUBJECT_START_TIME = "key_subject_start_time";
    public static final String KEY_SUBJECT_END_TIME = "key_subject_end_time";
    public static final String KEY_SUBJECT_LIST = "key_subject_list";

    private Context context;
    /**
     * Display rows in order: ListViewGroup headers, each followed by its slot maps; getCount and
     * getItem index straight into this list.
     */
    private List<Object> objects = new ArrayList<Object>();
    private LayoutInflater layoutInflater;

    // 标记是否从小学切换到初中
    private boolean fromPrimaryToMiddle;
    /**
     * 是否假期课程
     */
    private boolean isHoliday;
    /**
     * Checked by PatchProxy at the start of patched methods; while no replacement is offered, the
     * normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造函数
     *
     * @param context
     * @param holidayCourseList
     * @param isHoliday
     */
    public ItemSubjectAdapter(Context context, List holidayCourseList, boolean isHoliday) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.isHoliday = isHoliday;
        // On return the passed list is empty, because the grouping loop runs until every entry has
        // been removed from it.
        convertHolidayList(holidayCourseList);
    }

    /**
     * 把数据转换为一个List, 包括标题和内容
     *
     * @param holidayCourseList
     */
    private void convertHolidayList(List<Object> holidayCourseList) {
        // When PatchProxy reports a replacement through changeQuickRedirect, the call is
        // dispatched there and the body below is skipped; the same guard opens the other patched
        // methods.
        if (PatchProxy.isSupport(new Object[]{holidayCourseList}, this, changeQuickRedirect, false, 1215, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holidayCourseList}, this, changeQuickRedirect, false, 1215, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Key of the group filled on the current pass; it starts at -20 and rises by one per pass,
        // so groups come out in ascending key order, one group per key value that has courses.
        int currWeekDay = -20;// 用当前正要加入的星期进行分类
        // Each pass scans the remaining courses and moves those whose key equals currWeekDay into
        // a new group; passes repeat until the list is empty.
        do {
            // Stays true until the first matching course of this pass creates the header and the
            // four slot maps.
            boolean isFirst = true;
            for (int i = 0; i < holidayCourseList.size(); i++) {
                MyClassForUPOC holidayCourse = (MyClassForUPOC) holidayCourseList.get(i);

                int weekDay = -1; // 星期

                if (!TextUtils.isEmpty(holidayCourse.getBeginDate())) {
                    // Weekday index from DateUtil minus 1; it stays -1 when there is no begin
                    // date, which drops the course in non-holiday mode.
                    weekDay = DateUtil.getWeekDayFromDate(DateUtil.getDate(holidayCourse.getBeginDate())) - 1;
                }

                // 如果没有课时名称则不显示该课程（假期课程）, 或者没有开课时间（开学第一周的前几天）
                if (isHoliday && TextUtils.isEmpty(holidayCourse.getPeriod())
                        || (!isHoliday && weekDay == -1)) {
                    // Removing inside an index loop: i-- makes the next iteration read the same
                    // index, which now holds the following element.
                    holidayCourseList.remove(i);
                    i--;
                    continue;
                }

                // 把同一天内的课程放入它的下边
                if (isHoliday && holidayCourse.getPeriodId() != currWeekDay || (!isHoliday && weekDay != currWeekDay)) {
                    // Courses with another key stay in the list for a later pass.
                    continue;
                }

                // 关键字提取
                String subjectName = ClassUtil.getKeywordExtract(holidayCourse.getSubjectName());
                // The name is overwritten with the extracted keyword so that initializeViews and
                // onClick can compare it with the subject TextView labels.
                holidayCourse.setSubjectName(subjectName);

                // 开始加标题
                if (isFirst) {
                    // 增加星期一等标题
                    ListViewGroup listViewGroup;
                    // Header text is the course's period label in holiday mode, otherwise the
                    // WEEKS_NAME entry at currWeekDay % 7.
                    listViewGroup = new ListViewGroup();
                    if (isHoliday) {
                        listViewGroup.setName(holidayCourse.getPeriod());
                    } else {
                        listViewGroup.setName(DateUtil.WEEKS_NAME[currWeekDay % 7]);

                    }
                    objects.add(listViewGroup);

                    // 增加上午下面的课程
                    Map<String, Object> subject = new HashMap<String, Object>();

                    // Slot times are fixed text chosen by period label, not taken from the
                    // courses; two specific labels change the morning hours, and every other
                    // period gets 09:30-11:30.
                    if (holidayCourse.getPeriod().equals("春节期 02/14-02/19")) {
                        subject.put(KEY_SUBJECT_START_TIME, "08:30");
                        subject.put(KEY_SUBJECT_END_TIME, "11:00");
                    } else if (holidayCourse.getPeriod().equals("第三期 02/20-02/23")) {
                        subject.put(KEY_SUBJECT_START_TIME, "08:00");
                        subject.put(KEY_SUBJECT_END_TIME, "12:20");
                    } else {
                        subject.put(KEY_SUBJECT_START_TIME, "09:30");
                        subject.put(KEY_SUBJECT_END_TIME, "11:30");
                    }
                    subject.put(KEY_SUBJECT_DISPLAY_NAME, "上午");
                    List<MyClassForUPOC> subjectList = new ArrayList<MyClassForUPOC>();
                    subject.put(KEY_SUBJECT_LIST, subjectList);
                    objects.add(subject);

                    // 增加中午下面的课程
                    subject = new HashMap<String, Object>();
                    // The second slot is normally shown as 中午, but for one period label it becomes
                    // 下午 with later hours.
                    if (holidayCourse.getPeriod().equals("春节期 02/14-02/19")) {
                        subject.put(KEY_SUBJECT_START_TIME, "12:00");
                        subject.put(KEY_SUBJECT_END_TIME, "14:30");
                        subject.put(KEY_SUBJECT_DISPLAY_NAME, "中午");
                    } else if (holidayCourse.getPeriod().equals("第三期 02/20-02/23")) {
                        subject.put(KEY_SUBJECT_START_TIME, "14:00");
                        subject.put(KEY_SUBJECT_END_TIME, "18:20");
                        subject.put(KEY_SUBJECT_DISPLAY_NAME, "下午");
                    } else {
                        subject.put(KEY_SUBJECT_START_TIME, "12:30");
                        subject.put(KEY_SUBJECT_END_TIME, "14:30");
                        subject.put(KEY_SUBJECT_DISPLAY_NAME, "中午");
                    }
                    subjectList = new ArrayList<MyClassForUPOC>();
                    subject.put(KEY_SUBJECT_LIST, subjectList);
                    objects.add(subject);

                    // 增加下午下面的课程
                    subject = new HashMap<String, Object>();
                    subject.put(KEY_SUBJECT_DISPLAY_NAME, "下午");
                    if (holidayCourse.getPeriod().equals("春节期 02/14-02/19")) {
                        subject.put(KEY_SUBJECT_START_TIME, "15:30");
                        subject.put(KEY_SUBJECT_END_TIME, "18:00");
                    } else {

                        subject.put(KEY_SUBJECT_START_TIME, "15:30");
                        subject.put(KEY_SUBJECT_END_TIME, "17:30");
                    }
                    subjectList = new ArrayList<MyClassForUPOC>();
                    subject.put(KEY_SUBJECT_LIST, subjectList);
                    objects.add(subject);

                    // 增加晚上下面的课程
                    subject = new HashMap<String, Object>();
                    // The evening slot has the same name and hours for every period.
                    subject.put(KEY_SUBJECT_DISPLAY_NAME, "晚上");
                    subject.put(KEY_SUBJECT_START_TIME, "18:30");
                    subject.put(KEY_SUBJECT_END_TIME, "20:30");
                    subjectList = new ArrayList<MyClassForUPOC>();
                    subject.put(KEY_SUBJECT_LIST, subjectList);
                    objects.add(subject);

                    // Later matching courses in this pass reuse these four maps, which remain the
                    // last four entries of objects until the next header is added.
                    isFirst = false;
                }

                int beginDate = 0;
                int endDate = 0;
                // 格式化数字
                if (!TextUtils.isEmpty(holidayCourse.getBeginDate())) {
                    // The begin time is reformatted to HH:mm and the colon dropped to give an hhmm
                    // number, e.g. a time of 13:45:00 becomes 1345; an empty begin date leaves 0,
                    // which sorts into the morning slot.
                    beginDate = Integer.parseInt(DateUtil.getDateStr(holidayCourse.getBeginDate(),
                            "yyyy-MM-dd HH:mm:ss", "HH:mm").replace(":", ""));
                }
                if (!TextUtils.isEmpty(holidayCourse.getEndDate())) {
                    endDate = Integer.parseInt(DateUtil.getDateStr(holidayCourse.getEndDate(), "yyyy-MM-dd HH:mm:ss",
                            "HH:mm").replace(":", ""));
                }

                // The slot is chosen by comparing beginDate with TIME_MORNING, TIME_NOON and
                // TIME_EVENING, counting back from the end of objects. For example, 1345 is at
                // least 1100 and below 1400, so it goes to size()-3, the noon map. A time of
                // exactly 1100 also goes to noon.
                List<MyClassForUPOC> subjectList = null;

                // 把1个课程对应添加到它相应的类型下
                if (beginDate < TIME_MORNING) {
                    // 上午
                    subjectList = (List<MyClassForUPOC>) ((Map<String, Object>) objects.get(objects.size() - 4)).get(KEY_SUBJECT_LIST);
                } else if (beginDate < TIME_NOON) {
                    // 中午
                    subjectList = (List<MyClassForUPOC>) ((Map<String, Object>) objects.get(objects.size() - 3)).get(KEY_SUBJECT_LIST);
                } else if (beginDate < TIME_EVENING) {
                    // 下午
                    subjectList = (List<MyClassForUPOC>) ((Map<String, Object>) objects.get(objects.size() - 2)).get(KEY_SUBJECT_LIST);
                } else {
                    // 晚上
                    subjectList = (List<MyClassForUPOC>) ((Map<String, Object>) objects.get(objects.size() - 1)).get(KEY_SUBJECT_LIST);
                }

                subjectList.add(holidayCourse);

                // The course is removed once it is placed, which moves the do-while toward its
                // size()==0 exit.
                holidayCourseList.remove(i);
                i--;
            }

            // The next pass collects the next key value.
            currWeekDay++;
        } while (holidayCourseList.size() != 0);

        // 删除无效的部分
        for (int i = 0; i < objects.size(); i++) {
            // Cleanup: slot maps that received no course are dropped so that only filled slots
            // render. Each header keeps at least one slot, since a header is only created for a
            // course that is then placed.
            Object object = objects.get(i);
            if (object instanceof ListViewGroup) continue;

            Map<String, Object> map = (Map<String, Object>) object;
            List<MyClassForUPOC> subjectList = (List<MyClassForUPOC>) map.get(KEY_SUBJECT_LIST);
            if (subjectList == null || subjectList.size() == 0) {
                // The same i-- pattern as above keeps the index on the element that shifted into
                // the removed position.
                objects.remove(i);
                i--;
            }
        }
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1216, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1216, null, Integer.TYPE)).intValue();
        }
        // The row count is the flattened list size, headers included.
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1217, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1217, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1218, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1218, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // A row's type comes only from its object class: ListViewGroup gives a header, and
        // anything else is a slot map.
        return getItem(position) instanceof ListViewGroup ? TYPE_PINNED : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // The two types match TYPE_PINNED and TYPE_ITEM, so ListView recycles each convertView
        // only for rows of the same type, and its tagged holder has the right fields.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1219, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1219, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        View view = convertView;
        // This holder is filled only when a view is inflated; for a recycled convertView, the
        // holder already stored in its tag is used at initializeViews.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            int type = getItemViewType(position);
            if (isItemViewTypePinned(type)) {
                // The row is inflated with a null parent, which is the case the class-level
                // InflateParams suppression covers.
                view = layoutInflater.inflate(R.layout.item_course_group, null);
                holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                view.setTag(holder);
            } else {
                view = layoutInflater.inflate(R.layout.item_course, null);
                holder.layoutAll = (RelativeLayout) view.findViewById(R.id.layoutAll);
                holder.ivIsPay = (ImageView) view.findViewById(R.id.ivIsPay);
                holder.layoutSubject = (LinearLayout) view.findViewById(R.id.layoutSubject);
                holder.tvDisplayName = (TextView) view.findViewById(R.id.tvDisplayName);
                holder.tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
                holder.tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
                view.setTag(holder);
            }
        }
        // Every row is rebound on each call, whether it was inflated or recycled.
        initializeViews(position, (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(int position, ViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 1220, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 1220, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE);
            return;
        }
        Object object = getItem(position);
        if (isItemViewTypePinned(getItemViewType(position))) {
            ListViewGroup listViewGroup = (ListViewGroup) object;
            holder.tvTitle.setText(listViewGroup.getName());
        } else {
            Map<String, Object> subjectMap = (Map<String, Object>) object;
            // The cast holds because convertHolidayList stores an ArrayList under
            // KEY_SUBJECT_LIST.
            ArrayList<MyClassForUPOC> uppoList = (ArrayList<MyClassForUPOC>) subjectMap.get(KEY_SUBJECT_LIST);
            holder.tvDisplayName.setText(subjectMap.get(KEY_SUBJECT_DISPLAY_NAME).toString());
            holder.tvStartTime.setText(subjectMap.get(KEY_SUBJECT_START_TIME).toString());
            holder.tvEndTime.setText("-" + subjectMap.get(KEY_SUBJECT_END_TIME).toString());

            // The white background and the hidden pay icon are reset first, because a recycled row
            // may still show a paid course's styling.
            holder.layoutAll.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.ivIsPay.setVisibility(View.GONE);

            String subjectName;
            // The subject TextViews are fixed children of the item_course layout, and each label
            // is matched against the subject names of this slot's courses.
            int size = holder.layoutSubject.getChildCount();
            for (int i = 0; i < size; i++) {
                // 在可以点击的状态
                TextView tv = (TextView) holder.layoutSubject.getChildAt(i);
                // Each button is hidden by default; the VdsAgent call reports the visibility
                // change next to setVisibility.
                tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv, View.GONE);

                subjectName = tv.getText().toString();
                // The first matching course that is paid or selected sets the background and ends
                // the scan. A plain match sets the default background but keeps scanning, so a
                // later paid or selected course with the same name overrides it. A paid course
                // turns the whole row #dcdcdc and shows ivIsPay.
                for (MyClassForUPOC uppoClass : uppoList) {
                    if (subjectName.equals(uppoClass.getSubjectName())) {
                        tv.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv, View.VISIBLE);
                        // The tag holds the whole slot list, not just the matched course; onClick
                        // filters it by the button label.
                        tv.setTag(uppoList);
                        tv.setOnClickListener(this);

                        if (uppoClass.isPay()) {
                            tv.setBackgroundResource(R.drawable.subject_pay);
                            holder.layoutAll.setBackgroundColor(Color.parseColor("#dcdcdc"));
                            holder.ivIsPay.setVisibility(View.VISIBLE);
                            break;
                        } else if (uppoClass.isSelect()) {
                            tv.setBackgroundResource(ClassUtil.getSelectBackgroundBySubjectName(uppoClass.getSubjectName()));
                            break;
                        } else {
                            tv.setBackgroundResource(ClassUtil.getBackgroundBySubjectName(uppoClass.getSubjectName()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the flag; no method shown here reads it.
     */
    public void setFromPrimaryToMiddle(boolean fromPrimaryToMiddle) {
        this.fromPrimaryToMiddle = fromPrimaryToMiddle;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick runs before the patch check, so clicks are reported even when a patch
        // handles them.
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1221, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1221, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The TextViews registered in initializeViews are the only views whose tag holds a course
        // list.
        if (v instanceof TextView) {
            @SuppressWarnings("unchecked")
            ArrayList<MyClassForUPOC> allClassList = (ArrayList<MyClassForUPOC>) v.getTag();
            String subjectName = ((TextView) v).getText().toString();

            Intent intent = new Intent(context, SelectClassActivity.class);
            Bundle bundle = new Bundle();

            ArrayList<MyClassForUPOC> classList = new ArrayList<MyClassForUPOC>();

            String title = "";
            // classList collects the slot's courses whose subject name equals the label. The title
            // comes from the last match's class name, and data_is_pay is set if any match is paid.
            for (MyClassForUPOC uppoClass : allClassList) {
                if (uppoClass.getSubjectName().equals(subjectName)) {
                    classList.add(uppoClass);
                    title = ClassUtil.getSubjectName(uppoClass.getClassName());

                    if (uppoClass.isPay()) {
                        bundle.putBoolean("data_is_pay", true);
                    }
                }
            }
            // Both the whole slot list and the filtered classList are passed to
            // SelectClassActivity.
            bundle.putSerializable("data_all_class_list", allClassList);

            bundle.putSerializable("data_class_list", classList);
            bundle.putString("data_subject_name", title);

            intent.putExtras(bundle);
            // The activity is started through UIUtils with REQUEST_SHOW_SELECT_CLASS_LIST. The
            // next line casts context to BaseActivity for the transition animation, so the adapter
            // must be built with a BaseActivity context.
            UIUtils.startActivityForResoult(intent, REQUEST_SHOW_SELECT_CLASS_LIST);
            ((BaseActivity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_default);
        }
    }

    /**
     * Header row object; its name is the period label or the weekday name set in
     * convertHolidayList.
     */
    public class ListViewGroup {
        private String name;
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Views for one row: header rows fill only tvTitle, and slot rows fill the layout, icon and
     * time fields.
     */
    protected class ViewHolder {
        private RelativeLayout layoutAll;
        private ImageView ivIsPay;
        private LinearLayout layoutSubject;
        private TextView tvDisplayName, tvStartTime, tvEndTime;

        private TextView tvTitle;

        public TextView tvPhysical;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
