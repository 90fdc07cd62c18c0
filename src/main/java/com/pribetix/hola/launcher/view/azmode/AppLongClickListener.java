/*
 * Shows the long-press menu for an app in the A-Z list. It closes any open popup, builds a new
 * PopupWindow with info and remove rows, sizes it by whether the package is a system app, and
 * places it centred above the pressed view. The popup is kept in the owner's popup field, which
 * dismissPopup and the row click listeners use to close it.
 */
package com.pribetix.hola.launcher.view.azmode;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.info.AppEntry;

import java.util.List;

class AppLongClickListener implements View.OnLongClickListener {
    final SortAppsCustomizeView owner;

    AppLongClickListener(SortAppsCustomizeView sortAppsCustomizeView) {
        this.owner = sortAppsCustomizeView;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.dismissPopup();
        // The row view must carry its AppEntry as its tag.
        AppEntry app = (AppEntry) v.getTag();
        final View view = View.inflate(owner.getContext(),
                R.layout.a_z_mode_remove_app, null);
        owner.popup = new PopupWindow(view,
                owner.getContext().getResources().getDimensionPixelOffset(
                        R.dimen.foto_az_mode_poupwindow_width),
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        View line = view.findViewById(R.id.foto_popup_item_line);

        View appInfo = view.findViewById(R.id.ll_app_infomation);
        appInfo.setOnClickListener(new AppDetailsClickListener(this, app));
        View removeApp = view.findViewById(R.id.ll_remove_app);
        removeApp.setOnClickListener(new RemoveAppClickListener(this, app));

        String packageName = app.getIntent().getComponent()
                .getPackageName();
        // Scans every installed package on each long press to find the one behind this entry.
        List<PackageInfo> packageInfos = owner.getContext().getPackageManager()
                .getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            if (packageName.equals(packageInfo.applicationInfo.packageName)) {
                // Only non-system apps keep the remove row; system apps lose it and its divider
                // and get the other height. If no installed package matches, neither branch runs
                // and the height stays wrap-content.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    removeApp.setVisibility(View.VISIBLE);
                    owner.popup.setHeight(owner.getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.foto_az_mode_poupwindow_height_1));
                } else {
                    removeApp.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    owner.popup.setHeight(owner.getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.foto_az_mode_poupwindow_height_2));
                }
                break;
            }
        }

        // A non-null background is what lets older platform versions dismiss the popup on outside
        // touches.
        owner.popup.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        owner.popup.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        owner.popup.setFocusable(true);
        owner.popup.setOutsideTouchable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centres the popup over the view and lifts it by its own height, overlapping the view by
        // 10 px. Example: a 300 px popup over a 100 px view at x 200 starts at x 100.
        owner.popup.showAtLocation(
                v,
                Gravity.NO_GRAVITY,
                location[0]
                        - (owner.popup.getWidth() - v.getWidth()) / 2,
                location[1] - owner.popup.getHeight() + 10);
        // Consumed: letting go after the long press does not also open the app.
        return true;
    }
}
