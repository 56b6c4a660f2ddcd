/*
 * Binds class rows for picking share targets and forwards each check change to
 * DataSendActivity.sendDataList. A row shows the class name, code, head count, date range, time,
 * address and student names. Its checkbox is set from the item's select flag on every bind, so
 * recycled views show the right state. Rows whose shareStatus is "1" get a different checkbox
 * background and their taps are not forwarded. Whether sethFragmen was called decides which pick
 * map receives the changes.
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
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

/**
 * 
 * 资料发送适配器
 * 
 */
public class DataSendAdapter extends XdfBaseAdapter {
	private LayoutInflater inflater;
	/**
	 * When set, picks are reported with type 1 (the first-tab map); while null, they are reported
	 * with type 2.
	 */
	private HaveClassFragment hFragmen = null;
	private CompleteClassFragment cFragment = null;

	public DataSendAdapter(Context context,
			List<GetResShareClassList.GetResShareClassItem> objects) {
		super(context, objects);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference and redraws; checked states come from each item's own select
	 * flag.
	 */
	public void setDataList(List<GetResShareClassList.GetResShareClassItem> objects) {
		this.objects = objects;
		notifyDataSetChanged();
	}

	public void sethFragmen(HaveClassFragment fragmen) {
		hFragmen = fragmen;
	}

	public void setcFragment(CompleteClassFragment fragment) {
		cFragment = fragment;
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
		final ViewHolder holder;
		View rowView = convertView;
		// 重用convertView
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.adapter_data_send, parent, false);

			holder = new ViewHolder();
			holder.content_fram = (LinearLayout) rowView.findViewById(R.id.content_fram);
			holder.select_cb = (CheckBox) rowView.findViewById(R.id.select_cb);
			holder.adapter_class_title = (TextView) rowView.findViewById(R.id.adapter_class_title);
			holder.adapter_class_details = (TextView) rowView.findViewById(R.id.adapter_class_details);
			holder.adapter_class_address = (TextView) rowView.findViewById(R.id.adapter_class_address);
			holder.adapter_class_data = (TextView) rowView.findViewById(R.id.adapter_class_data);
			holder.adapter_class_names = (TextView) rowView.findViewById(R.id.adapter_class_names);
			holder.adapter_class_describe = (TextView) rowView.findViewById(R.id.adapter_class_describe);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		final GetResShareClassList.GetResShareClassItem itemBean = (GetResShareClassList.GetResShareClassItem) getItem(position);
		// shareStatus "1" marks a class that already has the resource; it gets its own background,
		// and both tap handlers stop before reporting.
		if("1".equals(itemBean.getShareStatus())){
			holder.select_cb.setBackgroundResource(R.drawable.zhihui);
		}else{
			holder.select_cb.setBackgroundResource(R.drawable.course_item_selector);
		}
		// The checked state is set from the item every time, because a recycled CheckBox keeps
		// whatever state the previous row left.
		if(itemBean.isSelect()){
			holder.select_cb.setChecked(true);
		}else{
			holder.select_cb.setChecked(false);
		}
		holder.adapter_class_title.setText(itemBean.getClassName());
		holder.adapter_class_details.setText(itemBean.getClassCode() + " 班级人数" + itemBean.getNormalCount() + "人");
		holder.adapter_class_data.setText((Utils.showTime2(itemBean.getBeginDate()) + "-" + Utils.showTime2(itemBean.getEndDate())));
		holder.adapter_class_describe.setText(itemBean.getPrintTime());
		holder.adapter_class_address.setText(itemBean.getPrintAddress());
		String[] names = null;
		if(itemBean.getStudentNames() == null){
			names = new String[]{"暂无学员"};
		}else{
			// Splits on the ASCII comma or the full-width comma; for example "A,B，C" gives three
			// names, shown as "A B C ".
			names = itemBean.getStudentNames().split(",|，");
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < names.length; i++) {
			sb.append(names[i] + " ");
		}
		// The ellipsis depends on memberCount, not on how many names the split produced.
		if(itemBean.getMemberCount() > 3){
			sb.append("...");
		}
		holder.adapter_class_names.setText(sb.toString());
		// Both listeners capture this position and item and are replaced on each bind, so a
		// recycled view reports for the row it currently shows.
		holder.select_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if("1".equals(itemBean.getShareStatus())){
            		return;
            	}
            	// By the time onClick runs the CheckBox has already toggled itself, so isChecked
            	// is the new state.
            	boolean iselect = holder.select_cb.isChecked();
            	itemBean.setSelect(iselect);
            	int type = 1;
            	if(hFragmen == null){
            		type = 2;
            	}
            	// A row with an empty class code updates its select flag but is never counted. The
            	// context must be a DataSendActivity, or the cast throws.
            	if(!TextUtils.isEmpty(itemBean.getClassCode())){
            		((DataSendActivity)context).sendDataList(type,iselect,position,itemBean.getClassCode());
            	}
            }
        });
		holder.content_fram.setOnClickListener ( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the row body toggles the checkbox by hand, then reports the change the
				// same way a direct checkbox tap does.
				holder.select_cb.setChecked(!holder.select_cb.isChecked());
				if("1".equals(itemBean.getShareStatus())){
					return;
				}
				boolean iselect = holder.select_cb.isChecked();
				itemBean.setSelect(iselect);
				int type = 1;
				if(hFragmen == null){
					type = 2;
				}
				if(!TextUtils.isEmpty(itemBean.getClassCode())){
					((DataSendActivity)context).sendDataList(type,iselect,position,itemBean.getClassCode());
				}
			}
		});
		return rowView;
	}

	static class ViewHolder {
		LinearLayout content_fram;
		CheckBox select_cb;
		TextView adapter_class_title;
		TextView adapter_class_details;
		TextView adapter_class_address;
		TextView adapter_class_data;
		TextView adapter_class_names;
		TextView adapter_class_describe;
	}
}
