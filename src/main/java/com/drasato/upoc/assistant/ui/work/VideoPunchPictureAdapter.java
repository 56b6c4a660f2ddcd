package com.drasato.upoc.assistant.ui.work;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.photoselector.model.PhotoModel;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;

import java.util.List;

/**
 * Picture grid of the homework screens. Each PhotoModel's original path is one of: "normal", the
 * add-photo tile that the screens keep at the end of the list; a remote image address (contains
 * "http"); or the path of a picked local file. Taps are handled by the screens through
 * setOnItemClickListener.
 */
public class VideoPunchPictureAdapter extends BaseQuickAdapter<PhotoModel, BaseViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The marker path of the add-photo tile.
	 */
	private static final String ADD_TILE = "normal";

	public VideoPunchPictureAdapter(@LayoutRes int layoutResId, @Nullable List<PhotoModel> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PhotoModel item) {
		ImageView imageView = helper.getView(R.id.item_punch_iv_picture);
		String path = item == null ? null : item.getOriginalPath();
		if (ADD_TILE.equals(path)) {
			imageView.setImageResource(R.drawable.xiangce_add);
		} else if (path != null && path.contains("http")) {
			ImageLoaderUtil.Load(path, imageView, R.drawable.ic_picture_loadfailed);
		} else {
			// A local file picked from the album or the camera. A null path shows the failure
			// picture.
			ImageLoaderUtil.Load(path == null ? null : "file://" + path, imageView, R.drawable.ic_picture_loadfailed);
		}
	}
}
