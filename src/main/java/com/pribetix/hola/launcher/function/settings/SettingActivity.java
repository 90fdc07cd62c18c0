/*
 * Settings screen activity. onCreate inflates the layout with a custom title bar, creates the
 * adapter and fills it through buildItems; onResume rechecks the default launcher every time the
 * screen returns, including after the home chooser that DefaultLauncherListener opens. Rows are
 * SettingItem objects drawn by SettingActivityAdapter, and taps go through ItemClickListener to
 * SettingItem.onItemClick, which runs a Callback or starts an activity. The listeners read the
 * package-private fields settingList, settingAdapter and defaultLauncherItem directly. onStart and
 * onStop bracket a Flurry session.
 */
package com.pribetix.hola.launcher.function.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pribetix.hola.launcher.AboutActivity;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.ThemeSwitcherActivity;
import com.pribetix.hola.launcher.function.hideapp.PrivateAppActivity;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.pribetix.hola.launcher.view.RateDialog;

import java.util.ArrayList;

/**
 * Settings screen: builds a fixed list of rows once in onCreate; in onResume it drops the icon
 * button row when this app is the default launcher and shows the default-launcher switch's state.
 */
public class SettingActivity extends Activity {
    private WindowManager windowManager = null;
    // menu list
    ListView settingList;
    // menu list adapter
    SettingActivityAdapter settingAdapter;
    // row that can change dynamically
    SettingItem defaultLauncherItem;

    private SharedPreferences preferences;
    private RelativeLayout aboutMeLayout;

    protected void onCreate(Bundle savedInstanceState) {
        // A custom title must be requested before any content is set, so this comes before
        // setContentView; the title layout itself is applied right after, through setFeatureInt.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.launcher_setting_titilebar);

        Drawable bkDrawable = getResources().getDrawable(R.color.bkcolor);
        getWindow().setBackgroundDrawable(bkDrawable);

        aboutMeLayout = (RelativeLayout)this.findViewById(R.id.about_me_rl);
        settingList = (ListView)findViewById(R.id.setting_list);
        // The adapter uses the application context only to get a LayoutInflater for its rows.
        settingAdapter = new SettingActivityAdapter(getApplicationContext());

        preferences = getSharedPreferences(LauncherModel.getPrefsName(), Activity.MODE_PRIVATE);

        // add items into menu list
        buildItems();
        // The adapter is attached only after buildItems has filled it; buildItems also needs
        // settingList and aboutMeLayout found first, because it sets their click listeners.
        settingList.setAdapter(settingAdapter);
    }
    @Override
    protected void onStop(){
        super.onStop();
        // The Flurry session opened in onStart is closed here, so each visible period maps to one
        // session.
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    /**
     * Builds the fixed row list: index 0 blank, 1 default launcher, 2 blank, 3 theme, 4 hidden
     * apps, 5 rate, 6 about, 7 to 9 blank. ItemClickListener maps tap positions directly to these
     * indexes, so tapping position 5 runs RateListener.
     */
    public void buildItems(){
        ArrayList<SettingItem> items = new ArrayList<SettingItem>();

        // Blank rows have type NULL and no target, so SettingItem.onItemClick does nothing for
        // them.
        items.add(new SettingItem(this, "", SettingActivityAdapter.ITEMVIEWTYPE_NULL, 0, 0, null));

        // set default launcher
        String defaultLauncherString = DimenUtils.getDefaultLauncherPackage(this);
        String currentLauncherString = getApplicationContext().getPackageName();
        // Compared again on each resume (refreshDefaultLauncherItem) and by DefaultLauncherListener.
        boolean isSet = currentLauncherString.equals(defaultLauncherString);

        // Kept in a field so refreshDefaultLauncherItem and DefaultLauncherListener can flip its
        // right image between the on and off switch drawables.
        defaultLauncherItem = new SettingItem(this,
                getResources().getString(R.string.setting_default_launcher_as_text),
                SettingActivityAdapter.ITEMVIEWTYPE_SHOW,
                R.drawable.setting_set_launcher,
                isSet ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off,
                null,
                new DefaultLauncherListener(SettingActivity.this, currentLauncherString));
        items.add(defaultLauncherItem);

        items.add(new SettingItem(this, "", SettingActivityAdapter.ITEMVIEWTYPE_NULL, 0, 0, null));

        items.add(new SettingItem(this,
                getResources().getString(R.string.foto_theme_center),
                SettingActivityAdapter.ITEMVIEWTYPE_ACTIVITY,
                R.drawable.setting_set_theme,
                R.drawable.setting_back_item,
                ThemeSwitcherActivity.class));
        items.add(new SettingItem(this,
                getResources().getString(R.string.hide_app_as_text),
                SettingActivityAdapter.ITEMVIEWTYPE_ACTIVITY,
                R.drawable.setting_set_eye,
                R.drawable.setting_back_item,
                PrivateAppActivity.class));
        // The rate row has both a target and RateListener; SettingItem runs the callback when one
        // is set, so RateDialog is never started as an activity from here.
        items.add(new SettingItem(this,
                getResources().getString(R.string.mark_us_as_text),
                SettingActivityAdapter.ITEMVIEWTYPE_ACTIVITY,
                R.drawable.setting_score_item,
                R.drawable.setting_back_item,
                RateDialog.class,
                new RateListener(this)));
        items.add(new SettingItem(this,
                getResources().getString(R.string.setting_activity_as_text),
                SettingActivityAdapter.ITEMVIEWTYPE_ACTIVITY,
                R.drawable.setting_about_me_item,
                R.drawable.setting_back_item,
                AboutActivity.class));
        items.add(new SettingItem(this, "", SettingActivityAdapter.ITEMVIEWTYPE_NULL, 0, 0, null));
        items.add(new SettingItem(this, "", SettingActivityAdapter .ITEMVIEWTYPE_NULL, 0, 0, null));
        items.add(new SettingItem(this, "", SettingActivityAdapter.ITEMVIEWTYPE_NULL, 0, 0, null));

        // setItems copies these rows into the adapter's own list; ItemClickListener below receives
        // this original list.
        settingAdapter.setItems(items);

        // Tapping the about_me_rl layout finishes the activity.
        aboutMeLayout.setOnClickListener(new BackClickListener(SettingActivity.this));

        settingList.setOnItemClickListener(new ItemClickListener(SettingActivity.this, items));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String defaultLauncher = DimenUtils.getDefaultLauncherPackage(this);
        // Compares the reported default against a fixed package string, not getPackageName as
        // refreshDefaultLauncherItem does.
        if("com.pribetix.hola.launcher".equals(defaultLauncher)) {
            // if our launcher is set, then do as below to remove the button
            ArrayList<SettingItem> items = settingAdapter.getItems();
            for (SettingItem item : items) {
                if(item.getType() == SettingActivityAdapter.ITEMVIEWTYPE_ICON
                        && item.getIconRes() == R.drawable.set_default_button_set) {
                    items.remove(item);
                    // Stops right after the removal, because continuing the for-each over the
                    // modified list could throw ConcurrentModificationException.
                    break;
                }
            }
            // Setting the adapter again rebuilds the visible rows from the shortened data.
            settingList.setAdapter(settingAdapter);
        }
        // Runs on every resume, so returning from the home chooser updates the switch image.
        refreshDefaultLauncherItem();
    }

    /**
     * Shows whether this app is the default launcher now, e.g. after the home chooser, and
     * redraws the list.
     */
    private void refreshDefaultLauncherItem(){
        boolean isSet = getApplicationContext().getPackageName().equals(DimenUtils.getDefaultLauncherPackage(this));
        defaultLauncherItem.setState(isSet ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off);
        settingList.setAdapter(settingAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(windowManager != null) {
            windowManager = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
