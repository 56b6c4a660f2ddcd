/*
 * Binds a list of classes to selectable rows for MyClassActivity, reusing inflated rows through a
 * ViewHolder kept in each row's tag. getView fills a row from the item at its position and takes
 * the check state from the activity's selection, looked up by class code, or else from the item's
 * own flag. Taps on the checkbox or the row report the new state through the activity's
 * selectClass, and later binds read that selection. The constructor's context must be a
 * MyClassActivity, because every bind and click casts it.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.app.MyClassForUPOC;
import io.rong.app.utils.HotStateUtils;

import java.util.List;

public class ItemSelectClassAdapter<T> extends XdfBaseAdapter<T> {


    /**
     * Created once from the constructor's context and used for every new row inflation.
     */
    private LayoutInflater inflater;

    //自定义构造方法
    public ItemSelectClassAdapter(Context context, List<T> objects) {
        super(context, objects);
        inflater = LayoutInflater.from(context);
    }
    /**
     * Swaps in a new backing list and asks the list view to rebind all rows, since getCount and
     * getItem read this same list.
     */
    public void setDataList(List<T> objects){
        this.objects=objects;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_class, parent, false);
            holder = new ViewHolder();
            holder.content_fram = (LinearLayout) view.findViewById(R.id.content_fram);
            holder.select_cb = (CheckBox) view.findViewById(R.id.select_cb);
            holder.adapter_class_title = (TextView) view.findViewById(R.id.adapter_class_title);
            holder.adapter_class_code = (TextView) view.findViewById(R.id.adapter_class_code);
            holder.adapter_class_address = (TextView) view.findViewById(R.id.adapter_class_address);
            holder.adapter_class_data = (TextView) view.findViewById(R.id.adapter_class_data);
            holder.adapter_class_names = (TextView) view.findViewById(R.id.adapter_class_names);
            holder.adapter_class_describe = (TextView) view.findViewById(R.id.adapter_class_describe);
            holder.tv_hot = (TextView) view.findViewById(R.id.tv_hot);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MyClassForUPOC item = (MyClassForUPOC) getItem(position);
        // A class found in the activity's selection shows as checked even if the item's own flag
        // is false, which keeps the box right after rows are recycled or the list is replaced.
        MyClassForUPOC upoc = ((MyClassActivity) context).getSelectCodes().get(item.getClassCode());
        if (upoc != null) {
            holder.select_cb.setChecked(true);
        } else {
            holder.select_cb.setChecked(item.isSelect());
        }
        holder.select_cb.setBackgroundResource(R.drawable.course_item_selector);

        holder.adapter_class_title.setText(item.getClassName());
        holder.adapter_class_code.setText(item.getClassCode());
        holder.adapter_class_data.setText(Utils.showTime2(item.getBeginDate()) + "-" + Utils.showTime2(item.getEndDate()));
        holder.adapter_class_describe.setText(item.getPrintTime());
        if (TextUtils.isEmpty(item.getPrintAddress())) {
            holder.adapter_class_address.setText("暂无上课地点");
        } else {
            holder.adapter_class_address.setText(item.getPrintAddress());
        }
        if (TextUtils.isEmpty(item.getStudentNames())) {
            holder.adapter_class_names.setText("暂无学员");
        } else {
            // Names split on ASCII or full-width commas and are joined with spaces, e.g. "A,B，C"
            // gives "A B C "; the trailing ellipsis depends on the member count, not on how many
            // names were split.
            String[] studentNames = item.getStudentNames().split(",|，");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < studentNames.length; i++) {
                buffer.append(studentNames[i] + " ");
            }
            if (item.getMemberCount() > 3) {
                buffer.append("...");
            }
            holder.adapter_class_names.setText(buffer.toString());
        }


        holder.select_cb.setTag(item);
        // Listeners are set again on every bind so a recycled row acts on its current position. By
        // the time onClick runs the CheckBox has already toggled itself, so isChecked is the new
        // state that is stored on the item and reported.
        holder.select_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox box = (CheckBox) v;
                MyClassForUPOC item1 = ((MyClassForUPOC) getItem(position));
                item1.setSelect(box.isChecked());
                ((MyClassActivity) context).selectClass(box.isChecked(), item1.getClassCode(), item1);
            }
        });
        holder.content_fram.setTag(item);
        // A tap elsewhere on the row flips the checkbox by code, which does not fire the
        // checkbox's own click listener, so the activity is told here using the flipped state.
        holder.content_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.select_cb.setChecked(!holder.select_cb.isChecked());
                ((MyClassActivity) context).selectClass(holder.select_cb.isChecked(), ((MyClassForUPOC) getItem(position)).getClassCode(), ((MyClassForUPOC) getItem(position)));

            }
        });
        HotStateUtils.setHotState(item,holder.tv_hot);
        return view;
    }

    static class ViewHolder {
        LinearLayout content_fram;
        CheckBox select_cb;
        TextView adapter_class_title;
        TextView adapter_class_code;
        TextView adapter_class_address;
        TextView adapter_class_data;
        TextView adapter_class_names;
        TextView adapter_class_describe;
        public TextView tv_hot;
    }
}
