/*
 * Feeds a list of image address strings into a recycler list. For each row the base adapter calls
 * convert, which finds the row's ImageView and hands it to the project's image loader with a size
 * parameter appended to the address. The layout resource must contain an item_punch_iv_picture
 * view.
 */
package com.drasato.upoc.assistant.bean;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;

import java.util.List;

public class VideoPunchPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The list may be null, as the annotation allows, and the base adapter receives it unchanged.
	 */
	public VideoPunchPictureAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, String s) {
		// When the static patch hook reports a replacement for this method, the call is forwarded
		// with its arguments and the normal body is skipped. Otherwise execution falls through to
		// the body.
		if (PatchProxy.isSupport(new Object[]{baseViewHolder,s},this, changeQuickRedirect, false, 212, new Class[]{BaseViewHolder.class,String.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{baseViewHolder,s}, this, changeQuickRedirect, false, 212, new Class[]{BaseViewHolder.class,String.class}, Void.TYPE);
			return;
		}
		ImageView imageView = baseViewHolder.getView(R.id.item_punch_iv_picture);
		// The suffix is appended verbatim after an ampersand, so it joins an existing query
		// string: an address ending in ?id=5 becomes ?id=5&size=128, and a null address becomes
		// the text null&size=128. The drawable resource is passed as the loader's third argument.
		ImageLoaderUtil.Load(s+"&size=128",imageView, R.drawable.ic_picture_loadfailed);
	}
}
