package com.pribetix.hola.launcher.widget;

/**
 * Receives the playing time and the song's length, both in seconds.
 */
public interface ProgressReceiver {

    /**
     * ProgressTimerTask calls this on the timer's thread while a song plays.
     */
    public abstract void updateProgress(int progress, int max);
}
