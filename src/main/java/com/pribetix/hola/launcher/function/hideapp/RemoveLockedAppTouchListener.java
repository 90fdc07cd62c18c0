/*
 * Touch handler on a hidden app's icon. In selectMode, a press near the icon's top-left corner
 * un-hides that app: it drops the entry from the static hiddenApps, records its package#class key
 * in showAgainTitles and removes that key from hiddenTitles. It then saves the titles and
 * refreshes the grid.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.MotionEvent;
import android.view.View;

import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.provider.GridConfig;

class RemoveLockedAppTouchListener implements View.OnTouchListener {

	final PrivateAppAdapter adapter;
	
	final AppEntry item;	
	RemoveLockedAppTouchListener(PrivateAppAdapter adapter, AppEntry item) {
		this.adapter=adapter;
		this.item = item;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean consumed=false;
		// Only ACTION_DOWN is checked, so the decision is made when the finger first lands.
		if(PrivateAppActivity.selectMode && event.getAction() == MotionEvent.ACTION_DOWN){				
			// The hit zone is a square measured from the view's origin; for example, an iconSize
			// of 100 gives 0 to 60 on each axis.
			GridConfig gridConfig = LauncherModel.getInstance().getGridConfig().getConfig();
			// A touch in the top-left corner of the icon removes the app from the hidden list
			if(event.getX() >= 0
					&& event.getX() <= gridConfig.iconSize * 3/5
					&& event.getY() >= 0
					&& event.getY() <= gridConfig.iconSize * 3/5){
				PrivateAppActivity.hiddenApps.remove(item);
				// Removing the last hidden app also turns edit mode off.
				if(PrivateAppActivity.hiddenApps.size() == 0){
					PrivateAppActivity.editMode = false;
				}				
				PrivateAppActivity.showAgainTitles.add(new StringBuilder(item.componentName.getPackageName()).append("#")
						.append(item.componentName.getClassName()).toString());
				// Entries are matched by the same package#class string that was added to
				// showAgainTitles.
				for(int i = 0; i < PrivateAppActivity.hiddenTitles.size(); i ++){
					if(((String) PrivateAppActivity.hiddenTitles.get(i)).equals(new StringBuilder(item.componentName.getPackageName()).append("#")
							.append(item.componentName.getClassName()).toString())){
						PrivateAppActivity.hiddenTitles.remove(i);
					}
				}
				adapter.activity.saveAppTitles(PrivateAppActivity.hiddenTitles);
				adapter.activity.refreshGrid();
				// True is returned only for a hit in the corner zone, so other touches still reach
				// the click handlers.
				consumed=true;
			}
			
		}
		return consumed;
	}
}
