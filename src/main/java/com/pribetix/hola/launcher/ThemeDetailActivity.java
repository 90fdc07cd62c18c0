/*
 * Shows theme previews in a horizontal, page-snapping pager. onCreate reads the first page from
 * the "position" extra. It then fills the pager from the theme list cached in AppState, or loads
 * the list over the network through ThemeDetailLoadListener, or shows an error toast and closes
 * when offline. Package-private fields (pager, themes, selectedIndex, applyButton,
 * downloadProgress, fragmentContainer) are reachable by the listener classes in this package.
 * downloadTheme counts attempts across calls in retryCount.
 */
package com.pribetix.hola.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetix.hola.launcher.function.wallpaper.util.StatusBarTinter;
import com.pribetix.hola.launcher.model.ThemeAdapter;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.pribetix.hola.launcher.themedownload.ThemeListLoader;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.utils.NetworkUtils;
import com.flurry.android.FlurryAgent;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeDetailActivity extends Activity {

    private final static String TAG = ThemeDetailActivity.class.getSimpleName();
    RecyclerViewPager pager;

    FrameLayout fragmentContainer;

    int selectedIndex;
    /**
     * Starts empty. It is replaced by the shared AppState list itself (the same reference, not a
     * copy) when a cached list exists.
     */
    List themes = new ArrayList();

    ProgressBar downloadProgress;
    TextView applyButton;
    private ImageView backButton;
    /**
     * Counts downloadTheme calls for the activity's lifetime; this class never resets it.
     */
    private int retryCount = 0;
    /**
     * Overwritten in onCreate by the "position" extra. It falls back to 1, the second item, when
     * the extra is absent.
     */
    private int startPosition = 1;
    private RecyclerView.LayoutManager layoutManager;

    @TargetApi(19)
    private void enableTranslucentStatus() {
        // Both translucency flags exist from API 19, so older devices skip this and keep their
        // normal bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startPosition = getIntent().getIntExtra("position", 1);
        enableTranslucentStatus();
        setContentView(R.layout.foto_theme_details_layout);

        StatusBarTinter tinter = new StatusBarTinter(this);
        tinter.setStatusBarTintEnabled(true);
        // Tints the status bar with a fixed ARGB color through StatusBarTinter.
        tinter.setStatusBarTintColor(Color.parseColor("#aa1bd2a4"));
        // Views must be bound before the branches below, because setupPager uses pager and the
        // cached branch hides fragmentContainer.
        initViews();
        // With a cached list, the pager is built at once and the covering container is hidden.
        // Otherwise an online device loads the list asynchronously and the listener takes over.
        if (AppState.themeList != null) {
            themes = AppState.themeList;
            setupPager();
            fragmentContainer.setVisibility(View.INVISIBLE);
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            ThemeListLoader loader = new ThemeListLoader();
            loader.loadThemes(new ThemeDetailLoadListener(this));
        } else {
            // Offline with no cache, the screen cannot show anything, so it reports the error and
            // closes.
            Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the Flurry session opened in onStart, keeping start and end calls paired for each
        // visible period.
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }


    private void initViews() {
        pager = (RecyclerViewPager) findViewById(R.id.guide_theme_recyclerViewPager);
        backButton = (ImageView) findViewById(R.id.foto_iv_switch_back);
        applyButton = (TextView) findViewById(R.id.foto_theme_apply);
        downloadProgress = (ProgressBar) findViewById(R.id.foto_theme_download_progressbar);
        backButton.setOnClickListener(new ThemeDetailCloseListener(this));
        applyButton.setOnClickListener(new ThemeDetailApplyListener(this));

        fragmentContainer = (FrameLayout) findViewById(R.id.foto_fragment_layout);
        fragmentContainer.setOnTouchListener(new ThemeDetailTouchListener(this));
        // The container starts visible and covers the pager until themes are ready. Setting a
        // click listener makes it clickable, so touches on it do not reach the pager.
        fragmentContainer.setVisibility(View.VISIBLE);
        fragmentContainer.setOnClickListener(new ThemeDetailNoopClickListener(this));
    }


    /**
     * Every call counts as an attempt, including those that fail early; the fourth call closes the
     * screen instead of downloading, and so does a theme without a download link.
     */
    final void downloadTheme(final ThemeInfo theme) {
        retryCount++;
        if (retryCount > 3) {
            finish();
        } else if (theme.getDownload() == null) {
            Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();
            finish();
        } else {
            ThemeListLoader loader = new ThemeListLoader();
            // Writes to a temporary file named after the theme's mode plus "tmp" in the theme root
            // directory. ThemeDetailDownloadHandler receives the activity, that file and the
            // theme.
            loader.fetchFile(theme.getDownload(), new ThemeDetailDownloadHandler(this, new File(ThemeUtils.getThemeRootDir(), theme.getMode() + "tmp"), theme));
        }
    }

    /**
     * 配置theme pager
     */
    final void setupPager() {
        // The adapter shares the themes list object, so both see the same contents.
        pager.setAdapter(new ThemeAdapter(this, themes));
        // The final false means pages are not reversed: index 0 is leftmost.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        // Lets RecyclerView skip a full relayout when adapter contents change, because item
        // changes do not alter the pager's own size.
        pager.setHasFixedSize(true);
        pager.addOnPageChangedListener(new ThemeDetailPageListener(this));
        pager.addOnScrollListener(new ThemeDetailScaleScrollListener(this));
        pager.addOnLayoutChangeListener(new ThemeDetailLayoutListener(this));
        // Runs after the adapter and layout manager are set, because RecyclerView delegates
        // scrolling to the layout manager. With the default startPosition 1, the second theme
        // opens first.
        pager.scrollToPosition(startPosition);
    }

}
