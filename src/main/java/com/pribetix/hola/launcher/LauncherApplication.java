package com.pribetix.hola.launcher;

import android.app.Application;
import android.content.Context;

import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.utils.AppState;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.a.a.b.c;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

public class LauncherApplication extends Application{
	
	private static LauncherApplication instance;

    public static LauncherApplication getInstance() {
        return instance;
    }
    private float density;

    @Override
    public void onCreate() {
        super.onCreate();
        com.flurry.a.a_2.a(false);
        // Flurry must be configured before any activity reports a session in onStart.
        com.flurry.a.a_2.a(this, "YOUR_FLURRY_API_KEY");
        com.flurry.a.a_2.a(90000L);
        com.flurry.a.a_2.b(false);
        Fabric.a(this, new Crashlytics());
        LauncherModel.init(this);
        LauncherModel.getInstance();
        // instance is set only after the model is initialised, so getInstance returns null until
        // this point.
        LauncherApplication.instance = this;



        density = DimenUtils.getDisplayMetrics().density;
        initImageLoader(getApplicationContext());

        AppState.packageName = getPackageName();
        AppState.versionName = ThemeUtils.getAppVersionName();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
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
    
    /**
     * Configures the shared image loader once; later calls are ignored once it is initialised.
     */
    public static void initImageLoader(Context context) {
        if (!com.nostra13.universalimageloader.core.g.a().b()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context).a(3)
                    .a()
                    .a(new c())
                    .b(1024 * 1024 * 10)
                    .c(1024 * 1024 * 20)
                    .d(600)
                    .a(com.nostra13.universalimageloader.core.a.h.LIFO)
                    .b();

            com.nostra13.universalimageloader.core.g.a().a(config);
        }
    }
}
