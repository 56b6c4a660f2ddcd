/*
 * Runs the subscription search screen, where typed text becomes a paged fuzzy query and each
 * result row can be subscribed or unsubscribed. Text edits switch the screen back to a keyword
 * prompt, and a search from the keyboard, the prompt or a pull gesture posts request 101 for the
 * page held in pageindex. Responses come back through onNetSuccess and onNetErr by request tag:
 * 101 fills or extends the shared list behind the adapter, while 103 and 104 flip the subscribed
 * flag of the row sent with them. Each method first asks PatchProxy whether replacement code is
 * registered for its index and, if so, runs that instead of its own body.
 */
package com.drasato.upoc.assistant.ui.me.subscription;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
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

public class SearchSubscriptionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static hook read by every PatchProxy.isSupport call below; each method passes its own index
	 * (1810 to 1825) with it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView tv_search, tv_search_cancel;
	private EditText et_search;
	/**
	 * Owned by this activity and handed to the adapter by reference, so rows are changed in place
	 * here and then announced with notifyDataSetChanged.
	 */
	private ArrayList<RecommendSubscription> list = new ArrayList<RecommendSubscription>();
	private PullToRefreshListView resultListView;
	private RecommendSubsrciptionAdapter adapter;
	/**
	 * One-based page of the current search: set to 1 for a new search or pull-down, raised by
	 * pull-up, and lowered again by onNetErr when a later page fails.
	 */
	private int pageindex = 1;
	/**
	 * Trimmed search text, refreshed on every edit; searches by button or keyboard are skipped
	 * while it is empty.
	 */
	private String keyWord;

	/**
	 * The row most recently tapped. It travels with the 103 and 104 requests, and each response
	 * flips the row it was sent with.
	 */
	private RecommendSubscription subscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false, 1810, new Class[] { Bundle.class }, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState },
					this, changeQuickRedirect, false, 1810, new Class[] { Bundle.class }, void.class);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_subsription);

		tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);

		resultListView = (PullToRefreshListView) findViewById(R.id.listView1);
		adapter = new RecommendSubsrciptionAdapter(list, this);
		adapter.setOnRecommendBtnClick(new RecommendSubsrciptionAdapter.OnRecommendBtnClick() {
			@Override
			public void onclic(RecommendSubscription data) {
				if (PatchProxy.isSupport(new Object[] { data }, this,
						changeQuickRedirect, false, 1821,
						new Class[] { RecommendSubscription.class }, void.class)) {
					PatchProxy.accessDispatchVoid(new Object[] { data }, this,
							changeQuickRedirect, false, 1821,
							new Class[] { RecommendSubscription.class }, void.class);
					return;
				}
				// Stored before the request is built because AddAtention and CancelAttention send
				// this field as the response data.
				subscription = data;
				// "1" marks a row the user already follows, so the tap unsubscribes; any other
				// value, null included, subscribes.
				if ("1".equals(data.getHasSubscribed())) {
					CancelAttention(data.getCode());
				} else {
					AddAtention(data.getCode());
				}

			}

		});
		resultListView.getRefreshableView().setAdapter(adapter);
		// BOTH turns on pull-down (reload page 1) and pull-up (next page) on the same list.
		resultListView.setMode(PullToRefreshBase.Mode.BOTH);
		resultListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						if (PatchProxy.isSupport(new Object[] { refreshView },
								this, changeQuickRedirect, false, 1822,
								new Class[] { PullToRefreshBase.class }, void.class)) {
							PatchProxy.accessDispatchVoid(
									new Object[] { refreshView }, this,
									changeQuickRedirect, false, 1822,
									new Class[] { PullToRefreshBase.class }, void.class);
							return;
						}
						// Resetting before the call makes the response replace the list instead of
						// appending to it.
						pageindex = 1;
						GetSubscribtionListByFuzzyQuery(keyWord);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉刷新
						if (PatchProxy.isSupport(new Object[] { refreshView },
								this, changeQuickRedirect, false, 1823,
								new Class[] { PullToRefreshBase.class }, void.class)) {
							PatchProxy.accessDispatchVoid(
									new Object[] { refreshView }, this,
									changeQuickRedirect, false, 1823,
									new Class[] { PullToRefreshBase.class }, void.class);
							return;
						}
						// Incremented before the request so GetSubscribtionListByFuzzyQuery sends
						// the new page; a failure rolls it back in onNetErr.
						pageindex++;
						GetSubscribtionListByFuzzyQuery(keyWord);

					}

				});

		tv_search_cancel.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (PatchProxy.isSupport(new Object[] { s }, this,
						changeQuickRedirect, false, 1824,
						new Class[] { Editable.class }, void.class)) {
					PatchProxy.accessDispatchVoid(new Object[] { s }, this,
							changeQuickRedirect, false, 1824,
							new Class[] { Editable.class }, void.class);
					return;
				}
				// Any edit hides the result list and title, so old results never show beside
				// changed text.
				showKeyWord();
				keyWord = et_search.getText().toString().trim();
				// The prompt echoes the typed word and acts as a search button; it is hidden when
				// the trimmed text is empty, e.g. "  " becomes "" and hides it.
				if (!TextUtils.isEmpty(keyWord)) {
					tv_search.setText(keyWord);
					tv_search.setVisibility(View.VISIBLE);
				} else {
					tv_search.setVisibility(View.GONE);
				}
			}
		});

		/* 监听键盘搜索按钮 */
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (PatchProxy.isSupport(new Object[] { v, new Integer(actionId),
						event }, this, changeQuickRedirect, false, 1825,
						new Class[] { TextView.class, int.class, KeyEvent.class }, boolean.class)) {
					return (Boolean) PatchProxy.accessDispatch(new Object[] { v,
							new Integer(actionId), event }, this,
							changeQuickRedirect, false, 1825,
							new Class[] { TextView.class, int.class, KeyEvent.class }, boolean.class);
				}
				boolean handled = false;
				// Only the keyboard's search action is consumed; other actions return false and
				// keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					handled = true;
					// The keyboard is hidden even when keyWord is empty, but no request is sent
					// then.
					if (!TextUtils.isEmpty(keyWord)) {
						pageindex = 1;
						GetSubscribtionListByFuzzyQuery(keyWord);
					}
				}
				return handled;
			}
		});
		tv_search.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
        // Reports the click to VdsAgent before the redirect check, so redirected clicks are
        // reported too.
        VdsAgent.onClick(this, v);
		if (PatchProxy.isSupport(new Object[] { v }, this,
				changeQuickRedirect, false, 1811, new Class[] { View.class }, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] { v }, this,
					changeQuickRedirect, false, 1811, new Class[] { View.class }, void.class);
			return;
		}
		switch (v.getId()) {
		case R.id.tv_search_cancel:
			finish();
			break;
		case R.id.tv_search:
			if (!TextUtils.isEmpty(keyWord)) {
				pageindex = 1;
				GetSubscribtionListByFuzzyQuery(keyWord);
			}
			break;
		}
	}

	/**
	 * Builds request 101 for the current pageindex with 25 rows per page and passes the query text
	 * as the request data, which comes back in onNetSuccess for keyword highlighting.
	 */
	private void GetSubscribtionListByFuzzyQuery(String fuzzy) {
		if (PatchProxy.isSupport(new Object[] { fuzzy }, this,
				changeQuickRedirect, false, 1812, new Class[] { String.class }, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] { fuzzy }, this,
					changeQuickRedirect, false, 1812, new Class[] { String.class }, void.class);
			return;
		}
		WebParam webParam = new WebParam("http://upoc.example/Subscrib");
		webParam.put("method", "GetSubscribtionListByFuzzyQuery");
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("userid", UserUtil.getLoginUser().getUserId());
		webParam.put("fuzzy", fuzzy);
		webParam.put("isrecommendedflag", "2");
		webParam.put("pageindex", "" + pageindex);
		webParam.put("pagesize", "25");
		// The sign is computed from the parameters already added, so every other put must come
		// before this line.
		webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
		requestByPost(101, webParam,
				fuzzy);
	}

	@Override
	public void finish() {
		if (PatchProxy.isSupport(new Object[] {}, this,
				changeQuickRedirect, false, 1813, null, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] {}, this,
					changeQuickRedirect, false, 1813, null, void.class);
			return;
		}
		super.finish();
		// Passing 0 for both animations closes the screen without a transition.
		this.overridePendingTransition(0, 0);
	}

	@Override
	protected void onNetErr(int requestTag, String erroMsg, Object data) {
		if (PatchProxy.isSupport(new Object[] { requestTag, erroMsg, data }, this,
				changeQuickRedirect, false, 1814,
				new Class[] { int.class, String.class, Object.class }, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] { requestTag, erroMsg,
					data }, this, changeQuickRedirect, false, 1814,
					new Class[] { int.class, String.class, Object.class }, void.class);
			return;
		}
		super.onNetErr(requestTag, erroMsg, data);
		// A failed later page is requested again on the next pull-up.
		if (requestTag == 101 && pageindex > 1) {
			pageindex--;
		}
		// Runs for every tag so a pull spinner stops even when a subscribe request failed.
		resultListView.onRefreshComplete();
	}

	@Override
	protected void onNetSuccess(int requestTag, String json, Object data) {
		if (PatchProxy.isSupport(new Object[] { requestTag, json, data }, this,
				changeQuickRedirect, false, 1815,
				new Class[] { int.class, String.class, Object.class }, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] { requestTag, json, data },
					this, changeQuickRedirect, false, 1815,
					new Class[] { int.class, String.class, Object.class }, void.class);
			return;
		}
		super.onNetSuccess(requestTag, json, data);
		if (requestTag == 101) {
			// The rows are read from the "Data" field of the response as an array of
			// RecommendSubscription.
			JSONObject jsonObject = JSON.parseObject(json);
			List<RecommendSubscription> subscribtionList = JSON.parseArray(
					jsonObject.getString("Data"), RecommendSubscription.class);
			// If the box was cleared while the request was in flight, the response is dropped and
			// only the spinner is stopped.
			if (TextUtils.isEmpty(et_search.getText().toString())) {
				resultListView.onRefreshComplete();
				return;
			}
			// Page 1 replaces the list; an empty page 1 clears it and shows "no related content".
			if (pageindex == 1) {
				if (subscribtionList == null || subscribtionList.size() == 0) {
					ToastUtil.show(context, "没有相关内容");
					list.clear();
					adapter.notifyDataSetChanged();
				} else {
					list.clear();
					list.addAll(subscribtionList);
					adapter.setKeyWords(data.toString());
					adapter.notifyDataSetChanged();
				}

			} else {
				// An empty later page shows "no more content" and leaves the list as it was; e.g.
				// a blank page 3 keeps pageindex at 3.
				if (subscribtionList == null || subscribtionList.size() == 0) {
					ToastUtil.show(context, "没有更多内容");
				} else {
					list.addAll(subscribtionList);
					// data is the query string sent with this request, used by the adapter to mark
					// matches.
					adapter.setKeyWords(data.toString());
					adapter.notifyDataSetChanged();
				}
			}
			resultListView.onRefreshComplete();
			// Called only after a 101 response, so results appear and the keyboard closes only
			// once data has arrived.
			showResult();
		} else if (requestTag == 103) {
			((RecommendSubscription) data).setHasSubscribed("1");
			adapter.notifyDataSetChanged();
		} else if (requestTag == 104) {
			((RecommendSubscription) data).setHasSubscribed("0");
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opposite of showKeyWord: closes the keyboard, shows the list and its title, and hides the
	 * keyword prompt.
	 */
	private void showResult() {
		if (PatchProxy.isSupport(new Object[] {}, this,
				changeQuickRedirect, false, 1816, null, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] {}, this,
					changeQuickRedirect, false, 1816, null, void.class);
			return;
		}
		Utils.hidenKeybaod(context, et_search);
		resultListView.setVisibility(View.VISIBLE);
		findViewById(R.id.result_title).setVisibility(View.VISIBLE);
		tv_search.setVisibility(View.GONE);
	}

	/**
	 * Switches to prompt mode; afterTextChanged then decides whether the prompt stays visible for
	 * the current text.
	 */
	private void showKeyWord() {
		if (PatchProxy.isSupport(new Object[] {}, this,
				changeQuickRedirect, false, 1817, null, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] {}, this,
					changeQuickRedirect, false, 1817, null, void.class);
			return;
		}
		resultListView.setVisibility(View.GONE);
		findViewById(R.id.result_title).setVisibility(View.GONE);
		tv_search.setVisibility(View.VISIBLE);
	}

	/**
	 * Subscribes the logged-in user to subscribeCode. The response arrives with tag 103 and the
	 * tapped row as data.
	 */
	private void AddAtention(String subscribeCode) {
		if (PatchProxy.isSupport(new Object[] { subscribeCode }, this,
				changeQuickRedirect, false, 1818, new Class[] { String.class }, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] { subscribeCode }, this,
					changeQuickRedirect, false, 1818, new Class[] { String.class }, void.class);
			return;
		}
		WebParam webParam = new WebParam("http://upoc.example/Subscrib");
		webParam.put("method", "AddAttention");
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("userid", UserUtil.getLoginUser().getUserId());
		webParam.put("usertype", "1");
		webParam.put("subcribcode", subscribeCode);
		webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
		requestByPost(103, webParam, subscription);
	}

	/**
	 * Mirror of AddAtention: unsubscribes the logged-in user from subscribeCode, answered with tag
	 * 104 and the tapped row as data.
	 */
	private void CancelAttention(String subscribeCode) {
		if (PatchProxy.isSupport(new Object[] { subscribeCode }, this,
				changeQuickRedirect, false, 1819, new Class[] { String.class }, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] { subscribeCode }, this,
					changeQuickRedirect, false, 1819, new Class[] { String.class }, void.class);
			return;
		}
		WebParam webParam = new WebParam("http://upoc.example/Subscrib");
		webParam.put("method", "CancelAttention");
		webParam.put("appid", "YOUR_APP_ID");
		webParam.put("userid", UserUtil.getLoginUser().getUserId());
		webParam.put("usertype", "1");
		webParam.put("subcribcode", subscribeCode);
		webParam.put("sign", RequestDataUtil2.getSign(webParam.getParams()));
		requestByPost(104, webParam, subscription);
	}

	@Override
	protected void onDestroy() {
		if (PatchProxy.isSupport(new Object[] {}, this,
				changeQuickRedirect, false, 1820, null, void.class)) {
			PatchProxy.accessDispatchVoid(new Object[] {}, this,
					changeQuickRedirect, false, 1820, null, void.class);
			return;
		}
		super.onDestroy();
	}
}
