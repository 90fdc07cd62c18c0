/*
 * Builds the A-Z app drawer panel. setup inflates the layout, groups LauncherModel.allApps by
 * index letter through AppGrouper, and hands the groups to an AppListAdapter and the sorted
 * letters to the SideBar. The side bar and the list are then linked both ways:
 * LetterSelectListener scrolls the list to a touched letter, and AppListScrollListener highlights
 * the letters in view. The package's listener classes read and write this view's package-private
 * fields, such as adapter, sideBar, appList, popup and listener.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.utils.KeyEventHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SortAppsCustomizeView extends LinearLayout implements View.OnKeyListener {
    private static final String TAG = SortAppsCustomizeView.class.getSimpleName();

    EditText searchInput;
    ListView appList;
    SideBar sideBar;
    AppListAdapter adapter;
    /**
     * The single open long-press menu, set by AppLongClickListener and cleared by dismissPopup.
     */
    PopupWindow popup;
    SortAppsListener listener;
    public Launcher launcher;
    SortState sortState = null;

    /**
     * Field initializers run after the superclass constructor and before setup(), so these
     * listeners already exist when setup wires them.
     */
    public AbsListView.OnScrollListener scrollListener = new AppListScrollListener(this);
    OnLongClickListener longClickListener = new AppLongClickListener(this);
    TextWatcher textWatcher = new SearchTextWatcher(this);

    private void setup(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.foto_apps_sort_customize_application, this, true);
        RelativeLayout searchView = (RelativeLayout) this.findViewById(R.id.foto_apps_list_searchview);
        ImageButton searchBtn = (ImageButton) this.findViewById(R.id.foto_apps_list_search);
        searchInput = (EditText) this.findViewById(R.id.foto_apps_list_edit);
        searchInput.addTextChangedListener(textWatcher);
        appList = (ListView) this.findViewById(R.id.foto_apps_listview);
        sideBar = (SideBar) this.findViewById(R.id.foto_apps_slid);
        searchInput.setFocusable(true);

        searchView.setOnClickListener(new ShowSearchClickListener(this));
        searchBtn.setOnClickListener(new SearchButtonClickListener(this));

        ImageButton listButton = (ImageButton) findViewById(R.id.foto_apps_list_select);
        listButton.setVisibility(View.GONE);
        listButton.setOnClickListener(new ListButtonClickListener(this));


        // The context must be a Launcher, or this cast throws.
        launcher = (Launcher) context;

        ArrayList list = LauncherModel.allApps;
        if (list != null) {
            HashMap map = AppGrouper.groupByLetter(list);

            adapter = new AppListAdapter(this, map, getContext());
            appList.setAdapter(adapter);

            List letters = new ArrayList();
            for (Object o : map.keySet()) {
                Character character = (Character) o;
                letters.add(character);
            }
            // Characters sort by code point, so '#' comes before '?' and both come before 'A'.
            Collections.sort(letters);
            sideBar.setDisplayChar((Character[]) letters
                    .toArray(new Character[letters.size()]));
        } else {
            // With no app list the adapter is empty and the side bar gets no letters here, so it
            // draws nothing and ignores touches.
            HashMap map = new HashMap();
            adapter = new AppListAdapter(this, map, getContext());
            appList.setAdapter(adapter);
        }
        sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
        appList.setOnScrollListener(scrollListener);
    }

    public SortAppsCustomizeView(Context context) {
        super(context);
        setup(context);
    }

    public SortAppsCustomizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SortAppsCustomizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public void setFlatMode(boolean flat) {
        ImageButton listButton = (ImageButton) findViewById(R.id.foto_apps_list_select);
        if (flat) {
            listButton.setVisibility(View.GONE);
        } else {
            listButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the input visible and focusable in touch mode before requesting focus, because
     * requestFocus fails on a view that cannot take focus.
     */
    final void showSearch() {
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocusFromTouch();
        searchInput.requestFocus();
    }

    public AppListAdapter getAppListAdapter() {
        return adapter;
    }

    /**
     * Only a popup that is showing is dismissed and forgotten.
     */
    final void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // A ClassCastException from the helper is printed, and the key is treated as handled.
        try {
            return KeyEventHelper.handleKeyEvent(v, keyCode, keyEvent);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return true;
        }
    }

    public void setListener(SortAppsListener sortAppsListener) {
        this.listener = sortAppsListener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the panel clears the search text, which fires the text watcher as any edit does.
        // searchInput is null until setup has run.
        if ((visibility == View.GONE || visibility == View.INVISIBLE) && searchInput != null) {
            searchInput.setText("");
        }
    }

}
