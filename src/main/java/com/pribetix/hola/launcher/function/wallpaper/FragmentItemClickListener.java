/*
 * Opens WallpaperImageShowActivity for a tapped grid item, passing along the fragment's whole
 * list. If no network is available, it shows a toast instead and starts nothing.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperInfo;
import com.pribetix.hola.launcher.utils.NetworkUtils;

class FragmentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final WallpaperPageFragment fragment;

    FragmentItemClickListener(WallpaperPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        WallpaperInfo item = (WallpaperInfo)adapterView.getItemAtPosition(i);
        if(!NetworkUtils.isNetworkAvailable(fragment.getActivity())){ //没网络连接
            Toast.makeText(fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
        }else {
            Intent intent = new Intent(fragment.getActivity(), WallpaperImageShowActivity.class);
            Bundle bundle =new Bundle();
            // The full list goes along with the tapped item so the viewer can page through the
            // list. The viewer finds the starting page by matching thumbUrl.
            bundle.putSerializable("wallpaperItems",fragment.loadList());
            bundle.putSerializable("wallpaper", item);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK launches the viewer as the root of a new task rather than
            // inside the caller's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }
    }
}
