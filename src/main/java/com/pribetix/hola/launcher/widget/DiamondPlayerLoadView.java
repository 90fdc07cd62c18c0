/*
 * Draws a circular load indicator: a thin white ring, a pink arc swept clockwise from the top in
 * proportion to progress over max, and a pink dot on the ring at the arc's end. onSizeChanged must
 * run before onDraw, because it sets the center, radius and arc bounds that drawing reads.
 * updateProgress stores both values and calls postInvalidate, so it can be called from a thread
 * other than the UI thread and the view redraws on a later frame.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pribetix.hola.launcher.theme.ThemeUtils;

/**
 * 钻石音乐播放器的加载小视图
 */
public class DiamondPlayerLoadView extends View implements ProgressReceiver {

    /**
     * 外侧圆环画笔
     */
    private Paint             whitePaint;

    /**
     * 进度画笔
     */
    private Paint             arcPaint;

    /**
     * 小圆点画笔
     */
    private Paint             dotPaint;

    /**
     * 圆环半径
     */
    private int               orbitRadius;

    /**
     * 当前进度
     */
    private float             progress;

    /**
     * 全部进度
     */
    private float             maxProgress;

    /**
     * 圆心
     */
    private OrbitCenter       orbitCenter;

    /**
     * 进度弧形范围
     */
    private RectF             arcRect;

    /**
     * 控件宽度
     */
    private int               width;

    /**
     * 控件高度
     */
    private int               height;

    /**
     * 小圆点的图片
     */
    private Bitmap            bitmap;

    public DiamondPlayerLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DiamondPlayerLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public DiamondPlayerLoadView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Every constructor calls this method. It sets up the three paints and loads the dot bitmap
     * from the theme. The arc stroke is 5 wide and the ring stroke is 2, and both use the same
     * rectangle, so the progress band covers the ring wherever the two overlap.
     */
    public void initPaints() {
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setDither(true);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(2.0f);
        whitePaint.setColor(Color.WHITE);

        arcPaint = new Paint();
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5.0f);
        arcPaint.setColor(Color.rgb(0xff, 0x60, 0x94));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(4.0f);
        dotPaint.setColor(Color.rgb(0xff, 0x60, 0x94));

        // Each view starts with no progress of its own.
        progress = 0.0f;
        maxProgress = 0.0f;

        bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/music/music_load_point.png");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fraction progress / maxProgress drives both the sweep and the dot. For example, 25
        // of 100 gives 0.25, so degree is 90 and radian is -π/2 + π/2 = 0. That puts the dot at
        // (cx + r, cy), the 3 o'clock point, which is where a 90° sweep starting at -90° (12
        // o'clock) ends.
        float degree = progress / maxProgress * 360.0f;
        float radian = -(float) ((progress / maxProgress) * Math.PI * 2.0) +
                       (float) (90 * (Math.PI / 180.0));
        // The y offset is subtracted because canvas y grows downward. At fraction 0 the radian is
        // π/2, which gives (cx, cy - r), the top of the ring where the sweep starts.
        float x = orbitCenter.getX() + (float) (orbitRadius * Math.cos(radian));
        float y = orbitCenter.getY() - (float) (orbitRadius * Math.sin(radian));
        // The ring is drawn first, then the arc over it, then the dot on top. In another order the
        // ring would cover the arc, or the arc would cover the dot.
        canvas.drawArc(arcRect, 0.0f, 360.0f, false, whitePaint);
        canvas.drawArc(arcRect, -90.0f, degree, false, arcPaint);
        canvas.drawCircle(x, y, 8.0f, dotPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;

        orbitCenter = new OrbitCenter(this, width / 2, height / 2);
        // The radius is half the smaller side minus 8, which is the dot's radius, so the dot stays
        // inside the view. For example, 100 by 80 gives center (50, 40), radius 80/2 - 8 = 32, and
        // arc bounds (18, 8, 82, 72).
        orbitRadius = (height > width ? width : height) / 2 - 8;
        arcRect = new RectF(orbitCenter.getX() - orbitRadius, orbitCenter.getY() - orbitRadius,
            orbitCenter.getX() + orbitRadius, orbitCenter.getY() + orbitRadius);
    }

    @Override
    public void updateProgress(int pro, int max) {
        // Progress and max belong to this view alone.
        progress = pro;
        // Both fields are float, so onDraw divides in floating point and a fraction such as 1 of 3
        // is not truncated to 0.
        maxProgress = max;
        postInvalidate();
    }
}
