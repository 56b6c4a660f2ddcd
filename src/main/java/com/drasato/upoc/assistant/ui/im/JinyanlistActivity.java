/*
 * Shows, in a pull-to-refresh list, the students passed in by the launching intent, using an
 * adapter that also receives the target id. The rows come from the "students" parcelable extra.
 * onNetSuccess replaces them with the server's student list when a response for request code 100
 * reports status 1.
 */
package com.drasato.upoc.assistant.ui.im;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.ItemJinyanAdapter;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class JinyanlistActivity extends BaseActivity {
	private PullToRefreshListView listView1;
	private CommonTitleBar commonTitleBar;
	private ItemJinyanAdapter<GroupMenber> adapter;
	/**
	 * Shared with the adapter and only refilled in place.
	 */
	private List<GroupMenber> list = new ArrayList<>();
	private LinearLayout layout;
	private String mTargetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jinyanlist);
		// Read before the adapter is built, because the adapter's constructor takes it.
		mTargetId = getIntent().getStringExtra("mTargetId");
		layout = (LinearLayout) findViewById(R.id.layout);
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		listView1 = (PullToRefreshListView) findViewById(R.id.listView1);
		adapter = new ItemJinyanAdapter<GroupMenber>(context, list, mTargetId);
		listView1.setAdapter(adapter);
		// The launching intent must carry this extra, because addAll on a null list throws
		// NullPointerException.
		List<GroupMenber> fb= getIntent().getParcelableArrayListExtra("students");
		list.addAll(fb);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Posts request code 100, sending the target id as classCode along with the logged-in user's
	 * school id.
	 */
	private void requestMenbers() {
		showLoadingDialog();
		WebParam param = new WebParam("http://api.example/imserver/class/getmember.do");
		param.put("classCode", mTargetId);
		param.put("schoolId",UserUtil.getLoginUser().getSchoolId());
		requestByPost(100, param, null);
	}
	@Override
	protected void onNetSuccess(int requestCode, String result, Object tag) {
		
		if(requestCode==100){
			JSONObject json = JSON.parseObject(result);
			int status = json.getIntValue("status");
			if(status != 1){
				
			}else {
				JSONObject data = json.getJSONObject("data");
				List<GroupMenber> students  = JSON.parseArray(data.getString("studentList"), GroupMenber.class);
				// A missing student list leaves the current rows as they are.
				if(students == null) return;
				// The list is cleared before it is filled, so a repeated response replaces the
				// rows instead of duplicating them.
				list.clear();
				list.addAll(students);
				adapter.notifyDataSetChanged();
			}
		}
		dismissLoadingDialog();
		// The base handler is called last here, after the list has been updated.
		super.onNetSuccess(requestCode, result, tag);
	}

}
