/*
 * Binds a list of system messages into rows of the item_system layout, one row per list element.
 * getView reuses each row through a ViewHolder kept in the row's tag and passes the element to
 * initializeViews. initializeViews casts the element to KMSystemMessageBean and parses its JSON by
 * type: event messages become a MyEvent and update messages become a Version. The row's click
 * listener then opens EventDetailActivity with the raw JSON, or opens the version URL through
 * Utils.startBrows. getCount, getItem, getView, initializeViews and both click handlers first ask
 * PatchProxy whether changeQuickRedirect supplies a replacement, and if so they return that result
 * instead.
 */
package com.drasato.upoc.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lib.newbie.bean.MyEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.bean.Version;
import com.drasato.upoc.assistant.ui.course.EventDetailActivity;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

public class ItemSystemAdapter<T> extends XdfBaseAdapter<T> {
    /**
     * Static redirect passed to every PatchProxy check in this class, including the anonymous
     * click listeners, which read it from this enclosing class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemSystemAdapter(Context context, List<T> objects) {
        super(context, objects);
    }

    @Override
    public int getCount() {

        // If PatchProxy reports a replacement, its boxed Integer is unwrapped and returned;
        // otherwise the backing list size is the row count, so an empty list shows no rows.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 135, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 135, null, Integer.TYPE)).intValue();
        }
        return objects.size();
    }

    @Override
    public T getItem(int position) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 136, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 136, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is the position itself, so row 3 has id 3 whatever element it currently holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 137, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 137, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder vh = null;
        // A row is inflated only when no recycled view is offered. Its child views are looked up
        // once and cached in a ViewHolder stored as the tag, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_system, null);
            vh = new ViewHolder();
            vh.all = convertView.findViewById(R.id.all);
            vh.touxiangIcon = convertView.findViewById(R.id.touxiang_icon);
            vh.title = convertView.findViewById(R.id.title);
            vh.info = convertView.findViewById(R.id.info);
            vh.imageView1 = convertView.findViewById(R.id.imageView1);
            vh.time = convertView.findViewById(R.id.time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, with the element fetched through getItem.
        initializeViews(getItem(position), vh);
        return convertView;
    }

    /**
     * The type string picks the branch. Anything thrown inside the try replaces the info text with
     * the format-error message and prints the stack trace. That includes JSON parsing errors, a
     * null type, a short date string and a non-numeric creation time.
     */
    private void initializeViews(T object, ViewHolder holder) {

        if (PatchProxy.isSupport(new Object[]{object, holder}, this, changeQuickRedirect, false, 138, new Class[]{Object.class, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{object, holder}, this, changeQuickRedirect, false, 138, new Class[]{Object.class, ViewHolder.class}, Void.TYPE);
            return;
        }
        // The cast sits outside the try, so an element that is not a KMSystemMessageBean throws
        // out of getView and does not show the error text.
        KMSystemMessageBean bean = (KMSystemMessageBean) object;
        final String json = bean.getJson();
        try {
            // The event_ check is case-sensitive, while the two sub-types below are compared
            // ignoring case. An event type other than add or delete sets only the title and the
            // time.
            if (bean.getType().contains("event_")) {
                final MyEvent myEvent = JSON.parseObject(json, MyEvent.class);

                holder.title.setText(myEvent.getTeacherName());

                if ("event_add".equalsIgnoreCase(bean.getType())) {
                    holder.info.setText("新增活动");
                    // Tapping an added event starts EventDetailActivity and passes it the unparsed
                    // JSON string under RESULT_DATA.
                    holder.all.setOnClickListener(new View.OnClickListener() {

                        @Instrumented
                        public void onClick(View v) {
                            // The click is reported to VdsAgent before the PatchProxy check, so it
                            // is recorded even when a replacement handler runs.
                            VdsAgent.onClick(this, v);
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 139, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 139, new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            Intent intent = new Intent(ItemSystemAdapter.this.context, EventDetailActivity.class);
                            intent.putExtra(EventDetailActivity.RESULT_DATA, json);
                            ItemSystemAdapter.this.context.startActivity(intent);
                        }
                    });
                    holder.imageView1.setVisibility(View.VISIBLE);
                } else if ("event_del".equalsIgnoreCase(bean.getType())) {
                    // The start string loses its last 3 characters, and the end string keeps the
                    // five characters that end 3 before its end. For 19-character strings, the
                    // start keeps characters 0 to 15 and the end keeps characters 11 to 15. An end
                    // string shorter than 8 characters throws and lands in the catch.
                    holder.info.setText("活动 \"" + myEvent.getTitle() + "\" " + myEvent.getStartDateStr().substring(0,
                            myEvent.getStartDateStr().length() - 3)
                            + "-"
                            + myEvent.getEndDateStr().substring(myEvent.getEndDateStr().length() - 8,
                            myEvent.getEndDateStr().length() - 3) + "已被" + myEvent.getTeacherName() + "取消");
                    holder.imageView1.setVisibility(View.GONE);
                    // Deleted events are not clickable: the listener is cleared and the image is
                    // hidden.
                    holder.all.setOnClickListener(null);
                }
                // createDate must parse as a long, or the NumberFormatException falls to the
                // catch; Utils.showTime turns the number into the displayed text.
                holder.time.setText(Utils.showTime(Long.parseLong(myEvent.getCreateDate())));
            } else if (bean.getType().contains("KM:SysUpdateMsg")) {
                final Version version = JSON.parseObject(json, Version.class);
                // Update messages show only the description, and the title and time are blanked.
                holder.title.setText("");
                holder.time.setText("");
                holder.info.setText(version.getDescription());
                holder.imageView1.setVisibility(View.VISIBLE);
                holder.all.setOnClickListener(new View.OnClickListener() {

                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 140, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 140, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // The URL comes from the Version parsed at bind time, which the listener
                        // captured.
                        Utils.startBrows(ItemSystemAdapter.this.context, version.getUrl());
                    }
                });
            }
        } catch (Exception e) {
            holder.info.setText("json 格式错误");
            e.printStackTrace();
        }
    }

    /**
     * Caches one row's child views; the fields are private but the outer adapter reaches them as
     * an enclosing class.
     */
    protected class ViewHolder {


        public static ChangeQuickRedirect changeQuickRedirect;
        private RoundedImageView touxiangIcon;
        private TextView title;
        private TextView info;
        private TextView time;
        private ImageView imageView1;
        private RelativeLayout all;
    }

}
