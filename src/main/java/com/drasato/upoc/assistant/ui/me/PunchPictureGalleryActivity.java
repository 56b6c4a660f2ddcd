/*
 * Shows a list of PhotoModel pictures from the launching Intent as swipeable pages, lets the user
 * delete the one on screen, and returns the remaining list as the result. onCreate inflates the
 * layout, then initViews looks up the title bar and ViewPager, setListener wires page changes and
 * the right-hand delete button, and initData reads the extras and attaches the adapter.
 * setListener and initData both use the views found by initViews, so that order must hold. The
 * photos list and the current index are shared by the adapter, the page listener, the delete
 * handler and the title counter.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.views.CommonTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreview;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 选择的图片
 */

public class PunchPictureGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	
	/**
	 * Each class in this file has a static changeQuickRedirect that PatchProxy checks before a
	 * method body; when it reports a replacement, the call goes through PatchProxy.accessDispatch
	 * and the body in the else branch is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager mViewPager;
    /**
     * The same list object backs the adapter, so removing from it changes what the pager shows
     * after notifyDataSetChanged.
     */
    private ArrayList<PhotoModel> photos;
    /**
     * Zero-based index of the page on screen, kept in step by onPageSelected and used for both the
     * title counter and the choice of which photo the delete button removes.
     */
    private int current;
    
    /**
     * Builds one PhotoPreview per page and reads photos live, so the page count follows deletions.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
 
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1409, null, int.class)){  //判断是否有补丁
                return ((Integer) PatchProxy.accessDispatch(new Object[0],
                        this, changeQuickRedirect, false, 1409, null, int.class)).intValue();
            }else{
               // A null list, as before initData runs, gives zero pages instead of an exception.
               return photos == null ? 0 : photos.size(); 
            }
        }
 
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            if(PatchProxy.isSupport(new Object[]{container,new Integer(position)}, this, changeQuickRedirect, false, 1410, new Class[]{ViewGroup.class,int.class}, View.class)){  //判断是否有补丁
                return (View)PatchProxy.accessDispatch(new Object[]{container,new Integer(position)},
                        this, changeQuickRedirect, false, 1410, new Class[]{ViewGroup.class,int.class}, View.class);
            }else{
               // Each page is a new PhotoPreview added to the container and returned as the page
               // key, which isViewFromObject then matches by identity.
               PhotoPreview root=new PhotoPreview(getApplicationContext());
               container.addView(root);
               root.loadImage(photos.get(position));
               return root;
            }
            
        }
 
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(PatchProxy.isSupport(new Object[]{container,new Integer(position),object}, this, changeQuickRedirect, false, 1411, new Class[]{ViewGroup.class,int.class, Object.class}, void.class)){  //判断是否有补丁
                PatchProxy.accessDispatchVoid(new Object[]{container,new Integer(position),object},
                        this, changeQuickRedirect, false, 1411, new Class[]{ViewGroup.class,int.class, Object.class}, void.class);
            }else{
               // The key returned by instantiateItem is the view itself, so it can be cast and
               // removed directly.
               container.removeView((View)object); 
            }
        }
        
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged; without it, after a deletion the existing PhotoPreview views
            // would stay at their positions and keep showing the removed picture.
            return POSITION_NONE;
        }
 
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1400, new Class[]{Bundle.class}, void.class)){  //判断是否有补丁
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState},
                    this, changeQuickRedirect, false, 1400, new Class[]{Bundle.class}, void.class);
        }else{
           super.onCreate(savedInstanceState);
           setContentView(R.layout.activity_punch_gallery);
           initViews();
           setListener();
           initData();
        }
        
    }

    private void initData() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1401, null, void.class)){  //判断是否有补丁
            PatchProxy.accessDispatchVoid(new Object[]{},
                    this, changeQuickRedirect, false, 1401, null, void.class);
        }else{
           // Requires an extras Bundle holding an ArrayList of PhotoModel under "punchpicture";
           // getExtras() returns null for an Intent with no extras, so the caller must supply
           // them.
           photos = (ArrayList<PhotoModel>) getIntent().getExtras().getSerializable("punchpicture");
           // The starting page defaults to 0; for example, "pictureposition" 2 opens on the third
           // photo and the title reads 3/N.
           current = getIntent().getIntExtra("pictureposition", 0);
           // The adapter is attached only after photos is set, so getCount sees the real list.
           mViewPager.setAdapter(mPagerAdapter);
           mViewPager.setCurrentItem(current);
           updatePercent();
           commonTitleBar.setRigheButtonVisable();
           commonTitleBar.setRightButtonText("删除");
           // The left button goes through onBackPressed so that the edited list is set as the
           // result before finishing.
           commonTitleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1407, new Class[]{View.class}, void.class)){  //判断是否有补丁
		            PatchProxy.accessDispatchVoid(new Object[]{v},
		                    this, changeQuickRedirect, false, 1407, new Class[]{View.class}, void.class);
		        }else{
				onBackPressed();
		        }
			}
		});
        }
    }

    private void initViews() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1402, null, void.class)){  //判断是否有补丁
            PatchProxy.accessDispatchVoid(new Object[]{},
                    this, changeQuickRedirect, false, 1402, null, void.class);
        }else{
           setScorl2back(false);
           commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
           mViewPager=(ViewPager)findViewById(R.id.punch_gallery_viewpager);
        }
        
    }
    
    private void setListener() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1403, null, void.class)){  //判断是否有补丁
            PatchProxy.accessDispatchVoid(new Object[]{},
                    this, changeQuickRedirect, false, 1403, null, void.class);
        }else{
           mViewPager.setOnPageChangeListener(this);
           commonTitleBar.setRightButtonListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				if(PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, 1408, new Class[]{View.class}, void.class)){  //判断是否有补丁
		            PatchProxy.accessDispatchVoid(new Object[]{arg0},
		                    this, changeQuickRedirect, false, 1408, new Class[]{View.class}, void.class);
		        }else{
				// Removes the photo on screen. When the last one is removed, the activity leaves
				// through onBackPressed, so the caller receives an empty list.
				photos.remove(current);
				if(photos.size()>0){
					updatePercent();
					mPagerAdapter.notifyDataSetChanged();
				} else {
					onBackPressed();
				}
		        }
			}
		});
        }
        
    }
    /**
     * The hardware back key, the left title button and deleting the final photo all end here; the
     * current list, including deletions, goes back under "photos" with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
    	if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1404, null, void.class)){  //判断是否有补丁
            PatchProxy.accessDispatchVoid(new Object[]{},
                    this, changeQuickRedirect, false, 1404, null, void.class);
        }else{
    	Intent it=new Intent();
    	Bundle extras = new Bundle();
		extras.putSerializable("photos", photos);
		it.putExtras(extras);
    	setResult(RESULT_OK, it);
    	finish();
        }
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 1405, new Class[]{int.class}, void.class)){  //判断是否有补丁
            PatchProxy.accessDispatchVoid(new Object[]{position},
                    this, changeQuickRedirect, false, 1405, new Class[]{int.class}, void.class);
        }else{
		// Keeps current equal to the page on screen so the counter and the delete button act on
		// it.
		current = position;
		updatePercent();
        }
	}
	
	private void updatePercent() {
		if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1406, null, void.class)){  //判断是否有补丁
            PatchProxy.accessDispatchVoid(new Object[]{},
                    this, changeQuickRedirect, false, 1406, null, void.class);
        }else{
		// The counter is one-based, and current + 1 is added as ints before the string join:
		// current 2 with 5 photos reads "3/5", not "21/5".
		commonTitleBar.setTitleText(current + 1 + "/"+ photos.size());
        }
	}

}
