/*
 * Robolectric tests of the full-screen picture viewer that is reached from the wallpaper grid.
 * Each test starts StandInServer, clears the OnlineWallpaperManager caches, and openForest opens
 * the category screen, waits until Nature's grid has three child views, clicks the second, and
 * builds WallpaperImageShowActivity from the intent that the click started. Helpers wait for the
 * shown picture to reach Universal Image Loader's disk cache, or drive the pager with touch swipes
 * and taps followed by one second of looper time. The tests cover paging and its arrows, hiding
 * the controls, saving to the Pictures/Wallpapers folder and setting the system wallpaper.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.mode.ImageItem;
import com.pribetix.hola.launcher.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperImageShowActivityTest {

    /**
     * The category screen is opened through the same singleton manager as in
     * WallpaperActivityTest, so it is reset the same way.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        OnlineWallpaperManager.getInstance().categories.clear();
        OnlineWallpaperManager.getInstance().wallpapersByCategory.clear();
    }

    /** Opens the category tabs and taps Nature's second picture, Forest. */
    private static WallpaperImageShowActivity openForest() throws InterruptedException {
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // getChildCount counts the views the grid has laid out, so a count of three means the
        // Forest cell at index 1 exists and can be clicked.
        Wait.until("Nature's pictures", () -> WallpaperActivityTest.page(wallpapers, 0) != null
                && WallpaperActivityTest.page(wallpapers, 0).gridView.getChildCount() == 3);
        WallpaperPageFragment page = WallpaperActivityTest.page(wallpapers, 0);
        // Position and id 1 pick Forest; getNextStartedActivity returns the intent the grid's
        // click started, or null if it started none.
        page.gridView.performItemClick(page.gridView.getChildAt(1), 1, 1);
        Intent intent = shadowOf(wallpapers).getNextStartedActivity();
        // Building the viewer from that intent hands it whatever extras the grid put there, so it
        // opens on the tapped picture.
        return Robolectric.buildActivity(WallpaperImageShowActivity.class, intent).setup().get();
    }

    /**
     * Reads the URL of the picture currently shown and waits until the disk cache maps it to a
     * file that exists; get can return null or a file not yet written, hence both checks.
     */
    private static File shownPictureInCache(WallpaperImageShowActivity activity) throws InterruptedException {
        String url = ((ImageItem) activity.imageItems.get(activity.imagePager.getCurrentItem())).getPicUrl();
        Wait.until("the picture in the cache", () -> ImageLoader.getInstance().getDiskCache().get(url) != null
                && ImageLoader.getInstance().getDiskCache().get(url).exists());
        return ImageLoader.getInstance().getDiskCache().get(url);
    }

    /**
     * Drags across the pager's vertical middle: a down at fromX, ten moves each a tenth further,
     * 10 ms apart, and an up at toX after 110 ms. Example: fromX 300 and toX 50 move to 275, 250
     * and so on down to 50. One second of looper time then lets the page settle before the caller
     * checks it.
     */
    private static void swipe(View pager, int fromX, int toX) {
        long down = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Starting on Forest, the second of three, both arrows show; the left arrow goes to the first
     * picture and hides itself, a swipe goes forward one page, and the right arrow reaches the
     * last picture and hides itself.
     */
    @Test
    public void picturesMoveByArrowsAndSwipesWithTheArrowsHiddenAtTheEnds() throws Exception {
        WallpaperImageShowActivity activity = openForest();
        View left = activity.findViewById(R.id.left_imageview);
        View right = activity.findViewById(R.id.right_imageview);
        TextView number = activity.findViewById(R.id.page_number);
        assertEquals("2/3", number.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        left.performClick();
        assertEquals(0, activity.imagePager.getCurrentItem());
        assertEquals("1/3", number.getText().toString());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        int width = activity.imagePager.getWidth();
        // A leftward swipe from three quarters of the width to one eighth moves forward, from item
        // 0 to item 1.
        swipe(activity.imagePager, width * 3 / 4, width / 8);
        assertEquals(1, activity.imagePager.getCurrentItem());
        assertEquals("2/3", number.getText().toString());

        right.performClick();
        assertEquals(2, activity.imagePager.getCurrentItem());
        assertEquals("3/3", number.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
    }

    /**
     * A down and an up at the same point 50 ms apart make a tap and not a drag; the looper then
     * runs one second so anything the tap posted with a delay has run before the asserts.
     */
    private static void tap(View pager) {
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Each tap on the pager toggles the controls; while they are hidden the apply button is not
     * clickable, so it cannot be pressed unseen.
     */
    @Test
    public void aTapOnThePictureHidesTheBarsAndTheNextShowsThem() throws Exception {
        WallpaperImageShowActivity activity = openForest();
        View apply = activity.findViewById(R.id.applcation_buttion);

        tap(activity.imagePager);
        assertFalse(activity.controlsVisible);
        assertFalse(apply.isClickable());

        tap(activity.imagePager);
        assertTrue(activity.controlsVisible);
        assertTrue(apply.isClickable());
    }

    @Test
    public void saveWritesThePictureToTheGallery() throws Exception {
        WallpaperImageShowActivity activity = openForest();
        // Waiting for the cache first makes the first save take the copy path that the comment
        // below describes.
        File cached = shownPictureInCache(activity);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");

        // A cached picture is copied.
        activity.findViewById(R.id.btn_download).performClick();
        // One file whose bytes equal the cached file shows a straight copy, and the media scanner
        // has been given that file's path.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(cached.toPath()), Files.readAllBytes(saved[0].toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        // One not in the cache is downloaded and its bitmap written.
        ImageLoader.getInstance().getDiskCache().remove(((ImageItem) activity.imageItems.get(1)).getPicUrl());
        // The toast is reset so that the wait below can only be ended by the toast of the second
        // save.
        ShadowToast.reset();
        // The saved files are named by the time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_download).performClick();
        // The test waits for the toast instead of asserting at once, because the download and save
        // finish only after the looper has run.
        Wait.until("the downloaded picture saved", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Two files show that the second save got a new name and did not overwrite the first.
        assertEquals(2, folder.listFiles().length);
    }

    @Test
    public void setMakesThePictureTheWallpaper() throws Exception {
        // Waiting until the picture is cached makes sure it is available before the apply button
        // is pressed.
        WallpaperImageShowActivity activity = openForest();
        shownPictureInCache(activity);

        activity.findViewById(R.id.applcation_buttion).performClick();
        // A toast marks the end of the apply; after it the progress bar must be INVISIBLE and the
        // system wallpaper must hold the picture's bitmap.
        Wait.until("the wallpaper set", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.sucessful_apply_wallpaper), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.loadingProgressBar.getVisibility());
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The pictures are 45 x 80, smaller than the screen, so they are decoded whole.
        assertEquals(45, wallpaper.getWidth());
        assertEquals(80, wallpaper.getHeight());
    }
}
