/*
 * Buckets app entries by an index character taken from the first non-blank character of each
 * title, producing the map from character to entry list that the A-Z view is built on. Entries
 * keep their input order within a bucket, and a null list yields an empty map.
 */
package com.pribetix.hola.launcher.view.azmode;

import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.provider.Constants;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.utils.CharType;
import com.pribetix.hola.launcher.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppGrouper {
    public static HashMap groupByLetter(List list) {
        HashMap map = new HashMap();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AppEntry entry = (AppEntry) list.get(i);
                // Entries of the excluded package, and the apps hidden by the private-apps screen,
                // appear in no group.
                if (AppState.excludedPackageName.equals(entry.getIntent().getComponent().getPackageName())
                        || Constants.hiddenApps.contains(entry)) {
                    continue;
                }
                CharSequence label = entry.title;

                char firstWord = ' ';
                // Non-breaking spaces (char 160) are stripped before trimming, because trim()
                // leaves them in place. A title that is null or only blanks keeps the ' '
                // placeholder. Example: two non-breaking spaces followed by "maps" yield 'm'.
                if (label != null && label.toString().replaceAll((char)160+"","").trim().length() > 0) {
                    firstWord = label.toString().replaceAll((char)160+"","").trim().toCharArray()[0];
                }

                CharType type = PinyinUtils.getCharType(firstWord);

                // NUM types map to '#', CHINESE to the initial from PinyinUtils, ELSE to '?', and
                // ALPHABET to upper case, so 'm' becomes key 'M'. Any other type keeps the
                // character.
                if (CharType.NUM == type) {
                    firstWord = '#';
                } else if (CharType.CHINESE == type) {
                    firstWord = PinyinUtils.getInitial(firstWord);
                } else if (CharType.ELSE == type) {
                    firstWord = '?';
                } else if (CharType.ALPHABET == type) {
                    firstWord = Character.toUpperCase(firstWord);
                }
                if (!map.containsKey(firstWord)) {
                    ArrayList appList = new ArrayList();
                    appList.add(entry);
                    map.put(firstWord, appList);
                } else {
                    ArrayList group = (ArrayList) map.get(firstWord);
                    group.add(entry);
                }
            }
        }
        return map;
    }
}
