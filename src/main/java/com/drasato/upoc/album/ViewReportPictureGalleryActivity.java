/*
 * Shows a swipeable, zoomable gallery of report images whose URIs and starting page come from the
 * launching Intent. onCreate finds the views first, then initData installs the pager adapter,
 * jumps to the start page, sets the title and attaches a ViewPagerIndicator over the ll container
 * sized to the photo count. Each page is a SubsamplingScaleImageView filled asynchronously by the
 * image loader, with its starting zoom from getInitImageScale. Leaving hands the photo list back
 * as a serializable extra with RESULT_OK.
 */
package com.drasato.upoc.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.views.CommonTitleBar;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.drasato.upoc.album.views.ViewPagerIndicator;

import java.util.ArrayList;

public class ViewReportPictureGalleryActivity extends BaseActivity {
	
	private ViewPager mViewPager;
	/**
	 * Replaced in initData by the Intent extra, which may be null; getCount treats null as zero
	 * pages.
	 */
	private ArrayList<String> photos=new ArrayList<>();
	private LinearLayout ll;
	private int current;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewreport_picture_gallery);
		// initViews must run first because initData uses mViewPager, ll and commonTitleBar.
		initViews();
		initData();
	}
	
	private void initData() {
	    photos=getIntent().getStringArrayListExtra("viewReportImgs");
	    // Defaults to the first page when "pictureposition" is absent.
	    current=getIntent().getIntExtra("pictureposition",0);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setCurrentItem(current);
		updatePercent();
		commonTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				onBackPressed();
			}
		});

		mViewPager.addOnPageChangeListener(new ViewPagerIndicator(context,
				mViewPager,ll,photos.size()));
		mViewPager.setCurrentItem(current);
	}

	private void initViews() {
		setScorl2back(false);
		commonTitleBar= (CommonTitleBar) findViewById(R.id.common_title_bar);
		mViewPager = (ViewPager) findViewById(R.id.punch_gallery_viewpager);
		ll  = (LinearLayout) findViewById(R.id.ll);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// ArrayList is Serializable, so the list can travel under "photos" as a Serializable
		// extra.
		bundle.putSerializable("photos", photos);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			if (photos == null)
				return 0;
			else
				return photos.size();
		}

		@Override
		public boolean isViewFromObject(android.view.View v, Object o) {
			// instantiateItem returns the page view itself as its key, so identity comparison
			// matches a page to its view.
			return v == o;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager to recreate every page on notifyDataSetChanged instead
			// of keeping existing ones.
			return POSITION_NONE;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// The page is added to the container at once, empty; the loader callback fills the
			// same view once the bitmap arrives.
			final SubsamplingScaleImageView		   imageView = new SubsamplingScaleImageView(getApplicationContext());
			((ViewPager) container).addView(imageView);
			ImageLoader.getInstance().loadImage(photos.get(position),new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					float initImageScale = getInitImageScale(loadedImage);
					// Allows zooming up to 16 above the fitted scale, and opens at that fitted
					// scale with the centre at source point (0, 0) and no rotation.
					imageView.setMaxScale(initImageScale+16.0f);
					imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
					imageView.setImage(ImageSource.bitmap(loadedImage),new ImageViewState(initImageScale,new PointF(0, 0), 0));
				}
			});

			return imageView;
		}

		@Override
		public void destroyItem(android.view.ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

	};



	/** 设置标题 */
	private void updatePercent() {
		commonTitleBar.setTitleText("查看报告");
	}

	/**
	 * Same choice as the Bitmap overload, made after decoding the file at filePath.
	 */
	public float getInitImageScale(String filePath){
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();
		float scale = 1.0f;
		//如果图片的宽高都大于屏幕，则让其按按比例显示，这样图片不会超出屏幕
		if (imageWidth > width && imageHeight > height){
			scale = width*1.0f/imageWidth;
		}
		//如果图片的宽高都小于屏幕，则让其按按比例显示，目的是放大图片，这样图片不会超出屏幕
		else if (imageWidth < width && imageHeight < height){
			scale = width*1.0f/imageWidth;
		}
		//如果图片的宽小于屏幕宽，但图片高大于屏幕高，则让其按按比例显示，目的是放大图片宽度，这样图片不会超出屏幕
		else if (imageWidth <= width && imageHeight > height){
			scale = width*1.0f/imageWidth;
		}
		else if (imageWidth > width && imageHeight <= height){
			scale = width*1.0f/imageWidth;
		}
		return scale;
	}

	/**
	 * Each matching branch divides the display width by the image width, so the image fills the
	 * screen's width. On a 1080x1920 display, a 2160x3000 image gets 0.5 and a 540x800 image gets
	 * 2.0. The scale stays 1.0 when no branch matches, for example an image 720 wide and exactly
	 * 1920 tall.
	 */
	public float getInitImageScale(Bitmap bitmap){
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();
		float scale = 1.0f;
		//如果图片的宽高都大于屏幕，则让其按按比例显示，这样图片不会超出屏幕
		if (imageWidth > width && imageHeight > height){
			scale = width*1.0f/imageWidth;
		}
		//如果图片的宽高都小于屏幕，则让其按按比例显示，目的是放大图片，这样图片不会超出屏幕
		else if (imageWidth < width && imageHeight < height){
			scale = width*1.0f/imageWidth;
		}
		//如果图片的宽小于屏幕宽，但图片高大于屏幕高，则让其按按比例显示，目的是放大图片宽度，这样图片不会超出屏幕
		else if (imageWidth <= width && imageHeight > height){
			scale = width*1.0f/imageWidth;
		}
		else if (imageWidth > width && imageHeight <= height){
			scale = width*1.0f/imageWidth;
		}
		return scale;
	}

}
