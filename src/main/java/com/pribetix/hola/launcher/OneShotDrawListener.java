package com.pribetix.hola.launcher;

/**
 * Acts on the first draw only: it schedules the showing of the search bar and then removes itself.
 */
class OneShotDrawListener implements android.view.ViewTreeObserver.OnDrawListener {
    private boolean drawn;
    final Launcher launcher;

    OneShotDrawListener(Launcher launcher) {
        this.launcher = launcher;
        drawn = false;
    }

    @Override
    public void onDraw() {
        if (!drawn) {
            drawn = true;
            // Shows the launcher's search bar 500 ms after the first frame.
            launcher.contentView.postDelayed(launcher.showSearchBarRunnable, 500L);
            // Removal is posted rather than done inside onDraw, because the observer is being
            // iterated during the draw.
            launcher.contentView.post(new RemoveDrawListenerRunnable(this, this));
        }
    }
}
