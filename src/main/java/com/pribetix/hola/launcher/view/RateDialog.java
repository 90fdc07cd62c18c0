/*
 * Dialog with two buttons, both handled by onClick: "rate now" first opens a market details link
 * built from the activity's package name, and either button then closes the dialog.
 */
package com.pribetix.hola.launcher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribetix.hola.launcher.R;

/**
 * Asks the user to rate the app: "rate now" opens the app's store page, "later" closes.
 */
public class RateDialog extends Dialog implements View.OnClickListener {
    final Activity activity;

    public RateDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        setContentView(R.layout.rate_dialog);
        findViewById(R.id.rate_now).setOnClickListener(this);
        findViewById(R.id.rate_later).setOnClickListener(this);
    }

    public static void showRateDialog(Activity activity) {
        new RateDialog(activity).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rate_now) {
            // Started from the activity that was passed in, not from the dialog's own context.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        }
        // Runs for both buttons, so the dialog never stays open after a click.
        dismiss();
    }
}
