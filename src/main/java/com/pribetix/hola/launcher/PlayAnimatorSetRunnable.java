/*
 * Defers starting an AnimatorSet: on run, every captured animator is registered to play together
 * and the set starts at once.
 */
package com.pribetix.hola.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

class PlayAnimatorSetRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;
    final Collection animators;

    PlayAnimatorSetRunnable(Launcher device, AnimatorSet set, Collection collection) {
        launcher = device;
        animatorSet = set;
        animators = collection;
    }

    public void run() {
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
