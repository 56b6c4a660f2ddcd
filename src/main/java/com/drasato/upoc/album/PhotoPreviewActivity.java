package com.drasato.upoc.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.views.CommonTitleBar;
import com.drasato.upoc.album.bean.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.rong.photoview.PhotoView;

/**
 * Full-screen preview of a list of photos, one zoomable page each, paged with a ViewPager. The
 * list is a Serializable ArrayList of PhotoInfo under "photos" (VideoPunchShowActivity,
 * HomeWorkContentFragment) or "selected3" (PhotoListActivity); "position" is the page to open on.
 * A photo shows its PhotoUrl (an album URL, which already has a query part, asks for the big
 * version through getBig()), or its PhotoFullPath when it has no URL. The title shows "n/total".
 */
public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private final List<PhotoInfo> photos = new ArrayList<>();
    private int current;

    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoaderUtil.Load(imageUri(photos.get(position)), photoView, R.drawable.album_defual);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        setScorl2back(false);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        mViewPager = (ViewPager) findViewById(R.id.photo_preview_viewpager);
        initData();
    }

    private void initData() {
        Serializable extra = getIntent().getSerializableExtra("photos");
        if (extra == null) {
            extra = getIntent().getSerializableExtra("selected3");
        }
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                if (o instanceof PhotoInfo) {
                    photos.add((PhotoInfo) o);
                }
            }
        }
        current = getIntent().getIntExtra("position", 0);
        if (current < 0 || current >= photos.size()) {
            current = 0;
        }
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(current);
        mViewPager.addOnPageChangeListener(this);
        updateTitle();
    }

    /** The image address of a photo: the big album picture, a plain URL, or a local file. */
    static String imageUri(PhotoInfo photo) {
        String url = photo.getPhotoUrl();
        if (!TextUtils.isEmpty(url)) {
            // getBig appends "&big=1", which only fits a URL that already has a query part.
            return url.contains("?") ? photo.getBig() : url;
        }
        String path = photo.getPhotoFullPath();
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    private void updateTitle() {
        commonTitleBar.setTitleText(photos.isEmpty() ? "预览" : (current + 1) + "/" + photos.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
