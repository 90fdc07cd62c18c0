/*
 * Reacts to any call state other than idle by pausing the owner's player and resetting its play
 * button and disc rotation.
 */
package com.pribetix.hola.launcher.widget;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the music when a call rings or is taken.
 */
class CallStateListener extends PhoneStateListener {

    final DiamondMusicPlayer owner;

    CallStateListener(DiamondMusicPlayer player) {
        this.owner = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Nothing resumes when the call ends, and the playing check keeps a second ringing or
        // off-hook event from pausing again.
        if (state != TelephonyManager.CALL_STATE_IDLE && owner.playing) {
            owner.player.pause();
            owner.playing = false;
            owner.playButton.setImageBitmap(owner.playBitmap);
            owner.stopRotation();
        }
    }
}
