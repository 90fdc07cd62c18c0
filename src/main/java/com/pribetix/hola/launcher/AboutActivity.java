/*
 * Shows an about screen with a custom title bar and the app's version text, closes when its main
 * layout is tapped, and reports the screen and its session to Flurry analytics.
 */
package com.pribetix.hola.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.utils.DimenUtils;

public class AboutActivity extends Activity{
	private RelativeLayout aboutMeLayout;
	private TextView versionText;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The custom title feature has to be requested before the content view is set, so this
    	// call must stay ahead of setContentView.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        com.flurry.android.FlurryAgent.logEvent("AboutActivity");
        setContentView(R.layout.activity_about);
        // The title layout can only be supplied after setContentView, once the feature has been
        // granted.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_me_titlebar);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.bkcolor));
        aboutMeLayout = (RelativeLayout) findViewById(R.id.about_me_rl);
        // Tapping anywhere on the layout hands off to the close listener.
        aboutMeLayout.setOnClickListener(new AboutActivityCloseListener(this));
        versionText = (TextView) findViewById(R.id.ime_version_tv);
        versionText.setText(DimenUtils.getVersionText());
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
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    
    
}
