/*
 * Backs a list of class items with rows that show each class's title, code, size, date range,
 * print time, address and student names. Ticking a row's checkbox stores the choice on the item,
 * expands a bottom panel and reports the change to the hosting VideoSendActivity, which the
 * context must be, as the click handler casts it. When isSpoc is set, the expanded panel also
 * shows a lesson selector that opens a count dialog on whichever fragment was attached. Edits to
 * the row's view-count field are written back into the item as the user types.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideoSendAdapter extends BaseAdapter {

    /**
     * Replaced by both the constructor and setDataList, so the adapter reads whatever list the
     * caller passed rather than a copy.
     */
    private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<>();
    /**
     * Robust hotfix hook: when a patch is installed here, PatchProxy.isSupport returns true and
     * each guarded method runs the patch instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    /**
     * At most one of these two fragment references is expected to be set; the lesson selector uses
     * videoNoClassF first and otherwise hFragmen, and the checkbox reports type 1 only when
     * hFragmen is non-null.
     */
    private VideoNoClassF videoNoClassF = null;
    private VideoHaveClassF hFragmen = null;
    /**
     * Only read when a row is selected, to decide whether the lesson-count panel is shown, so set
     * it before the list is first drawn or call notifyDataSetChanged after changing it.
     */
    private boolean isSpoc = false;

    public VideoSendAdapter(Context context, List<GetResShareClassList.GetResShareClassItem> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setSpoc(boolean isSpoc) {
        this.isSpoc = isSpoc;
    }

    /**
     * Swaps in a new list and redraws; the adapter keeps the given list itself, so later changes
     * to it by the caller appear on the next redraw.
     */
    public void setDataList(List<GetResShareClassList.GetResShareClassItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 1675, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 1675, new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setVideoNoClassF(VideoNoClassF videoNoClassF) {
        this.videoNoClassF = videoNoClassF;
    }

    public void setVideoHaveClassF(VideoHaveClassF videoHaveClassF) {
        this.hFragmen = videoHaveClassF;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1676, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1676, null, Integer.TYPE)).intValue();
        }
        // A null list is not guarded against here and would throw.
        return dataList.size();
    }

    @Override
    public Object getItem(final int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1677, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1677, new Class[]{Integer.TYPE}, Object.class);
        }
        return dataList.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // Row position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1678, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1678, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder holder = null;
        // A recycled row reuses its holder from the tag, so every field below must be reset for
        // the new item or stale state from an earlier item would show.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_video_send, parent, false);
            holder = new VideoSendAdapter.ViewHolder();
            holder.content_bottom_fram = (LinearLayout) convertView.findViewById(R.id.content_bottom_fram);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.select_cb = (CheckBox) convertView.findViewById(R.id.select_cb);
            holder.class_count_select = (LinearLayout) convertView.findViewById(R.id.class_count_select);
            holder.class_count_fram = (LinearLayout) convertView.findViewById(R.id.class_count_fram);
            holder.class_name_fram = (LinearLayout) convertView.findViewById(R.id.class_name_fram);
            holder.adapter_class_title = (TextView) convertView.findViewById(R.id.adapter_class_title);
            holder.adapter_class_details = (TextView) convertView.findViewById(R.id.adapter_class_details);
            holder.adapter_class_address = (TextView) convertView.findViewById(R.id.adapter_class_address);
            holder.adapter_class_data = (TextView) convertView.findViewById(R.id.adapter_class_data);
            holder.adapter_class_names = (TextView) convertView.findViewById(R.id.adapter_class_names);
            holder.adapter_class_describe = (TextView) convertView.findViewById(R.id.adapter_class_describe);
            holder.watch_count = (EditText) convertView.findViewById(R.id.watch_count);
            holder.class_count = (TextView) convertView.findViewById(R.id.class_count);
            holder.class_count_date = (TextView) convertView.findViewById(R.id.class_count_date);
            convertView.setTag(holder);
        } else {
            holder = (VideoSendAdapter.ViewHolder) convertView.getTag();
        }
        final GetResShareClassList.GetResShareClassItem itemBean = (GetResShareClassList.GetResShareClassItem) getItem(position);
        // Visibility is driven from the item's stored selection, not from the checkbox, so a
        // recycled row always matches its own item.
        if (itemBean.isSelect()) {
            holder.select_cb.setChecked(true);
            holder.bottom_line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.bottom_line, View.GONE);
            holder.content_bottom_fram.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.content_bottom_fram, View.VISIBLE);
            if (isSpoc) {
                holder.class_count_fram.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.class_count_fram, View.VISIBLE);
            } else {
                holder.class_count_fram.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.class_count_fram, View.GONE);
            }
        } else {
            holder.select_cb.setChecked(false);
            holder.content_bottom_fram.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.content_bottom_fram, View.GONE);
            holder.bottom_line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.bottom_line, View.VISIBLE);
        }
        holder.adapter_class_title.setText(itemBean.getClassName());
        holder.adapter_class_details.setText(itemBean.getClassCode() + " 班级人数" + itemBean.getNormalCount() + "人");
        // Both dates go through Utils.showTime2 and are joined with a hyphen into one range line.
        holder.adapter_class_data.setText(Utils.showTime2(itemBean.getBeginDate()) + "-" + Utils.showTime2(itemBean.getEndDate()));
        holder.adapter_class_describe.setText(itemBean.getPrintTime());
        holder.adapter_class_address.setText(itemBean.getPrintAddress());
        String[] arr;
        // Without student names a single placeholder entry is shown instead.
        if (itemBean.getStudentNames() == null) {
            arr = new String[]{"暂无学员"};
        } else {
            // Splits on either an ASCII comma or a full-width comma, so "A,B，C" becomes three
            // names and displays as "A B C " with a trailing space.
            arr = itemBean.getStudentNames().split(",|，");
        }
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            s.append(arr[i] + " ");
        }
        // The ellipsis depends on the member count, not on how many names were split out: with
        // names "A,B" and a count of 5 the row reads "A B ...".
        if (itemBean.getMemberCount() > 3) {
            s.append("...");
        }
        holder.adapter_class_names.setText(s.toString());
        // Listeners run later and need an effectively final reference to this row's holder.
        final VideoSendAdapter.ViewHolder finalHolder = holder;
        holder.select_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1679, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1679, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Rows whose share status is "1" are ignored: the item and panels are left
                // unchanged and the activity is not notified.
                if ("1".equals(itemBean.getShareStatus())) {
                    return;
                }
                // By the time onClick runs the CheckBox has already toggled itself, so isChecked
                // gives the new state that is stored on the item.
                boolean isCheck = finalHolder.select_cb.isChecked();
                itemBean.setSelect(isCheck);
                if (isCheck) {
                    finalHolder.bottom_line.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(finalHolder.bottom_line, View.GONE);
                    finalHolder.content_bottom_fram.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(finalHolder.content_bottom_fram, View.VISIBLE);
                    if (isSpoc) {
                        finalHolder.class_count_fram.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(finalHolder.class_count_fram, View.VISIBLE);
                    } else {
                        finalHolder.class_count_fram.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(finalHolder.class_count_fram, View.GONE);
                    }
                } else {
                    finalHolder.bottom_line.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(finalHolder.bottom_line, View.VISIBLE);
                    finalHolder.content_bottom_fram.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(finalHolder.content_bottom_fram, View.GONE);
                }
                int type;
                // The activity tells the two hosting fragments apart by this number: 1 when a
                // VideoHaveClassF was attached, otherwise 2.
                if (hFragmen == null) {
                    type = 2;
                } else {
                    type = 1;
                }
                ((VideoSendActivity) context).sendDataList(type, isCheck, position, itemBean);
            }
        });

        // The item keeps the index of its chosen lesson; the lesson number and its start time are
        // read from that entry of the item's list.
        int i = itemBean.getLessonNoPosition();
        holder.class_count.setText(itemBean.getList().get(i).getLessonNO());
        holder.class_count_date.setText(itemBean.getList().get(i).getSectBegin());
        holder.class_count_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1680, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1680, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The dialog is opened on whichever fragment is attached, preferring
                // videoNoClassF, and receives only the row position so it can find the item
                // itself.
                if (videoNoClassF != null) {
                    videoNoClassF.ShowCountDialog(position);
                } else {
                    hFragmen.ShowCountDialog(position);
                }
            }
        });
        // The watcher from the row's previous binding must be removed before setText below, or
        // setting this item's text would fire it and overwrite the earlier item's view limit.
        if (holder.watcher != null) {
            holder.watch_count.removeTextChangedListener(holder.watcher);
        }
        // An empty or null limit is defaulted to "10" and written back to the item, so the item
        // holds the same value the field shows even if the user never edits it.
        if (!TextUtils.isEmpty(itemBean.getLimitViewCount())) {
            holder.watch_count.setText(itemBean.getLimitViewCount());
        } else {
            itemBean.setLimitViewCount("10");
            holder.watch_count.setText("10");
        }
        // Bound to this position's item; it is kept on the holder so the next rebind of the same
        // row can detach it.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1681, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1681, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Every keystroke stores the raw text, so the item may hold an empty or
                // non-numeric string while the user is editing.
                itemBean.setLimitViewCount(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.watch_count.addTextChangedListener(holder.watcher);
        return convertView;
    }

    /**
     * Holds the row's views and its current text watcher, stored as the row's tag so findViewById
     * runs only once per inflated row.
     */
    static class ViewHolder {
        LinearLayout content_bottom_fram;
        View bottom_line;
        CheckBox select_cb;
        LinearLayout class_name_fram;
        LinearLayout class_count_select;
        LinearLayout class_count_fram;
        TextView class_count;
        TextView class_count_date;
        TextView adapter_class_title;
        TextView adapter_class_details;
        TextView adapter_class_address;
        TextView adapter_class_data;
        TextView adapter_class_names;
        TextView adapter_class_describe;
        EditText watch_count;
        /**
         * Null until the row is first bound, which is why getView checks it before removing it.
         */
        TextWatcher watcher;
    }
}
