/*
 * A fragment that inflates the course layout, sets a fixed title on its title bar and hides the
 * bar's left button. onCreateView inflates the view and passes it to initview, which must finish
 * before the view is returned, because its lookups search that view. onCreate only forwards to the
 * base class. Each of the three methods first checks PatchProxy and, when a patch covers it,
 * delegates to the patch and returns.
 */
package com.drasato.upoc.assistant.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;

public class Aaa_DemoFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonTitleBar commonTitleBar = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 353, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 353, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 354, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            // A patched version has to supply the view itself; accessDispatch returns an Object,
            // which is cast back to View.
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 354, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated with a null parent, so the layout is not attached here and the root's layout
        // params are not resolved against a container; the fragment manager adds the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_course, null);
        initview(view);
        return view;
    }

    private void initview(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 355, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 355, new Class[]{View.class}, Void.TYPE);
            return;
        }
        commonTitleBar = (CommonTitleBar) view.findViewById(R.id.common_title_bar);
        commonTitleBar.setTitleText("课表");
        // The left button is a TextView, and the title bar returns it so its visibility can be
        // changed directly.
        TextView tv_left = commonTitleBar.getLeftButton();
        // GONE removes the button and frees its space in the bar; the following call reports the
        // same visibility change to the analytics agent.
        tv_left.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) tv_left, View.GONE);
    }
}
