/*
 * Shows the about screen: a title bar whose left button goes back, the app's version name read
 * from the package manager, and a small code image. Tapping the small image fades the scrolling
 * content out and a large code image in, and tapping the large image reverses the swap. Both
 * directions share one fade-out and one fade-in animation built in initAnimation, and the fade-in
 * listener is replaced on every tap. onResume records an analytics event before handing on to the
 * base class.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

/**
 * 关于优播课界面
 */
public class AboutActivity extends BaseActivity {
	

	private CommonTitleBar commonTitleBar = null;// 顶部导航
	private Context context;
	private ScrollView scrollView;
	private ImageView ivCodeS,ivCodeB;
	private Animation animaHide,animaShow;
	/**
	 * Fade-in length in milliseconds; the fade-out uses half of it, 400 / 2 = 200 ms.
	 */
	private static final int ANIMA_DURATION = 400;
	private TextView verson_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		context=this;
		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("关于优播课");
		commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		scrollView=(ScrollView) findViewById(R.id.scrollView);
		verson_tv=(TextView) findViewById(R.id.verson_tv);
		ivCodeS=(ImageView) findViewById(R.id.ivCodeS);
		ivCodeB=(ImageView) findViewById(R.id.ivCodeB);
		// Timing: the scroll view fades out over 200 ms from time 0, and the large image's fade-in
		// starts at offset 200. Its onAnimationStart therefore fires as the fade-out ends,
		// swapping visibility, and the image then fades in over 400 ms, about 600 ms in all.
		ivCodeS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animaHide.setStartOffset(0);
				scrollView.startAnimation(animaHide);
				
				animaShow.setStartOffset(200);
				// The listener is set again on each tap because animaShow is shared with the
				// reverse direction; without this, the other direction's visibility swap would
				// run.
				animaShow.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						scrollView.setVisibility(View.GONE);
						ivCodeB.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
				});
				ivCodeB.startAnimation(animaShow);
			}
		});
		
		// Mirror of the tap above: the large image fades out, and the scroll view becomes visible
		// and fades in after the 200 ms offset.
		ivCodeB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animaHide.setStartOffset(0);
				ivCodeB.startAnimation(animaHide);
				
				animaShow.setStartOffset(200);
				animaShow.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						ivCodeB.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
				});
				scrollView.startAnimation(animaShow);
			}
		});
		// The animations are created after the listeners are attached, but the listeners read them
		// only on a tap, after onCreate has returned.
		initData();
		initAnimation();
	}

	@Override
	protected void onResume() {
		Utils.customEvent(context,"AboutUPOC");
		super.onResume();
	}
	
	private void initAnimation() {
		animaHide = new AlphaAnimation(1f,0f);
		animaHide.setDuration(ANIMA_DURATION/2);
		
		animaShow = new AlphaAnimation(0f,1f);
		animaShow.setDuration(ANIMA_DURATION);
	}

	/**
	 * 获取版本号
	 */
	private void initData() {
		     // If the package lookup throws NameNotFoundException, the version text keeps its
		     // layout default.
		     PackageManager manager = this.getPackageManager();  
		        PackageInfo info;
				try {
					info = manager.getPackageInfo(this.getPackageName(), 0);
					String versionName = info.versionName; 
					// The label is the current_version string resource followed directly by the
					// version name.
					verson_tv.setText(context.getResources().getString(R.string.current_version) + versionName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}  
	}
}
