/*
 * Removes a draw listener from the launcher's content view. OneShotDrawListener posts it to the
 * view rather than removing itself inside onDraw.
 */
package com.pribetix.hola.launcher;

class RemoveDrawListenerRunnable implements Runnable {
    final android.view.ViewTreeObserver.OnDrawListener mListener;
    final OneShotDrawListener owner;

    RemoveDrawListenerRunnable(OneShotDrawListener oneshotdrawlistener, android.view.ViewTreeObserver.OnDrawListener ondrawlistener) {
        owner = oneshotdrawlistener;
        mListener = ondrawlistener;
    }

    @Override
    public void run() {
        // Skips the removal when the content view is gone or returns no observer.
        if (owner.launcher.contentView != null && owner.launcher.contentView.getViewTreeObserver() != null) {
            owner.launcher.contentView.getViewTreeObserver().removeOnDrawListener(mListener);
        }
    }
}
