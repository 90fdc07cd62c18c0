/*
 * Builds and shows a new ModeSelectDialog on each click and stores the dialog and its views on
 * PrivateAppActivity so the per-mode listeners can reach them. It first marks one of three icons
 * selected from the static lockState and lockType. It then wires the cancel, no-lock, pattern and
 * number rows to listeners that share this object as parent.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;

/**
 * Shows the lock mode selection dialog.
 * 
 */
class ShowModeDialogListener implements View.OnClickListener {

    final PrivateAppActivity activity;

    ShowModeDialogListener(PrivateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click replaces the activity's dialog reference. The views can be looked up right
        // away because the dialog's constructor already set its content view.
        activity.modeDialog = new ModeSelectDialog(activity, activity);

        activity.modeDialog.setCanceledOnTouchOutside(true);

        activity.noLockImage = (ImageView) activity.modeDialog.findViewById(R.id.img_nopwd);
        activity.patternImage = (ImageView) activity.modeDialog.findViewById(R.id.img_patternpwd);
        activity.numImage = (ImageView) activity.modeDialog.findViewById(R.id.img_numpwd);
        activity.patternCancelButton = (Button) activity.modeDialog.findViewById(R.id.btn_patterncancel);
        activity.noLockLayout = (LinearLayout) activity.modeDialog.findViewById(R.id.ll_selectnopwd);
        activity.patternSelectLayout = (LinearLayout) activity.modeDialog.findViewById(R.id.ll_selectpattern);
        activity.numSelectLayout = (LinearLayout) activity.modeDialog.findViewById(R.id.ll_selectnum);

        // Without a lock, no-lock is shown selected whatever value lockType holds.
        if (!PrivateAppActivity.lockState) {
            activity.noLockImage.setBackgroundResource(R.drawable.unlock_image_icon_selected);
            activity.patternImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
            activity.numImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
        } else {

            switch (PrivateAppActivity.lockType) {
            case 1: // pattern lock
                activity.noLockImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
                activity.patternImage.setBackgroundResource(R.drawable.unlock_image_icon_selected);
                activity.numImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
                break;
            case 2: // number lock
                activity.noLockImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
                activity.patternImage.setBackgroundResource(R.drawable.unlock_image_icon_close);
                activity.numImage.setBackgroundResource(R.drawable.unlock_image_icon_selected);
                break;
            // Any other lockType leaves the icons with the backgrounds from the freshly inflated
            // layout.
            default:
                break;
            }
        }

        // Each listener keeps this object and reaches the activity and dialog through its activity
        // field.
        activity.patternCancelButton.setOnClickListener(new DismissDialogListener(this));

        activity.noLockLayout.setOnClickListener(new NoLockListener(this));

        activity.patternSelectLayout.setOnClickListener(new PatternModeListener(this));

        activity.numSelectLayout.setOnClickListener(new NumModeListener(this));

        activity.modeDialog.show();
    }
}
