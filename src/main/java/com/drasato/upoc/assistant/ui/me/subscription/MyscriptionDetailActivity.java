/*
 * Shows the details of one subscription passed in through the launching intent: a header with its
 * name, fan count, description and keyword icon, above a pull-to-refresh list of its files loaded
 * 25 at a time. The intent is read before the adapter and header are built, and the header is
 * built before the first request, because both use the subscription. Each request is tagged 101.
 * Its response clears and refills the list on page 1 and adds to it on later pages. A result for
 * request code 400 updates the counts of one row.
 */
package com.drasato.upoc.assistant.ui.me.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.ItemMysubscripDetailAdapter;
import com.drasato.upoc.assistant.bean.RecommendSubscription;
import com.drasato.upoc.assistant.bean.SubscriptionDetailBean;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyscriptionDetailActivity extends BaseActivity {
	private PullToRefreshListView listView1;
	/**
	 * The adapter is given this same list, so changing it and then calling notifyDataSetChanged
	 * redraws the rows.
	 */
	private ArrayList<SubscriptionDetailBean> list = new ArrayList<SubscriptionDetailBean>();
	private CommonTitleBar commonTitleBar;
	private RecommendSubscription subscription;
	private ItemMysubscripDetailAdapter<SubscriptionDetailBean> adapter;
	private ImageView iconView;
	private TextView titleView,fensiView,infoView;
	private ImageView expandView;
	/**
	 * Starts false, so the first click on the expand icon opens the full description.
	 */
	protected boolean isExpand;
	/**
	 * One-based page number sent with each request. Pull-down resets it to 1 and pull-up raises it
	 * before the request is sent; a failed later page lowers it again.
	 */
	private int pageindex=1;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myscription_detail);

		// setheader and request read this object without a null check, so callers must put a
		// RecommendSubscription under this key.
		subscription=(RecommendSubscription) getIntent().getSerializableExtra("subscription");

		layout	= (LinearLayout) findViewById(R.id.layout);
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);

		listView1 = (PullToRefreshListView) findViewById(R.id.listView1);
		adapter = new ItemMysubscripDetailAdapter<SubscriptionDetailBean>(context,list,subscription);
		listView1.setAdapter(adapter);

		setheader();
		request();

		listView1.setRefreshing();//自动刷新
		commonTitleBar.setTitleText("订阅详情");

		// BOTH lets the list be pulled down to reload page 1 and pulled up to load the next page.
		listView1.setMode(PullToRefreshBase.Mode.BOTH);
		listView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageindex=1;
				request();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageindex++;
				request();
			}
		});

	}
	@Override
	protected void onResume() {
		Utils.customEvent(context, "SubscriptionDetailPages");
		super.onResume();
	}

	private void setheader(){
		View header = View.inflate(context, R.layout.header_subscriptiondetail, null);
		iconView = (ImageView) header.findViewById(R.id.imageView1);
		titleView = (TextView) header.findViewById(R.id.name_tv);
		fensiView = (TextView) header.findViewById(R.id.fensi_tv);
		infoView = (TextView) header.findViewById(R.id.info_tv);
		expandView = (ImageView) header.findViewById(R.id.expand_iv);
		listView1.getRefreshableView().addHeaderView(header);

		titleView.setText(subscription.getName());
		fensiView.setText("粉丝  "+subscription.getFansNum());
		infoView.setText(subscription.getDescription());
		// The icon comes from comparing the keyword with fixed strings. If nothing matches, the
		// layout's own image stays. The strings call equals, so a null keyword just matches
		// nothing.
		if("初化".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.chuhua);
		}else if("初数".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.chushu);
		}else if("初物".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.chuwu);
		}else if("初英".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.chuying);
		}else if("初住".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.chuzhu);
		}else if("初语".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.chuyu);
		}else if("初专".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.chuzhuan);
		}else if("高化".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.gaohua);
		}else if("高物".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.gaowu);
		}else if("生物".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.shengwu);
		}else if("高化".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.gaohua);
		}else if("高数".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.gaoshu);
		}else if("文综".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.wenzong_dingyue);
		}else if("高英".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.gaoying);
		}else if("高住".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.gaozhu);
		}else if("高语".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.gaoyu);
		}else if("优才".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.youcai);
		}else if("自招".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.zizhao);
		}else if("应试".equals(subscription.getKeyWord())){
			iconView.setImageResource(R.drawable.yingshi);
		}


		expandView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A collapsed description shows 3 lines, and an expanded one shows 100, which is
				// enough to show the whole text.
				if(isExpand){//如果展开，点击之后显示3行
					AppLog.d("long", "setMaxLines(3);");
					infoView.setMaxLines(3);
					isExpand =false;
					expandView.setImageResource(R.drawable.zhankai);
				}else{//反之，显示100行，也就是展开
					infoView.setMaxLines(100);
					isExpand=true;
					expandView.setImageResource(R.drawable.shouqi);
				}
			}
		});
	}
	private void request() {
		WebParam param = new WebParam("http://api.example/Subscrib");
		param.put("method", "GetSubscriberFileListBySubscriberCode");
		param.put("appid", "YOUR_APP_ID");
		param.put("subScriberCode", subscription.getCode());
		param.put("userId", UserUtil.getLoginUser().getUserId());
		param.put("pageindex", pageindex+"");
		param.put("pagesize", "25");

		// The signature is built from every parameter already put, so it must be added last;
		// anything put after it is not signed.
		param.put("sign", RequestDataUtil2.getSign(param.getParams()));
		// The id 101 is how onNetSuccess and onNetErr know which request answered.
		requestByPost(101, param, null);
	}

	@Override
	protected void onNetSuccess(int id, String content, Object info) {
		super.onNetSuccess(id, content, info);
		dismissLoadingDialog();
		// The refresh indicator is stopped before the response is checked, so it also stops when
		// the data is bad.
		listView1.onRefreshComplete();
		if (id == 101) {
			JSONObject jsonObject = JSON.parseObject(content);
			int state = jsonObject.getIntValue("State");
			if (state == 1) {
				List<SubscriptionDetailBean> results = JSON.parseArray(jsonObject.getString("Data"), SubscriptionDetailBean.class);
				// On page 1 the old rows are replaced. On page 2 or later the new rows are added,
				// so with 25 rows already shown, page 2 adds up to 25 more.
				if(pageindex==1){
					list.clear();
				}
				list.addAll(results);
				adapter.notifyDataSetChanged();
			}else if(pageindex>1){
				pageindex--;
			}
		}

	}



	@Override
	protected void onNetErr(int id, String content, Object info) {
		dismissLoadingDialog();
		listView1.onRefreshComplete();
		// A network error on a later page rolls the page back in the same way, so pageindex always
		// points at the last page that loaded.
		if(id==101&&pageindex>1){
			pageindex--;
		}
		super.onNetErr(id, content, info);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The position extra is used directly as an index into the list, and it defaults to 0 when
		// absent. The size extra becomes the comment count, zan becomes the praise count, and
		// iszan is stored as a string for the has-praised flag.
		if(requestCode==400&&data!=null){
			int size=	data.getIntExtra("size", 0);
			int position=data.getIntExtra("position", 0);
			int zan = 	data.getIntExtra("zan", 0);
			int iszan=  data.getIntExtra("iszan", 0);

			list.get(position).setCommentedCount(""+size);
			list.get(position).setPraisedCount(zan);
			list.get(position).setHasPraised(""+iszan);
			adapter.notifyDataSetChanged();
		}


		super.onActivityResult(requestCode, resultCode, data);
	}



}
