/*
 * Shows a pager of apps, and once one is picked it returns that app's intent string to the calling
 * activity and closes.
 */
package com.pribetix.hola.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.view.PaperViewSelectAppMoudle;

public class SelectAppMoudleActive extends Activity implements com.pribetix.hola.launcher.view.OnAppSelectedListener{
	private PaperViewSelectAppMoudle appPager;
	/**
	 * Used as the result code, not a request code; ChangeIconActive only accepts results with code
	 * 1001.
	 */
	private final int requestCode = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_moudle_layout);
		appPager = (PaperViewSelectAppMoudle) findViewById(R.id.view_pager_selectapp);
		appPager.setOnAppSelectedListener(this);
	}
	
	@Override
	public void onAppSelected(ItemInfo appInfo) {
		// 将选中的appinfo返回到ChangeIcon设置的界面
		Intent intent = new Intent(this, ChangeIconActive.class);
		Bundle bundle = new Bundle();
		// String concatenation turns the intent into text, which ChangeIconActive compares against
		// each app's getIntent().toString().
		bundle.putString("CLASS_INTENT", appInfo.getIntent()+"");
		intent.putExtras(bundle);
		setResult(requestCode, intent);
		finish();
	}

}
