/*
 * Turns a list of group members into a sectioned list for a pinned-section list view. The
 * constructor splits members by event status, puts a header row with the group's label and member
 * count in front of each non-empty group, and joins the groups into one flat list. getItemViewType
 * marks header rows as pinned so the list view can keep the current header on top. getView
 * inflates either a header or a member row. A member row shows the name, portrait and the teacher,
 * unbound and student-status badges, and opens a detail screen when tapped.
 */
package com.drasato.upoc.assistant.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.utils.Utils;
import com.lib.newbie.listview.PinnedSectionListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.ui.work.TeacherInfoSimpleActivity;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ItemReceiveAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	/**
	 * Flat list of header and member rows in display order; every adapter position indexes into
	 * it.
	 */
	private List<Object> objects = new ArrayList<Object>();
	private Context context;
	private LayoutInflater layoutInflater;
	private List<Object> continuedList;
	private List<Object> unContinuedList;
	/**
	 * Header rows report this type, and isItemViewTypePinned treats only this value as pinned.
	 */
	public static int TYPE_PINNED = -1;
	public static int CONTINUED = 1;
	public static int UN_CONTINUED = 0;

	public ItemReceiveAdapter(Context context,List<Object> objects) {
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
		convertList(objects);
	}
	/**
	 * Members whose event status equals CONTINUED go to one group and all other statuses go to the
	 * other, keeping input order within each group. Each header's count is taken before the header
	 * itself is inserted at index 0. Example: members A, B, C with statuses 1, 0, 2 become
	 * [header(2), B, C, header(1), A]. Any element that is not a GroupMenber throws
	 * ClassCastException, and an empty input gives an empty adapter with no headers.
	 */
	private void convertList(List<Object> objects){
		continuedList=new ArrayList<>();
		unContinuedList=new ArrayList<>();
		for(Object object:objects){
			GroupMenber item = (GroupMenber)object;
			Log.d("liang",item.getName()+" : "+item.getEventStatus());
			if (item.getEventStatus() == CONTINUED) {
				continuedList.add(object);
			}else{
				unContinuedList.add(object);
			}
		}
		// A header is added only to a non-empty group, so an empty section shows no header at all.
		if (continuedList.size() > 0) {
			ListViewGroup group=new ListViewGroup();
			group.setName("已接受");
			group.setNum(continuedList.size());
			continuedList.add(0, group);
		}
		if (unContinuedList.size() > 0) {
			ListViewGroup group=new ListViewGroup();
			group.setName("未接受");
			group.setNum(unContinuedList.size());
			unContinuedList.add(0, group);
		}
		// The not-continued section is placed before the continued one.
		this.objects.addAll(unContinuedList);
		this.objects.addAll(continuedList);
	}
	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int i) {
		return objects.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Header rows are recognised by their class; member rows return the member's renew value as
	 * their view type.
	 */
	@Override
	public int getItemViewType(int position) {
		if(getItem(position) instanceof  ListViewGroup) {
			return TYPE_PINNED;
		}else{
			GroupMenber item = (GroupMenber)getItem(position);
			return item.getIsRenew();
		}
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == TYPE_PINNED;
	}

	protected class ViewHolder {
		private ImageView ivIsTeacher;
		private RoundedImageView rivIcon;
		private TextView tvName;
		private TextView tvType;
		private TextView tvNum;
		private ImageView ivStudentStatus;
		private  ImageView ivWeibangding;
		private RelativeLayout layoutAll;
	}

	@Override
	public int getViewTypeCount() {
		return 2;    // 返回2种类型的View：
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The passed-in view is not reused: a fresh row is inflated on every call, so the holder
		// always matches the layout just inflated.
		ViewHolder holder = new ViewHolder();
		View returnView=null;
		if (isItemViewTypePinned(getItemViewType(i))) {
			returnView= layoutInflater
					.inflate(R.layout.item_student_group, null);
			holder.tvType = (TextView) returnView.findViewById(R.id.tv_type);
			holder.tvNum = (TextView) returnView.findViewById(R.id.tv_num);
		} else {
			returnView= layoutInflater
					.inflate(R.layout.item_person, null);
			holder.layoutAll=(RelativeLayout)returnView.findViewById(R.id.layout_all);
			holder.tvName = (TextView) returnView.findViewById(R.id.tv_name);
			holder.ivWeibangding=(ImageView) returnView.findViewById(R.id.iv_weibangding);
			holder.ivStudentStatus=(ImageView) returnView.findViewById(R.id.iv_student_status);
			holder.ivIsTeacher = (ImageView) returnView
					.findViewById(R.id.iv_is_teacher);
			holder.rivIcon = (RoundedImageView) returnView
					.findViewById(R.id.riv_icon);
		}
		returnView.setTag(holder);
		initializeViews(i, (ViewHolder) returnView.getTag());

		return returnView;
	}

	private void initializeViews(int i, ViewHolder holder) {
		final Object item = getItem(i);
		if (isItemViewTypePinned(getItemViewType(i))) {//此处需注意item和头部判断的先后顺序
			holder.tvType.setText(((ListViewGroup) item).getName());
			holder.tvNum.setText(((ListViewGroup) item).getNum() + "");
		} else {
			GroupMenber item2 = (GroupMenber) item;
			holder.tvName.setText(item2.getName());
			
			// The fallback face used while loading is derived from the member's user id.
			ImageLoaderUtil.Load(item2.getPortrait(), holder.rivIcon, Utils.getDefaultFace(1,item2.getUserId()));
			holder.layoutAll.setTag(item);
			// The member is stored as the row's tag and read back in the listener. The listener
			// picks the detail screen by the teacher flag, and both screens receive the member as
			// a Parcelable under the same key.
			holder.layoutAll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					GroupMenber item = (GroupMenber)v.getTag();
					 if (item.isTeacher() == 1){
						Intent intent=new Intent(context,TeacherInfoSimpleActivity.class);
						Bundle bundle= new Bundle();
						bundle.putParcelable("data_student_info", item);
						intent.putExtras(bundle);
						UIUtils.startActivity(intent);
						
					}else {
						Intent intent=new Intent(context,StudentInfoActivity.class);
						Bundle bundle= new Bundle();
						bundle.putParcelable("data_student_info", item);
						intent.putExtras(bundle);
						UIUtils.startActivity(intent);
						
					}
				}
			});
			
			
			if(item2.isTeacher()==1){
				holder.ivIsTeacher.setVisibility(View.VISIBLE);
			}else{
				holder.ivIsTeacher.setVisibility(View.GONE);
			}
			String userId=item2.getUserId();
			// The unbound badge appears only when the user id is null or empty and the bind flag
			// is 0.
			if(TextUtils.isEmpty(userId)&&item2.getIsBind()==0){
				holder.ivWeibangding.setVisibility(View.VISIBLE);
			}else{
				holder.ivWeibangding.setVisibility(View.GONE);
			}
			 // The status badge starts visible. Statuses 1 and 0 hide it, -1, -2 and -3 each set
			 // their own background, and any other value leaves it visible with the layout's own
			 // background.
			 holder.ivStudentStatus.setVisibility(View.VISIBLE);
			 if(item2.getStudentStatus() == 1||item2.getStudentStatus()==0){
				 holder.ivStudentStatus.setVisibility(View.GONE);
			 }else if(item2.getStudentStatus() == -1){
				 holder.ivStudentStatus.setBackgroundResource(R.drawable.tuiban);
			 }else if(item2.getStudentStatus() == -2){
				 holder.ivStudentStatus.setBackgroundResource(R.drawable.yanqi);
			 }else if(item2.getStudentStatus() == -3){
				 holder.ivStudentStatus.setBackgroundResource(R.drawable.zhuantui);
			 }
		}
	}

	/**
	 * Header row model holding the section label and the member count shown beside it.
	 */
	public class ListViewGroup {
		private String name;
		private int num;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

	}
}
