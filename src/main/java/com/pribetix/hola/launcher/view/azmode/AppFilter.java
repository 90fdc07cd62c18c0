/*
 * Returns the entries whose title contains the given text, ignoring case and keeping their list
 * order.
 */
package com.pribetix.hola.launcher.view.azmode;

import com.pribetix.hola.launcher.model.info.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class AppFilter {
    public static ArrayList filterByText(CharSequence charSequence,
                                         List data) {
        String s = charSequence.toString().toLowerCase();
        ArrayList result = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            // Untitled entries never match, and empty text matches every titled entry, since any
            // string contains the empty string.
            if (((AppEntry) data.get(i)).title != null
                    && ((AppEntry) data.get(i)).title.toString().toLowerCase()
                    .contains(s)) {
                result.add(data.get(i));
            }
        }
        return result;
    }
}
