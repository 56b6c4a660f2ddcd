/*
 * Shows group members in a list, each with a portrait, a name and an overlay view that is shown
 * only when the member has an expiry date. Tapping a row copies selected fields of the member into
 * a new GroupMenber. It then opens either the student or the teacher info screen, depending on
 * whether the member has a RongYun id.
 */
package com.drasato.upoc.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlenix.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.ui.work.TeacherInfoSimpleActivity;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;

import java.util.List;

public class ItemChatMenberAdapter<T> extends XdfBaseAdapter<T> {

	public ItemChatMenberAdapter(Context mContext,
								 List<T> objects) {
		super(mContext, objects);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is given; otherwise the ViewHolder
		// stored as its tag is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_menber, null);
			holder = new ViewHolder();
			holder.touxiangIcon = (RoundedImageView) convertView.findViewById(R.id.touxiang_icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.jinyanView = convertView.findViewById(R.id.jinyanceng);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		initializeViews(getItem(position), holder, convertView);

		return convertView;
	}

	/**
	 * 初始化组件
	 */
	@SuppressWarnings("unchecked")
	private void initializeViews(T object, ViewHolder holder, View convertView) {

		// Items are cast to GroupMenber, so the list must hold only GroupMenber objects whatever T
		// is.
		final GroupMenber friend = (GroupMenber) object;

		ImageLoaderUtil.Load(friend.getPortrait(), holder.touxiangIcon, Utils.getDefaultFace(1, friend.getUserId()));
		holder.name.setText(friend.getName());

		// TextUtils.isEmpty is true for null as well as an empty string, so members without an
		// expiry date hide the overlay.
		if(TextUtils.isEmpty(friend.getExpiryDate())){
			holder.jinyanView.setVisibility(View.GONE);
		}else {
			holder.jinyanView.setVisibility(View.VISIBLE);
		}

		// The listener is set again on every bind so a reused row opens the member it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				GroupMenber groupMenber = new GroupMenber();
				groupMenber.setCode(friend.getCode());
				groupMenber.setSchoolId(friend.getSchoolId());
				groupMenber.setName(friend.getName());
				groupMenber.setSex(friend.getSex());
				groupMenber.setPortrait(friend.getPortrait());
				groupMenber.setUserId(friend.getUserId());
				groupMenber.setRongYunId(friend.getRongYunId());

				// A null or empty RongYun id sends the tap to StudentInfoActivity and any other
				// value to TeacherInfoSimpleActivity; both receive the copy under the same key
				// "data_student_info".
				if(TextUtils.isEmpty(friend.getRongYunId())){
					Intent intent = new Intent(context, StudentInfoActivity.class);

					Bundle mBundle3 = new Bundle();
					mBundle3.putParcelable("data_student_info", groupMenber);
					intent.putExtras(mBundle3);

					UIUtils.startActivity(intent);
				}else {
					Intent intent = new Intent(context, TeacherInfoSimpleActivity.class);
					Bundle mBundle3 = new Bundle();
					mBundle3.putParcelable("data_student_info", groupMenber);
					intent.putExtras(mBundle3);
					UIUtils.startActivity(intent);
				}
			}
		});
	}

	/**
	 * 内部类
	 */
	protected class ViewHolder {
		private RoundedImageView touxiangIcon;
		private TextView name;
		private View jinyanView;
	}
	
}
