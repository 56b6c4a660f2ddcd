/*
 * Shows the frequently-asked-questions page as a static layout under a titled bar, and logs a
 * usage event each time it comes to the foreground.
 */
package com.drasato.upoc.assistant.ui.me;

import android.os.Bundle;

import com.zenlenix.utils.Utils;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;

/**
 * 常见问题
 */
public class ProblemActivity extends BaseActivity {
	private CommonTitleBar commonTitleBar = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem);
		commonTitleBar=(CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("常见问题");
	}
	
	@Override
    protected void onResume() {
        super.onResume();
		// onResume runs on first display and on every return to this screen, so each visit is
		// counted.
		Utils.CustomEvent(this,"FrequentlyAskedQuestions");
	}
}
