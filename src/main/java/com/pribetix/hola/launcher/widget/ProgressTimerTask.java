package com.pribetix.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs every second: while a song plays, counts its time, shows it (message 1001) and moves the
 * progress ring.
 */
class ProgressTimerTask extends TimerTask {

    final DiamondMusicPlayer player;

    ProgressTimerTask(DiamondMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.playing) {
            // Advances by one per run instead of reading the player. It keeps time only while the
            // task runs once a second.
            player.currentPosition++;
            // The shown time goes through the handler. updateProgress below is called directly on
            // the timer thread.
            Message message = new Message();
            message.what = 1001;
            message.arg1 = player.currentPosition;
            player.handler.sendMessage(message);
            player.musicUpdateListener.updateProgress(player.currentPosition, player.trackDuration);
        }
    }
}
