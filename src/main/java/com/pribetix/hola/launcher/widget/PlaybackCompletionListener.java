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
        // The disc is stopped first, even when no song follows.
        player.stopRotation();
        // As for the next and previous taps, nothing follows once the library has no songs.
        if (player.playlist.size() > 0) {
            player.playNext();
        }
    }
}
