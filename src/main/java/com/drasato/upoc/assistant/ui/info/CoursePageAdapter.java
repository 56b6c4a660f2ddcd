/*
 * Lists shared classes, and a chat icon on each row opens that class's group chat. Each row shows
 * the class name, its code with member count, a date range, a time, an address and up to three
 * student names. The adapter holds a reference to the caller's list: setDataList swaps it and
 * refreshes, while getCount and getItem read it directly. getView reuses rows through a ViewHolder
 * stored as the view tag. Most methods first offer the call to PatchProxy and skip their own body
 * when it takes over.
 */
package com.drasato.upoc.assistant.ui.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class CoursePageAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor overwrites this default with the caller's list, which must be non-null
     * because getCount calls size() on it.
     */
    private List<GetResShareClassList.GetResShareClassItem> dataList = new ArrayList<GetResShareClassList.GetResShareClassItem>();
    private Context context;
    private LayoutInflater inflater;

    public CoursePageAdapter(Context context, List<GetResShareClassList.GetResShareClassItem> list) {
        super();
        this.context = context;
        // Stores the caller's list itself rather than a copy, so later changes to it appear once
        // notifyDataSetChanged is called.
        this.dataList = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 描述：设置数据源.
     */
    public void setDataList(List<GetResShareClassList.GetResShareClassItem> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 712,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatchVoid(new Object[]{dataList}, this, changeQuickRedirect, false, 712,
                    new Class[]{List.class}, void.class);
            return;
        }
        this.dataList = dataList;
        // Makes the attached list view redraw from the new list.
        this.notifyDataSetChanged();
    }

    /**
     * 描述：获取数据源.
     */
    public List<GetResShareClassList.GetResShareClassItem> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 713, null, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 713, null,
                    int.class);
        }
        return dataList.size();

    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 714,
                new Class[]{int.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                    714, new Class[]{int.class}, Object.class);
        }
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect,
                false, 715, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this,
                    changeQuickRedirect, false, 715, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are looked up once; otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            // 根据自定义的Item布局加载布局
            convertView = inflater.inflate(R.layout.info_page_adapter, parent, false);

            holder = new ViewHolder();
            holder.adapter_class_title = (TextView) convertView.findViewById(R.id.adapter_class_title);
            holder.adapter_class_details = (TextView) convertView.findViewById(R.id.adapter_class_details);
            holder.adapter_class_address = (TextView) convertView.findViewById(R.id.adapter_class_address);
            holder.adapter_class_data = (TextView) convertView.findViewById(R.id.adapter_class_data);
            holder.adapter_class_names = (TextView) convertView.findViewById(R.id.adapter_class_names);
            holder.adapter_class_describe = (TextView) convertView.findViewById(R.id.adapter_class_describe);
            holder.iv_qunliao = (ImageView) convertView.findViewById(R.id.chat_icon);

            // 注意此处的setTag和getTag要与上面的inflate对应，否则出现绑定数据错误。
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 绑定数据
        final GetResShareClassList.GetResShareClassItem itemBean = (GetResShareClassList.GetResShareClassItem) getItem(position);
        holder.adapter_class_title.setText(itemBean.getClassName());
        // For example, class code C01 with 25 members gives "C01 在班人数25人".
        holder.adapter_class_details.setText(itemBean.getClassCode() + " 在班人数" + itemBean.getMemberCount() + "人");
        // The begin and end dates are each formatted by Utils.showTime2 and joined with a hyphen.
        holder.adapter_class_data.setText(Utils.showTime2(itemBean.getBeginDate()) + "-" + Utils.showTime2(itemBean.getEndDate()));
        holder.adapter_class_describe.setText(itemBean.getPrintTime());
        holder.adapter_class_address.setText(itemBean.getPrintAddress());


        // A null or empty name string shows the placeholder "暂无学员" instead of being split.
        if (TextUtils.isEmpty(itemBean.getStudentNames())) {
            holder.adapter_class_names.setText("暂无学员");

        } else {
            // Names may be separated by an ASCII comma or a full-width comma. For "A,B，C,D" this
            // yields four names, so the row shows "A B C ...", while "A,B" gives "A B " with a
            // trailing space.
            String[] studentNames = itemBean.getStudentNames().split(",|，");
            StringBuffer sb = new StringBuffer();
            //只显示前3名学生名称
            if (studentNames.length > 3) {
                for (int i = 0; i < 3; i++) {
                    sb.append(studentNames[i] + " ");
                }
                sb.append("...");
            } else {
                for (int i = 0; i < studentNames.length; i++) {
                    sb.append(studentNames[i] + " ");
                }
            }

            holder.adapter_class_names.setText(sb.toString());

        }

        // A new listener is set on every bind, so a click always uses the item at the current
        // position, even on a recycled row.
        holder.iv_qunliao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The class code is passed as the group chat id and the class name as the chat
                // title.
                RongIM.getInstance().startGroupChat(context, itemBean.getClassCode(), itemBean.getClassName());


            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows skip repeated findViewById lookups.
     */
    static class ViewHolder {

        TextView adapter_class_title;
        TextView adapter_class_details;
        TextView adapter_class_address;
        TextView adapter_class_data;
        TextView adapter_class_names;
        TextView adapter_class_describe;

        ImageView iv_qunliao;
    }


}
