package com.pribetix.hola.launcher.widget;

import android.media.MediaPlayer;

/**
 * Plays the next song when one ends.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final DiamondMusicPlayer player;

    PlaybackCompletionListener(DiamondMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stopRotation();
        player.playNext();
    }
}
