/*
 * Shows roster history rows in a ListView. getView inflates item_baobanjilu only when no recycled
 * view is given, and keeps the row's TextViews in a ViewHolder stored as the view tag.
 * initializeViews then fills them from the RosterHistory at that position. Rows come from the
 * objects field, and the constructor passes its list to convertList.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.RosterHistory;
import com.drasato.upoc.assistant.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：报班记录 -适配器 <br/>
 */

@SuppressLint("InflateParams")
public class ItemBaoBanJiLuAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<Object> objects = new ArrayList<>();
    ListViewGroup group = new ListViewGroup();
    public static int TYPE_PINNED;
    public static final int TYPE_ITEM = 1;

    public ItemBaoBanJiLuAdapter(Context context, List<Object> objects) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        convertList(objects);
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is filled only for a new row; for a recycled row it is discarded and the
        // holder saved in the tag is used.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflated with no parent, so the XML root's layout params are not applied; the
            // class-level SuppressLint silences that lint warning.
            convertView = layoutInflater.inflate(R.layout.item_baobanjilu, null);
            holder.index = (TextView) convertView.findViewById(R.id.index);
            holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.tv_class_code = (TextView) convertView.findViewById(R.id.tv_class_code);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_print_time = (TextView) convertView.findViewById(R.id.tv_print_time);
            holder.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            convertView.setTag(holder);
        }

        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final int position, ViewHolder holder) {
        // Each item is cast to RosterHistory, so objects must hold only that type.
        RosterHistory object = (RosterHistory) getItem(position);
        object.getTitleName();
        holder.tv_class_name.setText(object.getClassName());
        holder.tv_class_code.setText(object.getClassCode());
        holder.tv_print_time.setText(object.getPrintTime());
        // Drops the first and last characters of the teacher names' text form, so a list printed
        // as "[A, B]" shows "A, B"; empty text shows nothing.
        holder.tv_teacher_name.setText(TextUtils.isEmpty(object.getTeacherNames().toString()) ? "" :
                object.getTeacherNames().toString().substring(1, object.getTeacherNames().toString().length() - 1));
        // Both dates are cut to yyyy/MM/dd and joined with 至 to form a begin-to-end range.
        holder.tv_time.setText(DateUtil.getDateStr(object.getClassBeginDate(), "yyyy-MM-dd HH:mm:ss",
                "yyyy/MM/dd") + "至" + DateUtil.getDateStr(object.getClassEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
    }

    private void convertList(List<Object> objects) {

    }

    /**
     * Holds a row's TextViews so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        private TextView index, tv_class_name, tv_class_code, tv_time, tv_print_time, tv_teacher_name;
    }


    public class ListViewGroup {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
