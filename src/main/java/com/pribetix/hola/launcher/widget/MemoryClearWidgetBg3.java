/*
 * Draws a translucent black circle in the middle of the view, with its radius a quarter of the
 * shorter side, recomputed whenever the size changes.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class MemoryClearWidgetBg3 extends View {
	private Paint paint;
	private Point center;
	private int radius;
	public MemoryClearWidgetBg3(Context context) {
		super(context);
		initPaint();
	}
	
	public MemoryClearWidgetBg3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

    public MemoryClearWidgetBg3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

    public void initPaint() {
    	paint = new Paint();		
    	paint.setDither(true);
    	paint.setColor(Color.BLACK);
    	// Alpha 50 of 255 leaves the black mostly see-through.
    	paint.setAlpha(50);
    }
    

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// center is set in onSizeChanged, so drawing depends on a size having been assigned first.
		canvas.drawCircle(center.x, center.y, radius, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center = new Point(w/2, h/2);
		// For 200 by 120 the center is (100, 60) and the radius is 120 / 4 = 30.
		radius = (w < h ? w : h) / 4;
	}
}
