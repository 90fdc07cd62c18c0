/*
 * Toggles the viewer's controls on each image tap. It slides the title bar up, the left and right
 * panels out to their sides, and the bottom panel down, or brings them all back, and then flips
 * controlsVisible. setControlsEnabled runs before the animations, so controls that are sliding out
 * no longer respond.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import com.pribetix.hola.launcher.function.wallpaper.mode.TouchCallback;
import com.pribetix.hola.launcher.function.wallpaper.mode.TouchImageView;
import com.pribetix.hola.launcher.utils.DimenUtils;

class ToggleBarsListener implements TouchCallback {

    final WallpaperImageShowActivity activity;

    ToggleBarsListener(WallpaperImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageTap(TouchImageView view) {
        if(this.activity.controlsVisible) {
            this.activity.setControlsEnabled(false);
            // Each bar moves 52 dp away from the screen centre, and the bottom panel moves 100 dp.
            // The show branch uses the same offsets with start and end swapped.
            this.activity.animateView(this.activity.titleBar, 0.0F, 0.0F, 0.0F, -DimenUtils.dpToPx(this.activity.context, 52.0F));
            this.activity.animateView(this.activity.leftLayout, 0.0F, -DimenUtils.dpToPx(this.activity.context, 52.0F), 0.0F, 0.0F);
            this.activity.animateView(this.activity.rightLayout, 0.0F, DimenUtils.dpToPx(this.activity.context, 52.0F), 0.0F, 0.0F);
            this.activity.animateView(this.activity.bottomLayout, 0.0F, 0.0F, 0.0F, DimenUtils.dpToPx(this.activity.context, 100.0F));
        } else {
            this.activity.setControlsEnabled(true);
            this.activity.animateView(this.activity.titleBar, 0.0F, 0.0F, -DimenUtils.dpToPx(this.activity.context, 52.0F), 0.0F);
            this.activity.animateView(this.activity.leftLayout, -DimenUtils.dpToPx(this.activity.context, 52.0F), 0.0F, 0.0F, 0.0F);
            this.activity.animateView(this.activity.rightLayout, DimenUtils.dpToPx(this.activity.context, 52.0F), 0.0F, 0.0F, 0.0F);
            this.activity.animateView(this.activity.bottomLayout, 0.0F, 0.0F, DimenUtils.dpToPx(this.activity.context, 100.0F), 0.0F);
        }

        // The flag is flipped only after the animations, so the branch above acts on the state
        // from before the tap.
        this.activity.controlsVisible = !this.activity.controlsVisible;
    }
}
