/*
 * Fills list rows, one per class, from a list of class records, and opens a class's detail screen
 * when a row is tapped. getView inflates or recycles a row, keeps its TextViews in a ViewHolder
 * stored as the row's tag, and has initializeViews copy the record's name, code, address, member
 * count, date range, print time and student names into them. The record is also set as the tag of
 * the row's layout_item view, where onClick reads it back. Every method but getItemId first offers
 * the call to PatchProxy and skips its own body when a redirect is installed.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UIUtils;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ItemTeacherClassAdapter<T> extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Static hook that PatchProxy.isSupport consults in each method; when it reports a redirect,
	 * the call goes through PatchProxy and the method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	/**
	 * The initial empty list is discarded: the constructor stores the caller's list itself, so
	 * getCount and getItem read the caller's current contents.
	 */
	private List<T> objects = new ArrayList<T>();
	private LayoutInflater layoutInflater;

	/**
	 * objects must hold MyClassForUPOC records that are also Serializable, because initializeViews
	 * and onClick cast to those types and throw ClassCastException otherwise.
	 */
	public ItemTeacherClassAdapter(Context context, List<T> objects) {
		super();
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.objects = objects;
	}

	@Override
	public int getCount() {
		if (PatchProxy.isSupport(new Object[0], this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2216, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2216, null, Integer.TYPE)).intValue();
        }
        return objects.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2217, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2217, new Class[]{Integer.TYPE}, Object.class);
        }
        return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only names the same record while the list order
		// stays the same.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2218, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2218, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A new holder is built on every call; for a recycled row it is replaced at once by the
        // one saved in the row's tag.
        ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			// Inflated with no parent, so the XML root's layout_ attributes are not applied; the
			// class-level SuppressLint silences the lint warning about this.
			convertView = layoutInflater.inflate(R.layout.item_teacher_class,
					null);
			holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
			holder.tvClassCode = (TextView) convertView.findViewById(R.id.tv_class_code);
			holder.myclassAddr = (TextView) convertView.findViewById(R.id.myClass_address);
			holder.myclassTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.myclassPrintTime = (TextView) convertView.findViewById(R.id.tv_print_time);
			holder.studentNames = (TextView) convertView.findViewById(R.id.tv_student_name);
			holder.tvClassStudentCount = (TextView) convertView.findViewById(R.id.tv_class_student_count);
			// The holder rides on the row's tag so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike and sets all seven fields, so nothing from
		// a previously bound record is left showing.
		initializeViews(position, holder);
		// The row (layout_item) opens the class, which onClick hands on as MyClassInfoActivity's DATA_INFO.
		convertView.findViewById(R.id.layout_item).setTag(getItem(position));
		convertView.findViewById(R.id.layout_item).setOnClickListener(this);
		return convertView;
	}

	private void initializeViews(int position, ViewHolder holder) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), holder}, this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2219, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(position), holder}, this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2219, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE);
            return;
        }
        MyClassForUPOC item = (MyClassForUPOC) getItem(position);
		holder.tvClassName.setText(item.getClassName());
		holder.tvClassCode.setText(item.getClassCode());
		// TextUtils.isEmpty covers both null and empty, and either shows the placeholder text
		// instead of a blank field.
		if(TextUtils.isEmpty(item.getPrintAddress())){
			holder.myclassAddr.setText("暂无上课地点");
		}else{
			holder.myclassAddr.setText(item.getPrintAddress());   /**上课地址*/
		}
		// Concatenating with an empty string turns the count into text; an int passed straight to
		// setText would be read as a string resource id.
		holder.tvClassStudentCount.setText(item.getMemberCount()+"");     /**人数*/
		// Both dates pass through DateUtil.getDateStr with a full date-time pattern and a
		// date-only pattern, and are shown joined by a hyphen.
		String beginTime = DateUtil.getDateStr(item.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
		String endTime = DateUtil.getDateStr(item.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
		holder.myclassTime.setText(beginTime+"-"+endTime);
		// GONE hides the view and frees its space; VISIBLE is set again in the other branch
		// because a recycled row may have been hidden by an earlier record.
		if(TextUtils.isEmpty(item.getPrintTime())){
			holder.myclassPrintTime.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.myclassPrintTime, View.GONE);
		}else{
			holder.myclassPrintTime.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.myclassPrintTime, View.VISIBLE);
			holder.myclassPrintTime.setText(item.getPrintTime());
		}
		if(TextUtils.isEmpty(item.getStudentNames())){
			holder.studentNames.setText("暂无学员");
		}else{
			// Names are split on either the ASCII or the full-width comma, and each gets a
			// trailing space: "A,B，C" with a member count of 5 shows "A B C ...".
			String[] names = item.getStudentNames().split(",|，");
			StringBuffer result = new StringBuffer();
			for(int i = 0;i<names.length;i++){
				result.append(names[i]+" ");
			}
			// The ellipsis depends on the member count, not on how many names were split out.
			if(item.getMemberCount()>3){      /**如果超过3个，就显示...*/
				result.append("...");
			}
			holder.studentNames.setText(result.toString());
		}
		
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The click is reported to VdsAgent before the patch check, so it is recorded even when
		// the body is redirected.
		VdsAgent.onClick(this, v);
		if (PatchProxy.isSupport(new Object[]{v}, this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2220, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, ItemTeacherClassAdapter.changeQuickRedirect, false, 2220, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
		// Only layout_item clicks are handled; any other id matches no case and the empty Intent
		// is dropped.
		switch (v.getId()) {
		case R.id.layout_item:      /**跳转到 MyClassInfoActivity 班级详情页*/
			intent.setClass(context, MyClassInfoActivity.class);
			// The tag set in getView is the class record, cast to Serializable so it can travel as
			// an extra.
			intent.putExtra(MyClassInfoActivity.DATA_INFO, (java.io.Serializable) v.getTag());
			UIUtils.startActivity(intent);
			break;
		}
	}

	/**
	 * Caches one row's seven TextViews so a recycled row does not repeat the findViewById lookups.
	 */
	protected class ViewHolder {
		private TextView tvClassName;
		private TextView tvClassCode;
		private TextView myclassAddr;
		private TextView myclassTime;
		private TextView myclassPrintTime;
		private TextView studentNames;
		private TextView tvClassStudentCount;
	}

}
