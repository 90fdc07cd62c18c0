/*
 * The same item-click behaviour as FragmentItemClickListener, except that it reaches the fragment
 * through a ListLoadHandler. ListLoadHandler installs a new instance on the grid after every list
 * load. The tapped item and the fragment's full list are handed to WallpaperImageShowActivity,
 * which pages through the list starting at the tapped item.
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

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ListLoadHandler handler;

    ListItemClickListener(ListLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WallpaperInfo item = (WallpaperInfo)parent.getItemAtPosition(position);
        if(!NetworkUtils.isNetworkAvailable(handler.fragment.getActivity())){ //没网络连接
            Toast.makeText(handler.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
        }else {
            Intent intent = new Intent(handler.fragment.getActivity(), WallpaperImageShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("wallpaperItems", handler.fragment.loadList());
            bundle.putSerializable("wallpaper", item);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handler.fragment.startActivity(intent);
        }
    }
}
