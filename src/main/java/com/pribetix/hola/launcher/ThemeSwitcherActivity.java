/*
 * Shows the theme list as a grid. A tap goes to ThemeSwitcherItemClickListener and the back button
 * to ThemeSwitcherCloseListener. The list comes from a cached JSON file in app-private storage
 * when present, otherwise from the network. A parsed cached list is also stored in
 * AppState.themeList, where ThemeDetailActivity reuses it without reloading. With no cache and no
 * network, the screen reports an error and closes.
 */
package com.pribetix.hola.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.themedownload.ThemeListLoader;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ThemeSwitcherActivity extends Activity {
    GridView themeGrid;
    private ImageView backButton;

    @TargetApi(19)
    private void enableTranslucentStatus() {
        // Translucent status and navigation flags exist from API 19; earlier versions skip them.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTranslucentStatus();
        setContentView(R.layout.foto_theme_switcher_layout);

        themeGrid = (GridView) findViewById(R.id.foto_theme_gridview);
        backButton = (ImageView) findViewById(R.id.foto_iv_switch_back);
        backButton.setOnClickListener(new ThemeSwitcherCloseListener(this));
        themeGrid.setOnItemClickListener(new ThemeSwitcherItemClickListener(this));

        // getFileStreamPath resolves the name inside the app's private files directory. Only the
        // file's existence is tested here; ThemeUtils does the reading.
        File themeJsonFile = getFileStreamPath(AppState.themeFileName + ".json");
        if (themeJsonFile.exists()) {
            String jsonStr = ThemeUtils.readJsonFromFile(AppState.themeFileName);
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                List themes = ThemeListLoader.parseThemes(jsonArray);
                // Stored before the adapter is set, so the detail screen sees the same list object
                // the grid shows.
                AppState.themeList = themes;
                themeGrid.setAdapter(new ThemeListAdapter(this, this, themes));
            } catch (JSONException e) {
                e.printStackTrace();
                // A broken cached list is loaded again; a failed load says so and closes.
                new ThemeListLoader().loadThemes(new ThemeSwitcherLoadListener(this));
            }
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            // No cache: the fetched list is handled by ThemeSwitcherLoadListener, not here.
            new ThemeListLoader().loadThemes(new ThemeSwitcherLoadListener(this));
        } else {
            Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens a Flurry session for each visible period; onStop closes it.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen too when a result with request code 1 and result code 2 comes back;
        // other results are ignored.
        if (requestCode == 1 && resultCode == 2) {
            finish();
        }
    }
}
