/*
 * Shows two record pages in a ViewPager switched by two tab labels, with both pages built from
 * ZhuanTuiJiLuFragment and the same class object read from the launching intent. Tapping a tab and
 * swiping both go through change2left or change2right, which restyle the tabs and send a type
 * string to the page fragment. The adapter stores each fragment it creates in the fragment field,
 * which those two methods use. onActivityResult only logs a returned value.
 */
package com.drasato.upoc.assistant.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.AppLog;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;
import com.drasato.upoc.assistant.utils.UIUtils;

import io.rong.app.MyClassForUPOC;

public class ZhuanTuiJiLuActivity extends BaseActivity implements ViewPager.OnPageChangeListener ,View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView title_back_btn, tv_jinbanjilu, tv_chubanjilu;

    private ViewPager viewpage_content;
    /**
     * Intent extra key under which callers pass the class object; it must hold a MyClassForUPOC,
     * given the cast in initData.
     */
    public static final String DATA_INFO="data_info";

    private FragmentPagerAdapter adapter;
    /**
     * Class object from the intent, handed unchanged to every page fragment under
     * "data_class_info".
     */
    private MyClassForUPOC currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2577, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2577, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_tui_ji_lu);

        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2578, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2578, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result the "kemu" string extra is only logged under the tag "long"; no
        // state or view changes.
        if (resultCode==RESULT_OK){
            String kemu=data.getStringExtra("kemu");
            AppLog.d("long", kemu);

        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2579, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2579, null, Void.TYPE);
            return;
        }
        viewpage_content=(ViewPager)findViewById(R.id.viewpage_content);
        viewpage_content.setOnPageChangeListener(this);
        title_back_btn = (TextView) findViewById(R.id.title_back_btn);
        tv_jinbanjilu = (TextView) findViewById(R.id.tv_jinbanjilu);
        tv_chubanjilu = (TextView) findViewById(R.id.tv_chubanjilu);
        tv_jinbanjilu.setOnClickListener(this);
        tv_chubanjilu.setOnClickListener(this);
        title_back_btn.setOnClickListener(this);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2580, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2580, null, Void.TYPE);
            return;
        }
        // Requires the launching intent to carry extras; the serializable under DATA_INFO is read
        // once here, before the adapter is created.
        currentItem= (MyClassForUPOC) this.getIntent().getExtras().getSerializable(DATA_INFO);
        adapter = new WorkAdapter(getSupportFragmentManager());
        viewpage_content.setAdapter(adapter);
        // The pager is already on page 0, so this triggers no onPageSelected, and the tabs keep
        // the look set in the layout until the first switch.
        viewpage_content.setCurrentItem(0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2581, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 2581, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()){
            case R.id.title_back_btn:
                onBackPressed();
                break;
            // change2left runs here and again through onPageSelected when the page actually
            // changes, so tapping the other tab restyles and calls changeType twice. Tapping the
            // current tab runs it once.
            case R.id.tv_jinbanjilu:
                change2left();
                viewpage_content.setCurrentItem(0);
                break;
            case R.id.tv_chubanjilu:
                change2right();
                viewpage_content.setCurrentItem(1);
                break;
        }
    }

    /**
     * Marks the left tab as pressed and the right as normal, then sends type "1". change2right
     * mirrors this and sends "0".
     */
    public void change2left(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2582, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2582, null, Void.TYPE);
            return;
        }
        tv_jinbanjilu.setTextColor(UIUtils.getColor(R.color.app_bg_color));
        tv_chubanjilu.setTextColor(UIUtils.getColor(R.color.color_5));
        tv_jinbanjilu.setBackgroundResource(R.drawable.jinban_press);
        tv_chubanjilu.setBackgroundResource(R.drawable.tuiban_normal);
        // fragment is null until the adapter has built a page, so the tabs can be restyled before
        // any fragment exists.
        if(fragment != null){
            fragment.changeType("1");
        }
    }

    public void change2right(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2583, null, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2583, null, Void.TYPE);
            return;
        }
        tv_jinbanjilu.setTextColor(UIUtils.getColor(R.color.color_5));
        tv_chubanjilu.setTextColor(UIUtils.getColor(R.color.app_bg_color));
        tv_jinbanjilu.setBackgroundResource(R.drawable.jinban_normal);
        tv_chubanjilu.setBackgroundResource(R.drawable.tuiban_press);
        if(fragment != null){
            fragment.changeType("0");
        }
    }

    /**
     * Holds only the most recently created page fragment; with two pages, both tab switches
     * address this one instance.
     */
    private ZhuanTuiJiLuFragment fragment=null;

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2584, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2584, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Swiping keeps the tab styling in step with the page: position 0 maps to the left tab and
        // 1 to the right.
        switch (position) {
            case 0:
                change2left();
                break;
            case 1:
                change2right();
                break;
        }
    }

    private class WorkAdapter extends FragmentPagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        WorkFragment parent;

        public WorkAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2585, new Class[]{Integer.TYPE}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2585, new Class[]{Integer.TYPE}, Fragment.class);
            }
            // Every position, 0 or 1, gets a new ZhuanTuiJiLuFragment with the same class object,
            // and each call overwrites the fragment field.
            fragment=new ZhuanTuiJiLuFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable("data_class_info", currentItem);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tab labels.
            return 2;
        }

    }
}
