/*
 * Builds one customizable shortcut tile. bindItemInfo runs the base binding, then picks a layout
 * resource from the item's styleId and inflates it into this view. It then installs an
 * ItemClickListener and calls bindViews, which fills the inflated title, icon and background
 * views. Every style reads the same ItemInfo fields (title, iconPath, backgroundPath, textColor,
 * align), so the inflated layout and the binding switch must agree on styleId. In most styles a
 * null or empty iconPath takes the icon from the item's own bitmap; otherwise the icon is loaded
 * as a theme bitmap. playClickAnimation pulses the icon and hands the clicked view to
 * AnimEndListener.
 */
package com.pribetix.hola.launcher.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.util.WallpaperUtils;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.theme.ThemeUtils;

public class CustomizeItemAppView extends CustomizeItemBaseView{
	
	/**
	 * These three views are looked up by bindViews after inflation. Each is null until then, or
	 * when the chosen layout lacks that id.
	 */
	protected ImageView iconView;
	protected TextView titleView;
	protected ImageView rightImageView;
	/**
	 * Replaced with a new set on every playClickAnimation call.
	 */
	private AnimatorSet animatorSet;
	

	public CustomizeItemAppView(Context context) {
		super(context);
	}
	public CustomizeItemAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomizeItemAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	
	/**
	 * Only the 1008 branch of bindViews assigns this, so getDrawable returns null for every other
	 * style.
	 */
	private Drawable drawable;
	public Drawable getDrawable(){
		return drawable;
	}

	
	@Override
	public void bindItemInfo(ItemInfo item) {
		super.bindItemInfo(item);
		// Style 1004 is the fallback, so an unknown styleId is logged by the default case and
		// still gets a layout.
		int layoutID = R.layout.shortcut_style1004;
		switch (itemInfo.styleId) {
		case 1001:
			layoutID = R.layout.shortcut_style1001;
			break;

		case 1002:
			layoutID = R.layout.shortcut_style1002;
			break;
		case 1003:
			layoutID = R.layout.shortcut_style1003;
			break;
		case 1004:
			layoutID = R.layout.shortcut_style1004;

			break;
		case 1005:
			layoutID = R.layout.shortcut_style1005;
			break;
		case 1006:
			layoutID = R.layout.shortcut_style1006;
			break;
		case 1007:
			layoutID = R.layout.shortcut_style1007;
			break;
		case 1008:
			layoutID = R.layout.shortcut_style1008;
			break;
		case 1009:
			layoutID = R.layout.shortcut_style1009;
			break;
		case 1010:
			layoutID = R.layout.shortcut_style1010;
			break;
		case 1011:
			layoutID = R.layout.shortcut_style1011;
			break;
		default:
			Log.e("zzl_error", "error item type");
			break;
		}
		 


		// With attachToRoot true, the layout's views become children of this tile. This must run
		// before bindViews, whose findViewById calls search those children.
		LayoutInflater.from(getContext()).inflate( layoutID, this ,true);

		
		// Replaces the click listener that the base bindItemInfo set to this view.
		setOnClickListener(new ItemClickListener(this));
		
		bindViews();
	}
	
	protected void bindViews() {
		titleView = (TextView) findViewById(R.id.TII_custom_item_name);
		iconView = (ImageView) findViewById(R.id.TII_center_image);
		rightImageView = (ImageView) findViewById(R.id.TII_right_image);
		
		// Turns the two-character sequence backslash-n stored in the title into a real line break.
		// For example, "Photo\\nGallery" shows on two lines.
		String title = itemInfo.title.toString().replace("\\n", "\n");
		
		AppItem appItem;
		switch (itemInfo.styleId) {
		case 1001:
		case 1002:


			// A null or empty iconPath requires the item to be an AppItem, or the cast throws
			// ClassCastException.
			if (itemInfo.iconPath == null || itemInfo.iconPath.equals("")) {
				appItem = (AppItem) itemInfo;
				iconView.setImageBitmap(appItem.getBitmap());
			} else {
				iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.iconPath)));
			}
			
			titleView.setText(title);
			// textColor must be a colour string that parseColor accepts, such as "#FFFFFF", or
			// this throws.
			titleView.setTextColor(Color.parseColor(itemInfo.textColor));
			
			break;
		case 1003:

			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.wp_group_item_rl);

			// A backgroundPath starting with "#" is parsed as a colour, such as "#80000000". Any
			// other value is loaded as a theme bitmap. A null value keeps the layout's own
			// background.
			if (itemInfo.backgroundPath != null) {
				if (itemInfo.backgroundPath.startsWith("#")) {
					relativeLayout.setBackgroundColor(Color.parseColor(itemInfo.backgroundPath));
				} else {
					relativeLayout.setBackground((new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.backgroundPath))));
				}
			}

			titleView.setText(title);
			titleView.setTextColor(Color.parseColor(itemInfo.textColor));



			if (itemInfo.iconPath == null || itemInfo.iconPath.equals("")) {
				appItem = (AppItem) itemInfo;
				iconView.setImageBitmap(appItem.getBitmap());
			} else {
				iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.iconPath)));
			}
			// Reads the launcher's resources, so setmLauncher must have run before binding, as
			// createView ensures. On screens with density 1.5 or lower (1.0 or 1.5), the title
			// gets a smaller size from WallpaperUtils.getTextSize.
			final float density = launcher.getResources().getDisplayMetrics().density;
			if (density <= 1.5) {
				titleView.setTextSize(WallpaperUtils.getTextSize(launcher, 6.2f));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(5, 5, 5, 5);
			}

			break;

		case 1004:

			if (itemInfo.iconPath == null || itemInfo.iconPath.equals("")) {
				appItem = (AppItem) itemInfo;
				iconView.setImageBitmap(appItem.getBitmap());
			} else {
				iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.iconPath)));
			}

			break;
		case 1005:
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_ss_center);
			// In style 1005, rightImageView is repointed at the background image view and takes
			// the backgroundPath bitmap.
			rightImageView = (ImageView) findViewById(R.id.TII_background_image);

			if (itemInfo.backgroundPath != null) {
				rightImageView.setBackground(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.backgroundPath)));
			}

			if (itemInfo.iconPath == null || itemInfo.iconPath.equals("")) {
				appItem = (AppItem) itemInfo;
				iconView.setImageBitmap(appItem.getBitmap());
			} else {
				iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.iconPath)));
			}
			// An align of 1012 pins the centre layout to the parent's right edge and 1013 pins it
			// to the left. Any other value keeps the rules from the XML. setLayoutParams
			// re-applies the params so an added rule takes effect.
			LayoutParams layoutParams = (LayoutParams) rl.getLayoutParams();
			if (itemInfo.align == 1012) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			} else if (itemInfo.align == 1013) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			}
			rl.setLayoutParams(layoutParams);
			break;
			
		case 1006:

			ImageView leftImgView = (ImageView) findViewById(R.id.TII_left_image);
			
			titleView.setText(title);
			titleView.setTextColor(Color.parseColor(itemInfo.textColor));
			// Without an iconPath, the left image falls back to the theme's "icon/left_title.png"
			// and the centre icon to the app bitmap.
			if(itemInfo.iconPath == null || itemInfo.iconPath.equals("")) {
				leftImgView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, "icon/left_title.png")));
				appItem = (AppItem) itemInfo;
				iconView.setImageBitmap(appItem.getBitmap());
				
			}else {
				// iconPath holds "left#centre". For example, "l.png#c.png" loads l.png on the left
				// and c.png in the centre, while "#c.png" skips the empty left part. A path with
				// no "#" goes to the centre icon only. split drops trailing empty parts, so
				// "l.png#" also has length 1 and is loaded whole as the centre icon.
				String [] icons = itemInfo.iconPath.split("#");
				
				if(icons.length==1){
					iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap( context, itemInfo.iconPath)));
				}else {
					if(icons[0] != null && !icons[0].equals("")) {
						leftImgView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context,icons[0])));
					}
					if(icons[1] != null && !icons[1].equals("")) {
						iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap( context, icons[1])));
					}
					
				}
			}
			
			
			
			break;
		case 1007:
			ImageView bg_Img = (ImageView) findViewById(R.id.TII_add_background_image);
			
			
			titleView.setText(title);
			titleView.setTextColor(Color.parseColor(itemInfo.textColor));
			
			
			if (itemInfo.iconPath == null || itemInfo.iconPath.equals("")) {
				appItem = (AppItem) itemInfo;
				iconView.setImageBitmap(appItem.getBitmap());
				
			} else {
				iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.iconPath)));
			}
			
			if(itemInfo.backgroundPath != null) {
				bg_Img.setBackground(new BitmapDrawable(ThemeUtils.loadThemeBitmap( context, itemInfo.backgroundPath)));
			}
			
			
			break;
		case 1008:
			
			titleView.setText(title);
			titleView.setTextColor(Color.parseColor(itemInfo.textColor));

			if (itemInfo.iconPath == null || itemInfo.iconPath.equals("")) {
				
				// Style 1008 also accepts an AppEntry, taking its icon bitmap. The drawable is
				// kept in the field so getDrawable can hand it out.
				if (itemInfo instanceof AppItem) {
					appItem = (AppItem) itemInfo;
					drawable = new BitmapDrawable(appItem.getBitmap());
				} else {
					
					
					AppEntry entry = (AppEntry) itemInfo;
					drawable = new BitmapDrawable(entry.icon);
				}
				
				
			}else {
				drawable = new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.iconPath));
				
			}
			iconView.setImageDrawable(drawable);
			break;

		case 1009:
			ImageView bgImg = (ImageView) findViewById(R.id.TII_add_background_image);

			titleView.setText(title);
			titleView.setTextColor(Color.parseColor(itemInfo.textColor));

			// Styles 1009 and 1011 read the icon from iconPath only, with no app-bitmap fallback.
			iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context, itemInfo.iconPath)));

			if(itemInfo.backgroundPath != null) {
				bgImg.setBackground(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context,itemInfo.backgroundPath)));
			}

			break;
		case 1010:
			ImageView bgImage = (ImageView) findViewById(R.id.TII_add_background_image);

			titleView.setText(title);
			titleView.setTextColor(Color.parseColor(itemInfo.textColor));


			if (itemInfo.iconPath == null || itemInfo.iconPath.equals("")) {
				appItem = (AppItem) itemInfo;
				iconView.setImageBitmap(appItem.getBitmap());
			} else {
				iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context,itemInfo.iconPath)));
			}

			if(itemInfo.backgroundPath != null) {
				bgImage.setBackground(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context,itemInfo.backgroundPath)));
			}
			break;
		case 1011:
			iconView.setImageDrawable(new BitmapDrawable(ThemeUtils.loadThemeBitmap(context,itemInfo.iconPath)));
			break;
		default:
			Log.e("zzl_error", "error item type ");
			break;
		}
		// Tags the tile with its item so handlers holding only the View can recover it.
		this.setTag(itemInfo);
		
		invalidate();
	}
	
	protected void onClickEnd(final View v) {
		
	}
	
	
	/**
	 * Scales the icon from 1.0 to 1.2 over 50 ms, then back to 1.0 over another 50 ms, about 100
	 * ms in all. The listener goes on shrinkY, one of the two animators that finish last. iconView
	 * must already be bound.
	 */
	public void playClickAnimation(final View view) {
		
		final ObjectAnimator growX = ObjectAnimator.ofFloat(iconView, "scaleX", 1.0f,1.2f).setDuration(50);
		final ObjectAnimator growY = ObjectAnimator.ofFloat(iconView, "scaleY", 1.0f,1.2f).setDuration(50);
		
		final ObjectAnimator shrinkX = ObjectAnimator.ofFloat(iconView, "scaleX", 1.2f,1.0f).setDuration(50);
		final ObjectAnimator shrinkY = ObjectAnimator.ofFloat(iconView, "scaleY", 1.2f,1.0f).setDuration(50);
		
		shrinkY.addListener(new AnimEndListener(this,view));
		
		animatorSet = new AnimatorSet();
		animatorSet.play(growX).with(growY);
		// after(growY) starts the shrink pair only once the grow pair has ended, which gives the
		// two-step pulse.
		animatorSet.play(shrinkX).with(shrinkY).after(growY);
		animatorSet.start();
		
	}

}
