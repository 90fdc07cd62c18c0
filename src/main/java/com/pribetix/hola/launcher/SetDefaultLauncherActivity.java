/*
 * Shows a prompt asking the user to make this app the default launcher, with a close image and a
 * set-default button whose clicks go to listener classes built with this activity.
 */
package com.pribetix.hola.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

public class SetDefaultLauncherActivity extends Activity {
	private ImageView closeImage;
    private TextView setDefaultButton;
    private TextView promptText;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foto_default_launcher);
		closeImage = (ImageView) findViewById(R.id.foto_default_launcher_close);
		setDefaultButton = (TextView) findViewById(R.id.foto_default_set_launcher);
		promptText = (TextView) findViewById(R.id.foto_default_launcher_prompt);
		// Html.fromHtml is applied so any HTML markup in the prompt string is shown as styled
		// text.
		promptText.setText(Html.fromHtml(getString(R.string.foto_home_prompt)));
		closeImage.setOnClickListener(new CloseClickListener(this));
		setDefaultButton.setOnClickListener(new SetDefaultClickListener(this));
	}
}
