/*
 * Lets the user edit a closing remark and hands it back to the screen that started this one. The
 * starting text comes from the REMARK extra. The title bar's Save button returns the text under
 * the same key with RESULT_OK and finishes, while its left button calls onBackPressed without
 * setting a result. A TextWatcher keeps a length counter under the field and, after each change,
 * deletes input beyond 200 characters. stringFilter is a separate static helper that strips a
 * fixed set of characters from a string.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class JieKePingLunActivity extends BaseActivity {

	
	public static ChangeQuickRedirect changeQuickRedirect;
	private CommonTitleBar commonTitleBar;
	/**
	 * Extra key used both for the text passed in and for the text returned on Save.
	 */
	public final static String REMARK = "remark";
	private TextView remarkCount;
	private EditText remark;
	/**
	 * Limit enforced by afterTextChanged and shown as the counter's denominator.
	 */
	private int mMaxLenth = 200;
    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, JieKePingLunActivity.changeQuickRedirect, false, 2244, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, JieKePingLunActivity.changeQuickRedirect, false, 2244, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jie_ke_ping_lun);
		// initView runs first so the watcher is attached before initData's setText, letting a
		// passed-in remark update the counter and be cut to the limit.
		initView();
		initData();
	}

	private void initData() {
		if (PatchProxy.isSupport(new Object[0], this, JieKePingLunActivity.changeQuickRedirect, false, 2245, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, JieKePingLunActivity.changeQuickRedirect, false, 2245, null, Void.TYPE);
            return;
        }
        Intent intent = getIntent();
		String remarkText = intent.getStringExtra(REMARK);
		remark.setText(remarkText);
	}

	private void initView() {
		if (PatchProxy.isSupport(new Object[0], this, JieKePingLunActivity.changeQuickRedirect, false, 2246, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, JieKePingLunActivity.changeQuickRedirect, false, 2246, null, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("填写结课评论");
		commonTitleBar.getRightButton().setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(commonTitleBar.getRightButton(), View.VISIBLE);
		commonTitleBar.getRightButton().setText("保存");
		commonTitleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2248, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2248, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent();
				// The field's text is returned exactly as typed; stringFilter is not applied on
				// this path.
				intent.putExtra(REMARK, remark.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		commonTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2249, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2249, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // No result is set here, so the caller receives no REMARK extra.
                onBackPressed();
			}
		});
		remark = (EditText) findViewById(R.id.et_remark);
		remarkCount = (TextView) findViewById(R.id.tv_count);
		// Initial counter text; the first text change rewrites it from onTextChanged.
		remarkCount.setText("0/"+mMaxLenth);

		remark.addTextChangedListener(new TextWatcher() {
            // Shared between the two callbacks: onTextChanged stores the current length here and
            // afterTextChanged compares it with mMaxLenth.
            private int cou = 0;
            int selectionEnd = 0;
            @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (PatchProxy.isSupport(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 2250, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 2250, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                cou = before + count;
				String editable = remark.getText().toString();
                // The cursor is placed right after the changed text, so edits made in the
                // middle keep their position.
                remark.setSelection(start + count);
                //动态计算编辑框中文字长度
                cou = remark.length();
                // An empty field shows a hint in place of the counter; otherwise the counter
                // reads, for example, 37/200.
                if (cou == 0) {
                    remarkCount.setText("至少20字");
                } else {
                    remarkCount.setText(cou + "/" + mMaxLenth);
                }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
            public void afterTextChanged(Editable s) {
                /**编辑框的光标位置*/
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 2251, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 2251, new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Over 200 characters, the excess just before the cursor is deleted. With the
                // cursor at the end, a 250-character paste becomes 200. The delete fires the
                // watcher again with the length at 200, which stops the trimming.
                if (cou > mMaxLenth) {
                    selectionEnd = remark.getSelectionEnd();
                    s.delete(selectionEnd - (cou - mMaxLenth), selectionEnd);
                }
            }

		});
	}
	
	/**
	 * Removes every /, :, *, ?, <, >, |, double quote, newline and tab, so "a/b:c?.txt" becomes
	 * "abc.txt". In the regex the backslash only escapes the colon, so backslashes themselves are
	 * kept.
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 2247, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, 2247, new Class[]{String.class}, String.class);
        }
        String regEx = "[/\\:*?<>|\"\n\t]";
		Pattern compile = Pattern.compile(regEx);
		Matcher matcher = compile.matcher(str);
	    return matcher.replaceAll("");
	}

}
