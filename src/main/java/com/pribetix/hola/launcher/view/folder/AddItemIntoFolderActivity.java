/*
 * Screen for picking apps to add to or remove from a folder, which then broadcasts the choice.
 * onCreate reads the folder's current components, as "package#class" strings, and an add/remove
 * flag from the launching intent. setupPages then fills items with either all launcher apps or the
 * apps of the first folder group wholly contained in that list. It splits them into four-column
 * grid pages of 16, with one indicator dot per page. On OK, sendAddCallback or sendRemoveCallback
 * turns the entries in appInfos into component strings and broadcasts them with the current list,
 * and both buttons then finish the activity.
 */
package com.pribetix.hola.launcher.view.folder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.provider.GridConfig;
import com.pribetix.hola.launcher.model.FolderGroups;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddItemIntoFolderActivity extends Activity implements View.OnClickListener {

	private TextView cancelButton;
	private TextView okButton;
	private TextView titleText;
	private ViewPager contentPager;
	/**
	 * Component strings in "package#class" form, matched against in loadRemovableApps and
	 * collectNewItems and sent back unchanged in both broadcasts.
	 */
	private ArrayList currentItems = new ArrayList();
	private List pageViews = new ArrayList();
	private LinearLayout tipContainer;
	List pageIndicators = new ArrayList();
	private List items = new ArrayList();
	private LayoutInflater inflater; 
	/**
	 * AppEntry objects read by both callbacks; only entries whose intent carries a component
	 * contribute a string.
	 */
	List appInfos = new ArrayList();
	private int pageCount = 0;
	/**
	 * One LayoutParams instance shared by every indicator view, 15dp square.
	 */
	private ViewGroup.LayoutParams indicatorParams = new ViewGroup.LayoutParams(DimenUtils.dpToPx(15), DimenUtils.dpToPx(15));
	View.OnClickListener clickListener = new AppPickClickListener(this);

	private boolean addMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_item_into_folder);
		titleText = (TextView) findViewById(R.id.select_tv);
		okButton = (TextView) findViewById(R.id.btn_selectapp_ok);
		cancelButton = (TextView) findViewById(R.id.btn_selectapp_cancel);
		
		ArrayList givenItems =  this.getIntent().getStringArrayListExtra("currentItems");
		this.currentItems.addAll(givenItems);
		// A missing flag defaults to add mode.
		this.addMode = this.getIntent().getBooleanExtra("addOrRemoveFlag", true);
		this.contentPager = (ViewPager) findViewById(R.id.viewpager_content);
		this.inflater = getLayoutInflater();
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		this.tipContainer = (LinearLayout) findViewById(R.id.ll_tipcontent);
		// Runs last because it uses titleText, contentPager and tipContainer, which must already
		// be bound.
		setupPages();
	}

	private void loadRemovableApps() {
		if(FolderGroups.groups != null) {
			com.pribetix.hola.launcher.model.info.AppGroup owner = null;
			boolean found = true;
			// Find the first group whose apps are all in the current item list
			for(Iterator iterator = FolderGroups.groups.entrySet().iterator(); iterator.hasNext();) {
				owner = (com.pribetix.hola.launcher.model.info.AppGroup) ((Map.Entry) iterator.next()).getValue();
				// Reset for each group, so a group with no component-bearing items counts as fully
				// contained.
				found = true;
				for(Iterator iterator1 = owner.items.iterator(); iterator1.hasNext();) {
					final AppItem item = (AppItem) iterator1.next();
					// Items without a component intent are skipped rather than failing the match.
					if(item.getIntent() != null &&
							item.getIntent().getComponent() != null) {
						ComponentName name = item.getIntent().getComponent();
						if(!currentItems.contains(name.getPackageName() + "#" + name.getClassName())) {
							found = false;
							break;
						}
					}
				}
				if(found) {
					break;
				}
			}
			// If no group matches, owner ends as the last group but found is false, so items keeps
			// its earlier contents; if the map is empty owner stays null.
			if(owner != null && found) {
				this.items.clear();
				for(Iterator iterator1 = owner.items.iterator(); iterator1.hasNext();) {
					final AppItem item = (AppItem) iterator1.next();
					this.items.add(item.toAppEntry(getApplicationContext()));
				}
			}
		}
	}

	public void setupPages() {
		if(!addMode) {
			titleText.setText(R.string.remove_app);
			loadRemovableApps();
		} else {
			titleText.setText(R.string.add_app);
			this.items.clear();
			this.items.addAll(LauncherModel.allApps);
		}
		
		if(items != null && items.size() > 0) {
			// Ceiling division into pages of 16: for 35 items, 35 % 16 = 3, so pageCount = 35 / 16
			// + 1 = 3.
			if (items.size() % 16 > 0) {
				pageCount = items.size() / 16 + 1;
			} else {
				pageCount = items.size() / 16;
			}
			for (int i = 0; i < pageCount; i ++) {
				List perpageItems = new ArrayList();
				// The size bound truncates the last page; with 35 items, page 2 takes indices 32
				// to 34 only.
				for (int j = i * 16; j < i * 16 + 16 && j < items.size(); j ++) {
					perpageItems.add(items.get(j));
				}
				AppGridAdapter adapter = new AppGridAdapter(this, this, perpageItems);
				GridView pageView = new GridView(this);
				pageView.setNumColumns(4);
				pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				pageView.setAdapter(adapter);
				pageViews.add(pageView);
			}
			for (int i = 0; i < pageCount; i ++) {
				ImageView tipView = new ImageView(AddItemIntoFolderActivity.this);
				tipView.setLayoutParams(indicatorParams);
				tipView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.change_pager_tip));
				tipView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				pageIndicators.add(tipView);
			}
			for (int i = 0; i < pageIndicators.size(); i ++) {
				tipContainer.addView((View) pageIndicators.get(i));
			}
		} else {
			
			// With no items, one indicator and one empty grid page are still created, so
			// pageIndicators.get(0) below always succeeds and the pager shows one page.
			ImageView tipView = new ImageView(AddItemIntoFolderActivity.this);
			tipView.setLayoutParams(indicatorParams);
			tipView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.change_pager_tip));
			tipView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			pageIndicators.add(tipView);
			
			GridView pageView = new GridView(this);
			pageView.setNumColumns(4);
			pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			pageViews.add(pageView);
		}
		((ImageView)pageIndicators.get(0)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.change_pager_tip_selected));
		contentPager.setAdapter(new FolderPagerAdapter(this, pageViews));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns component strings from appInfos that are not already in currentItems, keeping their
	 * order.
	 */
	private ArrayList collectNewItems() {
		ArrayList newItems = new ArrayList();
		if(appInfos != null && appInfos.size() > 0) {
			for(Iterator iterator = appInfos.iterator(); iterator.hasNext();) {
				AppEntry app = (AppEntry)iterator.next();   
				if(app.getIntent() != null &&
						app.getIntent().getComponent() != null) {
					ComponentName name = app.getIntent().getComponent();
					String component = name.getPackageName() + "#" + name.getClassName();
					if(!currentItems.contains(component)) {
						newItems.add(component);
					}
				}
			}
		}
		return newItems;
	}
	
	/**
	 * Wide layouts allow rows × columns; otherwise integer division applies, e.g. rows 5, columns
	 * 10 gives 5 × (10 / 4) / 4 = 5 × 2 / 4 = 2.
	 */
	private int getMaxItemCount() {
		GridConfig config = LauncherModel.getInstance().getGridConfig().getConfig();
		int count = 0;
		if(LauncherModel.isWideLayout()) {
			count = (int)config.rows * (int)config.columns;
		} else {
			count = (int)config.rows * ((int)config.columns/4) / 4;
		}
		return count;
	}
	
	private void sendAddCallback() {
		ArrayList<String> newItems = new ArrayList<String>();
		newItems.addAll(collectNewItems());
		if(newItems.size() > 0) {
			int count = getMaxItemCount();
			// The toast only warns with the limit; the broadcast below is still sent.
			if(newItems.size() + currentItems.size() > count) {
				Toast.makeText(AddItemIntoFolderActivity.this, getString(R.string.add_app_warn) + "("+count+")", Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent("com.cola.launcher.action");
			// Type 1004 marks an add; the remove path sends 1005 with the same extras.
			intent.putExtra("call_back_type", 1004);
			intent.putStringArrayListExtra("call_back_info",newItems);
			intent.putStringArrayListExtra("call_back_current_items",currentItems);
			sendBroadcast(intent);
		}
	}
	
	private void sendRemoveCallback() {
		if(appInfos != null && appInfos.size() > 0) {
			ArrayList<String> newItems = new ArrayList<String>();
			for(Iterator iterator = appInfos.iterator(); iterator.hasNext();) {
				AppEntry app = (AppEntry)iterator.next();
				if(app.getIntent() != null &&
						app.getIntent().getComponent() != null) {
					ComponentName name = app.getIntent().getComponent();
					String component = name.getPackageName() + "#" + name.getClassName();
					// Duplicates are dropped here, but unlike the add path, entries are not
					// filtered against currentItems.
					if(!newItems.contains(component))
						newItems.add(component);
				}
			}
			if(newItems.size() > 0) {
				Intent intent = new Intent("com.cola.launcher.action");
				intent.putExtra("call_back_type", 1005);
				intent.putStringArrayListExtra("call_back_info",newItems);
				intent.putStringArrayListExtra("call_back_current_items",currentItems);
				sendBroadcast(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_selectapp_ok:
			if(addMode) {
				sendAddCallback();
			} else {
				sendRemoveCallback();
			}
		// The OK case has no break and falls through, so finish runs after the callback; cancel
		// goes straight here.
		default:
			finish();
			break;
		}
	}
	
}
