/*
 * Base tile for customizable launcher items, plus the factory that makes them. createView picks a
 * concrete subclass from item.type or instantiates a named class by reflection. It then sets the
 * launcher and the tag and calls bindItemInfo, in that order, because subclasses read launcher
 * while binding. bindItemInfo stores the item and wires click, touch and long-click listeners. The
 * default onClick does nothing, and onTouch returns false so it never consumes a touch.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.model.info.ItemInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class CustomizeItemBaseView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, LauncherItemView {

	private static final String TAG = CustomizeItemBaseView.class.getSimpleName();

	
	
	protected ItemInfo itemInfo;
	protected Context context;
	protected Launcher launcher;

	/**
	 * Must be called before bindItemInfo, which registers the launcher as the long-click listener.
	 */
	public void setmLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	public CustomizeItemBaseView(Context context) {
		this(context, null);
	}

	public CustomizeItemBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CustomizeItemBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Returns null here; the group tile overrides it to return its grid.
	 */
	public CellLayout getmCellLayout() {
		return null;
	}
	
	public ItemInfo getmItemInfo() {
		return itemInfo;
	}
	
	public void bindItemInfo(ItemInfo itemInfo){
		this.itemInfo = itemInfo;
		this.setOnClickListener(this);
		this.setOnTouchListener(this);
		this.setOnLongClickListener(this.launcher);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
	
	/**
	 * The class must have a public constructor taking only a Context. For any of the caught
	 * reflection failures, the stack trace is printed and null is returned. A class that isn't a
	 * CustomizeItemBaseView fails the cast with ClassCastException, which is not caught.
	 */
	private static CustomizeItemBaseView createViewByClassName(Context context, String className) {
		
		CustomizeItemBaseView viewImpl = null;
		try {
			Class<?> viewClass = Class.forName(className);
			Constructor<?> constructor = viewClass.getConstructor(new Class[]{Context.class});
			viewImpl = (CustomizeItemBaseView) constructor.newInstance(new Object[]{context});
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return viewImpl;
	}

	/**
	 * Maps type 1 to a group tile, 2 to a folder tile, and 3 or 5 to an app tile, with a non-null
	 * className taking precedence for types 1, 3 and 5. Type 1 only checks for null, so an empty
	 * className goes to reflection and yields null. Any other type returns null after logging an
	 * analytics event and an error.
	 */
	public static CustomizeItemBaseView createView(Context context, ItemInfo item){

		CustomizeItemBaseView childView = null;

		int type = item.type;
		switch (type) {
		case 1:
			if(item.className != null){
				childView = createViewByClassName(context,item.className);
			}else {
				childView = new CustomizeItemGroupView(context);
			}
			break;
		case 2:
			childView = new CustomizeItemFolderView(context);
			break;	
		case 3:
		case 5:
			if(item.className != null && item.className.length() > 0){
				childView = createViewByClassName(context,item.className);
			}else{
				childView = new CustomizeItemAppView(context);
			}
			break;
				
		default:
			if (item != null) {
				
				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("item", item.toString());
				com.flurry.android.FlurryAgent.logEvent("CustomizeItemBaseViewisNull", eventMap);
				
				Log.e(TAG, "app type is error !current type is:" + item.styleId);
			}
			
			break;
		}
		
		if(childView != null){
			// context must be the Launcher activity itself, or this cast throws.
			childView.setmLauncher((Launcher) context);
			childView.setTag(item);
			childView.bindItemInfo(item);
		}
		return childView;
	}
	
}
