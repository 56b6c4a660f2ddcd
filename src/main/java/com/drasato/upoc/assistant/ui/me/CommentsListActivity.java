/*
 * Shows a screen with two tabs, comments and praises, in a ViewPager with a PagerSlidingTabStrip
 * on top. onCreate reads the counts and an optional title from the Intent and builds TITLES before
 * initViews wires the pager, because the adapter's getPageTitle reads that array. initData then
 * reads the post position and starting tab and selects that page, which needs the pager that
 * initViews found. The pager adapter keeps the fragments it creates in cFragment and pFragment.
 * When the comments fragment has started, leaving through the title bar or the back key returns
 * the post position and the comment count as the result.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.Utils;

public class CommentsListActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	private Context mContext;

	public PagerSlidingTabStrip tabStrip;

	private IndicatorViewPager indicatorViewPager;
	/**
	 * Tab labels for page 0 (comments) and page 1 (praises); with commentsCount "3" and
	 * praisedCount "5" they read 评论 3 and 赞 5.
	 */
	private String[] TITLES; // 标题
	private ViewPager viewpage_content;
	/**
	 * Page shown first, taken from the index extra in initData; 0 selects the comments tab.
	 */
	private int showIndex = 0; // 默认显示
	private String commentsCount; // 评论数
	private String praisedCount; // 点赞数
	/**
	 * Both are replaced each time the pager adapter builds a page, so each holds the instance
	 * created most recently for its page.
	 */
	private CommentsFragment cFragment;
	private PraiseFragment pFragment;

	public final static String INTENT_INT_INDEX = "intent_int_index";

	private String from;
	private CommonTitleBar commonTitleBar;
	/**
	 * Position extra from the starting Intent, sent back unchanged under the same key in the
	 * result Intent.
	 */
	private int dataPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1021, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1021, new Class[]{Bundle.class}, Void.TYPE);
			return;
		}
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comments);

		mContext = CommentsListActivity.this;

		commentsCount = getIntent().getStringExtra("commentsCount");
		praisedCount = getIntent().getStringExtra("praisedCount");

		// Labels carry the counts from the Intent unless a title extra replaces them below.
		TITLES = new String[] { "评论 " + commentsCount, "赞 " + praisedCount };

		String title = getIntent().getStringExtra("title");

		TextView titleTv = (TextView) findViewById(R.id.title);

		// A title extra makes the title view visible and drops the counts from the tab labels,
		// leaving only 评论 and 赞.
		if (title != null) {
			titleTv.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility((View) titleTv, View.VISIBLE);
			titleTv.setText(title);
			TITLES = new String[] { "评论 ", "赞 " };
		}

		// initViews must run first, because initData calls setCurrentItem on the pager that
		// initViews looks up.
		initViews();
		initData();
	}

	private void initViews() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1022, null, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1022, null, Void.TYPE);
			return;
		}
        setScorl2back(false);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setTitleText("评论&赞");
		commonTitleBar.setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1027, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1027, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // 直接返回
                if (cFragment != null && cFragment.isStart) {
                    Intent intent = new Intent();
                    intent.putExtra("position", dataPosition);
                    intent.putExtra("size", cFragment.getCommentSize());
                    setResult(RESULT_OK, intent);
                }
                onBackPressed();
            }
        });

		viewpage_content = (ViewPager) findViewById(R.id.viewpage_content);
		// A limit of 2 covers both pages, so the pager keeps the tab that is not visible alive
		// instead of destroying its fragment.
		viewpage_content.setOffscreenPageLimit(2);
		// No indicator view is passed, so the tab strip attached below is what shows the titles.
		indicatorViewPager = new IndicatorViewPager(null, viewpage_content);
		indicatorViewPager.setAdapter(new FoundFAdapter(getSupportFragmentManager()));
		viewpage_content.setOnPageChangeListener(this);
		// The strip is attached after setAdapter, because PagerSlidingTabStrip needs the pager to
		// have an adapter when it is attached and reads its page titles then.
		tabStrip.setViewPager(viewpage_content);
		// --------------tablestrip样式start------------------------
		Utils.setTabStrip(tabStrip, context);

		// --------------tablestrip样式end------------------------

	}

	private void initData() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1023, null, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1023, null, Void.TYPE);
			return;
		}
		
		// 帖子的位置
		dataPosition = getIntent().getIntExtra("position", 0);
		
		// 设置当前显示的页
		showIndex = getIntent().getIntExtra("index", 0);
		from = getIntent().getStringExtra("sourceattr");
		// ViewPager clamps an index outside 0 and 1 to the nearest existing page.
		viewpage_content.setCurrentItem(showIndex);
	}

	/**
	 * 内容展示fragment刷新内容的adapter
	 * 
	 */
	private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FoundFAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		/**
		 * 页面标题
		 */
		@Override
		public CharSequence getPageTitle(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1028, new Class[]{Integer.TYPE}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1028, new Class[]{Integer.TYPE}, CharSequence.class);
            }
            // position is 0 or 1, since getCount fixes two pages and TITLES has two entries.
            return TITLES[position];

		}

		@Override
		public Fragment getFragmentForPage(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1029, new Class[]{Integer.TYPE}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1029, new Class[]{Integer.TYPE}, Fragment.class);
            }
            // Each page gets a Bundle carrying its own position under INTENT_INT_INDEX. Page 0
            // becomes a CommentsFragment and any other position a PraiseFragment. The new fragment
            // is stored in the field that the back handlers read, and a custom analytics event is
            // sent each time one is created.
            Bundle bd = new Bundle();
			bd.putInt(CommentsListActivity.INTENT_INT_INDEX, position);
			if (position == 0) {
				Utils.customEvent(context, "TheCommandListOfClassResources");
				cFragment = new CommentsFragment();
				cFragment.setArguments(bd);
				return cFragment;
			} else {
				Utils.customEvent(context, "ThePraisecountOfClassResources");
				pFragment = new PraiseFragment();
				pFragment.setArguments(bd);
				return pFragment;
			}

		}

		@Override
		public int getCount() {
			// Fixed at two pages, matching the two entries in TITLES.
			return 2;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every existing fragment as gone on
			// notifyDataSetChanged, so pages are rebuilt through getFragmentForPage and cFragment
			// and pFragment are reassigned.
			return FragmentStatePagerAdapter.POSITION_NONE;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// Returns the given view unchanged; the visible tabs come from the
			// PagerSlidingTabStrip.
			return convertView;

		}

	}

	@Instrumented
	@Override
	public void onClick(View v) {
		// Only reports the click to VdsAgent.
		VdsAgent.onClick(this, v);
	}

	@Override
	protected void onNetSuccess(int requestCode, String resultJson, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 1024, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 1024, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        // Both network callbacks only pass through to BaseActivity after the redirect check.
        super.onNetSuccess(requestCode, resultJson, obj);
	}

	@Override
	protected void onNetErr(int requestCode, String resultJson, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 1025, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), resultJson, obj}, this, changeQuickRedirect, false, 1025, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        super.onNetErr(requestCode, resultJson, obj);
	}

	/**
	 * 返回键
	 * 
	 * @see android.app.Activity#onKeyDown(int, KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1026, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1026, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The back key is always consumed. With a started comments fragment, the position and
        // comment size are set as the result before the activity finishes. Any other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cFragment != null && cFragment.isStart) {
                Intent intent = new Intent();
                intent.putExtra("position", dataPosition);
                intent.putExtra("size", cFragment.getCommentSize());
                setResult(RESULT_OK, intent);
                finish();
            }
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The page-change callbacks are empty; the activity registers itself as the pager's listener
	 * but takes no action on scrolling or selection.
	 */
	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
