/*
 * Flattens a map from letter to apps into two lists that run side by side, one app and its letter
 * per row, so the list can draw a row by position and find the first row of a letter. Each row
 * view carries its app as a tag, and the owner's launcher and long-click listener read the app
 * from that tag.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.info.AppEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One row per app, the groups in letter order and each group's apps in the order given; the
 * first row of a group shows its letter. A tap on a row starts the app, a long press opens its
 * popup.
 */
public class AppListAdapter extends BaseAdapter {
    final SortAppsCustomizeView owner;
    private final LayoutInflater inflater;
    private final ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
    /**
     * Index i holds the letter of apps[i]; the constructor adds to both lists together, so they
     * always have the same length, and letters never decrease along the list.
     */
    private final ArrayList<Character> rowLetters = new ArrayList<Character>();

    public AppListAdapter(SortAppsCustomizeView sortAppsCustomizeView,
                          HashMap<Character, ArrayList<AppEntry>> map, Context context) {
        owner = sortAppsCustomizeView;
        inflater = LayoutInflater.from(context);
        // HashMap keys have no set order, so the keys are sorted and that sorted order fixes the
        // group order; keys {'C', 'A'} give A's rows before C's.
        ArrayList<Character> letters = new ArrayList<Character>(map.keySet());
        Collections.sort(letters);
        for (Character letter : letters) {
            // A letter whose list is empty adds no rows, so it gets no header and
            // getPositionForLetter returns -1 for it.
            for (AppEntry app : map.get(letter)) {
                apps.add(app);
                rowLetters.add(letter);
            }
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppEntry getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Character getLetterAt(int row) {
        return rowLetters.get(row);
    }

    /**
     * The first row of the letter's group, or -1 when no app has that letter.
     */
    public int getPositionForLetter(char letter) {
        // The char is boxed and compared with equals; because rows are grouped by letter, the
        // first match is the group's first row: rows [A, A, B] give 2 for 'B'.
        return rowLetters.indexOf(letter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so every field is set on each call, including the header visibility
        // that a reused view may have had from another row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.a_z_mode_list_item, parent, false);
        }
        AppEntry app = apps.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.a_z_letter);
        letter.setText(String.valueOf(rowLetters.get(position)));
        // With rows [A, A, B], position 0 shows A, position 1 matches the row before it and hides
        // its letter, and position 2 differs and shows B.
        boolean first = position == 0 || !rowLetters.get(position - 1).equals(rowLetters.get(position));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        ((ImageView) convertView.findViewById(R.id.a_z_icon)).setImageBitmap(app.icon);
        ((TextView) convertView.findViewById(R.id.a_z_title)).setText(app.title);
        View row = convertView.findViewById(R.id.a_z_app);
        // The listeners find the app through this tag, so it must be set again whenever a view is
        // reused.
        row.setTag(app);
        row.setOnClickListener(owner.launcher);
        row.setOnLongClickListener(owner.longClickListener);
        return convertView;
    }
}
