/*
 * Shows the stored dynamic messages in a pull-to-refresh list and lets the user wipe them all.
 * onCreate loads every record from DynamicMsgDao into one list that the adapter also holds.
 * Clearing later deletes from the DAO, empties that same list and notifies the adapter, so these
 * three must change together. Opening the screen also zeroes the saved dynamic unread count and,
 * if MainActivity.unreadNum is zero, broadcasts that the main screen's red dot should be hidden.
 * The back key closes an open action sheet before it closes the page.
 */
package com.drasato.upoc.assistant.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zenlenix.views.CommonTitleBar;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.DynamicMsg;
import com.drasato.upoc.assistant.dao.DynamicMsgDao;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.MainActivity;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

public class DongtaiActivity extends BaseActivity implements View.OnClickListener {
	private CommonTitleBar commonTitleBar = null;
	private PullToRefreshListView listView;

	private AlertView alertView;
	private Context context;
	private ItemImDongtaiAdapter<DynamicMsg> adapter;

	private DynamicMsgDao dao;
	private List<DynamicMsg> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dongtai);
		context = DongtaiActivity.this;
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		//向通用标题栏传入标题文字
		commonTitleBar.setTitleText("动态");
		//取得活动中的数据填充到内容中

		dao = new DynamicMsgDao(context);
		list = dao.getAll();
		// The adapter gets this same list instance, which is why clearing the list in alertShow is
		// enough for the adapter to see the change.
		adapter = new ItemImDongtaiAdapter<>(context, list, dao);
		listView.setAdapter(adapter);

		commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DongtaiActivity.this.onBackPressed();
			}
		});

		listView.setEmptyView(Utils.getEmptyView(context, "还没有最新动态，\n快分享你的资料让小伙伴来评论吧~"));

		// The clear button is shown only when there is something to clear; it is hidden again
		// after a clear.
		if (list.size() == 0) {//如果数量为0 则不显示右上角清空
			commonTitleBar.getRightButton().setVisibility(View.GONE);
		} else {
			commonTitleBar.getRightButton().setText("清空");
			commonTitleBar.getRightButton().setVisibility(View.VISIBLE);
		}

		commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertShow();
			}
		});

		//动态消息的未读数量进行清空
		Tool.getSharePreferenceUtil(context).saveInt("dynamic_num", 0);
		//需要判断是否其他未读的数量也是清零了 如果什么未读都没了则把主界面小红点消掉
		if (MainActivity.unreadNum == 0) {
			// The broadcast only takes effect if a receiver has registered for this exact action
			// string; the extra tells it which update to apply.
			Intent intentDynamic = new Intent("xdf.upoc.teacher.ui.MainActivity");
			intentDynamic.putExtra("type", "red_point_gone");
			context.sendBroadcast(intentDynamic);
		}
	}

	private void alertShow() {
		//弹出
		alertView = new AlertView(
				"确定要清空消息列表？", null, "取消", null,
				new String[]{"清空消息列表"},
				DongtaiActivity.this, AlertView.Style.ActionSheet,
				new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						switch (position) {
							// Position -1 is the cancel entry, which does nothing.
							case -1:
								break;
							case 0: {//清空所有

								// Records are deleted from storage first, then the in-memory list
								// is emptied and the adapter is refreshed so the empty view
								// appears. The button is then hidden because nothing is left to
								// clear.
								dao.deleteAll();
								list.clear();
								adapter.notifyDataSetChanged();

								commonTitleBar.getRightButton().setVisibility(View.GONE);
							}
							break;
						}
					}
				});
		alertView.setCancelable(true);
		alertView.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		//自定义事件
		Utils.customEvent(context, "DynamicListPage");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//整个activity处理监听如下
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {//点击	返回键
			// Returning without calling super stops this back press from finishing the activity.
			// Only the first press (repeat count 0) is checked, so held-down repeats fall through
			// to super.
			if (alertView != null && alertView.isShowing()) {//当菜单弹出的时候 则点击返回键直接消失；不销毁页面
				alertView.dismiss();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
