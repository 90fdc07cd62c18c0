/*
 * Vertical index strip. It draws each displayChars entry in an equal-height slot, colouring the
 * ones listed in visibleChars, and turns touches into slot indexes that it reports through an
 * OnLetterChangedListener. SortAppsCustomizeView fills displayChars with the sorted group letters,
 * and AppListScrollListener updates visibleChars as the list scrolls.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribetix.hola.launcher.R;

import java.util.List;

public class SideBar extends View {
    private OnLetterChangedListener listener;
    public Character[] displayChars;
    public List visibleChars;
    private Paint paint = new Paint();
    /**
     * Slot under the finger, or -1 when no touch is in progress; it makes each slot change get
     * reported only once.
     */
    private int selectedIndex = -1;
    private Bitmap normalIcon;
    private Bitmap visibleIcon;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        normalIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.foto_index_recently_normal);
        visibleIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.foto_index_recently);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        if (displayChars == null || displayChars.length <= 0) return;

        // Integer division, so leftover pixels collect below the last slot: a height of 530 over
        // 26 letters gives 20-pixel slots.
        int singleHeight = height / displayChars.length;
        for (int i = 0; i < displayChars.length; i++) {
            // The '%' slot shows an icon instead of text, using the highlighted bitmap when '%' is
            // visible in the list.
            if (displayChars[i] == '%') {
                paint.reset();
                paint.setAntiAlias(true);
                if (visibleChars != null && visibleChars.contains('%')) {
                    paint.setColor(getResources().getColor(R.color.foto_sidebar_visable));
                    // The icon's top edge sits at the middle of its slot, so with 20-pixel slots
                    // the icon in slot 3 starts at y 70.
                    canvas.drawBitmap(visibleIcon, width / 2.0F - (visibleIcon.getWidth() / 2.0F), (i * singleHeight) + (singleHeight / 2), paint);
                } else {
                    paint.setColor(getResources().getColor(R.color.foto_sidebar_default));
                    canvas.drawBitmap(normalIcon, width / 2.0F - (visibleIcon.getWidth() / 2.0F), (i * singleHeight) + (singleHeight / 2), paint);
                }
            } else {
                paint.setColor(getResources().getColor(R.color.foto_sidebar_default));
                paint.setAntiAlias(true);
                paint.setTextSize(getResources().getDimension(R.dimen.foto_sidebar_textSize));
                paint.setFakeBoldText(true);
                if (visibleChars != null && visibleChars.contains(displayChars[i])) {
                    paint.setColor(getResources().getColor(R.color.foto_sidebar_visable));
                }
                // Centres the text horizontally, with its baseline at the bottom of the slot.
                float xPos = width / 2
                        - paint.measureText(String.valueOf(displayChars[i])) / 2;
                canvas.drawText(String.valueOf(displayChars[i]), xPos,
                        (i * singleHeight) + singleHeight, paint);
                paint.reset();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without letters the touch is not consumed.
        if (displayChars == null) return false;
        final int action = event.getAction();
        final float y = event.getY();
        final OnLetterChangedListener listener = this.listener;
        // Maps the touch height to a slot: y 100 on a 520-pixel bar with 26 letters gives slot 5.
        // Touches below the bottom, or more than one slot above the top, give out-of-range slots,
        // which are stored but not reported.
        final int slot = (int) (y / getHeight() * displayChars.length);
        final int oldSelectedIndex = selectedIndex;
        switch (action) {
            // Lifting the finger clears the selection, so the next touch reports its slot even if
            // it repeats the last one.
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                break;
            // Every other action, including down, move and cancel, reports the slot only when it
            // changes.
            default:
                if (oldSelectedIndex != slot) {
                    if (slot >= 0 && slot < displayChars.length && listener != null) {
                        listener.onLetterChanged(displayChars[slot]);
                    }
                    selectedIndex = slot;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Does not redraw; the new letters appear on the next invalidate.
     */
    public void setDisplayChar(Character[] displayChars) {
        this.displayChars = displayChars;
    }

    /**
     * A null list is ignored, keeping the previous highlight.
     */
    public void setVisibleChar(List visibleChar) {
        if (visibleChar != null) {
            this.visibleChars = visibleChar;
            invalidate();
        }
    }
}
