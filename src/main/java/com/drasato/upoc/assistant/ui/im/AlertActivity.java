/*
 * Shows a dialog saying the account was logged in on another device, and its only button ends the
 * session and restarts the app at the login screen. Pressing it broadcasts an exit intent, blanks
 * the saved pwd and uid, logs out of RongIM and releases the shared ORMLite helper, then finishes
 * this activity. About 300 ms later a posted runnable starts LoginActivity as a launcher entry and
 * kills the current process.
 */
package com.drasato.upoc.assistant.ui.im;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.Tool;
import com.drasato.upoc.assistant.db.DatabaseHelper;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.ui.login.LoginActivity;

import io.rong.imkit.RongIM;

public class AlertActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If a Robust patch is loaded for this method, the patched body runs instead and the code
		// below is skipped; the nested listener and runnable use the same check.
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 579, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 579, new Class[]{Bundle.class}, Void.TYPE);
			return;
		}

		super.onCreate(savedInstanceState);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage("账号在其他终端登录，您被迫下线！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			@Instrumented
			public void onClick(DialogInterface dialog, int which) {
				VdsAgent.onClick(this, dialog, which);
				if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 580, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
					PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 580, new Class[]{DialogInterface.class, int.class}, Void.TYPE);
					return;
				}

				Intent exitIntent = new Intent("xdf.upoc.teacher.ui.MainActivity");
				exitIntent.putExtra("type", "tuichu");
				context.sendBroadcast(exitIntent);
				// Blanking the stored password and uid means the next launch does not sign in as
				// this account.
				Tool.getSharePreferenceUtil(context).saveString("pwd", "");
				Tool.getSharePreferenceUtil(context).saveString("uid", "");
				RongIM.getInstance().logout();
				// The helper is closed and released, then the manager's reference is set to null,
				// so a later getHelper call does not hand back this closed instance.
				OpenHelperManager.getHelper(context, DatabaseHelper.class).close();
				OpenHelperManager.releaseHelper();
				OpenHelperManager.release();
				OpenHelperManager.setHelper(null);

				// The 300 ms delay lets finish() below and the broadcast go through before the
				// process is killed.
				new Handler().postDelayed(new Runnable() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void run() {
						if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 581, null, Void.TYPE)) {
							PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 581, null, Void.TYPE);
							return;
						}

						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName cn = new ComponentName(getPackageName(),
								LoginActivity.class.getName());
						intent.setComponent(cn);
						startActivity(intent);

						//使用killProcess方法杀死当前进程  
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}, 300);

				finish();
			}
		});
		final AlertDialog alert = builder.create();
		// Together with the empty onBackPressed, these flags mean the dialog can only be closed
		// with its button.
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
		VdsAgent.showDialog((Dialog) alert);
	}

	@Override
	public void onBackPressed() {
	}
}
