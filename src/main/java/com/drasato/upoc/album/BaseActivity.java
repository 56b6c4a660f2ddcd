/*
 * Shared base for the album screens: it keeps a context, a lazily created loading dialog, HTTP
 * request helpers, an optional swipe-right-to-close gesture and one broadcast receiver. Subclasses
 * start requests with requestByGet or requestByPost and get results by overriding onNetSuccess and
 * onNetErr. Replies that do not start with "[", "{" or "h" end in a toast instead of reaching
 * onNetSuccess. onResume and onPause keep the static activity field pointing at the screen in
 * front, and onDestroy unregisters the receiver and cancels OkHttp calls tagged with the activity.
 */
package com.drasato.upoc.album;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.zenlenix.net.HttpRequest2;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.RequestImpl;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.zenlenix.views.LoadingDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public class BaseActivity extends FragmentActivity {

	/**
	 * Set in onResume and cleared in onPause, so it is non-null only while some BaseActivity is in
	 * the foreground.
	 */
	public static BaseActivity activity;
	protected Context context;
	protected CommonTitleBar commonTitleBar = null;
	// 等待提示框
	protected LoadingDialog loadingDialog;
	// 是否正在显示loading
	private boolean isShowLoading;
	private boolean isScorl2back = false;
	private float x, y;
	private float x2, y2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that the context is already set when any later step
		// needs it.
		context = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		activity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		activity = null;
		MobclickAgent.onPause(this);
	}

	/**
	 * 显示等待提示框.
	 */
	protected void showLoadingDialog() {
		if (loadingDialog == null) {
			// Created once and reused, so later calls only show the existing dialog again.
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
		VdsAgent.showDialog((Dialog) loadingDialog);
		isShowLoading = true;
	}

	/**
	 * 显示等待提示框.
	 *
	 * @param isCancelable 点击外部能否消失dialog
	 */
	protected void showLoadingDialog(boolean isCancelable) {
		if (loadingDialog == null) {
			// The cancelable flag applies only when the dialog is first created here; if an
			// earlier call already built the dialog, it keeps the setting it was created with.
			loadingDialog = new LoadingDialog(context, isCancelable);
		}
		loadingDialog.show();
		VdsAgent.showDialog((Dialog) loadingDialog);
		isShowLoading = true;
	}

	/**
	 * 消失等待提示框.
	 */
	protected void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		isShowLoading = false;
	}

	/**
	 * 是否正在显示Loading框.
	 */
	protected boolean isShowLoading() {
		return isShowLoading;
	}

	/**
	 * 请求用GET方式请求数据.
	 *
	 * @param tempReqestId 请求对应的ID.
	 * @param webParam     请求地址.
	 * @param obj          附加对象.
	 */
	protected void requestByGet(final int tempReqestId, WebParam webParam, Object obj) {
		HttpRequest2 hr = new HttpRequest2(BaseActivity.this, webParam);
		hr.setTransmitObject(obj);
		hr.setRequestId(tempReqestId);
		hr.setRequestTag(getClass().getName());
		hr.get(new HttpRequestListener() {
			@Override
			public void onSuccess(final int requestId, String resp, Object transmitObject) {
				// Only bodies that start like a JSON array or object, or with "h", reach
				// onNetSuccess; an empty or other body produces the toast and no callback to the
				// subclass.
				if (resp.startsWith("[") || resp.startsWith("{") || resp.startsWith("h")) {
					onNetSuccess(requestId, resp, transmitObject);
				} else {
					ToastUtil.show(context, "返回数据异常");
				}
			}

			@Override
			public void onErr(int requestId, String text, Object transmitObject) {
				onNetErr(requestId, text, transmitObject);
			}

			@Override
			public void onCancel(int requestId, Object transmitObject) {

			}
		});
	}

	/**
	 * 用POST方式请求数据.
	 *
	 * @param webParam       请求地址.
	 * @param transmitObject 附加对象.
	 */
	protected void requestByPost(int requestId, WebParam webParam, Object transmitObject) {
		// The default call builds the request from the activity and tags it with the subclass's
		// class name.
		requestByPost(requestId, webParam, transmitObject, true);
	}

	/**
	 * 用POST方式请求数据.
	 *
	 * @param isActivityRequest true，以当前activity创建请求
	 *                          false，以context创建请求
	 */
	protected void requestByPost(int requestId, WebParam webParam, Object transmitObject, Boolean isActivityRequest) {
		requestByPost(requestId, webParam, transmitObject, isActivityRequest, null);
	}

	/**
	 * 用POST方式请求数据.
	 *
	 * @param isActivityRequest true，以当前activity创建请求
	 *                          false，以context创建请求
	 * @param requestTag        请求的tag，为空时使用类名
	 */
	protected void requestByPost(int requestId, WebParam webParam, Object transmitObject, Boolean isActivityRequest, Object requestTag) {
		RequestImpl hr;
		// Choosing false builds the request from the stored context with an extra 0 argument
		// instead of from the activity.
		if (isActivityRequest) {
			hr = new HttpRequest2(BaseActivity.this, webParam);
		} else {
			hr = new HttpRequest2(context, webParam, 0);
		}
		if (requestTag == null) {
			hr.setRequestTag(getClass().getName());
		} else {
			hr.setRequestTag(requestTag);
		}
		hr.setTransmitObject(transmitObject);
		hr.setRequestId(requestId);
		// Success is filtered the same way as in requestByGet, and a cancelled request calls back
		// nothing.
		hr.post(new HttpRequestListener() {
			@Override
			public void onSuccess(final int requestId, String resp, Object transmitObject) {
				if (resp.startsWith("[") || resp.startsWith("{") || resp.startsWith("h")) {
					onNetSuccess(requestId, resp, transmitObject);
				} else {
					ToastUtil.show(context, "返回数据异常");
				}
			}

			@Override
			public void onErr(int requestId, String text, Object transmitObject) {
				onNetErr(requestId, text, transmitObject);
			}

			@Override
			public void onCancel(int requestId, Object transmitObject) {

			}
		});
	}

	/**
	 * 网络请求成功.
	 *
	 * @param requestId      请求标示.
	 * @param json           请求结果.
	 * @param transmitObject 附加对象.
	 */
	protected void onNetSuccess(int requestId, String json, Object transmitObject) {

	}

	/**
	 * 网络请求失败.
	 *
	 * @param requestId      请求标示.
	 * @param json           请求结果.
	 * @param transmitObject 附加对象.
	 */
	protected void onNetErr(int requestId, String json, Object transmitObject) {
		// Default failure handling, which a subclass replaces by overriding this method; the text
		// passed in is not shown.
		ToastUtil.show(BaseActivity.this, "网络不给力");
	}


	public boolean isScorl2back() {
		return isScorl2back;
	}

	public void setScorl2back(boolean isScorl2back) {
		this.isScorl2back = isScorl2back;
	}

	// ###############################接受滑动事件##############################
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 判断从左向右滑并在activity退出.
		if (isScorl2back) {
			// Only the first touch-down point and the final lift are compared. Moves in between
			// are ignored, and every event still goes on to the views unless the gesture closes
			// the screen.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					y = event.getY();
					break;

				case MotionEvent.ACTION_UP:
					x2 = event.getX(event.getPointerCount() - 1) - x;
					y2 = event.getY(event.getPointerCount() - 1) - y;
					// Values are in pixels. Example: down at (100, 500) and up at (250, 530) gives
					// x2 = 150 and y2 = 30, which finishes the activity and consumes the event. An
					// up at (150, 500) gives x2 = 50, which does not.
					if (Math.abs(y2) < 80 && x2 > 80) {
						finish();
						return true;
					}
					break;
			}
		}

		return super.dispatchTouchEvent(event);
	}

	// 注册广播接收
	MyReceiver2 receiver2;

	protected void regReceiver(String action) {
		// Each call creates a new receiver for one action and stores it in receiver2, which
		// onDestroy unregisters.
		receiver2 = new MyReceiver2();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		context.registerReceiver(receiver2, intentFilter);
	}

	class MyReceiver2 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			VdsAgent.onBroadcastReceiver(this, context, intent);
			// Every matching broadcast is handed to onMyReceive, which subclasses override.
			onMyReceive(intent);
		}

	}

	protected void onMyReceive(Intent intent) {

	}

	@Override
	protected void onDestroy() {
		AppLog.d("long", "fragment onDestroy");
		if (receiver2 != null) {
			try {
				// Any exception from unregistering is swallowed, so destruction always carries on
				// to cancelling requests.
				unregisterReceiver(receiver2);
			} catch (Exception e) {

			}
		}
		OkHttpUtils.getInstance().cancelTag(this);//解除网络请求
		super.onDestroy();
	}

}
