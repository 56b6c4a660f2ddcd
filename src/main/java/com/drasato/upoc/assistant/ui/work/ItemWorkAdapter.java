/*
 * Renders one row per class on the workbench list and shows one of three statistics panels:
 * learning statistics, enrolment counts or renewal rate. `type` is fixed per adapter and selects
 * the panel. `getView` inflates and caches the row. `initializeViews` then binds the class fields
 * and either draws statistics already on the item or starts a request for them through one of the
 * three `get...` methods. `onNetSuccess` writes the response back onto the matching item and calls
 * `notifyDataSetChanged`, so `getView` runs again and finds the data. Three per-class-code flag
 * maps make sure a row scrolled back into view does not re-request a pending or finished
 * statistic, and `onNetErr` clears the flag so the next bind retries. Row clicks open detail
 * screens, and the share button picks a share form, sometimes after asking the server.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.bean.LogClassBean;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.ui.info.StudentNumberActivity;
import com.drasato.upoc.assistant.ui.me.VideoPunchAllListActivity;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.RequestDataUtil2;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.assistant.utils.Utils;
import com.drasato.upoc.assistant.views.CircleProgress;

import io.rong.app.MyClassForUPOC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台班级列表适配器
 **/
@SuppressLint("InflateParams")
public class ItemWorkAdapter<T> extends XdfBaseAdapter<T> implements View.OnClickListener {
	/** 获取续班率 */
	private final static int GET_CLASS_XUBANLV = 101;
	/** 获取进班人数 */
	private final static int GET_CLASS_GROUPMEMBER = 102;
	/** 获取统计数据 */
	private final static int GET_CLASS_CIRCLEPROGRESS = 103;
	/**
	 * Checked at the top of every method: when `PatchProxy.isSupport` reports a redirect for the
	 * method's numeric id, the call is handed to `accessDispatch` and the body below is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The same list handed to the base adapter; `getCount`, `getItem` and the lookups in
	 * `onNetSuccess` all read it, so items updated there show on the next redraw.
	 */
	private List<T> objects = new ArrayList<T>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * 0 shows the learning-statistics panel, 1 the enrolment panel and 2 the renewal panel; any
	 * other value leaves the row's change area as inflated and requests nothing.
	 */
	private int type;
	// 续班率集合，先提交请求，后赋值，避免重复提交请求
	private Map<String, Boolean> getXuBanLvMap = new HashMap<String, Boolean>();
	/**
	 * Same rule as the renewal map, for the enrolment count (`getGroupMemberMap`) and the learning
	 * statistics (`getTongJiMap`): true while a request is pending or after it succeeded, false
	 * after an error, absent before the first request.
	 */
	private Map<String, Boolean> getGroupMemberMap = new HashMap<String, Boolean>();
	private Map<String, Boolean> getTongJiMap = new HashMap<String, Boolean>();

	/**
	 * Every item is cast to `MyClassForUPOC` when bound or clicked, so the list must hold only
	 * that type whatever `T` is declared as.
	 */
	public ItemWorkAdapter(Context context, List<T> objects, int type) {
		super(context, objects);
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.objects = objects;
		this.type = type;
	}

	@Override
	public int getCount() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2221, null, Integer.TYPE)) {
			return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2221, null, Integer.TYPE);
		}
		// Reads the field rather than the base class, so the count follows whatever list this
		// adapter was built with.
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2222, new Class[]{Integer.TYPE}, Object.class)) {
			return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2222, new Class[]{Integer.TYPE}, Object.class);
		}
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2223, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 2223, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		}
		// Only a new row is inflated and wired; a recycled row keeps the panel chosen when it was
		// first built, which fits because `type` never changes after construction.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_my_class, null);
			// All three panels are inflated even though only one is attached, so every holder
			// field below is non-null and later binding code needs no null checks.
			View xuexiView = layoutInflater.inflate(R.layout.xuexitongji, null);
			View zhaoshengView = layoutInflater.inflate(R.layout.zhaoshengtongji, null);
			View xubanView = layoutInflater.inflate(R.layout.xubantongji, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.ll_change = (LinearLayout) convertView.findViewById(R.id.ll_change);
			switch (type) {
				case 0:
					viewHolder.ll_change.removeAllViews();
					viewHolder.ll_change.addView(xuexiView);
					break;
				case 1:
					viewHolder.ll_change.removeAllViews();
					viewHolder.ll_change.addView(zhaoshengView);
					break;
				case 2:
					viewHolder.ll_change.removeAllViews();
					viewHolder.ll_change.addView(xubanView);
					break;
			}
			viewHolder.layoutItem = (LinearLayout) convertView.findViewById(R.id.layout_item);
			// These views belong to the learning panel; they are only on screen when `type` is 0,
			// but the click listeners are attached in every mode.
			viewHolder.layoutZiliao = (LinearLayout) xuexiView.findViewById(R.id.layout_ziliao);
			viewHolder.layoutShipin = (LinearLayout) xuexiView.findViewById(R.id.layout_shipin);
			viewHolder.layoutShipinDaka = (LinearLayout) xuexiView.findViewById(R.id.layout_shipindaka);
			viewHolder.layoutXuehao = (LinearLayout) xuexiView.findViewById(R.id.layout_xuehao);
			viewHolder.cpZiliaochakanlv = (CircleProgress) xuexiView.findViewById(R.id.cp_ziliaochakanlv);
			viewHolder.cpShipinchakanlv = (CircleProgress) xuexiView.findViewById(R.id.cp_shipinchakanlv);
			viewHolder.cpShipinDakalv = (CircleProgress) xuexiView.findViewById(R.id.cp_shipindakalv);
			viewHolder.cpBanhaobangdinglv = (CircleProgress) xuexiView.findViewById(R.id.cp_banhaobangdinglv);
			viewHolder.xubanlv = (TextView) xubanView.findViewById(R.id.tv_xuBanCountPercent);
			viewHolder.xubanrenshu = (TextView) xubanView.findViewById(R.id.tv_xubanrenshu);
			viewHolder.xianyourenshu = (TextView) xubanView.findViewById(R.id.tv_xianyourenshu);
			viewHolder.increaseCountPercent = (TextView) xubanView.findViewById(R.id.tv_increaseCountPercent);
			viewHolder.zhaoShengCount = (TextView) zhaoshengView.findViewById(R.id.tv_zhaoShengCount);
			viewHolder.groupMember = (TextView) zhaoshengView.findViewById(R.id.tv_groupMember);
			viewHolder.tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
			viewHolder.tvClassCode = (TextView) convertView.findViewById(R.id.tv_class_code);
			viewHolder.layoutXuban = (LinearLayout) convertView.findViewById(R.id.xu_layout);
			viewHolder.myclassAddr = (TextView) convertView.findViewById(R.id.myClass_address);
			viewHolder.myclassTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.myclassPrintTime = (TextView) convertView.findViewById(R.id.tv_print_time);
			viewHolder.studentNames = (TextView) convertView.findViewById(R.id.tv_student_name);
			viewHolder.share_btn = (ImageView) convertView.findViewById(R.id.share_btn);
			// One shared listener, the adapter itself, serves every row; `initializeViews` stores
			// the position or class on each view's tag so `onClick` can tell which row was tapped.
			viewHolder.layoutItem.setOnClickListener(this);
			viewHolder.layoutZiliao.setOnClickListener(this);
			viewHolder.layoutShipin.setOnClickListener(this);
			viewHolder.layoutShipinDaka.setOnClickListener(this);
			viewHolder.layoutXuehao.setOnClickListener(this);
			convertView.setTag(viewHolder);
		}
		// Binding runs on every call, fresh or recycled, so every field set in `initializeViews`
		// must be set on every path or stale values from another class would show.
		initializeViews(position, (ViewHolder) convertView.getTag());
		return convertView;
	}

	/**
	 * 初始化控件
	 */
	private void initializeViews(final int position, final ViewHolder holder) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2224, new Class[]{Integer.TYPE, ItemWorkAdapter.ViewHolder.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 2224, new Class[]{Integer.TYPE, ItemWorkAdapter.ViewHolder.class}, Void.TYPE);
			return;
		}
		// The item row's tag carries the position (an `Integer`), while the four statistic areas
		// carry the class object itself; `onClick` relies on this split when it casts the tag.
		final MyClassForUPOC info = (MyClassForUPOC) getItem(position);
		holder.layoutItem.setTag(position);
		holder.layoutZiliao.setTag(info);
		holder.layoutShipin.setTag(info);
		holder.layoutXuehao.setTag(info);
		holder.layoutShipinDaka.setTag(info);
		holder.tvClassName.setText(info.getClassName());
		holder.tvClassCode.setText(info.getClassCode());
		// An empty or null print address falls back to a placeholder, so the address line never
		// shows blank.
		if (TextUtils.isEmpty(info.getPrintAddress())) {
			holder.myclassAddr.setText("暂无上课地点");
		} else {
			holder.myclassAddr.setText(info.getPrintAddress());
		}
		// Both dates are reformatted from the server's full timestamp pattern into a
		// year-month-day form and joined with a dash.
		String beginDate = DateUtil.getDateStr(info.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
		String endDate = DateUtil.getDateStr(info.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
		holder.myclassTime.setText(beginDate + "-" + endDate);
		if (TextUtils.isEmpty(info.getPrintTime())) {
			holder.myclassPrintTime.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(holder.myclassPrintTime, View.GONE);
		} else {
			holder.myclassPrintTime.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.myclassPrintTime, View.VISIBLE);
			holder.myclassPrintTime.setText(info.getPrintTime());
		}
		// Names are split on either an ASCII or a full-width comma and joined with spaces; the
		// ellipsis depends on the member count, not on how many names came back.
		StringBuffer names = new StringBuffer();
		if (TextUtils.isEmpty(info.getStudentNames())) {
			names.append("暂无学员");
		} else {
			String[] temp = info.getStudentNames().split(",|，");
			// 人数多于3个时后面跟...表示
			for (int i = 0; i < temp.length; i++) {
				names.append(temp[i] + " ");
			}
			if (info.getMemberCount() > 3) {
				names.append("...");
			}
		}
		holder.studentNames.setText(names.toString());

		// Classes whose status is the string "1" get no share button; every other status,
		// including null, shows it.
		if ("1".equals(info.getClassStatus())) {
			holder.share_btn.setVisibility(View.GONE);
		} else {
			holder.share_btn.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on every bind so it always captures the `info` of the row's
		// current class, not the one the recycled row last showed.
		holder.share_btn.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2232, new Class[]{View.class}, Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2232, new Class[]{View.class}, Void.TYPE);
					return;
				}
				StringBuffer url = new StringBuffer();
				// 先缴后课的班级使用预付分享
				if (info.isPreEnrolmentPeriod()) {
					// Pay-before-class periods share a prepayment page built from the logged-in
					// user's school and code plus this class code, with a prompt text naming the
					// teacher.
					url.append("http://h5share.example/h5/toprecart.html?");
					url.append("schoolId=" + UserUtil.getLoginUser().getSchoolId());
					url.append("&classCodes=" + info.getClassCode());
					url.append("&recommendUserType=120");
					url.append("&recommendUser=" + UserUtil.getLoginUser().getCode());

					StringBuffer text = new StringBuffer();
					text.append(UserUtil.getLoginUser().getName() + "老师为你推荐了");
					// Quarter codes "1" to "4" add the spring, summer, autumn or winter class
					// wording; a null or other code adds nothing and the sentence goes straight to
					// its ending.
					if (info.getsQuarter() != null) {
						switch (info.getsQuarter()) {
							case "1":
								text.append("一个春季班");
								break;
							case "2":
								text.append("一个暑假班");
								break;
							case "3":
								text.append("一个秋季班");
								break;
							case "4":
								text.append("一个寒假班");
								break;
						}
					}
					text.append("，快去看看吧。");
					Utils.sharePrePayment(context, url.toString(), text.toString());
				} else {
					// School id "74" goes straight to the WeChat share with no server query; every
					// other school asks the StaffSwitch endpoint which form to use.
					if ("74".equals(info.getSchoolId())) {
						Utils.share2weixin(context, info.getSchoolId(), info.getClassCode(), info.getClassName());
					} else {
						// 先查询开关状态，再选择分享形式
						StringBuffer url2 = new StringBuffer();
						// `url2` is built before the request starts because each of the three
						// callbacks below needs it for its fallback share.
						url2.append("http://h5share.example/h5//recommendclass/index.html?");
						url2.append("&recommendSchoolId=" + UserUtil.getLoginUser().getSchoolId());
						url2.append("&recommendUserType=120");
						url2.append("&recommendUserCode=" + UserUtil.getLoginUser().getCode());
						url2.append("&recommendUserId=" + UserUtil.getLoginUser().getUserId());
						url2.append("&classCodes=" + info.getClassCode());

						WebParam param = new WebParam("http://classapi.example/Common/Index");
						param.put("method", "StaffSwitch");
						param.put("schoolid", "1");
						param.put("userId", UserUtil.getLoginUser().getUserId());
						param.put("classCodes", info.getClassCode());
						// The signing step runs after all parameters are added, since the
						// signature covers the parameters present at that point.
						param.addAppidAndSign();
						new HttpRequest2(context, param).post(new HttpRequestListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void onSuccess(int reqCode, String response, Object tag) {
								if (PatchProxy.isSupport(new Object[]{reqCode, response, tag}, this, changeQuickRedirect, false, 2233, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
									PatchProxy.accessDispatchVoid(new Object[]{reqCode, response, tag}, this, changeQuickRedirect, false, 2233, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
									return;
								}
								JSONObject jsonObject = JSON.parseObject(response);
								// When State is not 1 no share of any kind is shown; only a
								// successful State picks a form.
								if (jsonObject.getIntValue("State") == 1) {
									// `Data` selects the share form: 1 opens the mini-program
									// share with the recommend parameters, 2 uses WeChat, and any
									// other value shows the plain share dialog with `url2`.
									int shareType = jsonObject.getIntValue("Data");
									if (shareType == 1) {  // 1为小程序分享
										StringBuffer extraParams = new StringBuffer();
										extraParams.append("actionType=2");
										extraParams.append("&recommendSchoolId=" + UserUtil.getLoginUser().getSchoolId());
										extraParams.append("&type=recommendClass");
										extraParams.append("&recommendUserName=" + UserUtil.getLoginUser().getName());
										extraParams.append("&recommendUserType=120");
										extraParams.append("&recommendUserCode=" + UserUtil.getLoginUser().getCode());
										extraParams.append("&recommendUserId=" + UserUtil.getLoginUser().getUserId());
										extraParams.append("&recommendClassJson=" + info.getClassCode());
										extraParams.append("&studentUserId=");
										com.zenlenix.utils.Utils.shareXiaochengxu(context, "YOUR_MINI_PROGRAM_APP_ID", url2.toString(), "pages/account/login?", extraParams.toString(), UserUtil.getLoginUser().getName() + "老师喊你来报班",
												"老师为你推荐了" + info.getClassName() + "课程，快去看看吧！");
									} else if (shareType == 2) { // 2为微信分享
										Utils.share2weixin(context, info.getSchoolId(), info.getClassCode(), info.getClassName());
									} else { // 其余为普通分享
										Utils.showShareDialog(context, url2.toString(), info.getClassName());
									}
								}
							}

							@Override
							public void onErr(int reqCode, String response, Object tag) {
								if (PatchProxy.isSupport(new Object[]{reqCode, response, tag}, this, changeQuickRedirect, false, 2234, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
									PatchProxy.accessDispatchVoid(new Object[]{reqCode, response, tag}, this, changeQuickRedirect, false, 2234, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
									return;
								}
								// A failed or cancelled switch query still lets the teacher share,
								// through the plain dialog.
								Utils.showShareDialog(context, url2.toString(), info.getClassName());
							}

							@Override
							public void onCancel(int reqCode, Object tag) {
								if (PatchProxy.isSupport(new Object[]{reqCode, tag}, this, changeQuickRedirect, false, 2235, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
									PatchProxy.accessDispatchVoid(new Object[]{reqCode, tag}, this, changeQuickRedirect, false, 2235, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
									return;
								}
								Utils.showShareDialog(context, url2.toString(), info.getClassName());
							}
						});
					}
				}
				// Runs straight after the branches, before any switch query can answer; `url`
				// holds text only when the prepayment branch built it and is empty otherwise.
				try {
					Utils.addPreCartRecommendInfo(context, getClassJson(info), url.toString(), "2", "");
				} catch (Exception oe) {
					oe.printStackTrace();
				}
			}
		});
		// Panel values come from fields on the item that `onNetSuccess` fills; until a request has
		// been made for this class code the item is asked for first and the panel is left as it
		// is.
		switch (type) {
			case 0:
				// 先判断，如果没提交过请求，则提交
				if (getTongJiMap.get(info.getClassCode()) == null ||
						!getTongJiMap.get(info.getClassCode())) {
					getCircleProgress(info);
				} else {
					// 百分比四舍五入取整
					if (info.getResourceCount() == 0) {
						// Zero resources would make the divisor zero, so the rate is set to 0
						// directly.
						holder.cpZiliaochakanlv.setProgress(0);
					} else {
						// Rate equals views over possible views. For example, 30 resource views
						// with 5 resources and 10 members gives 30*100/50 = 60. The bar is only
						// reset when the value changed, which avoids redrawing an unchanged bar on
						// every bind.
						int ziliaochakanlv = Math.round(info.getResViewCount() * 100f / (info.getResourceCount() * info.getMemberCount()));
						if (holder.cpZiliaochakanlv.getStaticProgress() != ziliaochakanlv) {
							holder.cpZiliaochakanlv.setProgress(ziliaochakanlv);
						}
					}
					if (info.getVideoCount() == 0) {
						holder.cpShipinchakanlv.setProgress(0);
					} else {
						// Same formula for videos: 12 video views, 4 videos and 6 members give
						// round(1200/24) = 50.
						int shipinchakanlv = Math.round(info.getVideoViewCount() * 100f / (info.getVideoCount() * info.getMemberCount()));
						if (holder.cpShipinchakanlv.getStaticProgress() != shipinchakanlv) {
							holder.cpShipinchakanlv.setProgress(shipinchakanlv);
						}
					}
					// The video check-in rate arrives from the server already as a percentage and
					// is shown unchanged.
					int shipindakarate = info.getClassVideoSigninPercentum();
					holder.cpShipinDakalv.setProgress(shipindakarate);
					if (info.getMemberCount() == 0) {
						holder.cpBanhaobangdinglv.setProgress(0);
					} else {
						// Binding rate is bound members over all members; 7 of 9 gives round(77.8)
						// = 78.
						int banhaobangdinglv = Math.round(info.getBoundCount() * 100f / info.getMemberCount());
						if (holder.cpBanhaobangdinglv.getStaticProgress() != banhaobangdinglv) {
							holder.cpBanhaobangdinglv.setProgress(banhaobangdinglv);
						}
					}
				}
				break;
			case 1:
				// 先判断，如果没提交过请求，则提交
				holder.zhaoShengCount.setText(info.getMemberCount() + "");
				if (getGroupMemberMap.get(info.getClassCode()) != null &&
						getGroupMemberMap.get(info.getClassCode())) {
					// Zero or more is shown with a plus sign in green, a negative number keeps its
					// minus sign and turns red.
					if (info.getGroupMember() >= 0) {
						holder.groupMember.setText("+" + info.getGroupMember());
						holder.groupMember.setTextColor(Color.parseColor("#00ba97"));
					} else {
						holder.groupMember.setText(info.getGroupMember() + "");
						holder.groupMember.setTextColor(Color.parseColor("#f26d5f"));
					}
				} else {
					// Called whenever the flag is absent or false; the flag is set inside the
					// call, so later binds wait for the result instead of sending again.
					getGroupMember(info);
				}
				break;
			case 2:
				// 先判断，如果没提交过请求，则提交
				if (info.getRate() == null && (getXuBanLvMap.get(info.getClassCode()) == null ||
						!getXuBanLvMap.get(info.getClassCode()))) {
					getXubanlv(info);
				} else {
					if (info.getRate() != null) {
						// A fraction such as 0.12345 becomes round(123.45) = 123 and then 12.3,
						// shown as "12.3%", so one decimal place is kept.
						float xubanlv = Math.round(info.getRate() * 1000) / 10f;
						holder.layoutXuban.setBackgroundResource(R.drawable.myclass_xu_lv);
						holder.xubanlv.setTextColor(Color.parseColor("#00ba97"));
						holder.xubanrenshu.setTextColor(Color.parseColor("#00ba97"));
						holder.xubanlv.setText(xubanlv + "%");

						// The increase uses the same one-decimal conversion, and its sign picks
						// green with a plus or red.
						float increaseCountPercent = Math.round(info.getIncreaseNum() * 1000) / 10f;
						if (info.getIncreaseNum() >= 0) {
							holder.increaseCountPercent.setTextColor(Color.parseColor("#00ba97"));
							holder.increaseCountPercent.setText("+" + increaseCountPercent + "%");
						} else {
							holder.increaseCountPercent.setTextColor(Color.parseColor("#f26d5f"));
							holder.increaseCountPercent.setText(increaseCountPercent + "%");
						}
						holder.xubanrenshu.setText(info.getRenewStudentNum() + "");
						holder.xianyourenshu.setText(info.getTotalStudentNum() + "");
					}
				}
				break;
		}
	}

	/**
	 * 获取统计数据
	 */
	private void getCircleProgress(MyClassForUPOC info) {
		if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 2225, new Class[]{MyClassForUPOC.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 2225, new Class[]{MyClassForUPOC.class}, Void.TYPE);
			return;
		}
		// The flag is set before the request is sent, so a bind that happens while it is pending
		// sees true and does not send a duplicate.
		getTongJiMap.put(info.getClassCode(), true);
		WebParam param = new WebParam("http://classstats.example/class");
		param.put("method", "getClassRate");
		param.put("appid", "YOUR_APP_ID");
		param.put("SchoolId", info.getSchoolId());
		param.put("ClassCode", info.getClassCode());
		// The signature is computed over `appid`, `SchoolId` and `ClassCode` and added last, after
		// all three are in the map.
		param.put("sign", RequestDataUtil2.getSign(param.getParams()));
		// The request code routes the response to the learning-statistics branch in `onNetSuccess`
		// and `onNetErr`, which cast the tag back to `MyClassForUPOC`; `info` is passed for that
		// cast.
		requestByPost(GET_CLASS_CIRCLEPROGRESS, param, info);
	}

	/**
	 * 获取进班人数
	 */
	private void getGroupMember(MyClassForUPOC info) {
		if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 2226, new Class[]{MyClassForUPOC.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 2226, new Class[]{MyClassForUPOC.class}, Void.TYPE);
			return;
		}
		// Same order as the statistics request: mark pending, sign, then send with
		// `GET_CLASS_GROUPMEMBER`.
		getGroupMemberMap.put(info.getClassCode(), true);
		WebParam param = new WebParam("http://classstats.example/class");
		param.put("method", "GetNewStudentCountOfClass");
		param.put("appid", "YOUR_APP_ID");
		param.put("SchoolId", info.getSchoolId());
		param.put("ClassCode", info.getClassCode());
		param.put("sign", RequestDataUtil2.getSign(param.getParams()));
		requestByPost(GET_CLASS_GROUPMEMBER, param, info);
	}

	/**
	 * 获取续班率
	 */
	private void getXubanlv(MyClassForUPOC info) {
		if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 2227, new Class[]{MyClassForUPOC.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 2227, new Class[]{MyClassForUPOC.class}, Void.TYPE);
			return;
		}
		// Same order again for the renewal request. In its panel a rate already present on the
		// item also blocks a new request, even when the flag is absent.
		getXuBanLvMap.put(info.getClassCode(), true);
		WebParam param = new WebParam("http://renew.example/renew/index/");
		param.put("method", "getrenewinfobyclasscode");
		param.put("appid", "YOUR_APP_ID");
		param.put("SchoolId", info.getSchoolId());
		param.put("ClassCode", info.getClassCode());
		param.put("sign", RequestDataUtil2.getSign(param.getParams()));
		requestByPost(GET_CLASS_XUBANLV, param, info);
	}

	@Override
	protected void onNetSuccess(int reqCode, String response, Object tag) {
		if (PatchProxy.isSupport(new Object[]{new Integer(reqCode), response, tag}, this, changeQuickRedirect, false, 2228, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(reqCode), response, tag}, this, changeQuickRedirect, false, 2228, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
			return;
		}
		super.onNetSuccess(reqCode, response, tag);
		// The tag is the class passed to `requestByPost`; only its code and school id are used, to
		// find the live item in `objects`.
		MyClassForUPOC info = (MyClassForUPOC) tag;
		JSONObject object = JSON.parseObject(response);
		switch (reqCode) {
			case GET_CLASS_XUBANLV:
				// `Data` holds a nested JSON string that is parsed into its own object before the
				// State check.
				JSONObject Data = JSONObject.parseObject(object.getString("Data"));
				if (object.getIntValue("State") == 1 && object.getString("Data") != null) {
					// Matches on class code and school id together and stops at the first hit, so
					// a duplicate entry later in the list is not updated.
					for (T t : objects) {
						if (t instanceof MyClassForUPOC) {
							MyClassForUPOC classInfo = (MyClassForUPOC) t;
							if (classInfo.getClassCode().equals(info.getClassCode()) &&
									classInfo.getSchoolId().equals(info.getSchoolId())) {
								classInfo.setRate(Data.getDouble("rate"));
								classInfo.setIncreaseNum(Data.getDouble("increaseNum"));
								classInfo.setRenewStudentNum(Data.getDouble("renewStudentNum"));
								classInfo.setTotalStudentNum(Data.getIntValue("totalStudentNum"));
								// Redrawing rebinds every visible row; this row now finds its flag
								// true and the rate filled in, so it draws the panel instead of
								// requesting.
								notifyDataSetChanged();
								break;
							}
						}
					}
				}
				break;
			case GET_CLASS_GROUPMEMBER:
				if (object.getIntValue("State") == 1 && object.getString("Data") != null) {
					for (T t : objects) {
						if (t instanceof MyClassForUPOC) {
							MyClassForUPOC classInfo = (MyClassForUPOC) t;
							if (classInfo.getClassCode().equals(info.getClassCode()) &&
									classInfo.getSchoolId().equals(info.getSchoolId())) {
								// For the enrolment count `Data` is a plain integer, read
								// directly.
								classInfo.setGroupMember(object.getInteger("Data"));
								notifyDataSetChanged();
								break;
							}
						}
					}
				}
				break;
			case GET_CLASS_CIRCLEPROGRESS:
				JSONObject data = JSONObject.parseObject(object.getString("Data"));
				if (object.getIntValue("State") == 1 && object.getString("Data") != null) {
					for (T t : objects) {
						if (t instanceof MyClassForUPOC) {
							MyClassForUPOC classInfo = (MyClassForUPOC) t;
							if (classInfo.getClassCode().equals(info.getClassCode()) &&
									classInfo.getSchoolId().equals(info.getSchoolId())) {
								// The response also sets exam counts, which no panel here
								// displays, and `MemberCount`, which replaces the member count
								// used as the divisor in the rate formulas above.
								classInfo.setResViewCount(data.getIntValue("ResViewCount"));
								classInfo.setVideoViewCount(data.getIntValue("VideoViewCount"));
								classInfo.setExamViewCount(data.getIntValue("ExamViewCount"));
								classInfo.setBoundCount(data.getIntValue("BoundCount"));
								classInfo.setResourceCount(data.getIntValue("ResourceCount"));
								classInfo.setVideoCount(data.getIntValue("VideoCount"));
								classInfo.setExamCount(data.getIntValue("ExamCount"));
								classInfo.setMemberCount(data.getIntValue("MemberCount"));
								classInfo.setClassVideoSigninPercentum(data.getIntValue("ClassVideoSigninPercentum"));
								notifyDataSetChanged();
								break;
							}
						}
					}
				}
				break;
		}
	}

	@Override
	protected void onNetErr(int reqCode, String response, Object tag) {
		if (PatchProxy.isSupport(new Object[]{new Integer(reqCode), response, tag}, this, changeQuickRedirect, false, 2229, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{new Integer(reqCode), response, tag}, this, changeQuickRedirect, false, 2229, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
			return;
		}
		// On error the class's flag is set to false for the failed request kind, so the next bind
		// of that row sends the request again.
		super.onNetErr(reqCode, response, tag);
		MyClassForUPOC info = (MyClassForUPOC) tag;
		switch (reqCode) {
			case GET_CLASS_XUBANLV:
				getXuBanLvMap.put(info.getClassCode(), false);
				break;
			case GET_CLASS_GROUPMEMBER:
				getGroupMemberMap.put(info.getClassCode(), false);
				break;
			case GET_CLASS_CIRCLEPROGRESS:
				getTongJiMap.put(info.getClassCode(), false);
				break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2230, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2230, new Class[]{View.class}, Void.TYPE);
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The row itself opens class details by position. The resource and video areas both open
		// the student ranking, with `SELECT_TYPE` -1 for resources and 0 for videos. The check-in
		// area opens the punch list. The student-number area opens the number screen.
		switch (v.getId()) {
			case R.id.layout_item:
				intent.setClass(context, MyClassInfoActivity.class);
				// This tag holds the position stored during binding, turned back into the current
				// item.
				bundle.putSerializable("data_info", (MyClassForUPOC) getItem(((Integer) v.getTag())));
				intent.putExtras(bundle);
				UIUtils.startActivity(intent);
				break;
			case R.id.layout_ziliao:
				intent.setClass(context, RankStudentActivity.class);
				MyClassForUPOC myClassInfo = (MyClassForUPOC) v.getTag();
				bundle.putSerializable(RankStudentActivity.DATA_CLASS_INFO, myClassInfo);
				bundle.putInt(RankStudentActivity.SELECT_TYPE, -1);
				intent.putExtras(bundle);
				UIUtils.startActivity(intent);
				break;
			case R.id.layout_shipin:
				intent.setClass(context, RankStudentActivity.class);
				MyClassForUPOC myClassInfo1 = (MyClassForUPOC) v.getTag();
				bundle.putSerializable(RankStudentActivity.DATA_CLASS_INFO, myClassInfo1);
				bundle.putInt(RankStudentActivity.SELECT_TYPE, 0);
				intent.putExtras(bundle);
				UIUtils.startActivity(intent);
				break;
			case R.id.layout_shipindaka:
				intent.setClass(context, VideoPunchAllListActivity.class);
				MyClassForUPOC info = (MyClassForUPOC) v.getTag();
				intent.putExtra("classCode", info.getClassCode());
				intent.putExtra("className", info.getClassName());
				// The check-in rate is passed as a string extra, not an int.
				int signRate = info.getClassVideoSigninPercentum();
				intent.putExtra("rate", signRate + "");
				UIUtils.startActivity(intent);
				break;
			case R.id.layout_xuehao:
				intent.setClass(context, StudentNumberActivity.class);
				intent.putExtra("classCode", ((MyClassForUPOC) v.getTag()).getClassCode());
				UIUtils.startActivity(intent);
				break;
		}
	}

	/**
	 * Holds every view a row needs, across all three panels, so binding a recycled row needs no
	 * `findViewById` calls.
	 */
	protected class ViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;

		private LinearLayout layoutShipin, layoutShipinDaka, layoutZiliao, layoutItem, layoutXuehao,
				layoutXuban, ll_change;
		private TextView myclassTime, myclassAddr, myclassPrintTime, studentNames, tvClassCode,
				tvClassName, zhaoShengCount, groupMember, xubanlv, increaseCountPercent, xubanrenshu, xianyourenshu;
		private CircleProgress cpZiliaochakanlv, cpShipinchakanlv, cpShipinDakalv, cpBanhaobangdinglv;
		private ImageView share_btn;
	}

	private String getClassJson(MyClassForUPOC info) {
		if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 2231, new Class[]{MyClassForUPOC.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 2231, new Class[]{MyClassForUPOC.class}, String.class);
		}
		// Builds a one-element JSON array with just the class code and school id, which the share
		// record uses.
		List<LogClassBean> list = new ArrayList<LogClassBean>();
		LogClassBean item = new LogClassBean();
		item.setClassCode(info.getClassCode());
		item.setSchoolId(info.getSchoolId());
		list.add(item);
		return JSON.toJSONString(list);
	}
}
