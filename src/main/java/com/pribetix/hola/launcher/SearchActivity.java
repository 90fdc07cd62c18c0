/*
 * Provides a search screen with a text field, a grid of four shortcut sites and an embedded
 * WebView that shows results. Input, key, click, touch and page-load events go to listener classes
 * built with this activity, which read its package-visible fields such as inputEdit, webView,
 * tagUrls and handler. Back navigation walks the WebView history before leaving the screen,
 * updateNavButtons keeps the back and forward buttons in step with that history, and
 * toggleSoftInput shows or hides the keyboard.
 */
package com.pribetix.hola.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends Activity{
	EditText inputEdit;
	LinearLayout searchButtonsLayout;
	ImageView marginImage;
	TextView diverText;
	ImageView clearImage;
	private RelativeLayout webTabLayout;
	private GridView tagGrid;
	private List tagItems;
	WebView webView;
	private String[] tagNames;
	private int[] tagIcons;
	String[] tagUrls;
	Handler handler ;
	ProgressDialog progressDialog ;
	/**
	 * Built when the activity object is created, before onCreate, and one instance serves both the
	 * margin image and the clear image.
	 */
	private View.OnClickListener clickListener = new SearchButtonClickListener(this);
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foto_search_view);
        tagItems = new ArrayList();
        tagGrid = (GridView) findViewById(R.id.grid_iconTag);
        // tagUrls, tagNames and tagIcons are parallel arrays: index 0 to 3 of each describe the
        // same shortcut, so they must keep the same length and order.
        tagUrls = new String[4];
        tagUrls[0] = "https://www.facebook.com";
        tagUrls[1] = "https://twitter.com";
        tagUrls[2] = "https://www.youtube.com";
        tagUrls[3] = "https://www.google.com/maps";
        tagNames = new String[4];
        tagNames[0] = "FaceBook";
        tagNames[1] = "Twitter";
        tagNames[2] = "YouTube";
        tagNames[3] = "GoogleMap";
        tagIcons = new int[4];
        tagIcons[0] = R.drawable.icon_search_facebook;
        tagIcons[1] = R.drawable.icon_search_twitter;
        tagIcons[2] = R.drawable.icon_search_youtube;
        tagIcons[3] = R.drawable.icon_search_googlemap;
        for (int j = 0; j < tagNames.length; j++) {
			// Each map holds the keys "img" and "name", which must match the from-keys given to
			// the SimpleAdapter below.
			Map itemMap = new HashMap();
			itemMap.put("img", tagIcons[j]);
			itemMap.put("name", tagNames[j]);
			tagItems.add(itemMap);
		}
        // SimpleAdapter copies "img" into R.id.img_search_tag and "name" into R.id.text_search_tag
        // for every grid cell.
        SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), tagItems, R.layout.foto_search_subs_items, 
        		new String[]{"img","name"}, new int[]{R.id.img_search_tag,R.id.text_search_tag});
        tagGrid.setAdapter(adapter);
        tagGrid.setOnItemClickListener(new SearchSuggestionClickListener(this));
        
        webView = (WebView)findViewById(R.id.wv_search);
        // stopButton is a field declared further down in the class.
        stopButton = (Button)findViewById(R.id.wv_stopButton);
        inputEdit = (EditText) findViewById(R.id.foto_search_et_input);
        searchButtonsLayout = (LinearLayout) findViewById(R.id.ll_btnsearch);
        marginImage = (ImageView) findViewById(R.id.foto_search_margin);
        diverText = (TextView) findViewById(R.id.foto_search_diver);
        clearImage = (ImageView) findViewById(R.id.foto_search_iv_clear);
        webTabLayout = (RelativeLayout) findViewById(R.id.rl_webview_tab);
        marginImage.setOnClickListener(clickListener);
        clearImage.setOnClickListener(clickListener);
        handler = new SearchTextHandler(this);
		// Do some setup on the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new SearchWebViewClient(this));
        stopButton.setOnClickListener(new StopLoadingClickListener(this));
        webView.setOnTouchListener(new SearchFocusTouchListener(this));
        
        
        inputEdit = (EditText)findViewById(R.id.foto_search_et_input);
        // Pans the window instead of resizing it, and shows the keyboard when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputEdit.addTextChangedListener(new SearchTextWatcher(this));
        inputEdit.setOnKeyListener(new SearchKeyListener(this));
        inputEdit.requestFocus();
    }

	@Override
	public void onBackPressed() {
		// Back first steps through the WebView's pages and only leaves the activity when there is
		// no page to go back to.
		if(webView.canGoBack()) 
        	webView.goBack();
        else{
        	super.onBackPressed();
        }
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// A fixed entry is added before the superclass saves state, so the saved bundle is never
		// empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
		
	}
	/**
	 * Public with a single View parameter, the form that android:onClick handlers named in layout
	 * XML need.
	 */
	public void OnBack(View v) {
        webView.goBack();
    }

    public void OnForward(View v) {
        webView.goForward();
    }

    Button stopButton;

    public void OnWvStop(View v) {
        webView.stopLoading();
        Toast.makeText(this, getString(R.string.wv_stopping), Toast.LENGTH_LONG).show();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	final void updateNavButtons() {
        Button btn;

        btn = (Button)findViewById(R.id.wv_backButton);
        // A null webView disables both buttons, as does a history with nothing in that direction.
        if(webView != null && webView.canGoBack()) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }

        btn = (Button)findViewById(R.id.wv_forwardButton);
        if(webView != null && webView.canGoForward()) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
    }
	public void toggleSoftInput(boolean toggle) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// true focuses the field and forces the keyboard open; false hides the keyboard and clears
		// the typed text.
		if (toggle) {
			inputEdit.requestFocus();
			imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
		}else {
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			inputEdit.setText("");
		}
	}
	
	
}
