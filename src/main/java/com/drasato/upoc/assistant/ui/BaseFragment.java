/*
 * Base fragment that gives subclasses a shared loading dialog, GET and POST helpers, and one
 * broadcast receiver hook. Requests are built through HttpRequest2 and tagged with the concrete
 * class name. Replies come back through an anonymous listener and reach onNetSuccess or onNetErr,
 * which subclasses override. The context captured in onCreate is used by the dialog, the toasts
 * and receiver registration, so those helpers need onCreate to have run first. onDestroy
 * unregisters the receiver and passes the same class-name tag to OkHttpUtils.cancelTag. Most
 * methods first ask PatchProxy whether changeQuickRedirect handles them; if it does, the call is
 * routed there and the method's own body is skipped.
 */
package com.drasato.upoc.assistant.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.views.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class BaseFragment extends Fragment {
    /**
     * Static redirect checked by BaseFragment's own methods; the two listeners and MyReceiver2
     * each declare a separate one of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the host activity from onCreate onward and is null before that, so dialogs, toasts and
     * regReceiver must not be used earlier.
     */
    protected Context context;
    /**
     * Created lazily by the first showLoadingDialog call and reused after that, so the cancelable
     * argument of later calls has no effect.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Holds only the receiver from the most recent regReceiver call, and that is the one onDestroy
     * unregisters.
     */
    MyReceiver2 receiver2;
    /**
     * Set true on every show and false on every dismiss, even when no dialog has been created yet.
     */
    private boolean isShowLoading;

    public BaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When changeQuickRedirect supports this method, PatchProxy handles the call and the body
        // below is skipped; the same pattern repeats throughout.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 379, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 379, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // getActivity() is non-null here because onCreate runs after the fragment is attached
            // to its activity.
            context = getActivity();
            super.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 380, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 380, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // The base Fragment built with the no-argument constructor inflates nothing and
            // returns null, so subclasses must supply the view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    protected void showLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 381, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 381, null, Void.TYPE);
        } else {
            // A second call does not create a new dialog; it shows the existing instance again.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
            // VdsAgent is told about the dialog only after show() has been called on it.
            VdsAgent.showDialog((Dialog) loadingDialog);
            isShowLoading = true;
        }
    }

    protected void showLoadingDialog(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Boolean(cancelable)}, this, changeQuickRedirect, false, 382, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(cancelable)}, this, changeQuickRedirect, false, 382, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // cancelable is used only if this call creates the dialog; if an earlier call already
            // created it, that instance keeps its original setting.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context, cancelable);
            }
            loadingDialog.show();
            VdsAgent.showDialog((Dialog) loadingDialog);
            isShowLoading = true;
        }
    }

    protected void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 383, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 383, null, Void.TYPE);
        } else {
            // Works even before any dialog exists; the flag is cleared in both cases.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            isShowLoading = false;
        }
    }

    /**
     * Returns the flag kept by the show and dismiss helpers, not the dialog's own visibility.
     */
    protected boolean isShowLoading() {
        return isShowLoading;
    }

    protected void requestByGet(int requestId, WebParam wp, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), wp, obj}, this, changeQuickRedirect, false, 384, new Class[]{Integer.TYPE, WebParam.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), wp, obj}, this, changeQuickRedirect, false, 384, new Class[]{Integer.TYPE, WebParam.class, Object.class}, Void.TYPE);
            return;
        }
        // Each call builds a fresh HttpRequest2 carrying the given request id and transmit object.
        HttpRequest2 request = new HttpRequest2(getActivity(), wp);
        request.setTransmitObject(obj);
        request.setRequestId(requestId);
        // This class-name tag is the same one that onDestroy passes to OkHttpUtils.cancelTag.
        request.setRequestTag(getClass().getName());
        request.get(new HttpRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int id, String obj, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), obj, transmitObject}, this, changeQuickRedirect, false, 389, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), obj, transmitObject}, this, changeQuickRedirect, false, 389, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                // Only bodies starting with '[', '{' or 'h' reach onNetSuccess. Any other body,
                // including an empty one, only shows a toast and hides the loading dialog.
                if (!obj.startsWith("[") && !obj.startsWith("{") && !obj.startsWith("h")) {
                    ToastUtil.show(context, "返回数据异常");
                    dismissLoadingDialog();
                } else {
                    // The base onNetSuccess is empty, so the loading dialog stays up unless the
                    // subclass override dismisses it; for example, a body of {"code":0} starts
                    // with '{' and lands here.
                    onNetSuccess(id, obj, transmitObject);
                }
            }

            @Override
            public void onErr(int id, String msg, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), msg, transmitObject}, this, changeQuickRedirect, false, 390, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), msg, transmitObject}, this, changeQuickRedirect, false, 390, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                // The default onNetErr shows a toast and hides the dialog; an override that skips
                // super leaves the dialog showing.
                onNetErr(id, msg, transmitObject);
            }

            @Override
            public void onCancel(int id, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), transmitObject}, this, changeQuickRedirect, false, 391, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), transmitObject}, this, changeQuickRedirect, false, 391, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                // A cancelled request only hides the dialog; no subclass hook is called.
                dismissLoadingDialog();
            }
        });
    }

    protected void requestNetByPost(int requestId, WebParam wp, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), wp, obj}, this, changeQuickRedirect, false, 385, new Class[]{Integer.TYPE, WebParam.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), wp, obj}, this, changeQuickRedirect, false, 385, new Class[]{Integer.TYPE, WebParam.class, Object.class}, Void.TYPE);
            return;
        }
        // Built and tagged the same way as in requestByGet; the only difference is the HTTP
        // method.
        HttpRequest2 request = new HttpRequest2(getActivity(), wp);
        request.setTransmitObject(obj);
        request.setRequestId(requestId);
        request.setRequestTag(getClass().getName());
        request.post(new HttpRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int id, String obj, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), obj, transmitObject}, this, changeQuickRedirect, false, 392, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), obj, transmitObject}, this, changeQuickRedirect, false, 392, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                // Same prefix check as the GET listener; for example, a body of OK matches none of
                // the three prefixes and only triggers the toast.
                if (!obj.startsWith("[") && !obj.startsWith("{") && !obj.startsWith("h")) {
                    ToastUtil.show(context, "返回数据异常");
                    dismissLoadingDialog();
                } else {
                    onNetSuccess(id, obj, transmitObject);
                }
            }

            @Override
            public void onErr(int id, String msg, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), msg, transmitObject}, this, changeQuickRedirect, false, 393, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), msg, transmitObject}, this, changeQuickRedirect, false, 393, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                onNetErr(id, msg, transmitObject);
            }

            @Override
            public void onCancel(int id, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), transmitObject}, this, changeQuickRedirect, false, 394, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), transmitObject}, this, changeQuickRedirect, false, 394, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Hook for bodies that passed the prefix check; it does nothing by default and does not hide
     * the loading dialog.
     */
    protected void onNetSuccess(int requestId, String obj, Object transmitObject) {
    }

    protected void onNetErr(int requestId, String msg, Object transmitObject) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), msg, transmitObject}, this, changeQuickRedirect, false, 386, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), msg, transmitObject}, this, changeQuickRedirect, false, 386, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // A subclass that overrides this without calling super must hide the loading dialog
        // itself.
        ToastUtil.show(context, "网络不给力");
        dismissLoadingDialog();
    }

    protected void regReceiver(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 387, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{action}, this, changeQuickRedirect, false, 387, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Each call replaces receiver2, so onDestroy unregisters only the receiver from the latest
        // call; registration goes through context, so onCreate must have run.
        receiver2 = new MyReceiver2();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver2, filter);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 388, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 388, null, Void.TYPE);
            return;
        }
        AppLog.d("long", "fragment onDestroy");
        // Runs only if regReceiver was called at some point.
        if (receiver2 != null) {
            try {
                getActivity().unregisterReceiver(receiver2);
            } catch (Exception e) {
                //注销失败时忽略异常
            }
        }
        //防止有些界面销毁后，网络请求还在
        OkHttpUtils.getInstance().cancelTag(getClass().getName());
        // super.onDestroy is called last, after the receiver and the tagged requests have been
        // dealt with.
        super.onDestroy();
    }

    /**
     * An inner class, so onReceive can reach the fragment's onMyReceive directly.
     */
    class MyReceiver2 extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The VdsAgent hook runs before the patch check, so it fires even when the call is
            // redirected.
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 395, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 395, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            // Only the intent is passed on; the context argument of onReceive is dropped.
            onMyReceive(intent);
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle broadcasts for the action given to
     * regReceiver.
     */
    protected void onMyReceive(Intent intent) {
    }
}
