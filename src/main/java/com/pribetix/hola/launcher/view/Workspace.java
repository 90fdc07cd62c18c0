/*
 * Lays its CellLayout pages side by side, each one full width, and moves between them by scrolling
 * its own content, so page n starts at n times the width. Touches go to the pages until a move
 * that is mostly sideways passes the touch slop; the workspace then takes the gesture and either
 * scrolls the pages or, for a rightward drag on page 0 with an enabled overlay listener, reports
 * the drag's progress to that listener. On release it snaps to the nearest page or, after a fast
 * fling, to the next or previous one.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pribetix.hola.launcher.OverlayListener;

import java.util.ArrayList;

/**
 * The home-screen pages side by side, one CellLayout a screen. A horizontal swipe moves between
 * them; a swipe to the right on the first page drives the overlay instead. A screen can be asked
 * for ahead of time (setPendingScreen), and is moved to by snapToPendingScreen.
 */
public class Workspace extends ViewGroup {

    /**
     * Told when the workspace settles on a page.
     */
    public interface PageListener {
        void onPageChanged(int page);
    }

    /**
     * Runs timed snaps; computeScroll reads its position on each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private final int flingVelocity;
    /**
     * Holds the screen id of each child at that child's index; the two stay aligned only while
     * pages are added and removed through addPage and removeAllPages.
     */
    private final ArrayList<Long> screenIds = new ArrayList<Long>();
    private int currentPage;
    /**
     * -1 marks that no screen is asked for, so a screen with id -1 cannot be requested.
     */
    private long pendingScreen = -1;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;
    private boolean overlayDragging;
    private VelocityTracker velocityTracker;
    private PageListener pageListener;
    private OverlayListener overlayListener;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // A release counts as a fling only above four times the system's minimum fling speed.
        flingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setOverlayListener(OverlayListener listener) {
        overlayListener = listener;
    }

    public void addPage(CellLayout page, long screenId) {
        addView(page);
        screenIds.add(screenId);
    }

    public void removeAllPages() {
        removeAllViews();
        screenIds.clear();
        currentPage = 0;
        scrollTo(0, 0);
    }

    public CellLayout getPageForScreen(long screenId) {
        int index = screenIds.indexOf(screenId);
        // Returns null for an id that has no page.
        return index < 0 ? null : (CellLayout) getChildAt(index);
    }

    public long getScreenIdOf(CellLayout page) {
        int index = indexOfChild(page);
        // Returns -1 for a view that is not one of the pages.
        return index < 0 ? -1 : screenIds.get(index);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        snapToPage(page, 0);
    }

    /**
     * Asks for the screen with this id; snapToPendingScreen moves to it.
     */
    public void setPendingScreen(long screenId) {
        pendingScreen = screenId;
    }

    public boolean hasPendingState() {
        return pendingScreen != -1;
    }

    /**
     * Moves to the screen asked for, taking the given time in ms.
     */
    public void snapToPendingScreen(int duration) {
        int index = screenIds.indexOf(pendingScreen);
        // The request is cleared even when no page has that id, in which case nothing moves.
        pendingScreen = -1;
        if (index >= 0) {
            snapToPage(index, duration);
        }
    }

    /**
     * Forgets the screen asked for and goes back to the first page.
     */
    public void resetState(boolean animate) {
        pendingScreen = -1;
        snapToPage(0, animate ? 300 : 0);
    }

    /**
     * True while the pages move.
     */
    public boolean isSwitchingState() {
        return !scroller.isFinished() || dragging;
    }

    /**
     * Lays the pages out again and redraws them.
     */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
            getChildAt(i).invalidate();
        }
        requestLayout();
    }

    public void snapToPage(int page, int duration) {
        // Clamps into the page range, so a fling past either end stops on the first or last page;
        // with no pages min gives -1 and max lifts it to 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = page * getWidth() - getScrollX();
        scroller.forceFinished(true);
        // Before the first layout the width is 0, so the move happens at once; onLayout scrolls to
        // currentPage once the width is known.
        if (duration <= 0 || getWidth() == 0) {
            scrollTo(page * getWidth(), 0);
        } else {
            scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        }
        boolean changed = page != currentPage;
        currentPage = page;
        invalidate();
        // The listener hears of a page only when it differs from the previous one, not on every
        // snap.
        if (changed && pageListener != null) {
            pageListener.onPageChanged(page);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Asks for another frame, so the scroll keeps moving until the scroller reports that
            // it is done.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Aligns the scroll with the current page after a size change, but leaves a running snap
        // alone.
        if (changed && scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a move that is mostly sideways and passes the slop is taken, so vertical
                // gestures and taps stay with the pages.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    beginDrag(dx);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        // Scroll position at touch down; a drag scrolls relative to it.
        downScrollX = getScrollX();
        dragging = false;
        overlayDragging = false;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    private void beginDrag(float dx) {
        dragging = true;
        scroller.forceFinished(true);
        // A rightward drag on the first page drives the overlay instead of the pages; while
        // overlayDragging is set, the pages do not scroll.
        if (currentPage == 0 && dx > 0 && overlayListener != null && overlayListener.isEnabled()) {
            overlayDragging = true;
            overlayListener.onStart();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // startTouch has just cleared the tracker, so the down event is added again to
                // start this gesture's history.
                velocityTracker.addMovement(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the touch, so here only the slop is checked, not the
                // direction.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    beginDrag(dx);
                }
                if (overlayDragging) {
                    // The overlay gets the drag as a fraction of the width, kept in 0..1: dragging
                    // 540 px on a 1080 px screen gives 0.5.
                    overlayListener.onScroll(Math.min(1f, Math.max(0f, dx / getWidth())));
                } else if (dragging) {
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    // With 3 pages at 1080 px the scroll stays within 0..2160; from downScrollX
                    // 1080 a drag of dx -300 scrolls to 1380.
                    scrollTo(Math.max(0, Math.min(max, (int) (downScrollX - dx))), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                boolean fling = Math.abs(velocity) > flingVelocity;
                if (overlayDragging) {
                    overlayListener.onEnd(fling);
                } else if (dragging) {
                    // Rounds to the nearest page: 1380 / 1080 gives page 1.
                    int page = Math.round((float) getScrollX() / Math.max(1, getWidth()));
                    if (fling) {
                        // A negative velocity means the finger moved left, which goes to the next
                        // page; snapToPage clamps the result at either end.
                        page = velocity < 0 ? currentPage + 1 : currentPage - 1;
                    }
                    snapToPage(page, 300);
                }
                // Cleared on both up and cancel, so the next gesture begins with no drag in
                // progress.
                dragging = false;
                overlayDragging = false;
                return true;
            default:
                return true;
        }
    }
}
