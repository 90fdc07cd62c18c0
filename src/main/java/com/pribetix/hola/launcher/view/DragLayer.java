package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.settings.LauncherSettings;

/**
 * The launcher's root view. While an item is dragged it takes the touches for the drag. While
 * touches are blocked (an overlay is open) they go only to the topmost child, the overlay, and not
 * to the home screen beneath it.
 */
public class DragLayer extends InsettableFrameLayout {
    private boolean blockTouch;
    private DragController dragController;
    private float lastTouchX;
    private float lastTouchY;

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    float getLastTouchX() {
        return lastTouchX;
    }

    float getLastTouchY() {
        return lastTouchY;
    }

    /**
     * Applies the named setting: "widgets" picks an app widget to add, other names open their
     * screen.
     */
    public void apply(String name, LauncherSettings settings) {
        Intent intent = settings.getIntent(getContext(), name);
        if (intent != null) {
            getContext().startActivity(intent);
        } else if ("widgets".equals(name)) {
            ((Launcher) getContext()).pickAppWidget();
        }
    }

    public void setBlockTouch(boolean block) {
        blockTouch = block;
    }

    public boolean isTouchBlocked() {
        return blockTouch;
    }

    /**
     * Once an item is picked up the drag takes the touches, starting with the one that shows it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a drag every touch goes to the drag, and the children stop getting them.
        if (dragController != null && dragController.isDragging()) {
            dragController.onTouchEvent(ev);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also catches touches no child took while a drag is on.
        return dragController != null && dragController.isDragging() && dragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // startDrag runs on a long press with no event, so it reads this down point.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
        }
        // The overlay gets the touch even outside its bounds. Interception is bypassed, so a drag
        // never sees these touches.
        if (blockTouch && getChildCount() > 0) {
            View top = getChildAt(getChildCount() - 1);
            return top.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
