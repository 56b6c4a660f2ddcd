/*
 * Draws a filled, anti-aliased circle that fills a square `width` pixels on each side. setColor
 * and setWidth store the new value and call invalidate, whose override rebuilds the paint so the
 * next draw uses the current color.
 */
package com.lib.newbie.sketchpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

	private int penColor = 0xffff0000; // 画笔的颜色
	private int width = 10; // 圆的直径

	private Paint mPaint;

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true); // 消除锯齿
		mPaint.setDither(true);
		mPaint.setColor(penColor);
	}

	public void setColor(int color) {
		penColor = color;
		this.invalidate();
	}

	public void setWidth(int _width) {
		width = _width;
		this.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size comes only from `width`; the parent's measure specs are ignored.
		setMeasuredDimension(width, width);
	}

	@Override
	public void invalidate() {
		super.invalidate();
		initPaint();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Integer division happens before the float conversion, so a width of 11 gives a center
		// and radius of 5, not 5.5.
		float cx = width / 2;
		float cy = width / 2;
		float radius = width / 2;
		canvas.drawCircle(cx, cy, radius, mPaint);
	}
}
