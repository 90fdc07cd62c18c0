/*
 * Taps the search area of each search bar widget on the started home screen and checks that the
 * next started activity is SearchActivity. It also checks that the main bar's tap raises the
 * stored click count to 1.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.SearchActivity;
import com.pribetix.hola.launcher.model.LauncherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchBarWidgetsTest {

    private static void assertOpensSearch(Launcher launcher, Class<? extends View> bar, int area) {
        // The first widget of that class under the workspace is found, and the given area inside
        // it is clicked. Each layout names its area with a different id.
        PlacedWidgets.find(launcher.workspace, bar).findViewById(area).performClick();
        // The diamond bar opens search when its icon's pulse ends.
        HomeScreen.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so each bar's check sees only the
        // start caused by its own tap.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The bar's simple name is the failure message, so a failure names the widget.
        assertEquals(bar.getSimpleName(), SearchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void everySearchBarOfThePackOpensTheSearchScreen() {
        Launcher launcher = HomeScreen.start().get();
        // The main bar goes first, so the count read next still reflects one tap.
        assertOpensSearch(launcher, SearchBarWidget.class, R.id.top_searchButton);
        // The main bar's taps are counted.
        assertEquals(1, launcher.getSharedPreferences(LauncherModel.getPrefsName(), Context.MODE_PRIVATE)
                .getInt("search_click_count", 0));
        assertOpensSearch(launcher, SearchBarWidget2.class, R.id.ll_searchbar1);
        assertOpensSearch(launcher, SearchBarWidget3.class, R.id.ll_searchbar1);
        assertOpensSearch(launcher, SearchBarWidget5.class, R.id.ll_bg_root);
        assertOpensSearch(launcher, SearchBarWidget6.class, R.id.ll_searchbar1);
        assertOpensSearch(launcher, SearchBarWidgetGarlend.class, R.id.ll_searchbar1);
        assertOpensSearch(launcher, SearchBarDiamond.class, R.id.mll_searchbg);
    }
}
