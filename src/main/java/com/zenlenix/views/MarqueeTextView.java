/*
 * TextView that always reports itself as focused and ignores focus changes, so focus-dependent
 * behaviour such as a marquee runs as if it had focus. It also reports taps on its right compound
 * drawable through OnDrawableRightListener.
 */
package com.zenlenix.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public interface OnDrawableRightListener {
		void onDrawableRightClick(View view);
	}

	@Override
	public boolean isFocused() {
		return true;

	}

	/**
	 * The empty body skips TextView's own focus-change handling.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
	}

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 右侧图标的下标
	final int DRAWABLE_RIGHT = 2;
	private OnDrawableRightListener mRightListener;

	public void setOnDrawableRightListener(OnDrawableRightListener mRightListener) {
		this.mRightListener = mRightListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (null != mRightListener) {
				Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
				// Only x is tested: a release within the drawable's width from the right edge
				// counts. For example, a view 300 wide with a drawable 40 wide counts x >= 260.
				// Returning true consumes the event, so normal click handling is skipped.
				if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
					mRightListener.onDrawableRightClick(this);
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
