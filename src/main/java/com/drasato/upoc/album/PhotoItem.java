/*
 * A RelativeLayout grid cell that inflates item_photo_list and shows a photo thumbnail with a
 * checkbox. It reports taps on the image with the position it was last bound to, and checkbox
 * changes with the PhotoInfo it was last bound to. The adapter rebinds a reused cell through
 * setImageDrawable and setOnClickListener, so photo and position always reflect the latest
 * binding.
 */
package com.drasato.upoc.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mylibrary.utils.AppLog;
import com.drasato.upoc.album.bean.PhotoInfo;

public class PhotoItem extends RelativeLayout {

    private ImageView ivPhoto;
    private CheckBox cb_checked;
    private PhotoInfo photo;
    private onItemClickListener itemClickListener;
    /**
     * Set by setOnClickListener and read when the image is tapped.
     */
    private int position;
    private PhotoItem.onPhotoItemCheckedListener listener_checked;

    public interface onItemClickListener {
        public void onItemClick(int position);
    }

    public interface onPhotoItemCheckedListener {
        public void onCheckedChanged(PhotoInfo photoInfo, CompoundButton button,
                                     boolean isChecked);
    }

    public PhotoItem(Context context,onPhotoItemCheckedListener listener) {
        super(context);
        this.listener_checked=listener;
        LayoutInflater.from(context).inflate(R.layout.item_photo_list, this, true);
        cb_checked = (CheckBox) findViewById(R.id.cb_photoChecked);
        // The listener passed to the constructor is called without a null check, so callers must
        // supply one.
        cb_checked
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        AppLog.d("wlong", "onCheckedChanged--" + isChecked);
                        listener_checked.onCheckedChanged(photo, buttonView,
                                isChecked);
                    }
                });
        ivPhoto = (ImageView) findViewById(R.id.imageView1);
        ivPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item-click listener is optional; taps before it is set are ignored.
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Stores the photo before loading its thumbnail so checkbox callbacks refer to this photo.
     */
    public void setImageDrawable(PhotoInfo photo) {
        this.photo = photo;
        ImageLoaderUtil.Load(photo.getThubnail(), ivPhoto, R.drawable.album_defual);
    }

    private void setDrawingable(){
        ivPhoto.setDrawingCacheEnabled(true);
        ivPhoto.buildDrawingCache();
    }

    /**
     * Sets both the tap callback and the position it will report, so rebinding a reused cell
     * updates both together.
     */
    public void setOnClickListener(onItemClickListener listener, int position) {
        this.itemClickListener = listener;
        this.position = position;
    }

    /**
     * Takes a View visibility constant such as View.GONE or View.VISIBLE.
     */
    public void setCheckBoxVisable(int visable) {
        cb_checked.setVisibility(visable);
    }

    public CheckBox getCb_checked() {
        return cb_checked;
    }
}
