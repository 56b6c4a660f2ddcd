/*
 * A base screen that other activities extend for loading dialogs, network requests, a
 * swipe-to-close gesture and broadcast handling. requestByGet and requestByPost send requests
 * through HttpRequest2. Their listeners check each response and call onNetSuccess or onNetErr;
 * subclasses override these, and by default they close the dialog that showLoadingDialog opened.
 * The static activity field points at whichever instance is resumed and is cleared on pause.
 * onDestroy undoes the setup: it unregisters the shared receiver and cancels requests carrying the
 * class-name tag, which is the default tag in both request methods. Most methods start with a
 * PatchProxy check that hands the call to an installed patch.
 */
package com.drasato.upoc.assistant.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.RequestImpl;
import com.zenlenix.net.WebParam;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.mylibrary.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.views.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class BaseActivity extends FragmentActivity {
    /**
     * Static patch hook used by this class's guarded methods; subclasses and inner listeners
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static reference to the resumed instance. onResume sets it and onPause clears it, so code
     * that reads it must handle null.
     */
    public static BaseActivity activity;

    /**
     * Created lazily by the first showLoadingDialog call and reused after that, so whichever
     * overload runs first fixes how the dialog is built.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Assigned this in onCreate. It serves as the context for the dialog, the toasts and the
     * broadcast receiver.
     */
    protected Context context;

    /**
     * Filled only by initCommonTitleBar, so it stays null until a subclass calls that method.
     */
    protected CommonTitleBar commonTitleBar = null;
    /**
     * True from a show call until dismissLoadingDialog runs; the no-argument show sets it even
     * when showing the dialog fails.
     */
    private boolean isShowLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 356, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 356, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        context = this;
        super.onCreate(savedInstanceState);
    }

    protected void initCommonTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 357, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 357, null, Void.TYPE);
            return;
        }
        // Subclasses must call this after setContentView with a layout that holds
        // common_title_bar; otherwise findViewById returns null.
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
    }

    @Override
    protected void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 358, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 358, null, Void.TYPE);
            return;
        }
        super.onResume();
        // Starts the analytics session for this screen; it is paired with MobclickAgent.onPause in
        // onPause.
        MobclickAgent.onResume(this);
        activity = this;
    }

    @Override
    protected void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 359, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 359, null, Void.TYPE);
            return;
        }
        super.onPause();
        // Cleared on pause, so the static field is non-null only while an instance sits between
        // onResume and onPause.
        activity = null;
        MobclickAgent.onPause(this);
    }

    protected void showLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 360, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 360, null, Void.TYPE);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // show can throw when the activity's window is no longer valid. The error is printed and
        // swallowed, and the flag is still set afterward.
        try {
            loadingDialog.show();
            VdsAgent.showDialog((Dialog) loadingDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowLoading = true;
    }

    protected void showLoadingDialog(boolean iscancel) {
        if (PatchProxy.isSupport(new Object[]{new Boolean(iscancel)}, this, changeQuickRedirect, false, 361, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(iscancel)}, this, changeQuickRedirect, false, 361, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // iscancel is used only when the dialog is created. If an earlier call already built the
        // dialog, the flag is ignored. Unlike the other overload, show is not wrapped here, so its
        // exceptions reach the caller.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, iscancel);
        }
        loadingDialog.show();
        VdsAgent.showDialog((Dialog) loadingDialog);
        isShowLoading = true;
    }

    protected void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 362, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 362, null, Void.TYPE);
            return;
        }
        // Calling this before any dialog exists only resets the flag.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        isShowLoading = false;
    }

    protected boolean isShowLoading() {
        return isShowLoading;
    }


    protected void requestByGet(int requestId, WebParam service, Object transmitObject) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), service, transmitObject}, this, changeQuickRedirect, false, 363, new Class[]{Integer.TYPE, WebParam.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), service, transmitObject}, this, changeQuickRedirect, false, 363, new Class[]{Integer.TYPE, WebParam.class, Object.class}, Void.TYPE);
            return;
        }
        // The request is tagged with the class name so that cancelTag in onDestroy finds and
        // cancels it.
        HttpRequest2 http = new HttpRequest2(this, service);
        http.setTransmitObject(transmitObject);
        http.setRequestId(requestId);
        http.setRequestTag(this.getClass().getName());
        http.get(new HttpRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int requestId, String response, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 372, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 372, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                // Only bodies starting with '[', '{' or 'h' count as success. For example,
                // "{\"code\":0}" passes, while "" or "error" fails. On failure a toast appears and
                // onNetErr runs with a fixed message, so the default onNetErr shows a second
                // toast.
                if (!response.startsWith("[") && !response.startsWith("{") && !response.startsWith("h")) {
                    ToastUtil.show(BaseActivity.this.context, "返回数据异常");
                    onNetErr(requestId, "返回数据异常", transmitObject);
                    return;
                }
                onNetSuccess(requestId, response, transmitObject);
            }

            @Override
            public void onErr(int requestId, String response, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 373, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 373, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                onNetErr(requestId, response, transmitObject);
            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{requestId, transmitObject}, this, changeQuickRedirect, false, 374, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{requestId, transmitObject}, this, changeQuickRedirect, false, 374, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                // A cancelled request only hides the loading dialog; neither onNetSuccess nor
                // onNetErr runs.
                dismissLoadingDialog();
            }
        });
    }


    protected void requestByPost(int requestId, WebParam service,
                                 Object transmitObject) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), service, transmitObject}, this, changeQuickRedirect, false, 364, new Class[]{Integer.TYPE, WebParam.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), service, transmitObject}, this, changeQuickRedirect, false, 364, new Class[]{Integer.TYPE, WebParam.class, Object.class}, Void.TYPE);
            return;
        }
        // The two-argument form sends the request as an activity request with the default tag.
        requestByPost(requestId, service, transmitObject, true);
    }

    protected void requestByPost(int requestId, WebParam service,
                                 Object transmitObject, Boolean isActivity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), service, transmitObject, isActivity}, this, changeQuickRedirect, false, 365, new Class[]{Integer.TYPE, WebParam.class, Object.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), service, transmitObject, isActivity}, this, changeQuickRedirect, false, 365, new Class[]{Integer.TYPE, WebParam.class, Object.class, Boolean.class}, Void.TYPE);
            return;
        }
        // A null tag makes the full overload fall back to the class-name tag.
        requestByPost(requestId, service, transmitObject, isActivity, null);
    }

    protected void requestByPost(int requestId, WebParam service,
                                 Object transmitObject, Boolean isActivity, Object tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), service, transmitObject, isActivity, tag}, this, changeQuickRedirect, false, 366, new Class[]{Integer.TYPE, WebParam.class, Object.class, Boolean.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), service, transmitObject, isActivity, tag}, this, changeQuickRedirect, false, 366, new Class[]{Integer.TYPE, WebParam.class, Object.class, Boolean.class, Object.class}, Void.TYPE);
            return;
        }
        RequestImpl http;
        // isActivity is a Boolean that is unboxed here, so null throws a NullPointerException.
        // False selects the three-argument HttpRequest2 constructor with context and 0.
        if (isActivity)
            http = new HttpRequest2(this, service);
        else
            http = new HttpRequest2(context, service, 0);
        // A custom tag means that the class-name cancelTag in onDestroy does not cancel this
        // request.
        if (tag == null) {
            http.setRequestTag(this.getClass().getName());
        } else {
            http.setRequestTag(tag);
        }
        http.setTransmitObject(transmitObject);
        http.setRequestId(requestId);
        http.post(new HttpRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int requestId, String response, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 375, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 375, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                // The same response check as for GET, with the same toast followed by onNetErr on
                // failure.
                if (!response.startsWith("[") && !response.startsWith("{") && !response.startsWith("h")) {
                    ToastUtil.show(BaseActivity.this.context, "返回数据异常");
                    onNetErr(requestId, "返回数据异常", transmitObject);
                    return;
                }
                onNetSuccess(requestId, response, transmitObject);
            }

            @Override
            public void onErr(int requestId, String response, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 376, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{requestId, response, transmitObject}, this, changeQuickRedirect, false, 376, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
                    return;
                }
                onNetErr(requestId, response, transmitObject);
            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {
                if (PatchProxy.isSupport(new Object[]{requestId, transmitObject}, this, changeQuickRedirect, false, 377, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{requestId, transmitObject}, this, changeQuickRedirect, false, 377, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
                    return;
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The default only closes the loading dialog. An override that does not call super leaves the
     * dialog showing unless it dismisses it itself.
     */
    protected void onNetSuccess(int requestId, String response, Object transmitObject) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), response, transmitObject}, this, changeQuickRedirect, false, 367, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), response, transmitObject}, this, changeQuickRedirect, false, 367, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        dismissLoadingDialog();
    }

    /**
     * The default shows a network toast and closes the dialog. For rejected response formats the
     * listener has already shown its own toast.
     */
    protected void onNetErr(int requestId, String response, Object transmitObject) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), response, transmitObject}, this, changeQuickRedirect, false, 368, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestId), response, transmitObject}, this, changeQuickRedirect, false, 368, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        ToastUtil.show(this, "网络不给力");
        dismissLoadingDialog();
    }

    /**
     * x and y hold the touch-down position; x2 and y2 hold the displacement at touch-up.
     */
    private float x;
    private float y;
    private float x2;
    private float y2;
    /**
     * Off by default; a subclass enables the swipe gesture through setScorl2back.
     */
    private boolean isScorl2back = false;

    public boolean isScorl2back() {
        return isScorl2back;
    }

    public void setScorl2back(boolean isScorl2back) {
        this.isScorl2back = isScorl2back;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 369, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 369, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Example: down at (100, 200) and up at (250, 230) give x2 = 150 and y2 = 30, which pass
        // both checks, so the screen finishes. Up at (150, 300) gives x2 = 50 and fails.
        if (isScorl2back) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = ev.getX();
                    y = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // The last pointer index is used, which is 0 for a single finger.
                    x2 = ev.getX(ev.getPointerCount() - 1) - x;
                    y2 = ev.getY(ev.getPointerCount() - 1) - y;
                    // a mostly horizontal swipe to the right closes the screen
                    if (Math.abs(y2) < 80 && x2 > 80) {
                        this.finish();
                        // Returning true consumes the up event, so child views never see it.
                        return true;
                    }
                    break;
            }
        }
        // When the gesture is off or not matched, the event is dispatched normally.
        return super.dispatchTouchEvent(ev);
    }

    protected void regReceiver(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, 370, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{action}, this, changeQuickRedirect, false, 370, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // one receiver is shared by every call, each call adding its action; onDestroy unregisters
        // it once for all of them
        if (receiver2 == null) {
            receiver2 = new MyReceiver2();
        }
        // Each call builds a new filter holding only the given action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver2, filter);
    }

    /**
     * Created on the first regReceiver call; it stays null if that method is never called, and
     * onDestroy checks for that.
     */
    MyReceiver2 receiver2;

    /**
     * Empty hook that subclasses override to handle intents for the actions passed to regReceiver.
     * It runs on the main thread, because the receiver is registered without a handler.
     */
    protected void onMyReceive(Intent intent) {

    }

    class MyReceiver2 extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is reported to the analytics agent before the patch check.
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 378, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 378, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            // Forwards the intent to the enclosing activity's hook.
            onMyReceive(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 371, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 371, null, Void.TYPE);
            return;
        }
        AppLog.d("long", "fragment onDestroy");
        if (receiver2 != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the empty catch swallows it.
                unregisterReceiver(receiver2);
            } catch (Exception e) {
            }
        }
        // Cancels the OkHttp calls that carry the class-name tag, the default tag from both
        // request methods, before the activity is torn down.
        OkHttpUtils.getInstance().cancelTag(this.getClass().getName());
        super.onDestroy();
    }
}
