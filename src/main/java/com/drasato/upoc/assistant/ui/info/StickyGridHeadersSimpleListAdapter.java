/*
 * Feeds a sticky-header grid from a list of TextBean entries. Each cell shows a student's name,
 * code and face image, and each header shows an entry's type name. The header id for a position is
 * that entry's type, so neighbouring entries of the same type fall under one header. Header and
 * item layouts are given as resource ids: both need a TextView with android.R.id.text1, and item
 * layouts also need icon_imgevew and student_code. Views are recycled through holder objects kept
 * in each view's tag.
 */
package com.drasato.upoc.assistant.ui.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.utils.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;

import java.util.List;

public class StickyGridHeadersSimpleListAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {

	/**
	 * Holds the single text view of a recycled header view.
	 */
	protected class HeaderViewHolder {
		public TextView textView;
	}

	/**
	 * Holds the name, face and code views of a recycled grid cell.
	 */
	protected class ViewHolder {
		public TextView textView;
		public ImageView faceView;
		public TextView codeView;
	}

	protected static final String TAG = "StickyGridHeadersSimpleListAdapter";
	public static ChangeQuickRedirect changeQuickRedirect;
	private LayoutInflater mInflater;
	private List<TextBean> mItems;
	private int mHeaderResId;
	private int mItemResId;

	public StickyGridHeadersSimpleListAdapter(Context context,
											  List<TextBean> items, int headerResId, int itemResId) {
		// All fields are set in init, before any other method can run.
		init(context, items, headerResId, itemResId);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the grid ask isEnabled for each position, which returns true by
		// default in BaseAdapter.
		return false;
	}

	@Override
	public int getCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 717, null, int.class)) {
			return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 717, null,
					int.class);
		}
		// mItems must be non-null, because size() is called on it directly.
		return mItems.size();
	}

	@Override
	public long getHeaderId(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 718,
				new Class[]{int.class}, long.class)) {
			return (Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect,
					false, 718, new Class[]{int.class}, long.class);
		}
		// The type becomes the header id. For example, types 1, 1, 2 at positions 0 to 2 give two
		// headers, and the second one starts at position 2.
		return getItem(position).getType();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect,
				false, 719, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this,
					changeQuickRedirect, false, 719, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
		}
		HeaderViewHolder holder;
		View view = convertView;
		if (view == null) {
			// Inflated against the parent but not attached to it, so the layout's params suit the
			// grid.
			view = mInflater.inflate(mHeaderResId, parent, false);
			holder = new HeaderViewHolder();
			holder.textView = (TextView) view.findViewById(android.R.id.text1);
			view.setTag(holder);
		} else {
			holder = (HeaderViewHolder) view.getTag();
		}

		TextBean item = getItem(position);
		// The header text is the type name of the entry at the given position.
		holder.textView.setText(item.getTypeName());

		return view;
	}

	@Override
	public TextBean getItem(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 720,
				new Class[]{int.class}, TextBean.class)) {
			return (TextBean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
					changeQuickRedirect, false, 720, new Class[]{int.class}, TextBean.class);
		}
		// Throws IndexOutOfBoundsException outside 0 to size-1; getHeaderId and both view methods
		// rely on this lookup.
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect,
				false, 721, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this,
					changeQuickRedirect, false, 721, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
		}
		ViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) view.findViewById(android.R.id.text1);
			holder.faceView = (ImageView) view.findViewById(R.id.icon_imgevew);
			holder.codeView = (TextView) view.findViewById(R.id.student_code);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		TextBean item = getItem(position);
		holder.textView.setText(item.getStudentName());
		holder.codeView.setText(item.getStudentCode());
		// The bound TextBean is kept as the code view's tag, so any code holding that view can
		// read the entry back.
		holder.codeView.setTag(item);
		// The third argument comes from Utils.getDefaultFace given 1 and the user id, and is
		// passed to ImageLoaderUtil.Load together with the icon source and the target view.
		ImageLoaderUtil.Load(item.getIcon(), holder.faceView, Utils.getDefaultFace(1, item.getUserId()));

		return view;
	}

	private void init(Context context, List<TextBean> items, int headerResId,
			int itemResId) {
		if (PatchProxy.isSupport(new Object[]{context, items, new Integer(headerResId), new Integer(itemResId)},
				this, changeQuickRedirect, false, 722,
				new Class[]{Context.class, List.class, int.class, int.class}, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, items, new Integer(headerResId),
					new Integer(itemResId)}, this, changeQuickRedirect, false, 722,
					new Class[]{Context.class, List.class, int.class, int.class}, void.class);
			return;
		}
		// The list is kept by reference, so later changes to it show only after the adapter is
		// notified.
		mItems = items;
		mHeaderResId = headerResId;
		mItemResId = itemResId;
		// The inflater is bound to the given context, so inflated views use that context's theme.
		mInflater = LayoutInflater.from(context);
	}
}
