/*
 * Plain holder for one song. Title, path and duration can be set and read back, while artist and
 * position are only set here, and the DiamondMusicPlayer passed in stays with the song for its
 * whole life.
 */
package com.pribetix.hola.launcher.widget;

/**
 * One song of the device's music library, as its MediaStore row gives it.
 */
public class SongInfo {
    private String title;
    private String path;
    private String artist;
    /**
     * In milliseconds.
     */
    private int duration;
    private int position;
    final DiamondMusicPlayer player;

    /**
     * Package-private, so only code in this package creates songs; every other field stays null or
     * 0 until its setter runs.
     */
    SongInfo(DiamondMusicPlayer player) {
        this.player = player;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
