/*
 * Lets the user pick one class member to mention in a chat. onCreate wires up the list, the search
 * box and the clear button, and requestAllMenbers asks the server for the class's members.
 * onNetSuccess fills allMenbers in this order: teachers, then students with a user id, then
 * students without one. It then copies that ordered list into allMenbersCache. The search watcher
 * rebuilds allMenbers from the cache by matching names, so the cache keeps the full list and
 * allMenbers keeps only what is shown. Tapping a row passes that member to RongMentionManager and
 * closes the screen.
 */
package com.drasato.upoc.assistant.ui.im;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.ItemImAtAdapter;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ImAtActivity extends BaseActivity {
	private CommonTitleBar commonTitleBar;
	private ListView listview;
	/**
	 * Rows currently shown; the code only clears and refills this list in place, then notifies the
	 * adapter that was built from it.
	 */
	private List<GroupMenber> allMenbers = new ArrayList<>();
	private ItemImAtAdapter<GroupMenber> adapter;
	/**
	 * Full member list in display order, filled in onNetSuccess; the search filter reads it and
	 * never changes it.
	 */
	private List<GroupMenber> allMenbersCache = new ArrayList<>();
	private EditText et_search;
	private ImageView iv_deleteText;
	private LinearLayout ivSearch;
	private String classCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at);
		// Read before requestAllMenbers runs, because the request sends it; if the extra is
		// missing the value is null.
		classCode = getIntent().getStringExtra("classCode");
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("选择提醒人");
		listview = (ListView) findViewById(R.id.listview);
		requestAllMenbers();
		iv_deleteText = (ImageView) findViewById(R.id.iv_delete);
		et_search = (EditText) findViewById(R.id.et_search);
		ivSearch = (LinearLayout) findViewById(R.id.layout_search);
		iv_deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Setting empty text fires afterTextChanged with length 0, which restores the full
				// list.
				et_search.setText("");
				Utils.hidenKeybaod(context, et_search);
			}
		});
		adapter = new ItemImAtAdapter<GroupMenber> (context, allMenbers);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes the filtered list, so the picked member is the one in the
				// tapped visible row.
				GroupMenber groupMenber = allMenbers.get(position);
				Uri portrait = null;
				// The portrait URI stays null when the member has no portrait string.
				if(groupMenber.getPortrait() != null){
					portrait = Uri.parse(groupMenber.getPortrait());
				}
				UserInfo userInfo = new UserInfo(groupMenber.getUserId(), groupMenber.getName(), portrait);
				// The mention gets the member's id, name and portrait, and finish closes the
				// picker after a single pick.
				RongMentionManager.getInstance().mentionMember(userInfo);	
				finish();
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				AppLog.d("long", "afterTextChanged:"+s.toString());
				// Empty text hides the clear button, shows the search layout and restores every
				// cached member.
				if(s.length() == 0){
					iv_deleteText.setVisibility(View.GONE);
					ivSearch.setVisibility(View.VISIBLE);
					allMenbers.clear();
					allMenbers.addAll(allMenbersCache);
					adapter.notifyDataSetChanged();
				}else {
					iv_deleteText.setVisibility(View.VISIBLE);
					ivSearch.setVisibility(View.GONE);
					String text = s.toString();
					List<GroupMenber> temp = new ArrayList<>();
					// The substring match is case-sensitive: typing "an" keeps "Diana" but not
					// "Anna".
					for (GroupMenber menber : allMenbersCache) {
						if(menber.getName().contains(text)){
							temp .add(menber);
						}
					}
					allMenbers.clear();
					allMenbers.addAll(temp);
					adapter.notifyDataSetChanged();
				}
				
				
			}
		});
	}
	/**
	 * Shows the loading dialog and posts request code 100 with classCode and the logged-in user's
	 * school id; the reply is handled in onNetSuccess.
	 */
	private void requestAllMenbers() {
		showLoadingDialog();
		WebParam param = new WebParam("http://api.example/imserver/class/getallmember.do");
		param.put("classCode", classCode);
		param.put("schoolId",UserUtil.getLoginUser().getSchoolId());
		requestByPost(100, param, null);
	}
	@Override
	protected void onNetSuccess(int requestCode, String result, Object tag) {
		super.onNetSuccess(requestCode, result, tag);
		// Only code 100 is parsed here, while dismissLoadingDialog below runs for every code.
		if(requestCode==100){
			JSONObject json = JSON.parseObject(result);
			int status = json.getIntValue("status");
			if(status != 1){
				
			}else {
				JSONObject data = json.getJSONObject("data");
				List<GroupMenber> teachers  = JSON.parseArray(data.getString("teacherList"), GroupMenber.class);
				// The null checks let a response that lacks the teacher list or the student list
				// still load the other.
				if(teachers != null){
					for (GroupMenber groupMenber : teachers) {
						groupMenber.setRole("教师");
						allMenbers.add(groupMenber);
					}
				}
				List<GroupMenber> students  = JSON.parseArray(data.getString("studentList"), GroupMenber.class);
				// unbound students are listed after the bound ones
				List<GroupMenber> temp  = new ArrayList<>();
				if(students != null){
					for (GroupMenber groupMenber : students) {
						// Students with an empty user id are the ones held back in temp.
						if(TextUtils.isEmpty(groupMenber.getUserId())){
							groupMenber.setRole("未绑定");
							temp.add(groupMenber);
						}else {
							groupMenber.setRole("已绑定");
							allMenbers.add(groupMenber);
						}
					}
				}
				allMenbers.addAll(temp);
				// The cache is filled only after the final order is built, so clearing the search
				// brings back the same teacher, bound, unbound order.
				allMenbersCache.addAll(allMenbers);
				adapter.notifyDataSetChanged();
			}
		}
		dismissLoadingDialog();
	}

}
