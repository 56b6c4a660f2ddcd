/*
 * Lists reminder options and highlights the one whose remind time equals the time given at
 * construction. Rows are recycled: a layout is inflated only when no view is passed in, and the
 * holder stored in its tag is reused for binding.
 */
package com.drasato.upoc.assistant.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasato.upoc.assistant.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class ItemRemindAdapter<T> extends BaseAdapter {

	private List<T> objects = new ArrayList<T>();
	private Context context;
	private LayoutInflater layoutInflater;
	// Set only in the constructor, so showing a different selection needs a new adapter.
	private int selectTime;

	public ItemRemindAdapter(Context context, List<T> objects, int selectTime) {
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
		this.objects = objects;
		this.selectTime = selectTime;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int i) {
		return objects.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	protected class ViewHolder {
		private TextView tvName;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// This holder is kept only when a new row is inflated; a recycled row is bound through the
		// holder already in its tag.
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_remind, null);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		}
		initializeViews(i, (ViewHolder) view.getTag());

		return view;
	}

	private void initializeViews(int i, ViewHolder holder) {
		// Elements are cast to RemindActivity.ItemRemind whatever T is, so any other element type
		// throws ClassCastException.
		RemindActivity.ItemRemind item = (RemindActivity.ItemRemind) objects.get(i);
		holder.tvName.setText(item.getName());
		// Both branches set the colour, so a recycled row never keeps the highlight of the row it
		// last showed.
		if (selectTime == item.getRemindTime()) {
			holder.tvName.setTextColor(Color.parseColor("#36bb99"));
		} else {
			holder.tvName.setTextColor(Color.parseColor("#000000"));
		}
	}

}
