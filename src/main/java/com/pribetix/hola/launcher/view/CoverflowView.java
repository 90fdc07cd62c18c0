/*
 * Shows three images from a list of URL strings: the item at the current position in the centre,
 * with its neighbours left and right, each loaded through the shared ImageLoader. On release, a
 * horizontal swipe of more than 20 pixels moves the position by one, and each move is reported to
 * the PositionListener. Nothing shows until setLists receives at least three items.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CoverflowView extends RelativeLayout {

	
	private static final String TAG = CoverflowView.class.getSimpleName();
	private ImageView leftImage;  //左边显示的imageview
	private ImageView rightImage;//右边
	private ImageView centerImage; //中间
	/**
	 * Raw list whose elements are cast to String; it is kept only when setLists is given three or
	 * more items.
	 */
	private List lists;  //传过来的图片imagurl集合
	private PositionListener changePositionListener;
	/**
	 * Starts at 1 so the first refresh reads items 0, 1 and 2.
	 */
	private int currentPosition = 1;  //当前的position
	private int touchDownX = 0;
	private int touchDownY = 0;
	
	public CoverflowView(Context context){
		this(context, null);
	}
	
	public CoverflowView(Context context,AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public CoverflowView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * A slot whose string is null, empty or not a web URL is cleared instead of loaded.
	 */
	private void loadImages(String leftImageUrl, String centerImageUrl, String rightImageUrl){

		
		if(!TextUtils.isEmpty(leftImageUrl) && Patterns.WEB_URL.matcher(leftImageUrl).matches()){
			ImageLoader.getInstance().displayImage(leftImageUrl, leftImage, DisplayOptions.defaultOptions(), null, null);			
		}else{
			leftImage.setImageBitmap(null);
		}
		
		if(!TextUtils.isEmpty(centerImageUrl) && Patterns.WEB_URL.matcher(centerImageUrl).matches()){
		ImageLoader.getInstance().displayImage(centerImageUrl, centerImage, DisplayOptions.defaultOptions(), null, null);
		}else{
			centerImage.setImageBitmap(null);
		}
		
		if(!TextUtils.isEmpty(rightImageUrl) && Patterns.WEB_URL.matcher(rightImageUrl).matches()){
			ImageLoader.getInstance().displayImage(rightImageUrl, rightImage, DisplayOptions.defaultOptions(), null, null);
		}else{
			rightImage.setImageBitmap(null);
		}
		
	}
	
	
	
	/**
	 * Reads the items at currentPosition minus one, at it, and plus one, so currentPosition must
	 * have a neighbour on each side.
	 */
	private void refresh(){
		if(lists == null || lists.size() < 3){
			return ;
		}
		loadImages((String)lists.get(currentPosition-1), (String)lists.get(currentPosition), (String)lists.get(currentPosition+1));
		
		if(changePositionListener != null){
			changePositionListener.onPositionChanged(this.currentPosition);
		}
	}
	
	
	/**
	 * 设置当前的position
	 * @param position
	 */
	public void setCurrentPosition(int position){
		
		
		String leftUrl = null;
		String centerUrl = null;
		String rightUrl = null;
		
		// With no list yet, or a position outside it, nothing changes.
		if(lists == null || position < 0 || position >= this.lists.size())
			return ;
		
		
		// At either end the missing neighbour becomes an empty string, which loadImages turns into
		// a cleared image. Example: position 0 in a list of five gives left empty, centre item 0
		// and right item 1.
		if( (position -1) < 0 || (position + 1) >= this.lists.size()){
			
			if((position -1) < 0){
				leftUrl = "";
			}else{
				leftUrl = (String)this.lists.get(position - 1);
			}
			centerUrl = (String)this.lists.get(position);
			
			if((position + 1) >= lists.size() ){
				rightUrl = "";
			}else{
				rightUrl = (String) this.lists.get(position + 1);
			}
		}else{
			 leftUrl = (String)this.lists.get(position - 1);
			 centerUrl = (String)this.lists.get(position);
			 rightUrl = (String) this.lists.get(position + 1);
		}
		
		
		
		loadImages(leftUrl, centerUrl, rightUrl);
		// The position is stored only after the images are requested, and the listener is told the
		// new value.
		this.currentPosition = position;
		if(changePositionListener != null){
			changePositionListener.onPositionChanged(currentPosition);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
			
		// Raw screen coordinates are used, so the swipe distance does not depend on where the view
		// sits.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:{
			touchDownX = x;
			touchDownY = y;
			return true;
		}
		case MotionEvent.ACTION_MOVE:{
		
			break;
		}
		case MotionEvent.ACTION_UP:{
			// Only horizontal distance decides the move; detaY is computed but vertical movement
			// does not affect it.
			int detaX = x - touchDownX;
			int detaY = y - touchDownY;
			
			// Example: down at x 100 and up at x 130 gives detaX 30, so the previous item shows if
			// the position stays at 0 or above.
			if(detaX > 20){
				//往右边刷动
				
				if((currentPosition -1) >= 0){
					setCurrentPosition(currentPosition -1);
				}
				
				
			}
			if(detaX < -20){
				//往左边刷
				
				if(lists != null && currentPosition + 1 < lists.size()){
					setCurrentPosition(currentPosition + 1);
				}
				
			}
			
			
		
			
			return true;
		}			
		}
		
		// Every event is consumed, including moves, so parents never receive these touches.
		return true;
	}
	
	
	
	private void initViews(Context context){
		
		inflate(context, R.layout.coverflowview_layout, this);
		leftImage = (ImageView) findViewById(R.id.imageview_left);
		centerImage = (ImageView) findViewById(R.id.imageview_center);
		rightImage = (ImageView) findViewById(R.id.imageview_right);
		
	}


	public List getLists() {
		return lists;
	}


	public void setLists(List lists) {
		// A list of fewer than three items only logs a stack trace and keeps the old list. A null
		// list throws NullPointerException here. Otherwise the list is stored and shown around
		// currentPosition.
		if(lists.size() < 3){
			try {
				throw new Exception("list size must >3");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			this.lists = lists;
			refresh();
		}

	}
	
	
	
	public void setPositionListener(PositionListener positionListener){
		this.changePositionListener = positionListener;
	}


	
}
