/*
 * Shows recommended classes as rows of the item_tuijianbanji layout, one row per list element.
 * getView inflates or recycles a row and keeps its child views in a ViewHolder tag.
 * initializeViews then casts the element to MyClassForUPOC, writes its name, code, address, date
 * range and time text, and hands the hot label to HotStateUtils. getCount, getItem, getView and
 * initializeViews each first ask PatchProxy whether changeQuickRedirect supplies a replacement,
 * and if so they return that result.
 */
package com.drasato.upoc.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.DateUtil;

import io.rong.app.MyClassForUPOC;
import io.rong.app.utils.HotStateUtils;

import java.util.List;

public class ItemTuijianbanjiAdapter<T> extends XdfBaseAdapter<T> {
    /**
     * Static redirect passed to each PatchProxy check in this adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemTuijianbanjiAdapter(Context context, List<T> objects) {
        super(context, objects);
    }

    @Override
    public int getCount() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 141, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 141, null, Integer.TYPE)).intValue();
        }
        // Without a replacement, the row count is the backing list size, and an empty list yields
        // no rows.
        return objects.size();
    }

    @Override
    public T getItem(int position) {

        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 142, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 142, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position serves as the id, so ids follow row order rather than the element.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 143, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 143, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder vh = null;
        // A fresh row is inflated only when the list offers no recycled view; otherwise its cached
        // holder is read back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_tuijianbanji, null);
            vh = new ViewHolder();
            vh.contentFram = convertView.findViewById(R.id.content_fram);
            vh.adapterClassTitle = convertView.findViewById(R.id.adapter_class_title);
            vh.adapterClassCode = convertView.findViewById(R.id.adapter_class_code);
            vh.adapterClassAddress = convertView.findViewById(R.id.adapter_class_address);
            vh.dataIcon = convertView.findViewById(R.id.data_icon);
            vh.adapterClassData = convertView.findViewById(R.id.adapter_class_data);
            vh.adapterClassDescribe = convertView.findViewById(R.id.adapter_class_describe);
            vh.adapterClassJiage = convertView.findViewById(R.id.adapter_class_jiage);
            vh.adapterClassBaomingStatus = convertView.findViewById(R.id.adapter_class_baoming_status);
            vh.showView = convertView.findViewById(R.id.show_view);
            vh.bottomLine = convertView.findViewById(R.id.bottom_line);
            // Only this lookup is cast explicitly; the others rely on findViewById's generic
            // return type being inferred from the field type.
            vh.tvHot = (TextView) convertView.findViewById(R.id.tv_hot);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike.
        initializeViews(getItem(position), vh);

        return convertView;
    }

    /**
     * The element must be a MyClassForUPOC. There is no type check or catch, so any other element
     * throws ClassCastException out of getView.
     */
    private void initializeViews(T object, ViewHolder holder) {

        if (PatchProxy.isSupport(new Object[]{object, holder}, this, changeQuickRedirect, false, 144, new Class[]{Object.class, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{object, holder}, this, changeQuickRedirect, false, 144, new Class[]{Object.class, ViewHolder.class}, Void.TYPE);
            return;
        }
        MyClassForUPOC myClass = (MyClassForUPOC) object;

        //设置课程名称
        holder.adapterClassTitle.setText(myClass.getClassName());

        //设置上课地址
        holder.adapterClassAddress.setText(myClass.getPrintAddress());

        //设置编码
        holder.adapterClassCode.setText(myClass.getClassCode());

        //设置上课时间
        String dateStr = DateUtil.getDateStr(myClass.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
        String end = DateUtil.getDateStr(myClass.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
        // Both dates are converted from the full timestamp pattern to year-month-day text by
        // DateUtil. With begin text A, end text B and time text T, the label reads A-B with T on
        // the next line.
        holder.adapterClassData.setText(dateStr + "-" + end + "\n" + myClass.getPrintTime());

        // The hot label is handed to HotStateUtils, which receives both the class and the label
        // view.
        HotStateUtils.setHotState(myClass, holder.tvHot);

    }

    /**
     * Holds every view found in getView; tvHot is public, while the rest are private but visible
     * to the outer adapter.
     */
    protected class ViewHolder {


        public static ChangeQuickRedirect changeQuickRedirect;
        private LinearLayout contentFram;
        private TextView adapterClassTitle;
        private TextView adapterClassCode;
        private TextView adapterClassAddress;
        private ImageView dataIcon;
        private TextView adapterClassData;
        private TextView adapterClassDescribe;
        private TextView adapterClassJiage;
        private TextView adapterClassBaomingStatus;
        private CheckBox showView;
        private View bottomLine;
        public TextView tvHot;
    }

}
