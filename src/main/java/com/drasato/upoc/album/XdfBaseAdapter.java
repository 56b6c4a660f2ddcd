/*
 * Base list adapter that holds an item list, a context and an inflater, and lets subclasses send
 * GET or POST requests whose results come back through overridable callbacks. requestByGet and
 * requestByPost each build an HttpRequest2 tagged with the request code and a transmit object.
 * They forward success to onNetSuccess and errors to onNetErr, and ignore cancellations.
 * Subclasses override onNetSuccess to handle replies; the default onNetErr shows a toast.
 */
package com.drasato.upoc.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.zenlenix.net.HttpRequest2;
import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.mylibrary.utils.ToastUtil;

import java.util.List;

public abstract class XdfBaseAdapter<T> extends BaseAdapter {
    protected List<T> objects;
    protected Context context;
    protected LayoutInflater layoutInflater;
    public XdfBaseAdapter(Context context, List<T> contacData) {
        // Keeps the caller's list reference, so later changes the caller makes to that list are
        // what the adapter sees.
        this.objects = contacData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    protected void requestByGet(int reqCode, WebParam webParams, Object serdata) {
        HttpRequest2 httpRequest = new HttpRequest2(context, webParams);
        // The code and serdata go with the request so the callbacks can pass them back, letting
        // one subclass tell several requests apart.
        httpRequest.setTransmitObject(serdata);
        httpRequest.setRequestId(reqCode);
        httpRequest.get(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestId, String result, Object obj) {
                XdfBaseAdapter.this.onNetSuccess(requestId, result, obj);
            }

            @Override
            public void onErr(final int requestId, final String result, final Object obj) {
                XdfBaseAdapter.this.onNetErr(requestId, result, obj);
            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {

            }
        });
    }

    protected void requestByPost(int reqCode, WebParam webParams, Object serdata) {
        HttpRequest2 httpRequest = new HttpRequest2(context, webParams);
        httpRequest.setTransmitObject(serdata);
        httpRequest.setRequestId(reqCode);
        httpRequest.post(new HttpRequestListener() {
            @Override
            public void onSuccess(int requestId, String result, Object obj) {
                XdfBaseAdapter.this.onNetSuccess(requestId, result, obj);
            }

            @Override
            public void onErr(int requestId, String result, Object obj) {
                XdfBaseAdapter.this.onNetErr(requestId, result, obj);
            }

            @Override
            public void onCancel(int requestId, Object transmitObject) {

            }
        });
    }

    /**
     * Empty by default, so successful replies are ignored unless a subclass overrides this.
     */
    protected void onNetSuccess(int reqCode, String response, Object serdata) {
    }

    protected void onNetErr(int reqCode, String response, Object serdata) {
        // Every failure shows the same toast, whatever the request code or response.
        ToastUtil.show(context,"网络不给力");
    }

    private boolean isShowLoading;
    protected boolean isShowLoading(){
        return isShowLoading;
    }
}
