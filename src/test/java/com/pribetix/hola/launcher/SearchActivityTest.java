/*
 * Robolectric tests drive SearchActivity through its search box, its clear and search buttons, its
 * tile grid and its back and forward controls. They check the URL the shadow WebView last
 * recorded, and the visibility and enabled state of the views. Each test gets a fresh resumed
 * activity from setUp. Its WebView shadow fires the page start and finish callbacks for every
 * load, and idle() runs the queued main-thread work so that the effects of a finished page can be
 * asserted.
 */
package com.pribetix.hola.launcher;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready before each test.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        web = shadowOf(activity.webView);
        // Pages load at once and report start and finish, as a real page would.
        web.performSuccessfulPageLoadClientCallbacks();
    }

    private void idle() {
        // Runs the work queued on the main thread, such as the page-finish callback, so the
        // assertions after it see the dialog dismissed and the buttons updated.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pressEnter() {
        // Only a key-down is dispatched, so these tests need the activity to act on the down event
        // of Enter.
        activity.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void typingShowsTheClearAndSearchButtonsAndClearEmptiesTheBox() {
        // An empty box keeps the clear and search buttons hidden.
        assertEquals(View.GONE, activity.searchButtonsLayout.getVisibility());
        activity.inputEdit.setText("weather");
        assertEquals(View.VISIBLE, activity.searchButtonsLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.clearImage.getVisibility());
        assertEquals(View.VISIBLE, activity.marginImage.getVisibility());

        activity.findViewById(R.id.foto_search_iv_clear).performClick();
        assertEquals("", activity.inputEdit.getText().toString());
        assertEquals(View.GONE, activity.searchButtonsLayout.getVisibility());
    }

    @Test
    public void enterSearchesTheEncodedText() {
        activity.inputEdit.setText("cats & dogs?");
        pressEnter();
        // Form encoding turns each space into '+', '&' into %26 and '?' into %3F, so the query is
        // one parameter.
        assertEquals("https://www.google.com/search?q=cats+%26+dogs%3F", web.getLastLoadedUrl());
        assertEquals("", activity.inputEdit.getText().toString());
    }

    @Test
    public void enterOnAnEmptyBoxLoadsNothing() {
        pressEnter();
        // With nothing typed, no load happens and the shadow has no URL to report.
        assertNull(web.getLastLoadedUrl());
    }

    @Test
    public void searchButtonSearchesAndTheWaitDialogHidesWhenThePageFinishes() {
        activity.inputEdit.setText("größe 1+1");
        activity.findViewById(R.id.foto_search_margin).performClick();
        // 'ö' and 'ß' become their UTF-8 bytes, and the literal '+' becomes %2B so it is not read
        // back as a space.
        assertEquals("https://www.google.com/search?q=gr%C3%B6%C3%9Fe+1%2B1", web.getLastLoadedUrl());
        // The dialog is captured before idling, so the same instance is checked once the page has
        // finished.
        ProgressDialog dialog = activity.progressDialog;
        assertEquals(View.GONE, activity.searchButtonsLayout.getVisibility());
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.stopButton.isEnabled());
    }

    @Test
    public void aTileLoadsItsPageAndPutsTheUrlInTheBox() {
        GridView tiles = activity.findViewById(R.id.grid_iconTag);
        // Position 2 of the grid is the tile whose page is loaded below.
        tiles.performItemClick(null, 2, 2);
        assertEquals("https://www.youtube.com", web.getLastLoadedUrl());
        assertTrue(activity.progressDialog.isShowing());
        idle();
        assertEquals("https://www.youtube.com", activity.inputEdit.getText().toString());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void backAndForwardWalkTheWebHistory() {
        GridView tiles = activity.findViewById(R.id.grid_iconTag);
        // The host's WebView keeps the history of the pages that land; they land here.
        tiles.performItemClick(null, 0, 0);
        web.pushEntryToHistory(web.getLastLoadedUrl());
        tiles.performItemClick(null, 1, 1);
        web.pushEntryToHistory(web.getLastLoadedUrl());
        idle();
        View back = activity.findViewById(R.id.wv_backButton);
        View forward = activity.findViewById(R.id.wv_forwardButton);
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        back.performClick();
        // With two entries and the second current, back moves to the first, which is the tile at
        // position 0.
        assertEquals("https://www.facebook.com", activity.webView.getUrl());
        forward.performClick();
        assertEquals("https://twitter.com", activity.webView.getUrl());

        // The system back walks the history first, then leaves.
        activity.onBackPressed();
        assertEquals("https://www.facebook.com", activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        // At the first entry there is nowhere left to go back, so this press finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
