/*
 * Draws a downward V-shaped chevron of two rounded 5-pixel lines across the view's width, in a
 * colour that changeColor can swap at runtime.
 */
package com.allenor.yushunmanager.monitor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LSMonitorArrowView extends View {
	private int mColor = Color.WHITE;
	Paint paint ;

	/**
	 * 获取宽
	 */
	private float getViewWidth() {
		return getWidth() - 20;
	}

	private float getViewHeight() {
		return getHeight() - 60;
	}

	private float getViewFullHeight() {

		return getViewHeight() - 10;
	}

	public LSMonitorArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LSMonitorArrowView(Context context) {
		super(context);
	}

	/**
	 * invalidate triggers onDraw, which builds a new Paint from mColor, so the new colour shows on
	 * the next frame.
	 */
	public void changeColor(int color) {
		mColor = color;
		this.invalidate();
	}

	

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		paint = new Paint();
		paint.setStrokeJoin(Paint.Join.ROUND); // set the join to round you want
		paint.setStrokeCap(Paint.Cap.ROUND); // set the paint cap to round too
		paint.setStrokeWidth(5);
		paint.setColor(mColor);
		// The lines meet at the horizontal centre; with a height of 40, they run from y = 12 at
		// the edges to y = 28 in the middle, using integer division.
		canvas.drawLine(0, (getHeight() / 4+2), getWidth() / 2,
				(getHeight() / 4 * 3-2), paint);
		canvas.drawLine(getWidth() / 2, (getHeight() / 4 * 3-2), getWidth(),
				(getHeight() / 4+2), paint);

	}

}
