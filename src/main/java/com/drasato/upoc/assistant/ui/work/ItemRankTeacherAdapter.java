/*
 * Shows teachers from XuBanBangItem entries as a ranked list in the given order. getView inflates
 * or reuses a row, and initializeViews sets the rank icon or number, the end-of-list lines, the
 * name, the rate and the renew count. Each bind also calls loadFaceByTeacherCode, which posts the
 * school id and teacher code; on a status-1 reply it caches the returned URL in iconMap and loads
 * it into the row's ImageView. Tapping a row builds a GroupMenber from the item, using the cached
 * URL if one arrived, and opens TeacherInfoSimpleActivity. Each method except the constructor and
 * getItemId first defers to PatchProxy when it reports a redirect.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.zenlenix.utils.Utils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.XuBanBangItem;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class ItemRankTeacherAdapter<T> extends BaseAdapter implements
		View.OnClickListener {
	// Redirect slot read by the PatchProxy checks in this class and its anonymous callbacks'
	// enclosing methods.
	public static ChangeQuickRedirect changeQuickRedirect;
	// The caller's list, used by reference. Rows index it directly.
	private List<T> objects = new ArrayList<T>();
	private LayoutInflater layoutInflater;
	// Avatar URLs keyed by teacher code, filled only by successful lookups. onClick reads it, so a
	// teacher whose lookup has not finished, or did not return status 1, is passed with a null
	// portrait.
	private Map<String, String> iconMap = new HashMap<String, String>();
	private Context context;

	// Extends BaseAdapter directly and makes its own network calls in loadFaceByTeacherCode.
	public ItemRankTeacherAdapter(Context context, List<T> objects) {
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
		this.objects = objects;
	}

	@Override
	public int getCount() {

		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2175, null, Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this,
					changeQuickRedirect, false, 2175, null, Integer.TYPE)).intValue();
		}
		return objects.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {

		if (PatchProxy.isSupport(new Object[] { new Integer(position) },
				this, changeQuickRedirect, false, 2176, new Class[] { Integer.TYPE }, Object.class)) {
			return (T) PatchProxy.accessDispatch(new Object[] { new Integer(
					position) }, this, changeQuickRedirect, false, 2176, new Class[] { Integer.TYPE }, Object.class);
		}
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (PatchProxy.isSupport(new Object[] { new Integer(position),
				convertView, parent }, this, changeQuickRedirect, false, 2177, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[] { new Integer(
					position), convertView, parent }, this,
					changeQuickRedirect, false, 2177, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
		}
		// The new holder is filled only for a freshly inflated row. A recycled row reuses the
		// holder saved in its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Inflated without a parent, so the root's layout parameters from the layout file are
			// not applied.
			convertView = layoutInflater.inflate(R.layout.item_rank_teacher,
					null);
			holder.vLineTop = convertView.findViewById(R.id.v_line_top);
			holder.vLineDown = convertView.findViewById(R.id.v_line_down);
			holder.vMarkBottom = convertView.findViewById(R.id.v_mark_bottom);
			holder.ivRank = (ImageView) convertView.findViewById(R.id.iv_rank);//排名图标
			holder.tvRank = (TextView) convertView.findViewById(R.id.tv_rank);//排名数字

			holder.faceView = (ImageView) convertView.findViewById(R.id.riv_icon);
			holder.xubanlv = (TextView) convertView.findViewById(R.id.tv_xubanlv);
			holder.xubanshu = (TextView) convertView.findViewById(R.id.tv_xubanshu);
			holder.uname = (TextView) convertView.findViewById(R.id.tv_name);
			holder.layoutContent = (RelativeLayout) convertView.findViewById(R.id.layout_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initializeViews(position, holder);
		return convertView;
	}

	@SuppressWarnings("deprecation")
	private void initializeViews(int position, ViewHolder holder) {

		if (PatchProxy.isSupport(new Object[] { new Integer(position), holder },
				this, changeQuickRedirect, false, 2178, new Class[] { Integer.TYPE, ViewHolder.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { new Integer(position),
					holder }, this, changeQuickRedirect, false, 2178, new Class[] { Integer.TYPE, ViewHolder.class }, Void.TYPE);
			return;
		}
		// Items are cast to XuBanBangItem whatever T is, so the list must hold that type.
		XuBanBangItem xb = (XuBanBangItem) getItem(position);
		// Reset because a recycled row may still carry hidden lines or a visible rank number from
		// its last position.
		holder.vLineTop.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(holder.vLineTop, View.VISIBLE);
		holder.vLineDown.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(holder.vLineDown, View.VISIBLE);
		holder.vMarkBottom.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(holder.vMarkBottom, View.VISIBLE);
		holder.tvRank.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(holder.tvRank, View.INVISIBLE);
		holder.layoutContent.setOnClickListener(this);
		holder.layoutContent.setTag(xb);

		// Positions 0 to 2 get medal images. Later rows show rank_n with the one-based rank; for
		// example, position 7 shows 8.
		switch (position) {
		case 0:
			holder.vLineTop.setVisibility(View.INVISIBLE);//隐藏上面的实线
			VdsAgent.onSetViewVisibility(holder.vLineTop, View.INVISIBLE);
			holder.ivRank.setImageResource(R.drawable.rank_1);//更换排名图标
			break;
		case 1:
			holder.ivRank.setImageResource(R.drawable.rank_2);//更换排名图标
			break;
		case 2:
			holder.ivRank.setImageResource(R.drawable.rank_3);//更换排名图标
			break;
		default://4名及以后
			holder.tvRank.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.tvRank, View.VISIBLE);
			holder.tvRank.setText((position + 1) + "");
			holder.ivRank.setImageResource(R.drawable.rank_n);
			break;
		}

		// The last row hides its lower line and mark. A list of one item therefore hides both the
		// top and the bottom connectors.
		if (position == objects.size() - 1) {   //最后一个条目
			holder.vLineDown.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(holder.vLineDown, View.INVISIBLE);
			holder.vMarkBottom.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(holder.vMarkBottom, View.INVISIBLE);
		}

		// This placeholder is replaced straight away by loadFaceByTeacherCode's own default face,
		// and then by the fetched image if one arrives.
		holder.faceView.setImageResource(Utils.getDefaultFace(1,
				xb.getTeacherCode()));

		// Called on every bind. iconMap is not consulted here, so each redraw of the row posts a
		// new lookup.
		loadFaceByTeacherCode(xb.getSchoolId(), xb.getTeacherCode(), holder.faceView);
		holder.uname.setText(xb.getTeacherName());
		// Truncates the rate to one decimal: 87.46 gives floor(874.6) = 874, then 87.4, shown as
		// 87.4%. A whole 90 shows as 90.0% because the result is a double.
		holder.xubanlv.setText(Math.floor(xb.getRate() * 10) / 10 + "%");
		// Shown as renewed over total, e.g. 12/15.
		holder.xubanshu.setText(xb.getRenewNum() + "/" + xb.getTotal());

	}

	/**
	 * 
	 * @Description 获取教师头像
	 * @param schoolId
	 *            学校ID
	 * @param teacherCode
	 *            工号
	 * @param iv
	 *            头像载入图标
	 */
	public void loadFaceByTeacherCode(final String schoolId,
			final String teacherCode, final ImageView iv) {

		if (PatchProxy.isSupport(new Object[] { schoolId, teacherCode, iv },
				this, changeQuickRedirect, false, 2179, new Class[] { String.class, String.class, ImageView.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { schoolId, teacherCode,
					iv }, this, changeQuickRedirect, false, 2179, new Class[] { String.class, String.class, ImageView.class }, Void.TYPE);
			return;
		}
		// Recycled rows reuse ImageViews. Any request still pending under this view as its tag is
		// cancelled before a new one is tagged with the same view, so an earlier row's lookup is
		// dropped.
		OkHttpUtils.getInstance().cancelTag(iv);
		iv.setImageResource(Utils.getDefaultFace(2, teacherCode));
		WebParam webParam = new WebParam("http://ims.example/imserver/teacher/getportrait.do");
		webParam.put("schoolId", schoolId);
		webParam.put("code", teacherCode);
		HttpRequest2 request = new HttpRequest2(iv.getContext(), webParam);
		// The view serves as the cancel tag and as the transmit object that onSuccess casts back
		// from entity.
		request.setRequestTag(iv);
		request.setTransmitObject(iv);
		request.setRequestId(10011);
		request.post(new HttpRequestListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(final int requestCode, final String response,
                                  Object entity) {

				if (PatchProxy.isSupport(new Object[] { new Integer(
						requestCode), response, entity }, this,
						changeQuickRedirect, false, 2181, new Class[] { Integer.TYPE, String.class, Object.class }, Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[] {
							new Integer(requestCode), response, entity }, this,
							changeQuickRedirect, false, 2181, new Class[] { Integer.TYPE, String.class, Object.class }, Void.TYPE);
					return;
				}
				// Shadows the outer iv with the view carried in entity, which is the one passed to
				// setTransmitObject.
				final ImageView iv = (ImageView) entity;
				// A Handler built without a Looper posts to the calling thread's looper, so
				// parsing and image loading run there in a later message.
				Handler himg = new Handler();
				himg.post(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {

						if (PatchProxy
								.isSupport(
										new Object[0],
										this,
										changeQuickRedirect,
										false,
										2182,
										null,
										Void.TYPE)) {
							PatchProxy
									.accessDispatchVoid(
											new Object[0],
											this,
											changeQuickRedirect,
											false,
											2182,
											null,
											Void.TYPE);
							return;
						}
						JSONObject jsonObject = JSON.parseObject(response);

						// Only status 1 with non-empty data is used. Any other reply leaves the
						// default face and leaves iconMap unchanged.
						int status = jsonObject.getIntValue("status");
						if (status == 1) {
							String info = jsonObject.getString("data");
							if (!TextUtils.isEmpty(info)) {
								// The URL is cached before loading so onClick can pass it on. The
								// same default face serves as the load's fallback image.
								iconMap.put(teacherCode, info);
								ImageLoaderUtil.Load(info, iv,
										Utils.getDefaultFace(
												2,
												teacherCode));
							}
						}
					}
				});
			}

			// Errors and cancellations are ignored, so the placeholder stays and nothing is added
			// to iconMap.
			@Override
			public void onErr(int requestCode, String response, Object entity) {
			}

			@Override
			public void onCancel(int requestCode, Object entity) {
			}
		});
	}

	// Holds one teacher row's child views. getView builds it and keeps it in the row's tag.
	protected class ViewHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private View vLineTop;//上边的虚线
		private View vMarkBottom;//底部的分段
		private View vLineDown;//下边的实线

		private ImageView ivRank;// 前三名的图标
		private TextView tvRank;// 第四名之后的数字
		private ImageView faceView;
		private TextView xubanlv;
		private TextView xubanshu;
		private TextView uname;
		private RelativeLayout layoutContent;//点击转向教师详情界面
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The click is reported to VdsAgent before the patch check runs.
		VdsAgent.onClick(this, v);
		if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect,
				false, 2180, new Class[] { View.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { v }, this,
					changeQuickRedirect, false, 2180, new Class[] { View.class }, Void.TYPE);
			return;
		}

		switch (v.getId()) {
			case R.id.layout_content:
				// The tag is the XuBanBangItem stored on the row container in initializeViews.
				XuBanBangItem xb = (XuBanBangItem) v.getTag();
				Intent intent = new Intent(context, TeacherInfoSimpleActivity.class);
				Bundle data = new Bundle();
				GroupMenber groupMenber = new GroupMenber();
				groupMenber.setCode(xb.getTeacherCode());
				groupMenber.setSchoolId(xb.getSchoolId());
				groupMenber.setName(xb.getTeacherName());
				groupMenber.setPortrait(iconMap.get(xb.getTeacherCode()));
				// Joins the code and the school id with an underscore; for example, T01 and 5 give
				// T01_5.
				groupMenber.setRongYunId(xb.getTeacherCode() + "_" + xb.getSchoolId());
				// The teacher is sent to the next screen under the data_student_info key.
				data.putParcelable("data_student_info", groupMenber);
				intent.putExtras(data);
				UIUtils.startActivity(intent);
				break;
		}

	}
}
