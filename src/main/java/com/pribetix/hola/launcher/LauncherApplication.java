/*
 * Sets up process-wide services when the app starts: Flurry analytics, Crashlytics through Fabric,
 * the LauncherModel singleton, the Universal Image Loader, and shared values in AppState such as
 * the package name, version and density folder. It also keeps itself in a static field for
 * getInstance and caches the screen density.
 */
package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.Context;

import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

public class LauncherApplication extends Application{
	
	/**
	 * Assigned in onCreate, so getInstance returns null before the application has been created.
	 */
	private static LauncherApplication instance;

    public static LauncherApplication getInstance() {
        return instance;
    }
    private float density;

    @Override
    public void onCreate() {
        super.onCreate();
        com.flurry.android.FlurryAgent.setLogEnabled(false);
        com.flurry.android.FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        // A new session starts only if the app stays in the background longer than 90,000 ms (90
        // s).
        com.flurry.android.FlurryAgent.setContinueSessionMillis(90000L);
        com.flurry.android.FlurryAgent.setCaptureUncaughtExceptions(false);
        Fabric.with(this, new Crashlytics());
        // init is called before the first getInstance.
        LauncherModel.init(this);
        LauncherModel.getInstance();
        LauncherApplication.instance = this;



        density = DimenUtils.getDisplayMetrics().density;
        initImageLoader(getApplicationContext());

        AppState.packageName = getPackageName();
        // The A-Z list leaves the launcher itself out.
        AppState.excludedPackageName = getPackageName();
        AppState.versionName = ThemeUtils.getAppVersionName();
        // The theme list is cached under the version it was fetched for.
        AppState.themeFileName = AppState.versionName;
        // Picks a density-specific folder name from the screen's dpi.
        AppState.themeFolder = DimenUtils.getDensityFolder(getResources().getDisplayMetrics().densityDpi);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Frees the model's resources; Android does not call onTerminate on real devices, only in
        // emulated processes.
        LauncherModel.getInstance().release();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
    
    public float getDensity() {
        return density;
    }
    
    public static void initImageLoader(Context context) {
        // Initialises the loader only once; later calls leave the existing configuration in place.
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            // Sets 10 MB of memory cache (1024*1024*10 = 10,485,760 bytes) and 20 MB or at most
            // 600 files on disk, and uses LIFO order so the newest requests load first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context).threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCacheSize(1024 * 1024 * 10)
                    .diskCacheSize(1024 * 1024 * 20)
                    .diskCacheFileCount(600)
                    .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                    .build();

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        }
    }
}
