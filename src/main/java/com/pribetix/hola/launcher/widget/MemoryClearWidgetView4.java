/*
 * Draws a half-circle gauge whose flat side lies on the view's bottom edge. It shows a white track
 * arc, a white knob at each end, a gradient progress arc growing clockwise from the left end, and
 * a gradient dot at the progress tip. The constructors create the paints. onSizeChanged derives
 * the center, radius, bounds, gradient and knob points from the new size. setArcAngle, the
 * ArcProgressListener callback, stores a sweep in degrees and asks onDraw to repaint with it.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.pribetix.hola.launcher.R;

public class MemoryClearWidgetView4 extends View implements ArcProgressListener {
    
    private int viewWidth, viewHeight;
    private RectF arcBounds;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint dotPaint;
    private Paint knobPaint;
    private int arcRadius;
    /* (non-Javadoc)
     * @see android.view.View#View(android.content.Context)
     */
    public MemoryClearWidgetView4(Context context) {
        super(context);
        initPaints();
    }

    /* (non-Javadoc)
     * @see android.view.View#View(android.content.Context, android.util.AttributeSet)
     */
    public MemoryClearWidgetView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /* (non-Javadoc)
     * @see android.view.View#View(android.content.Context, android.util.AttributeSet, int)
     */
    public MemoryClearWidgetView4(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
    
    /**
     * Runs in every constructor, before any onSizeChanged, because the knobRadius set here is used
     * there to raise the knobs. Track and knob are fixed white; the progress and dot colors come
     * from the shader set in onSizeChanged.
     */
    public void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0xFFFFFFFF);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(dpToPx(getContext(), 4f));
        
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(dpToPx(getContext(), 3f));
        progressPaint.setStyle(Paint.Style.STROKE);
        
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        
        knobPaint = new Paint();
        knobPaint.setDither(true);
        knobPaint.setColor(0xFFFFFFFF);
        knobPaint.setStyle(Paint.Style.FILL);
        knobRadius = dpToPx(getContext(), 2f);
    }
    
    private int dotRadius;
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The center is the bottom middle of the view, so only the upper half of the circle lies
        // inside the view.
        center = new MemoryClearView4Point(this, viewWidth / 2, viewHeight);
        // The radius is the full height less 11 dp, which leaves headroom for the stroke. For a
        // 100 px tall view at density 2, 11 dp is 22 px, so the radius is 78 px.
        arcRadius = (viewHeight - dpToPx(getContext(), 11f));
        arcBounds = new RectF(center.pointX - arcRadius, center.pointY - arcRadius, center.pointX + arcRadius, center.pointY + arcRadius);
        
        // One gradient runs left to right across the width and is shared by the progress arc and
        // the dot, so the dot takes the color of the arc beneath it.
        LinearGradient lg = new LinearGradient(0, 0, viewWidth, 10, new int[] {
                getResources().getColor(R.color.color_two), getResources().getColor(R.color.color_thr),
                getResources().getColor(R.color.color_fou)
                },
                new float[] {
                        0, 0.4f, 1
                },
                Shader.TileMode.CLAMP);
        
        progressPaint.setShader(lg);
        dotPaint.setShader(lg);
        dotPaint.setStrokeWidth(2);
        dotPaint.setStyle(Paint.Style.FILL);
        
        // The knobs sit at the arc's left and right ends, raised by their own radius so the
        // circles are not cut by the bottom edge.
        leftKnob = new MemoryClearView4Point(this, viewWidth / 2 - arcRadius , viewHeight - knobRadius);
        rightKnob = new MemoryClearView4Point(this, viewWidth / 2 + arcRadius , viewHeight - knobRadius);
    }
    private float pendingProgress;
    private float progress;
    private MemoryClearView4Point leftKnob, rightKnob, center;
    private MemoryClearView4Point dotPosition;
    private int knobRadius;
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Android angles run clockwise from three o'clock, so starting at -4 and sweeping -172
        // degrees draws the upper half from -4 to -176, leaving a 4 degree gap beside each knob.
        canvas.drawArc(arcBounds, -4f, -172f, false, trackPaint);
        canvas.drawCircle(leftKnob.pointX, leftKnob.pointY, knobRadius, knobPaint);
        canvas.drawCircle(rightKnob.pointX, rightKnob.pointY, knobRadius, knobPaint);
        // Progress sweeps clockwise from the left end over the top; a value of 180 reaches the
        // right end.
        canvas.drawArc(arcBounds, 180f, progress, false, progressPaint);
        //圆心与半径圆弧交点的角度
        float angle =(float) ((180-progress)/ 360 * 2 * Math.PI);
        // This matches the progress arc's end point. Progress 90 gives an angle of pi/2, so x is
        // the center x and y is arcRadius above the center. Progress 0 puts the dot on the left
        // end.
        double y = center.pointY - Math.sin(angle) * (arcRadius);//y就是弧上点的y坐标
        double x = Math.cos(angle) * (arcRadius)+center.pointX;//x坐标
        dotRadius = dpToPx(getContext(), 1f);
        dotPosition = new MemoryClearView4Point(this, (int)x , (int)y );
        // No dot is drawn at zero progress, where it would sit on the left knob.
        if(progress > 0) {
            canvas.drawCircle(dotPosition.pointX, dotPosition.pointY, dotRadius, dotPaint);
        }
    }
    
    
    @Override
    public void setArcAngle(float angle) {
        // The angle is used unchanged as the progress sweep in degrees. postInvalidate allows this
        // callback to come from a thread other than the UI thread.
        pendingProgress = angle;
        progress = pendingProgress;
        postInvalidate();
    }
    
}
