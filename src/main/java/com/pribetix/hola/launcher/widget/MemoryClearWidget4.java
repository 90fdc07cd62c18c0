/*
 * Shows memory use as a rotating pointer, a colored clip bar, a percentage and a used/total label,
 * and starts a memory clean when the arc view, number bar or button is tapped. init reads the
 * totals from MemoryData, sets the arc angle through the listener and draws the first state with
 * updateView. A clean records memory before and after clearMemory, then schedules an animation
 * task on timer every 3 ms, and the cleaning flag blocks a second clean. showToast displays a
 * clean result in a centered toast.
 */
package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.pribetix.hola.launcher.widget.data.MemoryData;

import java.util.Timer;
import java.util.TimerTask;

public class MemoryClearWidget4 extends LinearLayout{

	private FrameLayout numberBar;
	private ImageView pointer;
	private int angle;
	private TextView currentNum;
	private TextView useLevel;
	private FrameLayout useBtn;
	private ImageView btnBg;
	private int level;
	private ImageView leftBg;
	private ImageView tipBarRight;
	private LinearLayout bgLayout;
	private MemoryClearWidgetView4 clearView;
	private int percent;
	MemoryData memoryData;
	private Timer timer;
	private Timer refreshTimer;
	/**
	 * Receives the arc angle; init sets it to the MemoryClearWidgetView4 from the layout before
	 * its first use.
	 */
	ArcProgressListener listener;
	/**
	 * After scheduleClean, the amount availableMemory grew across clearMemory.
	 */
	long delta;
	long usedAfterClean;
	float usedMem;
	long totalMem;
	boolean cleaning;
	boolean rising;
	private TimerTask task;
	Handler handler;

	
	public MemoryClearWidget4(Context context) {
		super(context);
		init();
	}
	public MemoryClearWidget4(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public MemoryClearWidget4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setArcProgressListener(ArcProgressListener listener) {
		this.listener = listener;
	}
	
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.memoryclear3_view, this,true);
		leftBg = (ImageView)findViewById(R.id.img_memoryclear3_leftbg);
		Bitmap bitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/memory/memoryclear3_leftbg.png");
		leftBg.setImageBitmap(bitmap);
		bgLayout = (LinearLayout)findViewById(R.id.ll_memory_bg);
		clearView = (MemoryClearWidgetView4)findViewById(R.id.view_memoryclearwidget3);
		// Must come before setArcAngle below, which calls through this listener.
		setArcProgressListener(clearView);
		clearView.setOnClickListener(new MemoryClearWidget4CleanClick(this));
		numberBar = (FrameLayout)findViewById(R.id.fram_memorynumbar);
		numberBar.setOnClickListener(new MemoryClearWidget4NumberBarCleanClick(this));
		pointer = (ImageView)findViewById(R.id.memory_use_pointer);
		tipBarRight = (ImageView)findViewById(R.id.memeory_use_tipbarright);
		currentNum = (TextView)findViewById(R.id.text_memory_currentnum);
		useLevel = (TextView)findViewById(R.id.text_memory_uselevel);
		useBtn = (FrameLayout)findViewById(R.id.memeory_use_btn);
		btnBg = (ImageView)findViewById(R.id.img_memoryclear_btnbg);
		memoryData = new MemoryData(getContext());
		
		Bitmap bgBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/memory/memoryclear3_bg.png");
		BitmapDrawable bgDrawable = new BitmapDrawable(bgBitmap);
		Bitmap pointerBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/memory/memoryclear3_hand.png");
		Bitmap buttonBitmap = ThemeUtils.loadThemeBitmap(getContext(), "icon/memory/memclear3_btn_bg.png");
		bgLayout.setBackground(bgDrawable);
		pointer.setImageBitmap(pointerBitmap);
		btnBg.setImageBitmap(buttonBitmap);

		cleaning = false;
		rising = false;
		totalMem = memoryData.totalMemory;
		usedMem = memoryData.totalMemory-memoryData.availableMemory;
		useBtn.setOnClickListener(new MemoryClearWidget4ButtonCleanClick(this));
		handler = new MemoryClearWidget4ResultHandler(this);
		// Maps the used share onto 0 to 180 degrees: 2000 used of 4000 gives 90.
		listener.setArcAngle((float)usedMem/(float)totalMem*180);
		updateView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Both timers are made on each attach, as detaching cancels them; a clean under way goes on.
		timer = new Timer();
		if (cleaning) {
			timer.schedule(new MemoryClearWidget4AnimTask(this), 0, 3L);
		}
		refreshTimer = new Timer();
		task = new MemoryClearWidget4UsageTask(this);
		// 1800000 ms is 30 minutes between runs of the usage task, and the first run starts at
		// once.
		refreshTimer.schedule(task, 0, 1800000L);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Both timers are stopped on detach, with any animation task that timer has scheduled.
		timer.cancel();
		task.cancel();
		refreshTimer.cancel();
	}
	
	protected void updateView() {
		// percent, angle and level all come from the same used/total ratio, with the int casts
		// cutting off fractions: 2700 of 3000 gives 90 percent, angle 162 and level 9000.
		percent = (int)((float)usedMem/(float)totalMem*100);
		angle = (int)((float)usedMem/(float)totalMem*180);
		// Shifts the 0 to 180 range to -90 to 90 so the pointer turns about upright: 45 becomes
		// -45, 90 becomes 0 and 162 becomes 72.
		if (angle <= 90) {
            angle = -(90-angle);
        } else {
            angle = angle - 90;
        }
		// A ClipDrawable level runs from 0 to 10000, so this clips the bar to the used share.
		level = (int)((float)usedMem/(float)totalMem*10000);
		pointer.setRotation(angle);
		
		// Below 30 percent, 30 to 70, and above 70 each pick a different bar drawable; each must
		// be a ClipDrawable, or the cast fails.
		if (percent < 30){
		    tipBarRight.setImageResource(R.drawable.clip_memory3_rightbar_green);
		    ClipDrawable tipBarLevle = (ClipDrawable)tipBarRight.getDrawable();	
		    tipBarLevle.setLevel(level);
	    	tipBarRight.setImageDrawable(tipBarLevle);
		}else if ((percent <= 70)&&(percent >= 30)){
		    tipBarRight.setImageResource(R.drawable.clip_memoryuse3_rightbar_orange);
		    ClipDrawable tipBarLevle = (ClipDrawable)tipBarRight.getDrawable();	
		    tipBarLevle.setLevel(level);
	    	tipBarRight.setImageDrawable(tipBarLevle);
		}else if (percent > 70) {
		    tipBarRight.setImageResource(R.drawable.clip_memory3_rightbar_red);
		    ClipDrawable tipBarLevle = (ClipDrawable)tipBarRight.getDrawable();	
		    tipBarLevle.setLevel(level);
	    	tipBarRight.setImageDrawable(tipBarLevle);
		}
		currentNum.setText(percent+"%");
		// Shows used and total as whole numbers with an M after each, for example 2700M/3000M.
		useLevel.setText((int) usedMem+"M/"+totalMem+"M");
	}
	
	public void startClean(){
		// The flag stops a second tap from scheduling another clean while one is marked under way.
		if(!cleaning){
			scheduleClean();
			cleaning = true;
		}
	}
	
    public void scheduleClean() {
    	// delta first holds availableMemory before clearing and then becomes the change: 1000
    	// available before and 1400 after gives 400, with usedMem 2000 and usedAfterClean 1600 of
    	// a 3000 total.
    	delta = memoryData.availableMemory;
    	usedMem = memoryData.totalMemory - memoryData.availableMemory;
    	memoryData.clearMemory();
    	delta = memoryData.availableMemory - delta;
    	usedAfterClean = memoryData.totalMemory - memoryData.availableMemory;
    	MemoryClearWidget4AnimTask animTask = new MemoryClearWidget4AnimTask(this);
    	// Uses the timer made in onAttachedToWindow, so a clean needs the view to be attached.
    	timer.schedule(animTask, 0, 3L);
    }

	final void showToast(String result,String freeMem){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.memory_clear_toast, null);
		LinearLayout showInfoLl = (LinearLayout) view.findViewById(R.id.memory_clear_ll);
		TextView showInfoTv = (TextView) view.findViewById(R.id.memory_show_info_tv);
		TextView saveNeTv = (TextView) view.findViewById(R.id.memory_save_num_tv);
		RelativeLayout memoryWarnRl = (RelativeLayout) view.findViewById(R.id.memory_warn_rl);
		TextView memoryWarnTv = (TextView) view.findViewById(R.id.memory_warn_tv);
		// An empty freeMem shows the warning panel with its text unchanged, 0M shows it with
		// result in opaque white, and any other value shows result and freeMem in the info panel;
		// freeMem must not be null.
		if (freeMem.equals("")) {
			showInfoLl.setVisibility(View.INVISIBLE);
			memoryWarnRl.setVisibility(View.VISIBLE);
		} else if (freeMem.equals("0M")) {
			showInfoLl.setVisibility(View.INVISIBLE);
			memoryWarnRl.setVisibility(View.VISIBLE);
			memoryWarnTv.setTextColor(0xffffffff);
			memoryWarnTv.setText(result);
		} else {
			showInfoLl.setVisibility(View.VISIBLE);
			memoryWarnRl.setVisibility(View.INVISIBLE);
			showInfoTv.setText(result);
			saveNeTv.setText(freeMem);
		}
		final Toast toast = new Toast(getContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
