/*
 * Shows a three-tab pager of class lists (not started, in session, ended) with a popup that picks
 * one of three statistics types, and reports each page-and-type view as an analytics event.
 * onCreateView builds the view once, initView prepares the pager, and initData attaches the
 * adapter and tab strip and opens the middle page. The selected type lives in currentItemState.
 * Choosing a type stores it and broadcasts it on the EventBus. Selecting a page pushes the stored
 * type into that page's fragment. Both paths log the event named by the current page and type.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.EventBusBean;
import com.drasato.upoc.assistant.fragment.base.IndicatorViewPager;
import com.drasato.upoc.assistant.ui.BaseFragment;
import com.drasato.upoc.assistant.utils.DensityUtils;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import io.rong.eventbus.EventBus;

/**
 * Acts as its own click listener, for the popup and its entries, and as its own page-change
 * listener. onPageSelected and the type0–type2 clicks are the two places that keep pages and type
 * in step.
 */
public class WorkFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Static slot consulted by PatchProxy.isSupport at the top of most methods. When isSupport
     * reports a patch, the call is handed to PatchProxy and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mView;
    private ViewPager viewpage_content;
    private FragmentPagerAdapter adapter;
    private ImageView iv_pop, iv_rank;
    private ImageView whitePoint0, whitePoint1, whitePoint2;
    private PagerSlidingTabStrip tabStrip;

    private PopupWindow window;
    /**
     * Selected statistics type, 0 to 2. Only the type0–type2 popup entries change it. It reaches
     * the page fragments through their constructor, through changeType in onPageSelected, and
     * through getCurrentItemType.
     */
    private int currentItemState = 0;
    /**
     * These three references are filled by FoundFAdapter.getFragmentForPage as pages are built and
     * stay null until then, which is why every use checks for null.
     */
    WorkClassFragment fragment0 = null;
    WorkClassFragment fragment1 = null;
    WorkClassFragment fragment2 = null;
    /**
     * Tab titles for not started, in session and ended classes. The array length also sets the
     * page count in FoundFAdapter.getCount.
     */
    private final String[] titles = {"未开课", "开课中", "已结课"};

    private IndicatorViewPager indicatorViewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Patch guard: when a patch is installed for this method, PatchProxy runs it instead and
        // the method returns at once. The same pattern opens the other guarded methods here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2567, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2567, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2568, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2568, null, Void.TYPE);
            return;
        }
        super.onResume();
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2569, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2569, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The view is built and wired only on the first call; later calls return the cached mView,
        // so listeners and the adapter are attached once per fragment instance.
        if (mView == null) {
            // Inflated with no parent, so the root's layout parameters are not resolved against
            // container; the lint warning for this is suppressed on the method.
            mView = inflater.inflate(R.layout.fragment_work, null);
            iv_pop = (ImageView) mView.findViewById(R.id.iv_pop);
            iv_rank = (ImageView) mView.findViewById(R.id.iv_rank);
            iv_pop.setOnClickListener(this);
            iv_rank.setOnClickListener(this);
            tabStrip = (PagerSlidingTabStrip) mView.findViewById(R.id.tabs);
            initView(mView);
            initData();
        }
        return mView;
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2570, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 2570, new Class[]{View.class}, Void.TYPE);
            return;
        }
        viewpage_content = (ViewPager) view.findViewById(R.id.viewpage_content);
        // With three pages, a limit of 3 keeps every page alive once created, so
        // fragment0–fragment2 are not torn down when the user swipes away.
        viewpage_content.setOffscreenPageLimit(3);
        viewpage_content.setOnPageChangeListener(this);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2571, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2571, null, Void.TYPE);
            return;
        }
        indicatorViewPager=new IndicatorViewPager(null,viewpage_content);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        indicatorViewPager.setAdapter(new FoundFAdapter(getChildFragmentManager()));

        // setViewPager installs the tab strip as the pager's page-change listener, replacing the
        // one set in initView.
        tabStrip.setViewPager(viewpage_content);

        // Re-registering through the strip, which forwards pager events to this delegate, keeps
        // onPageSelected firing. It has to come after setViewPager, or the strip's setup would
        // drop this listener.
        tabStrip.setOnPageChangeListener(this);
        Utils.setNewTabStrip(tabStrip, context);
        // Opens on the in-session page. Because the pager starts at page 0, this reaches
        // onPageSelected(1), whose null checks cover pages not yet built.
        viewpage_content.setCurrentItem(1);
    }

    /**
     * Lets other classes read the currently selected statistics type.
     */
    public int getCurrentItemType() {
        return currentItemState;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2572, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2572, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Pushes the stored type into the newly shown page, then logs the event for that page and
        // type. For example, reaching page 2 with type 1 logs
        // "TheContinuedClassStatisticspageOfTheEndedClass".
        switch (position) {
            case 0:
                if(fragment0 != null){
                    fragment0.changeType(currentItemState);
                }
                switch (currentItemState) {
                    case 0:
                        Utils.customEvent(context, "TheRequirementsStatisticspageOfTheNotStartedClass");//0为“要求”统计界面
                        break;
                    case 1:
                        Utils.customEvent(context, "TheContinuedClassStatisticspageOfTheNotStartedClass");//1为续课统计界面
                        break;
                    case 2:
                        Utils.customEvent(context, "TheStudyStatisticspageOfTheNotStartedClass");//2为学习统计界面
                        break;
                }
                break;
            case 1:
                if(fragment1 != null){
                    fragment1.changeType(currentItemState);
                }
                switch (currentItemState) {
                    case 0:
                        Utils.customEvent(context, "TheRequirementsStatisticspageOfTheInClass");//0为“要求”统计界面
                        break;
                    case 1:
                        Utils.customEvent(context, "TheContinuedClassStatisticspageOfTheInClass");//1为续课统计界面
                        break;
                    case 2:
                        Utils.customEvent(context, "TheStudyStatisticspageOfTheInClass");//2为学习统计界面
                        break;
                }
                break;
            case 2:
                if(fragment2 != null){
                    fragment2.changeType(currentItemState);
                }
                switch (currentItemState) {
                    case 0:
                        Utils.customEvent(context, "TheRequirementsStatisticspageOfTheEndedClass");//0为“要求”统计界面
                        break;
                    case 1:
                        Utils.customEvent(context, "TheContinuedClassStatisticspageOfTheEndedClass");//1为续课统计界面
                        break;
                    case 2:
                        Utils.customEvent(context, "TheStudyStatisticspageOfTheEndedClass");//2为学习统计界面
                        break;
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the tracking agent before the patch guard, so it is recorded
        // even when a patch takes over the method.
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2573, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2573, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // center, left and right buttons jump to pages 1, 0 and 2. The rank icon opens
        // RankTeacherActivity. The pop icon opens the type menu, and type0–type2 are the entries
        // inside that menu.
        switch (v.getId()) {
            case R.id.center_button:
                viewpage_content.setCurrentItem(1);
                break;
            case R.id.left_button:
                viewpage_content.setCurrentItem(0);
                break;
            case R.id.right_button:
                viewpage_content.setCurrentItem(2);
                break;
            case R.id.iv_rank:
                Intent intent = new Intent(context, RankTeacherActivity.class);
                UIUtils.startActivity(intent);
                break;
            case R.id.iv_pop:
                // An open menu is closed before a new one is built, so at most one type popup is
                // shown at a time.
                if (window != null) {
                    if (window.isShowing()) {
                        window.dismiss();
                    }
                }
                @SuppressLint("InflateParams")
                View contentView = UIUtils.inflate(R.layout.window_work_item);
                // A fresh PopupWindow and content view are made on every tap; the entries register
                // this fragment as their click listener, so their clicks return to this same
                // switch.
                window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView type0 = (TextView) contentView.findViewById(R.id.type0);
                type0.setOnClickListener(this);
                TextView type1 = (TextView) contentView.findViewById(R.id.type1);
                type1.setOnClickListener(this);
                TextView type2 = (TextView) contentView.findViewById(R.id.type2);
                type2.setOnClickListener(this);
                // The entry matching currentItemState gets the highlight colour and the other two
                // the default colour. For example, with state 1 only type1 is highlighted.
                switch (currentItemState) {
                    case 0:
                        type0.setTextColor(0xFF00BA97);
                        type1.setTextColor(0xFF222222);
                        type2.setTextColor(0xFF222222);
                        break;
                    case 1:
                        type0.setTextColor(0xFF222222);
                        type1.setTextColor(0xFF00BA97);
                        type2.setTextColor(0xFF222222);
                        break;
                    case 2:
                        type0.setTextColor(0xFF222222);
                        type1.setTextColor(0xFF222222);
                        type2.setTextColor(0xFF00BA97);
                        break;

                }
                // A non-null background together with outside-touchable lets a tap outside the
                // popup dismiss it. Focusable lets it take key input such as back.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setOutsideTouchable(true);
                window.setFocusable(true);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                //直接弹窗口显示
                int offsetX = DensityUtils.dp2px(context, 10.0F);
                // Offsets are converted from dp so the drop-down sits 10 dp right of and 1 dp
                // below the anchor on any screen density.
                int offsetY = DensityUtils.dp2px(context, 1.0F);
                window.showAsDropDown(v, offsetX, offsetY);
                // Reports the shown popup to the tracking agent with the same anchor and offsets.
                VdsAgent.showAsDropDown(window, v, offsetX, offsetY);
                break;
            case R.id.type0:
                // Selecting a type stores it first, so later onPageSelected calls and a rebuilt
                // popup see the new value.
                currentItemState = 0;
                // The new type is broadcast rather than set on the page fragments directly; only
                // changeType in onPageSelected calls them explicitly.
                EventBus.getDefault().post(new EventBusBean(0));
                // window is set here because these entries exist only inside a popup built by the
                // iv_pop branch.
                if (window.isShowing()) {
                    window.dismiss();
                }
                // Logs the event for the chosen type on whichever page is showing. For example,
                // type 0 on page 1 logs "TheRequirementsStatisticspageOfTheInClass".
                switch (viewpage_content.getCurrentItem()) {
                    case 0:
                        Utils.customEvent(context, "TheRequirementsStatisticspageOfTheNotStartedClass");//0为“要求”统计界面
                        break;
                    case 1:
                        Utils.customEvent(context, "TheRequirementsStatisticspageOfTheInClass");//0为“要求”统计界面
                        break;
                    case 2:
                        Utils.customEvent(context, "TheRequirementsStatisticspageOfTheEndedClass");//0为“要求”统计界面
                        break;
                }
                break;
            case R.id.type1:
                currentItemState = 1;
                EventBus.getDefault().post(new EventBusBean(1));
                if (window.isShowing()) {
                    window.dismiss();
                }
                switch (viewpage_content.getCurrentItem()) {
                    case 0:
                        Utils.customEvent(context, "TheContinuedClassStatisticspageOfTheNotStartedClass");//1为续课统计界面
                        break;
                    case 1:
                        Utils.customEvent(context, "TheContinuedClassStatisticspageOfTheInClass");//1为续课统计界面
                        break;
                    case 2:
                        Utils.customEvent(context, "TheContinuedClassStatisticspageOfTheEndedClass");//1为续课统计界面
                        break;
                }
                break;
            case R.id.type2:
                currentItemState = 2;
                EventBus.getDefault().post(new EventBusBean(2));
                if (window.isShowing()) {
                    window.dismiss();
                }
                switch (viewpage_content.getCurrentItem()) {
                    case 0:
                        Utils.customEvent(context, "TheStudyStatisticspageOfTheNotStartedClass");//2为学习统计界面
                        break;
                    case 1:
                        Utils.customEvent(context, "TheStudyStatisticspageOfTheInClass");//2为学习统计界面
                        break;
                    case 2:
                        Utils.customEvent(context, "TheStudyStatisticspageOfTheEndedClass");//2为学习统计界面
                        break;
                }
                break;
        }
    }

    /**
     * Supplies the three class-list pages to the IndicatorViewPager and records each built
     * fragment in the outer fields for later changeType calls.
     */
    private class FoundFAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        WorkFragment parent;

        public FoundFAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2574, null, Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2574, null, Integer.TYPE);
            }
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2575, new Class[]{Integer.TYPE}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2575, new Class[]{Integer.TYPE}, CharSequence.class);
            }
            return titles[position];
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2576, new Class[]{Integer.TYPE}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2576, new Class[]{Integer.TYPE}, Fragment.class);
            }
            // The first constructor argument does not follow the position: page 0 gets 2, page 1
            // gets 0 and page 2 gets 1. Each page also receives the type current at the moment it
            // is built.
            Bundle data = new Bundle();
            switch (position) {
                case 0:
                    fragment0 = new WorkClassFragment(2, currentItemState);
                    // Every page gets the lazy-load flag set to false in its arguments.
                    data.putBoolean("intent_boolean_lazyLoad", false);
                    fragment0.setArguments(data);
                    return fragment0;
                case 1:
                    fragment1 = new WorkClassFragment(0, currentItemState);
                    data.putBoolean("intent_boolean_lazyLoad", false);
                    fragment1.setArguments(data);
                    return fragment1;
                case 2:
                    fragment2 = new WorkClassFragment(1, currentItemState);
                    data.putBoolean("intent_boolean_lazyLoad", false);
                    fragment2.setArguments(data);
                    return fragment2;
            }
            // Reached only for positions outside 0–2, which getCount never produces.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place after a data-set
            // change, so pages are dropped and instantiated again.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Returns the recycled view unchanged, adding no custom tab view of its own.
            return convertView;
        }
    }
}
