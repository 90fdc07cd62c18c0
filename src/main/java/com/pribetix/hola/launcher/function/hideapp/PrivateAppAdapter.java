/*
 * Feeds the grid of hidden apps in PrivateAppActivity. Each cell is inflated with the activity's
 * inflater and tagged with its AppEntry. Its icon gets the activity's shared longClickListener, a
 * click listener that launches the app and a touch listener that can remove the app from the
 * hidden list. Each cell is appended to activity.itemViews, and the static editMode decides
 * whether the overlay is drawn.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.view.BubbleTextView;

import java.util.List;

class PrivateAppAdapter extends BaseAdapter {
	
    List apps;
	
	Context context;
	
	final PrivateAppActivity activity;
	
	public PrivateAppAdapter(PrivateAppActivity pActivity, Context context, List pApps) {
		this.activity=pActivity;
		this.apps = pApps;
		this.context = context;
	}

	@Override
	public int getCount() {

		return apps.size();
	}

	@Override
	public Object getItem(int position) {

		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// Each call inflates a new cell and does not use the passed-in view; a position at or past
		// the list size returns null.
		View retval = null;
		if(position < apps.size()){
			retval = activity.inflater.inflate(R.layout.foto_apps_customize_application,
	                null);
	        retval.setTag(getItem(position));
	        AppEntry app = (AppEntry)getItem(position);	        
	        BubbleTextView view_icon = (BubbleTextView)retval.findViewById(R.id.application_icon);
	        view_icon.applyShortcutInfo((AppEntry)getItem(position));
	        view_icon.setTag(getItem(position));
	        view_icon.setTextColor(activity.getResources().getColor(R.color.foto_appliction_icon_textview_color));
	        view_icon.setOnLongClickListener(activity.longClickListener);
	        view_icon.setOnClickListener(new LaunchAppClickListener(this));
	        view_icon.setOnTouchListener(new RemoveLockedAppTouchListener(this, app));
	        activity.itemViews.add(retval);
	        // The overlay flag is set in both branches, so every new cell follows the current
	        // editMode.
	        if(PrivateAppActivity.editMode){
					
				view_icon.setPrivateAppIconShown(true);				
				view_icon.invalidate();				
			} else {				
				view_icon.setPrivateAppIconShown(false);						
				view_icon.invalidate();	
			}
		}
        return retval;
	}

}
