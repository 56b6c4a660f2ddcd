/*
 * Wraps the Universal Image Loader singleton so a screen can load a URI into an ImageView with one
 * of a few fixed option sets. Every variant ends in ImageLoader.getInstance().displayImage, so the
 * loader must be initialised with a configuration before any of these methods is called. The
 * variants differ in whether placeholder images come from a resource id, whether disk caching is
 * on, whether corners are rounded and whether a listener gets the loading callbacks. Each method
 * first lets a Robust hot patch registered in changeQuickRedirect replace its body.
 */
package com.drasato.upoc.assistant.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoaderUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageLoaderUtil() {
    }

    /**
     * Passes the caller's options through unchanged, so all caching and placeholder behaviour
     * comes from them.
     */
    public static void Load(String imagePathUrl, ImageView DisplayImageView, DisplayImageOptions options) {
        if(PatchProxy.isSupport(new Object[]{imagePathUrl, DisplayImageView, options}, (Object)null, changeQuickRedirect, true, 2731, new Class[]{String.class, ImageView.class, DisplayImageOptions.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{imagePathUrl, DisplayImageView, options}, (Object)null, changeQuickRedirect, true, 2731, new Class[]{String.class, ImageView.class, DisplayImageOptions.class}, Void.TYPE);
        } else {
            ImageLoader.getInstance().displayImage(imagePathUrl, DisplayImageView, options);
        }
    }

    /**
     * defaultImageSrc is a drawable resource id, shown while loading, for a null or empty URI and
     * on failure.
     */
    public static void Load(String imagePathUrl, ImageView DisplayImageView, int defaultImageSrc) {
        if(PatchProxy.isSupport(new Object[]{imagePathUrl, DisplayImageView, Integer.valueOf(defaultImageSrc)}, (Object)null, changeQuickRedirect, true, 2732, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{imagePathUrl, DisplayImageView, Integer.valueOf(defaultImageSrc)}, (Object)null, changeQuickRedirect, true, 2732, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Placeholder avatar URLs are replaced by the local default image
            if(imagePathUrl != null && (imagePathUrl.contains("http://api.edu-sample.example/Avatar.aspx") || imagePathUrl.contains("http://my.edu-sample.example/public/images/User/_Middle.jpg") || imagePathUrl.contains("http://my.edu-sample.example/public/images/User/_Big.jpg"))) {
                imagePathUrl = "drawable://" + defaultImageSrc;
            }

            // Caches in memory and on disk and applies EXIF orientation. It decodes as RGB_565,
            // which takes 2 bytes per pixel instead of 4 and drops alpha, so transparency is not
            // kept.
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).showImageOnLoading(defaultImageSrc).showImageForEmptyUri(defaultImageSrc).showImageOnFail(defaultImageSrc).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(imagePathUrl, DisplayImageView, options);
        }
    }

    /**
     * Same options as the resource-id Load, but without disk caching and without the
     * placeholder-URL substitution.
     */
    public static void LoadLocal(String imagePathUrl, ImageView DisplayImageView, int defaultImageSrc) {
        if(PatchProxy.isSupport(new Object[]{imagePathUrl, DisplayImageView, Integer.valueOf(defaultImageSrc)}, (Object)null, changeQuickRedirect, true, 2733, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{imagePathUrl, DisplayImageView, Integer.valueOf(defaultImageSrc)}, (Object)null, changeQuickRedirect, true, 2733, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE);
        } else {
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).showImageOnLoading(defaultImageSrc).showImageForEmptyUri(defaultImageSrc).showImageOnFail(defaultImageSrc).cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(imagePathUrl, DisplayImageView, options);
        }
    }

    /**
     * The listener gets the loader's start, failure, completion and cancel callbacks, and
     * emptyResId serves as the loading, empty-URI and failure image.
     */
    public static void Load(String uri, ImageView imageView, int emptyResId, ImageLoadingListener listener) {
        if(PatchProxy.isSupport(new Object[]{uri, imageView, Integer.valueOf(emptyResId), listener}, (Object)null, changeQuickRedirect, true, 2734, new Class[]{String.class, ImageView.class, Integer.TYPE, ImageLoadingListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri, imageView, Integer.valueOf(emptyResId), listener}, (Object)null, changeQuickRedirect, true, 2734, new Class[]{String.class, ImageView.class, Integer.TYPE, ImageLoadingListener.class}, Void.TYPE);
        } else {
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).showImageOnLoading(emptyResId).showImageForEmptyUri(emptyResId).showImageOnFail(emptyResId).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        }
    }

    /**
     * No loading, empty-URI or failure image is set, so any such handling is left to the listener.
     */
    public static void Load(String uri, ImageView imageView, ImageLoadingListener listener) {
        if(PatchProxy.isSupport(new Object[]{uri, imageView, listener}, (Object)null, changeQuickRedirect, true, 2735, new Class[]{String.class, ImageView.class, ImageLoadingListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri, imageView, listener}, (Object)null, changeQuickRedirect, true, 2735, new Class[]{String.class, ImageView.class, ImageLoadingListener.class}, Void.TYPE);
        } else {
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        }
    }

    public static void LoadAskPageDoctorList(String uri, ImageView imageView, int emptyResId) {
        if(PatchProxy.isSupport(new Object[]{uri, imageView, Integer.valueOf(emptyResId)}, (Object)null, changeQuickRedirect, true, 2736, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri, imageView, Integer.valueOf(emptyResId)}, (Object)null, changeQuickRedirect, true, 2736, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE);
        } else {
            // emptyResId goes to RoundedBitmapDisplayer, whose constructor takes a corner radius
            // in pixels, so the value sets how round the corners are; no placeholder images are
            // set.
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(emptyResId)).build();
            ImageLoader.getInstance().displayImage(uri, imageView, options);
        }
    }

    /**
     * Uses the same rounded-corner options as LoadAskPageDoctorList, with a
     * SimpleImageLoadingListener that gets the loading callbacks.
     */
    public static void LoadAskPageDoctorList2(String uri, ImageView imageView, int emptyResId, SimpleImageLoadingListener listener) {
        if(PatchProxy.isSupport(new Object[]{uri, imageView, Integer.valueOf(emptyResId), listener}, (Object)null, changeQuickRedirect, true, 2737, new Class[]{String.class, ImageView.class, Integer.TYPE, SimpleImageLoadingListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri, imageView, Integer.valueOf(emptyResId), listener}, (Object)null, changeQuickRedirect, true, 2737, new Class[]{String.class, ImageView.class, Integer.TYPE, SimpleImageLoadingListener.class}, Void.TYPE);
        } else {
            DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(emptyResId)).build();
            ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
        }
    }
}
