/*
 * Shows a paged list of recommended subscription accounts and lets the user subscribe to or
 * unsubscribe from each one. List loads, subscribes and unsubscribes are signed POST requests
 * tagged with an action code, and onNetSuccess/onNetErr pick their handling by that code.
 * Pull-down reloads page 1 and pull-up asks for the next page, with pageindex shared between the
 * refresh listener, the request builder and both result handlers. Tapping the search icon slides
 * the layout up, then opens the search screen, and the slide is reversed when that screen returns.
 * Leaving the screen sets a static refresh flag on MySubscriptionActivity.
 */
package com.drasato.upoc.assistant.ui.me.subscription;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.RecommendSubsrciptionAdapter;
import com.drasato.upoc.assistant.bean.RecommendSubscription;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加订阅
 */
public class AddSubscriptionActivity extends BaseActivity implements View.OnClickListener{
	private CommonTitleBar commonTitleBar;
	private LinearLayout rl_activity;
	private ImageView iv_search;
	/**
	 * Vertical position of the search icon at the moment it was tapped; onActivityResult reuses it
	 * to slide the layout back, so if no tap preceded the result it is 0 and nothing moves.
	 */
	private float y ;
	private int height ;
	private RecommendSubsrciptionAdapter adapter ;
	private PullToRefreshListView lv_re_subsrciption ;
	private ArrayList<RecommendSubscription> list = new ArrayList<RecommendSubscription>() ;
	/**
	 * One-based page number sent with each list request; it is moved before the request and rolled
	 * back by onNetErr on failure.
	 */
	private int pageindex = 1 ;
	/**
	 * Last item whose button was tapped; the subscribe and unsubscribe requests pass this field,
	 * not their argument, as the callback parameter.
	 */
	private RecommendSubscription subscription ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		Utils.customEvent(context,"SubscriptionList");
		super.onResume();
	}

	public void initView() {
		setContentView(R.layout.activity_add_subsrciption);
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("查找订阅号");
		rl_activity = (LinearLayout) findViewById(R.id.rl_activity);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		lv_re_subsrciption = (PullToRefreshListView) findViewById(R.id.lv_re_subsrciption);
		// The adapter wraps this same list instance, so the success handler edits the list in
		// place and only calls notifyDataSetChanged.
		adapter = new RecommendSubsrciptionAdapter(list,this);
		adapter.setOnRecommendBtnClick(new RecommendSubsrciptionAdapter.OnRecommendBtnClick(){
			@Override
			public void onclic(RecommendSubscription sub) {
				subscription = sub ;
				// Only the string "1" counts as subscribed; any other value, including null, sends
				// a subscribe request.
				if("1".equals(subscription.getHasSubscribed())){
					CancelAttention(sub.getCode());
				}else{
					AddAtention(sub.getCode());
				}
			}
		});
		GetSubscribtionListByFuzzyQuery();
		lv_re_subsrciption.getRefreshableView().setAdapter(adapter);

		// BOTH enables pull-down and pull-up gestures on the same list.
		lv_re_subsrciption.setMode(PullToRefreshBase.Mode.BOTH);
		lv_re_subsrciption.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				pageindex = 1 ;
				GetSubscribtionListByFuzzyQuery() ;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				// Incremented before the request: if page 3 fails, onNetErr sets it back to 2, so
				// the next pull-up asks for page 3 again.
				pageindex++ ;
				GetSubscribtionListByFuzzyQuery() ;
			}
		});
	}

	public void setListener(){
		commonTitleBar.setLeftButtonVisable().setLeftButtonListener(this);
		iv_search.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The two checks are independent ifs; a view matches at most one of them.
		if(v.equals(commonTitleBar.getLeftButton())){
			onBackPressed();
		}
		if(v.getId() == R.id.iv_search){
			y = iv_search.getY();
			height = iv_search.getHeight() ;
			// Moves the whole layout up by the icon's offset, e.g. y = 120 slides it 120 px up
			// over 500 ms, bringing the icon to the top edge; fill-after keeps it there until the
			// search screen opens.
			TranslateAnimation animation = new TranslateAnimation(0,0,0,-y);
			animation.setDuration(500);
			animation.setFillAfter(true) ;
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),SearchSubscriptionActivity.class);
					// Request code 100 is not checked in onActivityResult, which reverses the
					// slide for any returning result.
					startActivityForResult(intent, 100);
					overridePendingTransition(0, 0);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			rl_activity.startAnimation(animation);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reverse slide from -y back to the resting position.
		TranslateAnimation animation = new TranslateAnimation(0,0,-y,0);
		animation.setDuration(500);
		animation.setFillAfter(true) ;
		rl_activity.startAnimation(animation);
		super.onActivityResult(requestCode, resultCode, data) ;
	}

	/**
	 * 搜索
	 */
	private static final int GETSUBSCRIBTIONLISTBYFUZZYQUERY = 101 ;
	private void GetSubscribtionListByFuzzyQuery(){
		WebParam webParam = new WebParam("http://service.example/Subscrib");
		webParam.put("method", "GetSubscribtionListByFuzzyQuery") ;
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("userid", UserUtil.getLoginUser().getUserId());
		webParam.put("isrecommendedflag", "1") ;
		webParam.put("pageindex", "" + pageindex) ;
		webParam.put("pagesize", "25") ;
		// The signature covers the params added so far, so it must be the last put; anything added
		// after it would be unsigned.
		webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
		requestByPost(GETSUBSCRIBTIONLISTBYFUZZYQUERY, webParam, null) ;
	}

	/**
	 * 添加订阅号
	 */
	private static final int ADD_ATTENTION = 103 ;
	private void AddAtention(String code){
		WebParam webParam = new WebParam("http://service.example/Subscrib");
		webParam.put("method", "AddAttention") ;
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("userid", UserUtil.getLoginUser().getUserId());
		webParam.put("usertype", "1") ;
		webParam.put("subcribcode", code) ;
		webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
		// The tapped item travels as the callback parameter so the success handler can flip that
		// exact object.
		requestByPost(ADD_ATTENTION, webParam, subscription) ;
	}

	/**
	 * 取消订阅号
	 */
	private static final int CANCEL_ATTENTION = 104 ;
	private void CancelAttention(String code){
		WebParam webParam = new WebParam("http://service.example/Subscrib");
		webParam.put("method", "CancelAttention") ;
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("userid", UserUtil.getLoginUser().getUserId());
		webParam.put("usertype", "1") ;
		webParam.put("subcribcode", code) ;
		webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
		requestByPost(CANCEL_ATTENTION, webParam, subscription) ;
	}

	@Override
	protected void onNetErr(int action, String result, Object parame) {
		super.onNetErr(action, result, parame);
		// Stops the refresh indicator for every failed action, not only list loads.
		lv_re_subsrciption.onRefreshComplete();
		// Only a failed list page beyond the first is rolled back; page 1 stays at 1.
		if(action == GETSUBSCRIBTIONLISTBYFUZZYQUERY && pageindex > 1){
			pageindex-- ;
		}
	}

	@Override
	protected void onNetSuccess(int action, String result, Object parame) {
		super.onNetSuccess(action, result, parame);
		// Stops the refresh indicator for every successful action.
		lv_re_subsrciption.onRefreshComplete();
		// Page 1 replaces the list and later pages append to it. An empty or missing "Data" array
		// still clears the list on page 1, then shows the toast; the adapter is told either way.
		if(action == GETSUBSCRIBTIONLISTBYFUZZYQUERY){
			JSONObject json = JSON.parseObject(result) ;
			List<RecommendSubscription> tempList ;
			String s = json.getString("Data") ;
			tempList = JSON.parseArray(s, RecommendSubscription.class) ;
			if(pageindex == 1){
				list.clear();
			}
			if(tempList != null && tempList.size() > 0){
				list.addAll(tempList);
			} else {
                ToastUtil.show(context, "没有更多数据");
            }
			adapter.notifyDataSetChanged();
		}else if(action == ADD_ATTENTION){
			((RecommendSubscription) parame).setHasSubscribed("1");
			adapter.notifyDataSetChanged();
		}else if(action == CANCEL_ATTENTION){
			((RecommendSubscription) parame).setHasSubscribed("0");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Set on every destroy, whether or not any subscription changed.
		MySubscriptionActivity.isRefresh = true ;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The caller always gets an OK result when leaving by back.
		setResult(RESULT_OK,new Intent()) ;
		super.onBackPressed();
	}
}
