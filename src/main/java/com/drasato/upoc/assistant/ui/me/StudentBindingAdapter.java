/*
 * Feeds a sticky-header grid from a list of TextBean: each item's type is its section id and
 * supplies the header text, and each cell shows the student's name, a shortened last-view date and
 * a face image loaded by user id. The header and item layouts are passed in, inflated only when no
 * recycled view is given, and their looked-up child views are cached in holders stored as view
 * tags. Tapping a cell copies the student's fields into a GroupMenber and opens
 * StudentInfoActivity with it. Most methods first ask PatchProxy whether a patch is installed for
 * their id and, if so, return the patched result instead.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.info.TextBean;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

public class StudentBindingAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	protected static final String TAG = "StudentBindingAdapter";
	// hotfix patch hook
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Held by reference, not copied, so changes to the caller's list appear once the grid redraws.
	 */
	private List<TextBean> mItems;
	/**
	 * The header layout must contain a TextView with id android.R.id.text1, which getHeaderView
	 * looks up.
	 */
	private int mHeaderResId;// 头
	/**
	 * The item layout must contain android.R.id.text1, R.id.icon_imgevew and R.id.student_code,
	 * which getView looks up.
	 */
	private int mItemResId;// 内容

	private LayoutInflater mInflater;
	/**
	 * Used as the starting point of the Intent that opens the student detail screen.
	 */
	private Context context;

	public StudentBindingAdapter(Context context, List<TextBean> items,
			int headerResId, int itemResId) {
		init(context, items, headerResId, itemResId);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Makes the grid ask isEnabled per position; BaseAdapter's default isEnabled still reports
		// true for each.
		return false;
	}

	@Override
	public int getCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1514, null, int.class)) {
			return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1514, null,
					int.class);
		}
		return this.mItems.size();
	}

	@Override
	public long getHeaderId(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1515,
				new Class[]{int.class}, long.class)) {
			return (Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect,
					false, 1515, new Class[]{int.class}, long.class);
		}
		// Consecutive positions with the same type share one header, so items of one type should
		// sit next to each other in the list.
		return getItem(position).getType();

	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this,
				changeQuickRedirect, false, 1516, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this,
					changeQuickRedirect, false, 1516, new Class[]{int.class, View.class, ViewGroup.class},
					View.class);
		}
		final HeaderViewHolder holder;

		View view = convertView;
		// A null convertView means nothing to recycle: inflate without attaching, since the grid
		// adds the view itself, and cache the holder in the tag.
		if (convertView == null) {
			view = mInflater.inflate(mHeaderResId, parent, false);
			holder = new HeaderViewHolder();
			holder.textView = (TextView) view.findViewById(android.R.id.text1);
			view.setTag(holder);
		} else {
			holder = (HeaderViewHolder) view.getTag();
		}

		final TextBean item = getItem(position);
		holder.textView.setText(item.getTypeName());

		return view;
	}

	@Override
	public TextBean getItem(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1517,
				new Class[]{int.class}, TextBean.class)) {
			return (TextBean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
					changeQuickRedirect, false, 1517, new Class[]{int.class}, TextBean.class);
		}
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this,
				changeQuickRedirect, false, 1518, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this,
					changeQuickRedirect, false, 1518, new Class[]{int.class, View.class, ViewGroup.class},
					View.class);
		}

		final ViewHolder holder;
		View view = convertView;

		if (convertView == null) {

			view = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();

			holder.textView = (TextView) view.findViewById(android.R.id.text1);
			holder.faceView = (ImageView) view.findViewById(R.id.icon_imgevew);
			holder.codeView = (TextView) view.findViewById(R.id.student_code);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		final TextBean item = getItem(position);
		holder.textView.setText(item.getStudentBean().getStudentName());
		// A null or empty date clears the field, so a recycled cell does not keep the previous
		// student's date.
		if (TextUtils.isEmpty(item.getStudentBean().getLastViewDate())) {
			holder.codeView.setText("");
		} else {
			// Only the first ten characters of the date are shown.
			holder.codeView.setText(item.getStudentBean().getLastViewDate()
					.substring(0, 10));
		}

		// Cleared first so a recycled cell starts blank before this user's face is loaded into it.
		holder.faceView.setImageBitmap(null);
		Utils.loadFaceByUid(item.getStudentBean().getUserId(), holder.faceView);

		// A new listener is set on every bind, replacing the old one; it captures this position's
		// item and holder.
		view.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1520,
						new Class[]{View.class}, void.class)) {
					PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1520,
							new Class[]{View.class}, void.class);
					return;
				}
				GroupMenber bean = new GroupMenber();
				bean.setCode(item.getStudentBean().getClassCode());
				bean.setSchoolId(item.getStudentBean().getSchoolId());
				bean.setName(item.getStudentBean().getStudentName());
				// Concatenating with an empty string turns the sex value into a String.
				bean.setSex("" + item.getStudentBean().getSex());
				try {
					// The portrait comes from the face view's tag; if no tag is set, toString
					// throws, the exception is caught, and the portrait stays unset.
					bean.setPortrait(holder.faceView.getTag().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				bean.setUserId(item.getStudentBean().getUserId());

				Intent intent = new Intent(context, StudentInfoActivity.class);
				Bundle bundle = new Bundle();
				// putParcelable requires GroupMenber to be Parcelable.
				bundle.putParcelable("data_student_info", bean);
				intent.putExtras(bundle);
				UIUtils.startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Called only from the constructor; the inflater comes from the same context that is kept for
	 * starting the activity.
	 */
	private void init(Context context, List<TextBean> items, int headerResId,
			int itemResId) {
		if (PatchProxy.isSupport(new Object[]{context, items, new Integer(headerResId), new Integer(itemResId)},
				this, changeQuickRedirect, false, 1519, new Class[]{Context.class, List.class, int.class, int.class},
				void.class)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, items, new Integer(headerResId),
					new Integer(itemResId)}, this, changeQuickRedirect, false, 1519,
					new Class[]{Context.class, List.class, int.class, int.class}, void.class);
			return;
		}
		this.mItems = items;
		this.mHeaderResId = headerResId;
		this.mItemResId = itemResId;

		this.context = context;

		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Caches the three child views of an item cell so they are looked up once per inflated view.
	 */
	protected class ViewHolder {
		public TextView textView;
		public ImageView faceView;
		public TextView codeView;

	}

	protected class HeaderViewHolder {
		public TextView textView;
	}
}
