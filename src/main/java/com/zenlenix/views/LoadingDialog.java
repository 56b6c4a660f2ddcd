/*
 * Loading dialog with a translucent, untitled theme, drawn from dialog_loading. When isShowBg is
 * true, the view with id layout gets the loading_bg background. The one-argument constructor
 * leaves isShowBg false and otherwise sets the same cancel rules.
 */
package com.zenlenix.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.example.baselibry.R;

public class LoadingDialog extends Dialog  {
	private boolean isShowBg;
	private Context context;


	public LoadingDialog(Context context) {
		super(context, R.style.Translucent_NoTitle);
		setCancelable(true);// 按回退键能够取消
		setCanceledOnTouchOutside(false);// 禁止点击对话框之外的地方从而取消对话框
		this.context = context;
	}

	public LoadingDialog(Context context, boolean isShowBg) {
		super(context, R.style.Translucent_NoTitle);
		setCancelable(true);// 按回退键能够取消
		setCanceledOnTouchOutside(false);// 禁止点击对话框之外的地方从而取消对话框
		this.isShowBg = isShowBg;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		Button bt = (Button) findViewById(R.id.button1);

		if (isShowBg) {
			// Requires dialog_loading to contain a view with id layout.
			findViewById(R.id.layout).setBackgroundResource(R.drawable.loading_bg);
		}

	}
}
