/*
 * Returns from the icon-changing screen to the launcher once an animation ends. It starts Launcher
 * with the chosen app's content and title as extras, or with only an "EMPTY" key when no app was
 * chosen, and then finishes the screen. Cancel, repeat and start events are ignored.
 */
package com.pribetix.hola.launcher;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ChangeIconAnimationListener implements android.animation.Animator.AnimatorListener {

    final ChangeIconActive active;

    ChangeIconAnimationListener(ChangeIconActive active) {
        this.active = active;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {

        Intent i = new Intent(active, Launcher.class);
        Bundle b = new Bundle();
        if (active.selectedApp != null) {
            b.putString("CONTENT", "" + active.selectedApp.getContent());

            // The title comes from whichever widget is showing: the edit box if the user opened
            // it, otherwise the plain text view.
            if (active.appNameEdit.getVisibility() == View.VISIBLE) {
                active.title = active.appNameEdit.getText().toString();
            } else {
                active.title = active.newText.getText().toString();
            }

            b.putString("TITLE", "" + active.title);
            i.putExtras(b);
        } else {
            b.putString("EMPTY", "");
            i.putExtras(b);
        }

        active.startActivity(i);
        active.finish();

    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }
}
