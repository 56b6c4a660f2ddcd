/*
 * Receives broadcasts and, when the intent's "type" extra equals "event" ignoring case, saves the
 * serialized KMSystemMessageBean from its "bean" extra through a KMSystemMessageEventDao that is
 * created on first use. VdsAgent is notified before PatchProxy gets the chance to take over the
 * handling.
 */
package com.drasato.upoc.assistant.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.bean.KMSystemMessageBean;
import com.drasato.upoc.assistant.dao.KMSystemMessageEventDao;
import com.drasato.upoc.assistant.utils.Utils;

public class DBReciver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created on the first event and reused for later events while this receiver instance lives.
	 */
	private KMSystemMessageEventDao kmEventDao;

	@Override
	public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 270, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 270, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
		AppLog.d("long","DBReciver");
		AppLog.d("long","当前进程："+Utils.getCurProcessName(context));
		// Putting the literal first means a missing "type" extra gives false rather than a
		// NullPointerException.
		if("event".equalsIgnoreCase(intent.getStringExtra("type"))){
			KMSystemMessageBean kmBean = (KMSystemMessageBean) intent.getSerializableExtra("bean");
			AppLog.d("long", "*****保存addOrUpdate******:" + kmBean.toString());
			if(kmEventDao==null) {
				// The DAO is given the application context rather than the receiver's context.
				kmEventDao =new KMSystemMessageEventDao(context.getApplicationContext());
			}
			AppLog.d("long","kmEventDao:"+kmEventDao);
			kmEventDao.addOrUpdate(kmBean);
    	}
	}

}
