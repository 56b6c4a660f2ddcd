/*
 * Hosts a two-tab pager for one homework and lets the teacher go on to grade it or send it back
 * for redoing. Both tabs use HomeWorkContentFragment and are told apart by a "position" argument.
 * The second tab also receives the student, teacher and homeworkStatus values. Two buttons start
 * CorrectionActivity (request 101) or RedoActivity (request 102). Each passes a bundle copied from
 * this activity's own intent extras, nested under "zuoye". When either returns RESULT_OK, this
 * screen also returns RESULT_OK and finishes, so a completed correction or redo reaches the
 * caller. Child code can rename a tab title through onTabChange.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.utils.DensityUtils;
import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;

/**
 * 作业批改主页
 */
public class HomeWorkCorrectionActivity extends BaseActivity {
	private CommonTitleBar commonTitleBar;
	/**
	 * Tab titles; the array length drives getCount, and its order must match the cases in
	 * getFragmentForPage (0 content, 1 student homework).
	 */
	public String[] mTitle = {"作业内容", "学生作业"};
	private ViewPager viewpage_content;
	private PagerSlidingTabStrip tabStrip;
	private IndicatorViewPager indicatorViewPager;
	/**
	 * Read once in onCreate and forwarded only to the second tab's fragment.
	 */
	private String homeworkStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zuoyedetail);
		commonTitleBar= (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("作业批改");

		homeworkStatus = getIntent().getStringExtra("homeworkStatus");

		// Copies 13 values from this activity's intent; int extras such as lessonNo and homeworkId
		// become 0 when the caller did not send them, and missing strings become null.
		findViewById(R.id.piGaiZuoYe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeWorkCorrectionActivity.this, CorrectionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("classCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("classCode"));
				bundle.putInt("lessonNo",HomeWorkCorrectionActivity.this.getIntent().getIntExtra("lessonNo",0));
				bundle.putString("lessonNoText",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("lessonNoText"));
				bundle.putString("className",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("className"));
				bundle.putString("studentCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("studentCode"));
				bundle.putString("userId",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("userId"));
				bundle.putString("studentName",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("studentName"));
				bundle.putString("topic",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("topic"));
				bundle.putInt("homeworkId",HomeWorkCorrectionActivity.this.getIntent().getIntExtra("homeworkId",0));
				bundle.putString("subjectCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("subjectCode"));
				bundle.putString("subjectName",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("subjectName"));
				bundle.putString("lessonBeginDate",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("lessonBeginDate"));
				bundle.putString("lessonEndDate",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("lessonEndDate"));
				// The values sit inside a nested bundle under "zuoye", not as top-level extras, so
				// the receiving screen must unwrap that key first.
				intent.putExtra("zuoye", bundle);
				// Request code 101 marks a correction in onActivityResult.
				startActivityForResult(intent, 101);
			}
		});
		// Sends the same keys as the correction button; only the target screen and request code
		// 102 differ.
		findViewById(R.id.redo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeWorkCorrectionActivity.this, RedoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("classCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("classCode"));
				bundle.putInt("lessonNo",HomeWorkCorrectionActivity.this.getIntent().getIntExtra("lessonNo",0));
				bundle.putString("lessonNoText",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("lessonNoText"));
				bundle.putString("className",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("className"));
				bundle.putString("studentCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("studentCode"));
				bundle.putString("userId",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("userId"));
				bundle.putString("studentName",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("studentName"));
				bundle.putString("topic",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("topic"));
				bundle.putInt("homeworkId",HomeWorkCorrectionActivity.this.getIntent().getIntExtra("homeworkId",0));
				bundle.putString("subjectCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("subjectCode"));
				bundle.putString("subjectName",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("subjectName"));
				bundle.putString("lessonBeginDate",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("lessonBeginDate"));
				bundle.putString("lessonEndDate",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("lessonEndDate"));
				intent.putExtra("zuoye", bundle);
				startActivityForResult(intent,102);
			}
		});

		setScorl2back(false);
		initTabs();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from either child closes this screen with RESULT_OK and an empty intent. Any
		// other result code, such as a cancel, leaves it open, and unknown request codes are
		// ignored.
		switch (requestCode){
			case 101://批改
				if(resultCode == Activity.RESULT_OK){
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK,intent);
					finish();
				}
				break;
			case 102://重做
				if(resultCode == Activity.RESULT_OK){
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK,intent);
					finish();
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTabs() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.collection_tabpager);
		viewpage_content = (ViewPager) findViewById(R.id.collection_viewpage_content);
		// A limit of 2 covers both pages, so neither fragment is torn down when the user switches
		// tabs.
		viewpage_content.setOffscreenPageLimit(2);
		indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
		indicatorViewPager.setAdapter(new ZuoYeAdapter(getSupportFragmentManager()));
		tabStrip.setViewPager(viewpage_content);
		// Styling is applied after the strip is bound to the pager.
		setTabStrip(tabStrip, context);
		// Opens on the second tab (index 1, student homework) rather than the first.
		viewpage_content.setCurrentItem(1);
	}

	/**
	 * Hides the selection indicator (transparent and 0 height) and draws a 0.5dp underline. Tabs
	 * are stretched to fill the width, with the selected title in subject_color and the others in
	 * group_list_gray. Text size is passed in pixels converted from 16dp.
	 */
	private void setTabStrip(PagerSlidingTabStrip tabStrip2, Context context) {
		tabStrip2.setUnderlineHeight(DensityUtils.dp2px(context, 0.5f));
		tabStrip2.setUnderlineColor(context.getResources().getColor(R.color.cl_global_divider));
		tabStrip2.setIndicatorColor(Color.TRANSPARENT);
		tabStrip2.setIndicatorHeight(DensityUtils.dp2px(context, 0.0f));
		tabStrip2.setShouldExpand(true);
		tabStrip2.setDividerColorResource(R.color.cl_global_divider);
		tabStrip2.setSelectTabTextColor(context.getResources().getColor(R.color.subject_color));
		tabStrip2.setTextSize(DensityUtils.dp2px(context, 16.0f));
		tabStrip2.setTextColorResource(R.color.group_list_gray);
	}

	/**
	 * Forwards to the strip so a fragment can replace the title at index 0 or 1 while the pager is
	 * shown.
	 */
	public void onTabChange(int index, String title){
		tabStrip.updateTitles(index, title);
	}

	private class ZuoYeAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public ZuoYeAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return mTitle.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitle[position];
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Stays null for any position other than 0 or 1; with getCount at 2, only those two
			// are in range.
			Fragment frag = null;
			switch (position) {
				case 0:
					frag = new HomeWorkContentFragment();
					Bundle bundle = new Bundle();
					bundle.putString("classCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("classCode"));
					bundle.putInt("lessonNo",HomeWorkCorrectionActivity.this.getIntent().getIntExtra("lessonNo",0));
					bundle.putString("lessonNoText",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("lessonNoText"));
					bundle.putString("className",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("className"));
					bundle.putInt("homeworkId",HomeWorkCorrectionActivity.this.getIntent().getIntExtra("homeworkId",0));
					// Tells the shared fragment class that it is serving the content tab.
					bundle.putInt("position",0);
					frag.setArguments(bundle);
					break;
				case 1:
					frag = new HomeWorkContentFragment();
					Bundle bundle2 = new Bundle();
					bundle2.putString("classCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("classCode"));
					bundle2.putInt("lessonNo",HomeWorkCorrectionActivity.this.getIntent().getIntExtra("lessonNo",0));
					bundle2.putString("lessonNoText",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("lessonNoText"));
					bundle2.putString("className",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("className"));
					// Unlike the first tab, this one also receives studentCode, topic, userId,
					// teacherCode, teacherRole and homeworkStatus.
					bundle2.putString("studentCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("studentCode"));
					bundle2.putString("topic",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("topic"));
					bundle2.putString("userId",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("userId"));
					bundle2.putString("teacherCode",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("teacherCode"));
					bundle2.putString("teacherRole",HomeWorkCorrectionActivity.this.getIntent().getStringExtra("teacherRole"));
					bundle2.putString("homeworkStatus",homeworkStatus);
					bundle2.putInt("homeworkId",HomeWorkCorrectionActivity.this.getIntent().getIntExtra("homeworkId",0));
					// Tells the shared fragment class that it is serving the student homework tab.
					bundle2.putInt("position",1);
					frag.setArguments(bundle2);
					break;
				default:
					break;
			}
			return frag;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on a data-set refresh, so
			// existing pages are dropped and rebuilt instead of reused.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// Returns the passed view unchanged and builds no custom tab view here.
			return convertView;
		}

	}

}
