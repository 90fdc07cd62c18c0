/*
 * Drives a search overlay that slides in from the left as the launcher reports scroll progress.
 * show makes it visible with a hardware layer, but only in workspace state; onProgress then moves
 * it while it is visible. finishShow either animates it fully in and blocks launcher touches, or
 * leaves it where it is, and reset or hideOverlay hides it again. setTouchBlocker and
 * inflateOverlay must run before show, since show and the translation math use the blocker and the
 * view.
 */
package com.pribetix.hola.launcher;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.pribetix.hola.launcher.utils.AnimUtils;
import com.pribetix.hola.launcher.view.InsettableFrameLayout;

class SearchOverlayController implements OverlayController {
    final LauncherExtensionCallbacks callbacks;
    TouchBlocker touchBlocker;
    boolean overlayShowing;
    boolean overlayVisible;
    ViewGroup overlayContainer;
    View overlayView;
    View searchBox;
    int progress;

    SearchOverlayController(LauncherExtensionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void show() {
        if (touchBlocker.isWorkspace()) {
            overlayVisible = true;
            setOverlayTranslation(0);
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onProgress(int progress, boolean rtl) {
        this.progress = progress;
        if (overlayVisible) {
            setOverlayTranslation(progress);
        }
    }

    private void setOverlayTranslation(int progress) {
        int width = overlayView.getMeasuredWidth();
        // Maps progress 0..100 to a translationX from -width to 0; with a width of 800 and
        // progress 25, -800 + 200 gives -600.
        int translation = -width + (int) ((progress / 100f) * width);
        overlayView.setTranslationX(translation);
    }

    @Override
    public void finishShow() {
        // The show completes only for progress above 25 and only if the blocker accepts; otherwise
        // the overlay stays put until reset. overlayVisible is then cleared, so later progress
        // updates stop moving it.
        if (progress > 25) {
            if (touchBlocker.tryBlock()) {
                ObjectAnimator oa = AnimUtils.createObjectAnimator(overlayView, "translationX", 0);
                oa.addListener(new OverlayAnimationListener(this));
                oa.start();
                overlayShowing = true;
                overlayVisible = false;
            }
        }
    }

    @Override
    public void reset() {
        if (overlayVisible) {
            overlayView.setVisibility(View.INVISIBLE);
            overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        overlayVisible = false;
        progress = 0;
    }

    public void hideOverlay() {
        touchBlocker.unblock();
        overlayView.setVisibility(View.INVISIBLE);
        overlayShowing = false;
    }

    public boolean isOverlayShowing() {
        return overlayShowing;
    }

    public void inflateOverlay(InsettableFrameLayout container) {
        overlayContainer = (ViewGroup) callbacks.extension.getLayoutInflater().inflate(R.layout.launcher_overlay_example, container);
        overlayView = overlayContainer.findViewById(R.id.search_overlay);
        searchBox = overlayContainer.findViewById(R.id.search_box);
    }

    public void setTouchBlocker(TouchBlocker touchBlocker) {
        this.touchBlocker = touchBlocker;
    }
}
