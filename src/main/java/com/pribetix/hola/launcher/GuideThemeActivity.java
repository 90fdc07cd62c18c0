/*
 * Runs the theme step of the setup guide. It fetches the theme list when the network is up, shows
 * the themes in a horizontal paging RecyclerView with an indicator, and downloads a chosen theme
 * into a temporary file under the theme root. Loading, paging, scrolling, touch and download
 * events are handled by listener classes built with this activity, which share its package-visible
 * fields such as themeList, currentPage and downloadProgress. downloadTheme counts its calls and
 * gives up after three.
 */
package com.pribetix.hola.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetix.hola.launcher.model.ThemeAdapter;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.themedownload.ThemeListLoader;
import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.pribetix.hola.launcher.utils.NetworkUtils;
import com.pribetix.hola.launcher.view.IndicatorView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 向导引导时的主题下载
 */
public class GuideThemeActivity extends Activity {
	static final String TAG = GuideThemeActivity.class.getSimpleName();
	ProgressBar downloadProgress;
	TextView applyText;
	FrameLayout fragmentLayout;
	int currentPage;
	RecyclerViewPager themePager;
	IndicatorView indicator;
	private LayoutManager layoutManager;
	List allThemes = new ArrayList();
	List screenshots = new ArrayList();
	List themeList = new ArrayList();
	/**
	 * It is private and only ever incremented, so the limit covers the activity's whole lifetime.
	 */
	private int attempts;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentWindow() {
		// The translucent flags exist only from KitKat (API 19) on, so older devices keep an
		// opaque status bar and navigation bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 半透明的状态栏和导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentWindow();
        setContentView(R.layout.foto_guide_theme_layout);
        // Without a network the activity finishes at once; finish() does not return early, so the
        // view lookups below still run.
        if (NetworkUtils.isNetworkAvailable(this)) {
			new ThemeListLoader().loadThemes(new GuideThemeLoadListener(this));
		}else {
			Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();
			finish();
		}
        indicator = (IndicatorView) findViewById(R.id.guide_theme_indicator);
        themePager = (RecyclerViewPager) findViewById(R.id.guide_theme_recyclerViewPager);
        applyText = (TextView) findViewById(R.id.guide_theme_apply);
        downloadProgress = (ProgressBar) findViewById(R.id.guide_theme_download_progressbar);
        applyText.setOnClickListener(new GuideThemeApplyListener(this));
        fragmentLayout = (FrameLayout)findViewById(R.id.foto_fragment_layout);
        fragmentLayout.setOnTouchListener(new GuideThemeTouchListener(this));
        fragmentLayout.setVisibility(View.VISIBLE);
        fragmentLayout.setOnClickListener(new GuideThemeNoopClickListener(this));
    }
	public void downloadTheme(ThemeInfo themeInfo) {
		// Counts before checking: calls one to three try the download, and the fourth finishes the
		// activity.
		attempts++;
		if (attempts > 3) {
			finish();
		}else {
			// A theme without a download address cannot be fetched, so it is reported as a network
			// error.
			if (themeInfo.getDownload() == null) {
				Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();
				finish();
			}else {
				// The file is named from the theme mode plus "tmp", and the handler is given both
				// that target file and the ThemeInfo.
				new ThemeListLoader().fetchFile(themeInfo.getDownload(), 
						new GuideThemeDownloadHandler(this, 
								new File(ThemeUtils.getThemeRootDir(), themeInfo.getMode()+"tmp"), 
								themeInfo));
			}
		}
	}
	final void setupPager() {
		// The adapter wraps themeList as it is, so the list must be filled before this runs.
		themePager.setAdapter(new ThemeAdapter(this, themeList));
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themePager.setLayoutManager(layoutManager);
        themePager.setHasFixedSize(true);
        themePager.addOnPageChangedListener(new GuideThemePageListener(this));
        themePager.addOnScrollListener(new GuideThemeScaleScrollListener(this));
        themePager.addOnLayoutChangeListener(new GuideThemeLayoutListener(this)); 
        // Opens on the second item (position 1) rather than the first.
        themePager.scrollToPosition(1);
	}
}
