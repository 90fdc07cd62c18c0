/*
 * The entry screen for browsing online wallpapers by category. If there is no network it closes at
 * once. Otherwise it tints the status bar, inflates the layout, and asks the shared
 * OnlineWallpaperManager for categories. CategoryLoadedListener then fills viewPager and
 * indicator, which is why those fields are package-visible. The Flurry analytics session is opened
 * in onStart and closed in onStop.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.util.DeviceUtils;
import com.pribetix.hola.launcher.function.wallpaper.util.StatusBarTinter;
import com.pribetix.hola.launcher.utils.NetworkUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class WallpaperActivity extends FragmentActivity {
	ViewPager viewPager;
	TabPageIndicator indicator;
	private ImageView cancelButton;
	ArrayList categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The event is logged before the network check, so it is recorded even when the activity
		// closes right away.
		com.flurry.android.FlurryAgent.logEvent("WallpaperActivity");
		// With no network a toast is shown and the activity closes.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.notification_network_set,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// The translucent status flag is applied only on API 19 and above.
		if(Build.VERSION.SDK_INT >= 19){
		    DeviceUtils.setTranslucentStatus(true,this);
        }
		StatusBarTinter statusBarTinter = new StatusBarTinter(this);
		statusBarTinter.setStatusBarTintEnabled(true);
		statusBarTinter.setStatusBarTintColor(getResources().getColor(R.color.foto_wallpaper_bg));

		setContentView(R.layout.foto_wallpaper_layout);
        // initViews must run before the listener is attached below, because it is what assigns
        // cancelButton.
        initViews();
		
		cancelButton.setOnClickListener(new FinishClickListener(this));
		
		// The result arrives asynchronously; on success the tabs and pages are built from the
		// returned categories.
		getWallpaperManager().loadCategories(new CategoryLoadedListener(this));
	}
	
	private void initViews(){
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		indicator = (TabPageIndicator) findViewById(R.id.wallpaper_indicator);
		viewPager = (ViewPager) findViewById(R.id.wallpaper_viewpager);
	}

	/**
	 * Every caller shares the one OnlineWallpaperManager singleton and its cached lists.
	 */
	final OnlineWallpaperManager getWallpaperManager() {
		return OnlineWallpaperManager.getInstance();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with onStartSession in onStart.
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	
}
