/*
 * Tests the DiamondMusicPlayer widget against a fake MediaStore audio provider and Robolectric's
 * shadow MediaPlayer. Each song added to Library is registered with the shadow player under its
 * file path, and the provider hands back rows sorted by title. The tests cover several behaviours:
 * playing, next and previous with wrap-around, moving on when a song ends, pausing when a call
 * rings, and reloading after library change notifications. They also check that a widget that is
 * moved stops and starts again from the first song, the empty-library text, and the mm:ss time
 * format.
 */
package com.pribetix.hola.launcher.widget;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiamondMusicPlayerTest {

    /** Stands in for the device's music library: MediaStore's audio table, answered by title. */
    public static class Library extends ContentProvider {
        static final List<String> titles = new ArrayList<String>();

        static void add(String title) {
            titles.add(title);
            // The shadow player learns each song's path with a 200000 ms duration, so setting that
            // path as a data source succeeds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(title)), new ShadowMediaPlayer.MediaInfo(200000, 0));
        }

        static String path(String title) {
            return "/sdcard/Music/" + title + ".mp3";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // MatrixCursor is built on the caller's projection, and each row has four values, so
            // the projection must have four columns in the order title, duration, artist, path.
            MatrixCursor cursor = new MatrixCursor(projection);
            List<String> rows = new ArrayList<String>(titles);
            // Sorts a copy, so the rows always come back in title order whatever order songs were
            // added in.
            rows.sort(Comparator.naturalOrder());
            for (String title : rows) {
                // With a selection, only the row whose title equals the first argument is
                // returned. Without one, every song is returned.
                if (selection == null || title.equals(args[0])) {
                    cursor.addRow(new Object[]{title, 200000, "Band", path(title)});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true from onCreate reports the provider as loaded successfully.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void library() {
        // Clears the songs left by the previous test.
        Library.titles.clear();
        // The disc turns for a long time: frames must not move the clock past the songs' end.
        ShadowChoreographer.setPaused(true);
        // Registers the fake under the "media" authority, so MediaStore audio queries reach it.
        Robolectric.setupContentProvider(Library.class, "media");
    }

    private static String text(DiamondMusicPlayer widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for a frame's time. */
    private static void idle() {
        // Advances the main looper by 50 ms, which runs the delayed work due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void tap(DiamondMusicPlayer widget, int id) {
        widget.findViewById(id).performClick();
        // Idling after the click lets any work the click posted complete before the assertions.
        idle();
    }

    private static void assertPlays(DiamondMusicPlayer widget, String title) {
        assertEquals(title, text(widget, R.id.text_music_title));
        // The player must have the song's path as its data source, not just show the title.
        assertEquals(DataSource.toDataSource(Library.path(title)), shadowOf(widget.player).getDataSource());
        // STARTED is the shadow player's state while playing.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(widget.player).getState());
    }

    @Test
    public void playsTheSongsOfTheLibraryAndGoesNextAndBack() {
        // Songs are added out of order, and the provider sorts them to Alpha, Bravo, Charlie,
        // Delta.
        for (String title : new String[]{"Delta", "Alpha", "Charlie", "Bravo"}) {
            Library.add(title);
        }
        Launcher launcher = HomeScreen.start().get();
        final DiamondMusicPlayer widget = PlacedWidgets.find(launcher.workspace, DiamondMusicPlayer.class);
        // Before anything plays, the widget already shows the first song and a time of 00:00.
        assertEquals("Alpha", text(widget, R.id.text_music_title));
        assertEquals("00:00", text(widget, R.id.text_duation));

        tap(widget, R.id.fram_playmusic);
        assertPlays(widget, "Alpha");
        // While playing, the shown time moves away from 00:00.
        HomeScreen.waitFor(() -> !"00:00".equals(text(widget, R.id.text_duation)));

        tap(widget, R.id.relative_nextmusic);
        assertPlays(widget, "Bravo");
        tap(widget, R.id.relative_nextmusic);
        assertPlays(widget, "Charlie");
        tap(widget, R.id.relative_premusic);
        assertPlays(widget, "Bravo");
        tap(widget, R.id.relative_premusic);
        // From Bravo, previous goes to Alpha, and previous again wraps round to the last song,
        // Delta.
        tap(widget, R.id.relative_premusic);
        assertPlays(widget, "Delta");
        // At the end of a song the next one plays.
        shadowOf(widget.player).invokeCompletionListener();
        // Completion after Delta wraps round to the first song, Alpha.
        assertPlays(widget, "Alpha");

        tap(widget, R.id.fram_playmusic);
        // Tapping play again while a song plays stops playback.
        assertFalse(widget.player.isPlaying());
    }

    @Test
    public void pausesOnACallAndReloadsWhenTheLibraryChanges() {
        Library.add("Alpha");
        Library.add("Bravo");
        Library.add("Charlie");
        // The widget is hosted in a plain Activity rather than the launcher.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiamondMusicPlayer widget = new DiamondMusicPlayer(activity);
        activity.setContentView(widget);
        // Idling lets the widget finish loading the library before the first tap.
        idle();
        tap(widget, R.id.fram_playmusic);
        assertPlays(widget, "Alpha");

        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // Setting the shadow call state to ringing is expected to pause playback.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(widget.player.isPlaying());

        Library.add("Echo");
        // Notifying the audio URI makes the widget reload. Previous from Alpha then wraps to the
        // new last song, Echo, which shows the reload picked it up.
        activity.getContentResolver().notifyChange(Media.EXTERNAL_CONTENT_URI, null);
        idle();
        tap(widget, R.id.relative_premusic);
        assertPlays(widget, "Echo");
    }

    @Test
    public void goesOnWhenSongsAreDeletedAndStopsWhenNoneAreLeft() {
        for (String title : new String[]{"Alpha", "Bravo", "Charlie", "Delta"}) {
            Library.add(title);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiamondMusicPlayer widget = new DiamondMusicPlayer(activity);
        activity.setContentView(widget);
        idle();
        // Previous from the first song wraps round to the last, Delta.
        tap(widget, R.id.relative_premusic);
        assertPlays(widget, "Delta");

        // The song that is playing is deleted from the library before the reload.
        Library.titles.remove("Delta");
        activity.getContentResolver().notifyChange(Media.EXTERNAL_CONTENT_URI, null);
        idle();
        // After the reload, previous lands on Charlie, the new last song.
        tap(widget, R.id.relative_premusic);
        assertPlays(widget, "Charlie");

        Library.titles.clear();
        activity.getContentResolver().notifyChange(Media.EXTERNAL_CONTENT_URI, null);
        idle();
        // With the library empty after the reload, the end of the song does not start another.
        shadowOf(widget.player).invokeCompletionListener();
        assertFalse(widget.player.isPlaying());
    }

    @Test
    public void playsAgainAfterTheWidgetIsMoved() {
        Library.add("Alpha");
        Library.add("Bravo");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The widget sits in a FrameLayout page so it can be taken out and put back.
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        DiamondMusicPlayer widget = new DiamondMusicPlayer(activity);
        page.addView(widget);
        idle();
        // The first song, too, goes on to the next at its end.
        tap(widget, R.id.fram_playmusic);
        // Ending Alpha moves on to Bravo.
        shadowOf(widget.player).invokeCompletionListener();
        assertPlays(widget, "Bravo");
        page.removeView(widget);
        // Removing and re-adding the widget detaches it from the window and attaches it again.
        page.addView(widget);
        idle();
        // Moving stops the music, and the disc with it.
        View record = widget.findViewById(R.id.image_music_record);
        // The disc's rotation is read after the move and again one second later, with a zero
        // tolerance.
        float turned = record.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(turned, record.getRotation(), 0);
        tap(widget, R.id.fram_playmusic);
        // Playing after the move starts again from Alpha, not Bravo.
        assertPlays(widget, "Alpha");
    }

    @Test
    public void anEmptyLibrarySaysSoAndNextAndPreviousDoNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiamondMusicPlayer widget = new DiamondMusicPlayer(activity);
        activity.setContentView(widget);
        idle();
        // With an empty library, the title shows the no_music string.
        String none = activity.getString(R.string.no_music);
        assertEquals(none, text(widget, R.id.text_music_title));
        tap(widget, R.id.relative_nextmusic);
        tap(widget, R.id.relative_premusic);
        // None of the three buttons changes the title or starts the player.
        tap(widget, R.id.fram_playmusic);
        assertEquals(none, text(widget, R.id.text_music_title));
        assertFalse(widget.player.isPlaying());
    }

    @Test
    public void timeShowsMinutesAndSecondsOfTwoDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiamondMusicPlayer widget = new DiamondMusicPlayer(activity);
        // 75 seconds is 1 minute 15 seconds, so the time reads "01:15".
        widget.setCurrentTime(75);
        assertEquals("01:15", text(widget, R.id.text_duation));
        // 605 seconds is 10 minutes 5 seconds, which shows the zero padding on the seconds:
        // "10:05".
        widget.setCurrentTime(605);
        assertEquals("10:05", text(widget, R.id.text_duation));
    }
}
