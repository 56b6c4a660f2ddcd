package com.photoselector.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

/**
 * Full-screen page of one photo, fitted to the screen on a black background. A local file is
 * decoded at screen size; a web address goes through the image loader when it is set up.
 */
public class PhotoPreview extends FrameLayout {

    private final ImageView imageView;
    private final TextView tvError;

    public PhotoPreview(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvError = new TextView(context);
        tvError.setTextColor(Color.WHITE);
        tvError.setText("图片加载失败");
        tvError.setVisibility(GONE);
        addView(tvError, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void loadImage(PhotoModel photoModel) {
        String path = photoModel == null ? null : photoModel.getOriginalPath();
        tvError.setVisibility(GONE);
        if (path == null) {
            showError();
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(path, imageView);
            } else {
                showError();
            }
            return;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Bitmap bitmap = CommonUtils.decodeSampledBitmap(path, dm.widthPixels, dm.heightPixels);
        if (bitmap == null) {
            showError();
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void showError() {
        imageView.setImageDrawable(null);
        tvError.setVisibility(VISIBLE);
    }
}
