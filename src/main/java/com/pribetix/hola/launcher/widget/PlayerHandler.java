/*
 * Handler that passes msg.arg1 to the player's setCurrentTime for messages whose code is 1001 and
 * ignores every other code.
 */
package com.pribetix.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Passes time updates (message 1001) to the music player.
 */
class PlayerHandler extends Handler {
    final DiamondMusicPlayer player;



    PlayerHandler(DiamondMusicPlayer musicPlayer) {
        player = musicPlayer;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            player.setCurrentTime(msg.arg1);
        }
    }


}
