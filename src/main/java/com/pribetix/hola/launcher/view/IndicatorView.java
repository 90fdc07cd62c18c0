/*
 * Draws a centred row of num dots, one per page, in a single pass over a shared Paint; the dot at
 * index selected gets the first colour, all others the second. setNum and setSelected each store
 * their value and invalidate, so the next onDraw shows it.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pribetix.hola.launcher.utils.DimenUtils;

/**
 * Page dots in a centred row, one per page; the selected page's dot is drawn solid.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;
    private int selected;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int radius = DimenUtils.dpToPx(3);
        int step = radius * 4;
        // Starts the row so that it is centred: with width 300 px, radius 6 px (step 24) and 5
        // dots, x starts at (300 - 96) / 2 = 102 and the centres fall at 102, 126, 150, 174 and
        // 198. With num 0 the loop draws nothing.
        int x = (getWidth() - step * (num - 1)) / 2;
        for (int i = 0; i < num; i++, x += step) {
            // If selected is outside 0..num-1, no dot gets the selected colour.
            paint.setColor(i == selected ? 0xFF1BD2A4 : 0x661BD2A4);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
