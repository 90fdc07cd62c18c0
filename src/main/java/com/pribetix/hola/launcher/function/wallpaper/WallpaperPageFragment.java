/*
 * Fragment for one page of online wallpapers, shown as a grid with pull-to-refresh. newInstance
 * stores the page index under the "key" argument, and onAttach reads it. onViewCreated then finds
 * the views, wires the scroll and refresh handlers, and fills the grid. The grid uses wallpapers
 * that OnlineWallpaperManager already holds for that index; if there are none, it asks the manager
 * to load them and passes a ListLoadHandler callback. The fields are package-private because the
 * listener classes read and write them.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.pribetix.hola.launcher.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class WallpaperPageFragment extends Fragment {
    private static final String TAG = WallpaperPageFragment.class.getSimpleName();
    GridView gridView;
    WallpaperGridAdapter adapter;
    /**
     * page and pageToken are passed to loadWallpapers; this class never assigns them, so unless
     * other code sets them they stay 0.
     */
    int page;
    long pageToken;
    Activity hostActivity;
    /**
     * The last first-visible grid position, which GridScrollListener updates to tell a scroll down
     * from a scroll up.
     */
    int lastFirstVisibleItem = 0;
    PtrClassicFrameLayout pullRefreshLayout;
    ImageView shadowView;
    /**
     * Page index from the arguments; it selects which list OnlineWallpaperManager returns.
     */
    int position;

    public static final Fragment newInstance(int key) {
        Fragment fragment = new WallpaperPageFragment();
        Bundle args = new Bundle();
        args.putInt("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast and unboxing throw if the fragment was created without a "key" argument, so
        // create it through newInstance.
        this.position = ((Integer)this.getArguments().get("key")).intValue();
        this.hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.foto_fragment_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pullRefreshLayout = (PtrClassicFrameLayout)view.findViewById(R.id.rotate_header_list_view_frame_item);
        this.gridView = (GridView)view.findViewById(R.id.wallpaper_item_gridview);
        this.shadowView = (ImageView)view.findViewById(R.id.wallpaper_shadow_item);
        this.gridView.setOnScrollListener(new GridScrollListener(this));
        this.pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        this.pullRefreshLayout.setPtrHandler(new PullRefreshHandler(this));
        // The views must be found before initGrid runs, because initGrid sets the adapter on
        // gridView.
        this.initGrid();
    }

    /**
     * The reload is delayed by 300 ms and posted on the refresh layout.
     */
    final void scheduleRefresh() {
        this.pullRefreshLayout.postDelayed(new RetryLoadRunnable(this), 300L);
    }

    private void initGrid() {
        ArrayList list = this.loadList();
        // An empty cached list starts a load of 30 items for this page, and ListLoadHandler
        // receives the result.
        if(list.size() <= 0) {
            this.getDataSource().loadWallpapers(this.position, this.page, 30, this.pageToken, new ListLoadHandler(this));
        } else {
            // Prefers the activity kept from onAttach and falls back to getActivity().
            if(this.hostActivity != null) {
                this.adapter = new WallpaperGridAdapter(this, this.hostActivity, list);
            } else {
                this.adapter = new WallpaperGridAdapter(this, this.getActivity(), list);
            }

            this.gridView.setAdapter(this.adapter);
            this.gridView.setOnItemClickListener(new FragmentItemClickListener(this));
        }

    }

    final ArrayList loadList() {
        ArrayList list = this.getDataSource().getWallpapers(this.position);
        // Never returns null, so callers can call size() on the result directly.
        return list == null?new ArrayList():list;
    }

    private OnlineWallpaperManager getDataSource() {
        return OnlineWallpaperManager.getInstance();
    }
}
