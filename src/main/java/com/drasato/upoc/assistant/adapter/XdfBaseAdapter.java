/*
 * Base list adapter that holds the context, a LayoutInflater made from it and the item list, and
 * gives subclasses network calls and a loading dialog. requestByGet and requestByPost each build
 * an HttpRequest2 carrying a request id and a pass-through object, then route its callbacks:
 * success goes to onNetSuccess, error goes to onNetErr, and cancel goes to dismissLoadingDialog.
 * The loading dialog is built on first show and reused after that, and isShowLoading follows the
 * show and dismiss calls. Most methods first offer the call to Robust's PatchProxy.
 */
package com.drasato.upoc.assistant.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.views.LoadingDialog;

import java.util.List;

/**
 * Adapter基类
 */
public abstract class XdfBaseAdapter<T> extends BaseAdapter {
	/**
	 * Static, so one value is shared by every adapter instance and by the anonymous listeners
	 * below; every PatchProxy check in this class is passed this field.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	/**
	 * The list is held by reference, not copied, so changes the caller makes to it are what the
	 * adapter sees; BaseAdapter still needs notifyDataSetChanged to redraw.
	 */
	protected List<T> objects;
	protected Context context;
	protected LayoutInflater layoutInflater;

	public XdfBaseAdapter(Context context, List<T> objects) {
		this.objects = objects;
		this.context = context;
		// The inflater is made once from the given context, so subclasses can inflate item views
		// without looking it up for each row.
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Built by the first showLoadingDialog call and reused after that; it stays null if no dialog
	 * was ever shown, and dismissLoadingDialog allows for that.
	 */
	protected LoadingDialog loadingDialog;
	/**
	 * Changes only through the calls in this class: either showLoadingDialog sets it, and
	 * dismissLoadingDialog clears it.
	 */
	private boolean isShowLoading;

	/**
	 * 发送网络请求
	 */
	protected void requestByGet(int requestId, WebParam webParam,
			Object transmitObject) {
		// If PatchProxy reports a patch here, accessDispatchVoid gets the same arguments, flag and
		// number, and the body below is skipped, so the two calls must stay in step.
		if (PatchProxy.isSupport(new Object[] { new Integer(requestId),
				webParam, transmitObject }, this, changeQuickRedirect, false,
				150, new Class[] { int.class, WebParam.class, Object.class },
				Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] {
					new Integer(requestId), webParam, transmitObject }, this,
					changeQuickRedirect, false, 150, new Class[] { int.class,
							WebParam.class, Object.class }, Void.TYPE);
			return;
		}
		// Each call gets a new HttpRequest2; the request id and transmit object travel with it, so
		// callbacks can tell requests apart and get the caller's data back.
		HttpRequest2 request = new HttpRequest2(context, webParam);
		request.setTransmitObject(transmitObject);
		request.setRequestId(requestId);
		// The callback parameters shadow the method's own, so the hooks receive the values
		// HttpRequest2 reports.
		request.get(new HttpRequestListener() {
			public void onSuccess(int requestId, String result,
					Object transmitObject) {
				// Inside the listener, this is the anonymous listener, while changeQuickRedirect
				// resolves to the adapter's static field.
				if (PatchProxy.isSupport(new Object[] {
						new Integer(requestId), result, transmitObject }, this,
						changeQuickRedirect, false, 156, new Class[] {
								int.class, String.class, Object.class },
						Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[] {
							new Integer(requestId), result, transmitObject },
							this, changeQuickRedirect, false, 156, new Class[] {
									int.class, String.class, Object.class },
							Void.TYPE);
					return;
				}
				// Success does not dismiss the loading dialog, so an onNetSuccess override that
				// showed one must call dismissLoadingDialog itself.
				onNetSuccess(requestId, result, transmitObject);
			};

			public void onErr(int requestId, String result,
					Object transmitObject) {
				if (PatchProxy.isSupport(new Object[] {
						new Integer(requestId), result, transmitObject }, this,
						changeQuickRedirect, false, 157, new Class[] {
								int.class, String.class, Object.class },
						Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[] {
							new Integer(requestId), result, transmitObject },
							this, changeQuickRedirect, false, 157, new Class[] {
									int.class, String.class, Object.class },
							Void.TYPE);
					return;
				}
				onNetErr(requestId, result, transmitObject);

			};

			public void onCancel(int requestId, Object transmitObject) {
				if (PatchProxy.isSupport(new Object[] {
						new Integer(requestId), transmitObject }, this,
						changeQuickRedirect, false, 158, new Class[] {
								int.class, Object.class }, Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[] {
							new Integer(requestId), transmitObject }, this,
							changeQuickRedirect, false, 158, new Class[] {
									int.class, Object.class }, Void.TYPE);
					return;
				}
				// A cancelled request only hides the dialog; neither onNetSuccess nor onNetErr
				// runs.
				dismissLoadingDialog();
			};
		});
	}

	/**
	 * Same flow as requestByGet but sent with post, and each guard uses its own number; keep the
	 * callback routing of the two methods in step.
	 */
	protected void requestByPost(int requestId, WebParam webParam,
			Object transmitObject) {
		if (PatchProxy.isSupport(new Object[] { new Integer(requestId),
				webParam, transmitObject }, this, changeQuickRedirect, false,
				151, new Class[] { int.class, WebParam.class, Object.class },
				Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] {
					new Integer(requestId), webParam, transmitObject }, this,
					changeQuickRedirect, false, 151, new Class[] { int.class,
							WebParam.class, Object.class }, Void.TYPE);
			return;
		}
		HttpRequest2 request = new HttpRequest2(context, webParam);
		request.setTransmitObject(transmitObject);
		request.setRequestId(requestId);
		request.post(new HttpRequestListener() {
			public void onSuccess(int requestId, String result,
					Object transmitObject) {
				if (PatchProxy.isSupport(new Object[] {
						new Integer(requestId), result, transmitObject }, this,
						changeQuickRedirect, false, 159, new Class[] {
								int.class, String.class, Object.class },
						Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[] {
							new Integer(requestId), result, transmitObject },
							this, changeQuickRedirect, false, 159, new Class[] {
									int.class, String.class, Object.class },
							Void.TYPE);
					return;
				}
				onNetSuccess(requestId, result, transmitObject);
			};

			public void onErr(int requestId, String result,
					Object transmitObject) {
				if (PatchProxy.isSupport(new Object[] {
						new Integer(requestId), result, transmitObject }, this,
						changeQuickRedirect, false, 160, new Class[] {
								int.class, String.class, Object.class },
						Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[] {
							new Integer(requestId), result, transmitObject },
							this, changeQuickRedirect, false, 160, new Class[] {
									int.class, String.class, Object.class },
							Void.TYPE);
					return;
				}
				onNetErr(requestId, result, transmitObject);

			};

			public void onCancel(int requestId, Object transmitObject) {
				if (PatchProxy.isSupport(new Object[] {
						new Integer(requestId), transmitObject }, this,
						changeQuickRedirect, false, 161, new Class[] {
								int.class, Object.class }, Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[] {
							new Integer(requestId), transmitObject }, this,
							changeQuickRedirect, false, 161, new Class[] {
									int.class, Object.class }, Void.TYPE);
					return;
				}
				dismissLoadingDialog();
			};
		});
	}

	/**
	 * 网络请求成功
	 */
	protected void onNetSuccess(int requestId, String result,
			Object transmitObject) {

	}

	/**
	 * 网络请求失败
	 */
	protected void onNetErr(int requestId, String result, Object transmitObject) {
		if (PatchProxy.isSupport(new Object[] { new Integer(requestId),
				result, transmitObject }, this, changeQuickRedirect, false,
				152, new Class[] { int.class, String.class, Object.class },
				Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] {
					new Integer(requestId), result, transmitObject }, this,
					changeQuickRedirect, false, 152, new Class[] { int.class,
							String.class, Object.class }, Void.TYPE);
			return;
		}
		// Default error path: a fixed toast text, then the dialog is closed; an override that does
		// not call super loses both.
		ToastUtil.show(context, "网络不给力");
		dismissLoadingDialog();
	}

	/**
	 * 显示dialog
	 */
	protected void showLoadingDialog() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect,
				false, 153, null, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] {}, this,
					changeQuickRedirect, false, 153, null, Void.TYPE);
			return;
		}
		// The dialog is built once, and later calls reuse the same instance whichever overload is
		// used.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
		// After it is shown, the dialog is passed to VdsAgent through a cast to Dialog, so
		// LoadingDialog must be a Dialog at runtime.
		VdsAgent.showDialog((Dialog) loadingDialog);
		isShowLoading = true;
	}

	protected void showLoadingDialog(boolean isCancel) {
		if (PatchProxy.isSupport(new Object[] { new Boolean(isCancel) }, this,
				changeQuickRedirect, false, 154,
				new Class[] { boolean.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] {
					new Boolean(isCancel) }, this, changeQuickRedirect, false,
					154, new Class[] { boolean.class }, Void.TYPE);
			return;
		}
		if (loadingDialog == null) {
			// isCancel matters only when this call builds the dialog; after showLoadingDialog()
			// has made one, showLoadingDialog(false) reuses it unchanged.
			loadingDialog = new LoadingDialog(context, isCancel);
		}
		loadingDialog.show();
		VdsAgent.showDialog((Dialog) loadingDialog);
		isShowLoading = true;
	}

	/**
	 * 取消dialog
	 */
	protected void dismissLoadingDialog() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect,
				false, 155, null, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] {}, this,
					changeQuickRedirect, false, 155, null, Void.TYPE);
			return;
		}
		// This works before any dialog exists, because the null check skips dismiss and the flag
		// is still cleared.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		isShowLoading = false;
	}

	/**
	 * 是否有正在显示的dialog
	 */
	protected boolean isShowLoading() {
		// Reflects the last show or dismiss call made through this class, not the dialog's own
		// visibility.
		return isShowLoading;
	}
}
