/*
 * Wraps one list row. The constructor builds the row view through the subclass's initView and tags
 * the view with the holder so an adapter can reuse it. setData stores an item, then calls
 * refreshView to redraw. Holders can also send GET or POST requests through HttpRequest2: each
 * listener result is packed into a Message with a what code of 1 for success or 0 for failure and
 * handed to mHandler, which unpacks the Bundle and calls onNetSuccess or onNetErr. Both of those
 * are empty unless a subclass overrides them. The caller's transmitObject and requestId travel
 * through unchanged, so one holder can tell several requests apart.
 */
package com.drasato.upoc.assistant.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenlenix.net.HttpRequestListener;
import com.zenlenix.net.WebParam;
import com.lidroid.xutils.BitmapUtils;
import com.drasato.upoc.assistant.BaseApplication;
import com.drasato.upoc.assistant.net.HttpRequest2;
import com.drasato.upoc.assistant.utils.BitmapHelper;
import com.drasato.upoc.assistant.utils.UIUtils;

public abstract class BaseHolder<T> {
	private int position;
	protected View contentView;
	protected T info;
	protected BitmapUtils bitmapUtils;
	
	public BaseHolder(){
		
		if (bitmapUtils == null) {
			bitmapUtils = BitmapHelper.getBitmapUtils(UIUtils.getContext());
		}
		
		// initView is called from this base constructor, so it runs before any field initializers
		// of the subclass; anything it uses must not depend on those fields.
		contentView = initView();
		//给contentView设置tag为了服用这个viewHolder
		contentView.setTag(this);
	}
	
	/**
	 * Maps the what code back to a callback. Code 0 reads "err" and "requestId" from the Bundle,
	 * and code 1 reads "response" and "requestId". In both cases msg.obj carries the
	 * transmitObject, and any other code is ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 0: 		// 请求失败
				String msgErr = msg.getData().getString("err");
				int requestErr = msg.getData().getInt("requestId");
				onNetErr(requestErr, msgErr, msg.obj);
				break;
			case 1:			//请求成功
				String responsMsg = msg.getData().getString("response");
				int requestId = msg.getData().getInt("requestId");
				onNetSuccess(requestId, responsMsg,msg.obj);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 发送get请求
	 * @param requestId
	 *            请求ID
	 * @param param
	 *            请求地址及请求参数
	 * @param transmitObject
	 *            透传数据
	 */
	protected void requestByGet(int requestId, final WebParam param, Object transmitObject){
		
		HttpRequest2 request = new HttpRequest2(BaseApplication.getContext(), param);
		request.setTransmitObject(transmitObject);
		request.setRequestId(requestId);
		request.get(new HttpRequestListener() {
			
			@Override
			public void onSuccess(int requestId, String response, Object transmitObject) {
				Message message = new Message();
				message.what = 1;
				message.obj = transmitObject;
				Bundle bundle = new Bundle();
				bundle.putString("response", response);
				bundle.putInt("requestId", requestId);
				message.setData(bundle);
				// handleMessage is invoked directly rather than posted, so onNetSuccess runs on
				// the same thread that calls this onSuccess.
				mHandler.handleMessage(message);
			}
			
			@Override
			public void onErr(int requestId, String error, Object transmitObject) {
				Message message = new Message();
				message.what = 0;
				message.obj = transmitObject;
				Bundle bundle = new Bundle();
				bundle.putString("err", error);
				message.setData(bundle);
				bundle.putInt("requestId", requestId);
				mHandler.handleMessage(message);
			}
			
			@Override
			public void onCancel(int requestId, Object transmitObject) {
				
			}
		});
		
	}
	
	/**
	 * 发送post请求
	 * @param requestId
	 *            请求ID
	 * @param param
	 *            请求地址及请求参数
	 * @param transmitObject
	 *            透传数据
	 */
	protected void requestByPost(int requestId, final WebParam param, Object transmitObject){
		
		HttpRequest2 request = new HttpRequest2(BaseApplication.getContext(), param);
		request.setTransmitObject(transmitObject);
		request.setRequestId(requestId);
		request.post(new HttpRequestListener() {
			
			@Override
			public void onSuccess(int requestId, String response, Object transmitObject) {
				Message message = new Message();
				message.what = 1;
				message.obj = transmitObject;
				Bundle bundle = new Bundle();
				bundle.putString("response", response);
				bundle.putInt("requestId", requestId);
				message.setData(bundle);
				mHandler.handleMessage(message);
			}
			
			@Override
			public void onErr(int requestId, String error, Object transmitObject) {
				Message message = new Message();
				message.what = 0;
				message.obj = transmitObject;
				Bundle bundle = new Bundle();
				bundle.putString("err", error);
				message.setData(bundle);
				bundle.putInt("requestId", requestId);
				mHandler.handleMessage(message);
			}
			
			@Override
			public void onCancel(int requestId, Object transmitObject) {
				
			}
		});
	}
	
	/**
	 * 请求成功的回调
	 * @param requestId
	 * 		请求id
	 * @param responsMsg
	 * 		请求到的数据
	 * @param msgObj
	 * 		回调传的对象
	 */
	protected void onNetSuccess(int requestId, String responsMsg,Object msgObj) {
	}
	
	/**
	 * Failure counterpart of onNetSuccess; msgErr is the listener's error string and msgObj is the
	 * transmitObject given to the request.
	 */
	protected void onNetErr(int requestId, String msgErr, Object msgObj) {
		
	}

	/**设置数据的方法*/
	public void setData(T t){
		// info is set before refreshView so the subclass reads the new item there; DefaultAdapter
		// passes null for its extra header holder.
		info = t;
		refreshView();
	}
	/**xxx.setPosition(postion);*/
	public void setPosition(int postion){
		this.position = postion;
	}
	
	/**xxxx.getPosition();*/
	public int getPosition(){
		return position;
	}
	/**获取数据*/
	public T getData(){
		return info;
	}

	public T getInfo(){
		return info;
	}

	/**
	 * Hook that DefaultAdapter calls when this row's view moves to the scrap heap; it does nothing
	 * here.
	 */
	public void recycle() {}

	/**
	 * 获取当前的view对象
	 */
	public View getContentView() {
		return contentView;
	}
	
	/**设置条目布局文件,必须子类实现,不同的条目的布局文件不一样*/
	protected abstract View initView();
	
	/**刷新UI*/
	protected abstract void refreshView();
	
}
