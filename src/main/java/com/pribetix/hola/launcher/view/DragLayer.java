package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The launcher's root view. While touches are blocked (an overlay is open) they go only to the
 * topmost child, the overlay, and not to the home screen beneath it.
 */
public class DragLayer extends InsettableFrameLayout {
    private boolean blockTouch;

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockTouch(boolean block) {
        blockTouch = block;
    }

    public boolean isTouchBlocked() {
        return blockTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (blockTouch && getChildCount() > 0) {
            View top = getChildAt(getChildCount() - 1);
            return top.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
