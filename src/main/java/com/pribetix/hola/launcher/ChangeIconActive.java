/*
 * Lets the user replace a home-screen icon with another app's icon and name. The caller passes the
 * current title, an icon string and an intent string as extras, and onCreate shows the old icon
 * either from theme bitmap paths or by looking the intent up in LauncherModel.allApps. Click and
 * animation handling goes to listener classes built with this activity. onActivityResult takes the
 * app picked by SelectAppMoudleActive and stores it in selectedApp and title, package-visible
 * fields those classes can read.
 */
package com.pribetix.hola.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.theme.ThemeUtils;

public class ChangeIconActive extends Activity{
	private ImageView oldIcon;
	private TextView oldText;
	private ImageView newIcon;
	TextView newText;
	private ImageView editNameIcon;
	private TextView cancelText;
	EditText appNameEdit;
	private final int requestCode= 1001;
	private Button changeAppButton;
	/**
	 * Stays null until onActivityResult matches a returned app.
	 */
	AppEntry selectedApp;
	private LinearLayout moduleLayout;
	private ObjectAnimator alphaAnimator;
	private FrameLayout rootLayout;
	/**
	 * Starts as the select-app prompt and becomes the chosen app's title.
	 */
	String title;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_icon_layout);
		title = getResources().getString(R.string.select_app_in_change_icon);
		editNameIcon = (ImageView)findViewById(R.id.img_editname);
		newText = (TextView)findViewById(R.id.text_new);
		oldIcon = (ImageView)findViewById(R.id.img_old);
		oldText = (TextView)findViewById(R.id.text_old);
		newIcon = (ImageView)findViewById(R.id.img_new);
		appNameEdit = (EditText)findViewById(R.id.edit_appname);
		cancelText = (TextView)findViewById(R.id.text_cancel);
		changeAppButton = (Button)findViewById(R.id.btn_change_app);
		rootLayout = (FrameLayout)findViewById(R.id.ll_root);
		cancelText.setOnClickListener(new ChangeIconCloseListener(this));
		moduleLayout = (LinearLayout)findViewById(R.id.ll_show_moudle);
		changeAppButton.setOnClickListener(new ChangeIconClickListener(this));
		String oldTextString = getIntent().getStringExtra("iconTitle");
		String oldIconString = getIntent().getStringExtra("iconRes");
		String iconIntent = getIntent().getStringExtra("intent");
		String [] iconArray;
		// Theme icons may name two paths joined by '#'; a plain path gives a one-element array.
		iconArray = oldIconString.split("#");
		
		
		//处理老的图标的显示:这里需要区分是来自主题的图标项还是来自系统应用的图标项
		if (oldIconString.contains("/")) {
			//说明是主题需要换掉的图标项
			//当图标项长度为1时，说明这是一个纯主题图标
			if (iconArray.length == 1) {
				oldIcon.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(getApplicationContext(), oldIconString)));
			}else {
				//这里包含两张图片路径,依次设置,后一张会替换前一张
				String bottomIconPath = iconArray[0];
				String topIconPath = iconArray[1];
				// Skips an empty first part: "#theme/top.png" splits to ["", "theme/top.png"], so
				// only the top image is loaded.
				if (bottomIconPath != null && !bottomIconPath.equals("")) {
					oldIcon.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(getApplicationContext(), bottomIconPath)));
				}
				if (topIconPath != null && !topIconPath.equals("")) {
					oldIcon.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(getApplicationContext(), topIconPath)));
				}
			}
		}else {
			AppEntry oldAppinfo = null;
			//说明是系统应用的图标,接下来是去我们的LauncherModel，找到该应用图标并显示.找不到时显示no_found_app
			for (AppEntry itemInfo : LauncherModel.allApps) {
				// Concatenation turns the intent into its string form so it can be compared with
				// the "intent" extra as text; the loop has no break, so the last matching entry
				// wins.
				String realAppName = "" + itemInfo.getIntent();
				if (iconIntent.equals(realAppName)) {
					oldAppinfo = itemInfo;
				}
			}
			if (oldAppinfo != null) {
				oldIcon.setImageBitmap(oldAppinfo.icon);
			}else {
				oldIcon.setImageResource(R.drawable.no_found_app);
			}
		}
		editNameIcon.setOnClickListener(new ChangeIconTitleClickListener(this));
		oldText.setText(oldTextString);
		newText.setText(title);
		newIcon.setOnClickListener(new ChangeIconSelectClickListener(this));
	}
	
	
	
	public void fadeOutRoot() {
		// 根布局的淡出动画
		int duration = 300;
		// Fades the root layout from fully opaque to fully transparent over 300 ms, and
		// ChangeIconAnimationListener receives the animator's callbacks.
		alphaAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1.0f, 0.0f).setDuration(duration);
		alphaAnimator.addListener(new ChangeIconAnimationListener(this));
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(alphaAnimator);
		animatorSet.start();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A plain ItemInfo placeholder fails the AppEntry check below, which is how an unmatched
		// name is skipped.
		ItemInfo itemInfo = new ItemInfo();
		// 1001 is the result code SelectAppMoudleActive sets; any other result, or an app that is
		// no longer in the model, leaves the new icon and the button unchanged.
		if (resultCode == 1001) {
			// SelectAppMoudleActive puts the chosen app's intent as text under this key, so
			// comparing it with toString() here matches the same form.
			String appName = data.getStringExtra("CLASS_INTENT");
			for (Object info : LauncherModel.allApps) {
				if (((ItemInfo) info).getIntent().toString().equals(appName)) {
					itemInfo = (ItemInfo) info;
					break;
				}
			}
			if (itemInfo instanceof AppEntry) {
				changeAppButton.setBackgroundResource(R.drawable.btn_select_app_selected);
				selectedApp = (AppEntry)itemInfo;
				newIcon.setImageBitmap(selectedApp.icon);
				newText.setText(selectedApp.title);
				// Stores the chosen title as a String in the shared field.
				title = selectedApp.title.toString();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
