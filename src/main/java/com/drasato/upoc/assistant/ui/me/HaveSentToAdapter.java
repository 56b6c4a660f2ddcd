/*
 * Binds a list of class share records to list rows, one row per GetResShareClassItem, and reuses
 * inflated rows through a ViewHolder kept in each row's tag. Two flags shape every row: isWithdraw
 * shows a checkbox on each item, and isVideo reveals an extra area with the lesson, date and view
 * count. A checkbox click writes the choice into the item's recall flag and moves CHECKCOUNT up or
 * down, so callers read the selection from the items and the count from getChECKCOUNT. setDataList
 * and setWithdraw refresh the list, but setVideo does not, so it only shows on the next redraw.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GetResShareClassList.GetResShareClassItem;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HaveSentToAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<GetResShareClassItem> dataList = new ArrayList<>();
	private boolean isVideo;
	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	private boolean isWithdraw = false;//是否显示撤回课程的checkbox
	private boolean isSelectAll = false;//全选
	//记录选择共多少个
	private int CHECKCOUNT = 0;

    

	public boolean isSelectAll() {
		return isSelectAll;
	}
  
	


	public int getChECKCOUNT() {
		return CHECKCOUNT;
	}

	public void setChECKCOUNT(int cHECKCOUNT) {
		CHECKCOUNT = cHECKCOUNT;
	}

	

	public void setDataList(List<GetResShareClassItem> dataList) {
        // The caller's list is kept by reference, so the caller's later changes to it show after
        // the next notifyDataSetChanged.
        this.dataList = dataList;
		 notifyDataSetChanged();
		 
		 CHECKCOUNT = dataList.size();
    }
	

	public boolean isWithdraw() {
		return isWithdraw;
	}

	public void setWithdraw(boolean isWithdraw) {
		this.isWithdraw = isWithdraw;
		 notifyDataSetChanged();
	}

	public HaveSentToAdapter(Context context, List<GetResShareClassItem> dataList) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh inflation looks up the child views; a recycled row gets them back from its
		// tag, so setTag must come after the lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_hava_send, parent, false); // 关联视图和适配器
			holder = new ViewHolder();
			holder.select_cb = convertView.findViewById(R.id.select_cb);
			holder.adapter_class_title=(TextView) convertView.findViewById(R.id.adapter_class_title);
			holder.adapter_class_details=(TextView) convertView.findViewById(R.id.adapter_class_details);
			holder.adapter_class_address=(TextView) convertView.findViewById(R.id.adapter_class_address);
			holder.adapter_class_data=(TextView) convertView.findViewById(R.id.adapter_class_data);
			holder.adapter_class_names=(TextView) convertView.findViewById(R.id.adapter_class_names);
			holder.adapter_class_describe = (TextView)convertView.findViewById(R.id.adapter_class_describe);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			holder.bottom_line2 = (LinearLayout) convertView.findViewById(R.id.bottom_line2);
			holder.class_count = (TextView) convertView.findViewById(R.id.class_count);// 第NO小节
			holder.class_count_date = (TextView) convertView.findViewById(R.id.class_count_date);// 日期
			holder.watch_count = (TextView) convertView.findViewById(R.id.watch_count);// 可观看次数

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Visibility is set in both branches because a recycled row may still carry the state of
		// an earlier item.
		if (isWithdraw) {
			holder.select_cb.setVisibility(View.VISIBLE);
		}else {
			holder.select_cb.setVisibility(View.GONE);
		}
		
		final GetResShareClassItem itemBean = (GetResShareClassItem) getItem(position); // 获取子项数据源
		holder.adapter_class_title.setText(itemBean.getClassName());
		holder.adapter_class_details.setText(itemBean.getClassCode() + " 班级人数" + itemBean.getNormalCount() + "人");
		holder.adapter_class_data.setText(Utils.showTime2(itemBean.getBeginDate())+"-"
				+Utils.showTime2(itemBean.getEndDate()));
		holder.adapter_class_describe.setText(itemBean.getPrintTime());
		holder.adapter_class_address.setText(itemBean.getPrintAddress());
		String[] split;
		// A null names string becomes a single placeholder entry, so the row still shows text.
		if (itemBean.getStudentNames()==null) {
			split = new String[]{"暂无学员"};
		}else {
			// Splits on either an ASCII comma or a full-width comma; for example "A,B，C" gives
			// three names, shown as "A B C " with a trailing space.
			split = itemBean.getStudentNames().split(",|，");
		}
		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < split.length; i++) {
			sb.append(split[i] + " ");
		}
		//获取到的数量大于三个,需要添加省略号
		if (itemBean.getMemberCount() >3) {
			sb.append("...");
		}
		holder.adapter_class_names.setText(sb.toString());
		
		final ViewHolder holder2 = holder;
		
		// A new listener is attached on each bind, so the closure always points at the item now
		// shown in this recycled row.
		holder.select_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// By the time onClick runs, isChecked already reflects the toggle, so the new
				// state is stored in the item and counted.
				boolean checked = holder2.select_cb.isChecked();
				itemBean.setRecall(checked);
				if (checked) {
					CHECKCOUNT++;
				}else {
					CHECKCOUNT--;
				}
			}
		});
		 // The checked state is restored after the listener is attached; setChecked does not fire
		 // an OnClickListener, so this leaves CHECKCOUNT unchanged.
		 if (itemBean.isRecall()) {
			 holder.select_cb.setChecked(true);
		 }else {
			 holder.select_cb.setChecked(false);
		 }
		 
		 if (isVideo) {
			 holder.bottom_line.setVisibility(View.VISIBLE);
			 holder.bottom_line2.setVisibility(View.VISIBLE);
			 
			 holder.class_count.setText(itemBean.getSelectedLessonNO());//第NO节
				// Takes the first ten characters of the section start text, so that value must be
				// non-null and at least ten characters long or the bind throws.
				holder.class_count_date.setText(itemBean.getSelectedSectBegin().substring(0, 10));
				holder.watch_count.setText(itemBean.getLimitViewCount());//可观看次数
		}

		return convertView;
	}

	static class ViewHolder {

		TextView adapter_class_title;//班级名称
		TextView adapter_class_details;//班级详情
		TextView adapter_class_address;//班级地址
		TextView adapter_class_data;//班级时间
		TextView adapter_class_names;//学生名字
		TextView adapter_class_describe;//打印时间
		TextView class_count;//发送课时
		TextView watch_count;//可观看次数
		TextView class_count_date;//日期
		LinearLayout bottom_line2;
		View bottom_line;//观看次数课时区域
		CheckBox select_cb;//多选按钮
	
	}
    
	
}
