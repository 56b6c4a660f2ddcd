/*
 * Draws page dots for a ViewPager: the constructor fills the LinearLayout with one small view per
 * page and colours them for the pager's current page, and once the caller adds this object as the
 * pager's listener, onPageSelected recolours them as pages change.
 */
package com.drasato.upoc.album.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Page dots under a ViewPager: fills the given LinearLayout with one dot per page and, as the
 * pager's page-change listener, marks the dot of the page shown. A single page shows no dot.
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xffffffff;
    /**
     * Colours are ARGB, so unselected dots are white at alpha 0x66, about 40% opacity.
     */
    private static final int COLOR_NORMAL = 0x66ffffff;

    private final Context context;
    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final int count;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotsLayout, int count) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotsLayout = dotsLayout;
        this.count = count;
        initDots();
    }

    private void initDots() {
        if (dotsLayout == null) {
            return;
        }
        // The layout is cleared before the count check, so a reused layout drops its old dots even
        // when no new ones are added.
        dotsLayout.removeAllViews();
        if (count <= 1) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp scaled to pixels: at density 2.0 a dot is 12px wide, with 8px of margin on
        // each side.
        int size = (int) (6 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            dotsLayout.addView(dot);
        }
        // Without a pager, the first dot starts selected.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int position) {
        if (dotsLayout == null) {
            return;
        }
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Each dot gets its own oval drawable, and a position outside 0..count-1 leaves every
            // dot unselected.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            dotsLayout.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
