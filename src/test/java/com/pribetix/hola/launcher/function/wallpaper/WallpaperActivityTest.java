/*
 * Robolectric tests of the wallpaper category screen. Before each test StandInServer is started
 * and the OnlineWallpaperManager singleton's categories and wallpapersByCategory are emptied, so
 * nothing loaded by an earlier test carries over. openWithTabs builds WallpaperActivity and runs
 * the main looper through Wait.until until the view pager has an adapter. tabs reads the tab
 * titles from the indicator, page finds a page fragment by the tag FragmentPagerAdapter gives it,
 * and grid reads the WallpaperInfo titles from that page's grid adapter. The tests tap tabs, drag
 * the pull-to-refresh frame, or measure a CateGridLayout directly.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperInfo;
import com.pribetix.hola.launcher.function.wallpaper.views.CateGridLayout;
import com.pribetix.hola.launcher.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    /**
     * The manager is a singleton that lives across tests, so its cached category list and
     * per-category picture lists must be cleared here or a test could see what an earlier one
     * loaded.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        OnlineWallpaperManager.getInstance().categories.clear();
        OnlineWallpaperManager.getInstance().wallpapersByCategory.clear();
    }

    /**
     * A non-null pager adapter is taken as the sign that the tabs exist; Wait.until fails the test
     * if that takes more than ten seconds.
     */
    private static WallpaperActivity openWithTabs() throws InterruptedException {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        Wait.until("the category tabs", () -> activity.viewPager.getAdapter() != null);
        return activity;
    }

    /**
     * The indicator's first child must be the strip holding one TextView per tab, in tab order;
     * any other child type throws ClassCastException.
     */
    private static List<String> tabs(WallpaperActivity activity) {
        ViewGroup strip = (ViewGroup) activity.indicator.getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * The tag has the form "android:switcher:<pager id>:<position>", so position 1 gives
     * android:switcher:<wallpaper_viewpager id>:1. The result is null until the pager has created
     * that page, which is why the waits check for null before reading a grid.
     */
    static WallpaperPageFragment page(WallpaperActivity activity, int position) {
        return (WallpaperPageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.wallpaper_viewpager + ":" + position);
    }

    /**
     * A grid without an adapter yields an empty list instead of failing, so a wait on the size
     * keeps polling while the pictures load.
     */
    private static List<String> grid(WallpaperPageFragment page) {
        List<String> titles = new ArrayList<String>();
        if (page.gridView.getAdapter() != null) {
            for (int i = 0; i < page.gridView.getAdapter().getCount(); i++) {
                titles.add(((WallpaperInfo) page.gridView.getAdapter().getItem(i)).title);
            }
        }
        return titles;
    }

    /**
     * Clicking the second and third views of the tab strip selects those pages; each wait checks
     * that the page exists and its grid is filled before the titles are compared.
     */
    @Test
    public void tabsShowTheServersNamedCategoriesEachWithItsOwnPictures() throws Exception {
        WallpaperActivity activity = openWithTabs();

        // The server's category 3 has no name: it gets no tab, and the tabs after it keep their own
        // pictures.
        assertEquals(List.of("Nature", "City", "Empty"), tabs(activity));
        // The wait is on the exact count because the grid can first have no adapter or an empty
        // one.
        Wait.until("Nature's pictures", () -> grid(page(activity, 0)).size() == 3);
        assertEquals(List.of("Desert", "Forest", "Lake"), grid(page(activity, 0)));

        ((ViewGroup) activity.indicator.getChildAt(0)).getChildAt(1).performClick();
        Wait.until("City's pictures", () -> page(activity, 1) != null && grid(page(activity, 1)).size() == 2);
        assertEquals(List.of("Night", "Street"), grid(page(activity, 1)));

        ((ViewGroup) activity.indicator.getChildAt(0)).getChildAt(2).performClick();
        // Empty has no pictures, so the wait is on the adapter being set rather than on a count;
        // the empty list that follows then comes from a loaded category and not from an unloaded
        // one.
        Wait.until("Empty's page", () -> page(activity, 2) != null && page(activity, 2).gridView.getAdapter() != null);
        assertEquals(List.of(), grid(page(activity, 2)));
    }

    /**
     * The zh qualifier runs the activity in the Chinese locale; the same three tabs are expected,
     * in the same order as the English test.
     */
    @Test
    @Config(qualifiers = "zh")
    public void chineseTabsShowTheChineseNames() throws Exception {
        WallpaperActivity activity = openWithTabs();

        assertEquals(List.of("自然", "城市", "空"), tabs(activity));
    }

    /**
     * With no active network the activity finishes during setup and shows the network message as a
     * toast, and the pager view is never created, so findViewById returns null.
     */
    @Test
    public void offlineItShowsTheMessageAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.notification_network_set), ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.wallpaper_viewpager));
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() throws Exception {
        WallpaperActivity activity = openWithTabs();
        Wait.until("Nature's pictures", () -> grid(page(activity, 0)).size() == 3);
        WallpaperPageFragment page = page(activity, 0);
        // The shown list loses its pictures; only a reload from the server brings them back.
        OnlineWallpaperManager.getInstance().getWallpapers(1).clear();

        // The drag starts at y=10 and moves down in 20-pixel steps to y=410, 400 pixels in all,
        // each event timed y milliseconds after the down; the release at 420 ms ends the pull.
        ViewGroup frame = page.pullRefreshLayout;
        long down = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, 100, 410, 0));
        // The header's scroll reposts itself until its time is up, and the looper's clock only
        // moves between tasks: the clock goes past the scroll's 200 ms and the reload's 300 ms
        // delay first, and stays before the header's 500 ms minimum, after which it scrolls back.
        ShadowSystemClock.advanceBy(Duration.ofMillis(350));

        // Waiting for size 3 only succeeds because the list was cleared just before, so the three
        // titles must come from the reload.
        Wait.until("the reloaded pictures", () -> grid(page).size() == 3);
        assertEquals(List.of("Desert", "Forest", "Lake"), grid(page));
    }

    /**
     * Eight 30x20 cells measuring 120x40 means four columns of 30 and two rows of 20, and 4 x 2 =
     * 8 cells.
     */
    @Test
    public void aCategoryGridIsAsLargeAsItsRowsAndColumns() {
        CateGridLayout grid = new CateGridLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 8; i++) {
            View cell = new View(grid.getContext());
            cell.setMinimumWidth(30);
            cell.setMinimumHeight(20);
            grid.addView(cell);
        }
        // An AT_MOST bound of 1000 is larger than the cells need, so the measured size comes from
        // the cells and not from the bound.
        int most = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        grid.measure(most, most);
        assertEquals(120, grid.getMeasuredWidth());
        assertEquals(40, grid.getMeasuredHeight());
    }
}
