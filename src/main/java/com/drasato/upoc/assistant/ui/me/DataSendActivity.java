/*
 * Lets a teacher pick classes from two tabs of class lists and share one resource, read from the
 * "model" extra, to all of them in a single request. The tab fragments' adapters report check
 * changes through sendDataList. It records each pick in hPosition (first tab) or cPosition (second
 * tab), keyed by row position, and keeps the counter and send button in step. sendtoData joins the
 * picked class codes and posts them as request 102, while getHaveShareClass fetches the classes
 * already shared to as request 101. onNetSuccess routes both replies by request code, and after a
 * successful send or a refresh result the picks are cleared, the lists reloaded and the shared
 * count fetched again.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.BaseBooleanResult;
import com.drasato.upoc.assistant.bean.GetResShareClassList;
import com.drasato.upoc.assistant.bean.ReSourceAllList;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 资料发送
 * 
 */
public class DataSendActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private Context mContext;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewpage_content;
	private IndicatorViewPager indicatorViewPager;
	private CommonTitleBar commonTitleBar;
	/**
	 * Picks from the first tab: row position in that tab's list mapped to its class code, written
	 * by sendDataList when type is 1.
	 */
	private Map<Integer, String> hPosition = new HashMap<Integer, String>();// 发送的班级
	/**
	 * Picks from the second tab, written by sendDataList for any type other than 1.
	 */
	private Map<Integer, String> cPosition = new HashMap<Integer, String>();// 发送的班级
	/**
	 * Argument passed to the fragments' getNetDate whenever their lists are reloaded after a send
	 * or a refresh.
	 */
	private final int ALL_DATE = 101;
	private TextView send_btn;
	private TextView select_count;
	private RelativeLayout people_layout;
	private TextView send_class_count;
	private GetResShareClassList getResShareClassList;
	private ReSourceAllList.ResourceItem itemBean;
	/**
	 * Total size of both pick maps, recomputed on every sendDataList call; sendtoData does nothing
	 * while it is 0.
	 */
	private int sendCount = 0;
	public static final String INTENT_INT_INDEX = "intent_int_index";
	private LinearLayout rl_activity;
	// 搜索.
	private View iv_search;
	/**
	 * Assigned by FoundFAdapter each time it builds a page, so these point at the latest fragment
	 * instances; null until the pager creates them.
	 */
	private HaveClassFragment hFragment = null;
	private CompleteClassFragment cFragment = null;
	private View lv_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datasend);
		mContext = this;
		initViews();
		// initViews must run first, because initData and the reply to its request write into views
		// found there.
		initData();
	}

	private void initViews() {
		setScorl2back(false);
		lv_line = findViewById(R.id.lv_line);
		send_btn = (TextView) findViewById(R.id.send_btn);
		select_count = (TextView) findViewById(R.id.select_count);
		people_layout = (RelativeLayout) findViewById(R.id.people_layout);
		viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		send_class_count = (TextView) findViewById(R.id.send_class_count);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		commonTitleBar.setTitleText("资料发送到");
		// entry of MyCourseActivity, which nothing else starts: its pages read the same "model"
		commonTitleBar.setRightButtonVisable().setRightButtonText("我的课程").setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MyCourseActivity.class).putExtras(getIntent()));
			}
		});
		rl_activity = (LinearLayout) findViewById(R.id.rl_activity);
		iv_search = findViewById(R.id.iv_search);
		people_layout.setOnClickListener(this);
		commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// With only two pages, a limit of 2 keeps both fragments alive while switching tabs, so
		// hFragment and cFragment stay usable.
		viewpage_content.setOffscreenPageLimit(2);
		indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
		indicatorViewPager.setAdapter(new FoundFAdapter(
				getSupportFragmentManager()));
		viewpage_content.setOnPageChangeListener(this);
		tabStrip.setViewPager(viewpage_content);
		Utils.setTabStrip(tabStrip, context);
		send_btn.setOnClickListener(this);
		select_count.setText("0");
	}

	private void initData() {
		send_class_count.setText("0");
		// 获取传递的资源
		itemBean = (ReSourceAllList.ResourceItem) getIntent().getSerializableExtra("model");
		// Fills send_class_count with the number of classes this resource was already shared to.
		getHaveShareClass();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.have_classes:
			viewpage_content.setCurrentItem(0);
			break;
		case R.id.com_classes:
			viewpage_content.setCurrentItem(1);
			break;
		case R.id.people_layout:// 班级信息
			// Passes the last fetched already-shared list and the resource id; request code 400 is
			// the one matched in onActivityResult.
			Intent intent = new Intent(mContext, HaveSentToActivity.class);
			intent.putExtra("model", getResShareClassList);// 获取列表类
			intent.putExtra("resid", itemBean.getResId());// 资源ID
			UIUtils.startActivityForResoult(intent, 400);
			break;
		case R.id.send_btn:// 发送至班级
			sendtoData();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no data or without RESULT_OK are ignored, so leaving that screen normally
		// changes nothing here.
		if (data == null) {
			return;
		}
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 400:// 再次发送到
			// A true value from the opened screen asks for a full refresh of picks, lists and the
			// shared count.
			boolean showrefresh = data.getBooleanExtra("position", false);
			if (showrefresh) {
				if (hFragment != null) {
					// Only a fragment whose isStart flag is set is reloaded and has its picks
					// cleared.
					if (hFragment.isStart) {
						hFragment.getNetDate(ALL_DATE);
						hPosition.clear();
					}
				}
				if (cFragment != null) {
					if (cFragment.isStart) {
						cFragment.getNetDate(ALL_DATE);
						cPosition.clear();
					}
				}
				// Location -1 matches no adapter row, since row positions start at 0, so this only
				// recomputes sendCount and resets the counter and button from the maps.
				sendDataList(1, false, -1, null);
				getHaveShareClass();
			}
			break;
		}
	}

	/**
	 * 发送到班级
	 */
	private void sendtoData() {
		if (itemBean == null) {
			return;
		}
		if (sendCount == 0) {
			return;
		}
		String schoolId = UserUtil.getLoginUser().getSchoolId();
		String resid = itemBean.getResId();
		StringBuffer sb = new StringBuffer();
		// Each class code is appended with a trailing '|'. For example, picks A1 and B2 give
		// "A1|B2|", and the substring below drops the last character to give "A1|B2"; HashMap
		// iteration decides the order.
		Iterator<Integer> it = hPosition.keySet().iterator();
		while (it.hasNext()) {
			sb.append(hPosition.get(it.next()) + "|");
		}
		Iterator<Integer> it2 = cPosition.keySet().iterator();
		while (it2.hasNext()) {
			sb.append(cPosition.get(it2.next()) + "|");
		}
		// Guards the substring below, which would throw on an empty buffer because its end index
		// would be -1.
		if (TextUtils.isEmpty(sb.toString())) {
			return;
		}
		String classCodes = sb.toString().substring(0,
				sb.toString().length() - 1);
		WebParam param = new WebParam("http://api.example/index");
		param.put("method", "ShareResToClass");
		param.put("appid", "5004");
		param.put("schoolId", schoolId);
		param.put("classCodes", classCodes);
		param.put("resourceIds", resid);
		// The sign is computed over the parameters already put, so every other parameter has to be
		// added before this call.
		param.put(
				"sign",
				RequestDataUtil2
						.getSign(param.getParams()));
		int requestCode = 102;
		requestByPost(requestCode, param, null);
		// Dismissed in onNetSuccess once the reply arrives.
		showLoadingDialog();
	}

	/**
	 * 获取已发送班级
	 */
	private void getHaveShareClass() {
		String schoolId = UserUtil.getLoginUser().getSchoolId();
		String teacherCode = UserUtil.getLoginUser().getCode();
		String resid = itemBean.getResId();
		int requestCode = 101;
		WebParam param = new WebParam("http://api.example/index");
		param.put("method", "GetResShareClassList");
		param.put("appid", "5004");
		param.put("schoolId", schoolId);
		param.put("teacherCode", teacherCode);
		param.put("fileType", "1");
		param.put("fileId", resid);
		param.put("classStatus", "3");
		param.put("orderBy", "BeginDate");
		param.put("direc", "desc");
		param.put("shareStatus", "1");
		// Asks for one page of up to 1000 records; the counter shows the reply's dataCount.
		param.put("pageIndex", "1");
		param.put("pageSize", "1000");
		param.put(
				"sign",
				RequestDataUtil2
						.getSign(param.getParams()));
		requestByPost(requestCode, param, null);
	}

	@Override
	protected void onNetSuccess(int requestCode, String json, Object data) {
		// Dismissed for every reply, including request 101, which never shows the dialog.
		dismissLoadingDialog();
		if (requestCode == 102) {// 发送到班级
			BaseBooleanResult booleanResult = JSON.parseObject(json,
					BaseBooleanResult.class);
			// State 1 means success; any other state shows the server's error text and leaves the
			// picks in place.
			if (booleanResult.getState() == 1) {
				UIUtils.showToastSafe("发送成功！");
				if (hFragment != null) {
					// Only a tab that had picks is reloaded, so an untouched tab keeps its list.
					if (hPosition.size() > 0) {
						hFragment.getNetDate(ALL_DATE);
						hPosition.clear();
					}
				}
				if (cFragment != null) {
					if (cPosition.size() > 0) {
						cFragment.getNetDate(ALL_DATE);
						cPosition.clear();
					}
				}
				// Resets the counter and button from the emptied maps, as after a refresh result.
				sendDataList(1, false, -1, null);
				getHaveShareClass();
			} else {
				UIUtils.showToastSafe(booleanResult.getError());
			}
		}
		if (requestCode == 101) {// 获取已发送班级
			getResShareClassList = JSON.parseObject(json,
					GetResShareClassList.class);
			// The counter changes only on state 1; on any other state it keeps its previous value.
			if (getResShareClassList.getState() == 1) {
				send_class_count.setText(getResShareClassList.getDataCount()
						+ "");
			}
		}
	}

	@Override
	protected void onNetErr(int requestCode, String error, Object data) {
		super.onNetErr(requestCode, error, data);
	}

	private class FoundFAdapter extends
			IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * Page 0 is backed by HaveClassFragment and hPosition, and page 1 by CompleteClassFragment
		 * and cPosition.
		 */
		private final String[] TITLES = { "开课中", "未开课" };

		public FoundFAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Bundle bundle = new Bundle();
			// Each fragment receives its page index under INTENT_INT_INDEX.
			bundle.putInt(INTENT_INT_INDEX, position);
			if (position == 0) {
				hFragment = new HaveClassFragment();
				hFragment.setArguments(bundle);
				return hFragment;
			} else {
				cFragment = new CompleteClassFragment();
				cFragment.setArguments(bundle);
				return cFragment;
			}
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed when the adapter is
			// notified, so pages are rebuilt and the fragment fields reassigned.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// Returns convertView unchanged; the tab strip takes its tab text from getPageTitle.
			return convertView;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	/**
	 * Adapter rows call this with type 1 for the first tab and 2 for the second. isChecked true
	 * stores classid under location, and false removes that location; re-checking a row overwrites
	 * its entry, so each row counts once. For example, checking rows 0 and 2 in the first tab and
	 * row 1 in the second gives sendCount 3 and enables the button.
	 */
	public void sendDataList(int type, boolean isChecked, int location,
			String classid) {
		if (isChecked) {
			if (type == 1) {
				hPosition.put(location, classid);
			} else {
				cPosition.put(location, classid);
			}
		} else {
			if (type == 1) {
				hPosition.remove(location);
			} else {
				cPosition.remove(location);
			}
		}
		sendCount = hPosition.size() + cPosition.size();
		// With no picks, the line and button take the first color and the button is disabled;
		// otherwise both take the second color and the button is enabled.
		if (sendCount == 0) {
			lv_line.setBackgroundColor(Color.parseColor("#aedecf"));
			send_btn.setBackgroundColor(Color.parseColor("#aedecf"));
			send_btn.setEnabled(false);
		} else {
			lv_line.setBackgroundColor(Color.parseColor("#19C1A1"));
			send_btn.setBackgroundColor(Color.parseColor("#19C1A1"));
			send_btn.setEnabled(true);
		}
		select_count.setText(sendCount + "");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
