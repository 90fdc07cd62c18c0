/*
 * Checks AppGrouper.groupByLetter, which maps an initial character to the apps under it. It also
 * checks AppListAdapter, which lays those groups out as rows and maps letters to row positions.
 * The first test covers digits, Han text, letter case, accented and blank titles, and leaving out
 * the excluded package. The second test checks the adapter's row count, first row per letter, and
 * the letter and app at a row.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.content.ComponentName;
import android.content.Intent;

import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppGrouperTest {

    /**
     * The component is pkg/pkg.Main, so only the package part matters to the grouping.
     */
    static AppEntry app(String pkg, String title) {
        AppEntry entry = new AppEntry();
        entry.title = title;
        entry.intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".Main"));
        return entry;
    }

    @Test
    public void groupsByInitialLeavingTheLauncherOut() {
        AppEntry game = app("a.game", "2048");
        AppEntry chat = app("a.chat", "\u5fae\u4fe1");
        AppEntry mail = app("a.mail", "mail");
        AppEntry maps = app("a.maps", "Maps");
        AppEntry accent = app("a.accent", "\u00c9clair");
        AppEntry blank = app("a.blank", "\u00a0\u00a0");
        // The entry whose package is AppState.excludedPackageName is expected to be dropped
        // entirely.
        AppEntry self = app(AppState.excludedPackageName, "Launcher");

        // The raw HashMap is keyed by Character, so the char literals below are autoboxed to
        // match.
        HashMap groups = AppGrouper.groupByLetter(Arrays.asList(game, chat, mail, maps, accent, blank, self));

        // A title starting with a digit goes under '#'.
        assertEquals(Arrays.asList(game), groups.get('#'));
        // The Han title is filed under its pinyin initial, 'W'.
        assertEquals(Arrays.asList(chat), groups.get('W'));
        // Lower-case and capital M share one group, in input order: mail, then Maps.
        assertEquals(Arrays.asList(mail, maps), groups.get('M'));
        // Other characters, and a title of non-breaking spaces only, go under '?'.
        assertEquals(Arrays.asList(accent, blank), groups.get('?'));
        assertNull(groups.get('L'));
        // The four groups are '#', 'W', 'M' and '?'. The launcher's own entry makes no 'L' group.
        assertEquals(4, groups.size());
    }

    @Test
    public void theAdapterFindsEachLettersFirstRowAndNoneForAMissingLetter() {
        HashMap groups = AppGrouper.groupByLetter(Arrays.asList(app("a.b", "Bus"), app("a.a", "Atlas"),
                app("a.c", "Clock"), app("a.a2", "Alarm")));
        // The first constructor argument is null here, and the groups come from groupByLetter
        // above.
        AppListAdapter adapter = new AppListAdapter(null, groups, org.robolectric.RuntimeEnvironment.getApplication());

        // There is one row per app and no header rows, so four apps give four rows.
        assertEquals(4, adapter.getCount());
        assertEquals(0, adapter.getPositionForLetter('A'));
        // 'A' holds two apps, rows 0 and 1, so 'B' starts at row 2 and 'C' at row 3.
        assertEquals(2, adapter.getPositionForLetter('B'));
        assertEquals(3, adapter.getPositionForLetter('C'));
        // A letter with no group gives -1.
        assertEquals(-1, adapter.getPositionForLetter('Q'));
        assertEquals(Character.valueOf('A'), adapter.getLetterAt(1));
        // Within 'A' the apps keep their input order, Atlas before Alarm, so row 1 is Alarm even
        // though it sorts first alphabetically.
        assertEquals("Alarm", String.valueOf(adapter.getItem(1).title));
    }
}
