/*
 * A full-screen pager for viewing wallpapers. It receives the list and the chosen item as
 * serializable extras and builds an ImageItem per wallpaper for the pager adapter. It starts on
 * the page whose thumbUrl matches the chosen item. Setup order matters: views first, then the
 * extras, then the adapter. The arrows and buttons are set up only if the adapter was built.
 * Downloading goes through the shared ImageLoader with ImageLoadListener. Setting a wallpaper runs
 * SetWallpaperTask on a new thread while a loading overlay covers the screen; setControlsEnabled
 * lets callers lock the buttons during that work.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.util.DeviceUtils;
import com.pribetix.hola.launcher.function.wallpaper.util.DisplayOptions;
import com.pribetix.hola.launcher.function.wallpaper.mode.GalleryViewPager;
import com.pribetix.hola.launcher.function.wallpaper.mode.ImageItem;
import com.pribetix.hola.launcher.function.wallpaper.mode.ImagePagerAdapter;
import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperInfo;
import com.pribetix.hola.launcher.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class WallpaperImageShowActivity extends Activity {
	GalleryViewPager imagePager;
	TextView pageNumber;
	ImagePagerAdapter adapter;

	FrameLayout titleBar;
	RelativeLayout leftLayout, rightLayout, bottomLayout;
	Context context;

	/**
	 * The controls start out visible.
	 */
	boolean controlsVisible = true;

	private ImageView downloadButton;
	private ImageView cancelButton;
	private Button applyButton;
	private Button instamagButton;
	private ImageView leftArrow;
	private ImageView rightArrow;

	private ProgressDialog progressDialog;
	ArrayList imageItems;
	ArrayList wallpaperItems;
	private WallpaperInfo selectedWallpaper;
	private int currentIndex;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * This field is static, so the overlay from the most recently created instance is the one that
	 * every instance sees.
	 */
	public static FrameLayout fragmentLayout;
	ProgressBar loadingProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow()
		        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.details_imageshow);
		titleBar = (FrameLayout) findViewById(R.id.title_bar);
		bottomLayout = (RelativeLayout) findViewById(R.id.bootom_layout);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
		context = this;
		// initViews must come before readIntentExtras, because readIntentExtras writes into
		// pageNumber.
		initViews();
		readIntentExtras();

		initAdapter();
		// A null or empty list has closed the activity; nothing more is set up.
		if (imageItems == null) return;
        initApplyButton();
        initCancelButton();
        initArrows();
		initInstamagButton();
		// currentIndex stays 0 when no list entry matched the selected wallpaper.
		imagePager.setCurrentItem(currentIndex);

		if(DeviceUtils.hasNavigationBar(this)){
			// This hides the navigation bar only on devices that have one.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	void setControlsEnabled(boolean enabled) {
		leftArrow.setClickable(enabled);
		rightArrow.setClickable(enabled);
		applyButton.setClickable(enabled);
		instamagButton.setClickable(enabled);
		cancelButton.setClickable(enabled);
		downloadButton.setClickable(enabled);
	}

	private void initInstamagButton() {
		instamagButton = (Button) this
				.findViewById(R.id.application_instamag_buttion);
		instamagButton.setOnClickListener(new MakeImageClickListener(this));
	}

	private void initArrows() {
		leftArrow = (ImageView) this.findViewById(R.id.left_imageview);
		rightArrow = (ImageView) this.findViewById(R.id.right_imageview);
		// Needs imageItems, which is why initArrows runs after initAdapter.
		updateArrowVisibility(currentIndex);
		
		leftArrow.setOnClickListener(new PreviousClickListener(this));
		
		rightArrow.setOnClickListener(new NextClickListener(this));
	}

	/**
	 * For example, with 5 items: index 0 hides the left arrow, index 4 hides the right arrow, and
	 * indexes 1 to 3 show both. With a single item, both arrows are hidden.
	 */
	void updateArrowVisibility(int currentIndex){
		if (currentIndex == 0) {
			leftArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}
		if (currentIndex < imageItems.size() - 1) {
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.GONE);
		}
	}
	
	private void initCancelButton() {
		cancelButton = (ImageView) this.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new SendBackKeyClickListener(this));
	}

	private void initApplyButton() {

		applyButton = (Button) findViewById(R.id.applcation_buttion);
		applyButton.setOnClickListener(new UseImageClickListener(this));
	}

	/**
	 * 设置壁纸
	 * 
	 * @param wallpaperImage
	 */
	void setWallpaper(final File wallpaperImage) {
		com.flurry.android.FlurryAgent.logEvent("setWallpaper");
		// The overlay and spinner are shown first and stay up while the task runs off the UI
		// thread.
		loadingProgressBar.setVisibility(View.VISIBLE);
		fragmentLayout.setVisibility(View.VISIBLE);

		new Thread(new SetWallpaperTask(this, wallpaperImage)).start();
	}


	public void downloadImage(String url, String action) {
		// Without a network the method returns after a short toast, and no load is started.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, context.getResources().getString(R.string.network_connect_error), Toast.LENGTH_SHORT).show();
			return;
		}


		// The action and url are carried by the listener, which decides what to do once the bitmap
		// arrives.
		imageLoader.loadImage(url, new ImageLoadListener(this, action, url));

	}

	private void readIntentExtras() {
		
		// A failed cast or deserialization is only logged, leaving the fields null, which the
		// check below handles.
		try {
			wallpaperItems = (ArrayList) getIntent().getSerializableExtra(
					"wallpaperItems");
			selectedWallpaper = (WallpaperInfo) getIntent()
					.getSerializableExtra("wallpaper");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With either extra missing, currentIndex stays 0 and the page counter is left unset.
		if(wallpaperItems == null || selectedWallpaper == null) return;
		for (int i = 0; i < wallpaperItems.size(); i++) {
			// The first entry with an equal thumbUrl wins. If none matches, the viewer opens on
			// the first page.
			if(((WallpaperInfo)wallpaperItems.get(i)).thumbUrl.equals(selectedWallpaper.thumbUrl)){
				currentIndex = i;
				break;
			}
			
		}
		
		// For example, index 2 in a list of 10 shows "3/10".
		pageNumber.setText(String.format("%d", currentIndex + 1) + "/" + wallpaperItems.size());
	}

	private void initViews() {
		imagePager = (GalleryViewPager) findViewById(R.id.image_pager);
		pageNumber = (TextView) findViewById(R.id.page_number);
		downloadButton = (ImageView) findViewById(R.id.btn_download);
		imagePager.setOnPageChangeListener(new PageChangeListener(this));
		downloadButton.setOnClickListener(new SaveImageClickListener(this));
		loadingProgressBar = (ProgressBar) findViewById(R.id.foto_loading_progressbar);
		fragmentLayout = (FrameLayout) findViewById(R.id.foto_fragment_layout);
		
		//防止点击穿透的问题
		fragmentLayout.setOnTouchListener(new ConsumeTouchListener(this));
		
		fragmentLayout.setOnClickListener(new EmptyClickListener(this));
	}

	private void initAdapter() {
		// A null or empty list closes the activity and leaves imageItems null.
		if (wallpaperItems != null && wallpaperItems.size() != 0) {

			// Only the thumb and full-size URLs are copied into each ImageItem.
			imageItems = new ArrayList();
			for (int i = 0; i < wallpaperItems.size(); i++) {
				ImageItem imageItem = new ImageItem();
				imageItem.setThumbUrl(((WallpaperInfo) wallpaperItems.get(i)).thumbUrl);
				imageItem.setPicUrl(((WallpaperInfo) wallpaperItems.get(i)).picUrl);
				imageItems.add(imageItem);
			}
			adapter = new ImagePagerAdapter(this, imageItems,
					DisplayOptions.getImageOptions());

			adapter.setOnImageClickListener(new ToggleBarsListener(this));
			
			imagePager.setAdapter(adapter);
		} else {

			// finish only schedules the close, so onCreate continues and returns once it sees that
			// imageItems is null.
			this.finish();
		}
	}

	/**
	 * A 300 ms translate. Because of fillAfter the view is drawn at its end offset afterward,
	 * though its layout position does not change.
	 */
	final void animateView(View view, float fromX, float toX, float fromY,
			float toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX,
				fromY, toY);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new AnimationEndListener(this));
		view.startAnimation(animation);
	}

	protected void showProgress(String message) {
		// The dialog is not stacked if one is already showing, and none is shown on a finishing
		// activity.
		if (progressDialog != null && progressDialog.isShowing())
			return;

		if (this.isFinishing())
			return;

		try {
			// Failures while creating the dialog are swallowed, so the call can silently show
			// nothing.
			this.progressDialog = ProgressDialog.show(this, "", message);
			this.progressDialog
					.setOnCancelListener(new DialogCancelListener(this));
			this.progressDialog.setCancelable(true);
		} catch (Exception localException) {

		}
	}

	protected void hideProgress() {
		// When the dialog is not showing or the activity is finishing, the reference is kept
		// rather than cleared.
		if (this.progressDialog != null && this.progressDialog.isShowing()
				&& !this.isFinishing())
			try {
				this.progressDialog.dismiss();
				// Clearing the reference lets the next showProgress create a fresh dialog.
				this.progressDialog = null;
			} catch (Exception localException) {
			}
	}

}
