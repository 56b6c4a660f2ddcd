/*
 * A color swatch that paints its stored color inside an inset and, when selected, draws a rounded
 * border in a fixed color around it.
 */
package com.lib.newbie.sketchpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SelectorView extends View {

	private int borderColor = Color.parseColor("#bfeee8");
	/**
	 * Field initializers run after the View constructor, so getContext works here; 3 dp at density
	 * 2 gives 6 px.
	 */
	private int borderSize = px2dp(3); // 边宽度
	private int backgroundColor;
	private boolean isSelect = false;
	private Paint mPaint;

	public SelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true); // 消除锯齿
		mPaint.setDither(true);
		mPaint.setStrokeWidth(borderSize);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Only stores the color for draw and never sets View's own background; it does not redraw
		// by itself, so the adapter's following setSelect call triggers the redraw.
		backgroundColor = color;
	}

	public void setSelect(boolean flag) {
		isSelect = flag;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		float width = getWidth();
		float height = getHeight();

		if (isSelect) {
			RectF selectRect = new RectF(0, 0, width, height);
			mPaint.setColor(borderColor);
			// With the paint's fill style this is a solid rounded rectangle, and the inner
			// rectangle drawn next leaves only a ring borderSize wide.
			canvas.drawRoundRect(selectRect, borderSize, borderSize, mPaint);
		}

		mPaint.setColor(backgroundColor);
		canvas.drawRect(0 + borderSize, 0 + borderSize, width - borderSize, height - borderSize, mPaint);
	}

	// 将dp值，单位转换为px值
	private int px2dp(int dpValue) {
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5f);
	}
}
