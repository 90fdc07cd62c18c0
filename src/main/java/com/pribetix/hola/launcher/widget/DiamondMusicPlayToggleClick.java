/*
 * Toggles music playback on tap by working directly on the player object's fields. It pauses or
 * starts the media player and keeps the playing flag in step. It also stops, pauses, resumes or
 * restarts the record and scale animators to match. The pulse and the button-image update at the
 * end run on every tap, so the icon always reflects the final playing flag.
 */
package com.pribetix.hola.launcher.widget;

import android.view.View;

class DiamondMusicPlayToggleClick implements View.OnClickListener {

    final DiamondMusicPlayer player;

    DiamondMusicPlayToggleClick(DiamondMusicPlayer player)
    {
        this.player = player;
    }

    public void onClick(View v)
    {
        player.pulseView(player.playButton);
        // With a null or empty playlist nothing is started or paused, but the pulse above and the
        // icon refresh below still happen.
        if(player.playlist != null && player.playlist.size() > 0)
            if(player.playing)
            {
                player.player.pause();
                player.playing = false;
                if(player.recordRotation != null)
                {
                    // The scale and rotation animators are cancelled outright, while the set is
                    // paused where the platform allows it so a later tap can continue it.
                    player.scaleAnimator.cancel();
                    player.recordRotation.cancel();
                    // Animator pause/resume exist only from API 19 on.
                    if(android.os.Build.VERSION.SDK_INT >= 19)
                    {
                        player.animatorSet.pause();
                    } else
                    {
                        player.animatorSet.cancel();
                    }
                }
            } else
            {
                player.player.start();
                // A set paused on API 19 and above still reports isStarted, so it resumes where it
                // stopped. Below 19 it was cancelled and is not started, so it starts again from
                // the beginning.
                if(player.animatorSet.isStarted())
                    if(android.os.Build.VERSION.SDK_INT >= 19)
                        player.animatorSet.resume();
                    else
                        player.animatorSet.start();
                else
                    player.animatorSet.start();
                player.playing = true;
                player.startRotation();
            }
        // Pause image while playing, play image otherwise.
        if(player.playing)
            player.playButton.setImageBitmap(player.pauseBitmap);
        else
            player.playButton.setImageBitmap(player.playBitmap);
    }
}
