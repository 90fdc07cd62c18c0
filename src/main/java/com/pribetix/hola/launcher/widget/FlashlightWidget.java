package com.pribetix.hola.launcher.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.crashlytics.android.Crashlytics;

/**
 * Home-screen torch toggle; the camera is static, so every instance shares one device handle.
 */
public class FlashlightWidget extends RelativeLayout implements View.OnClickListener {
	private static Camera camera;
	private static Camera.Parameters cameraParams;
    /**
     * Never read; the on/off state lives in torchOff.
     */
    static private boolean torchOn = false;
	private TextView label;
    private ImageView icon;
    private boolean torchOff = true;
    
	
	public FlashlightWidget(Context context) {
		super(context);
		init();
	}
	
	public FlashlightWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public FlashlightWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.shortcut_style1008, this,true);
		label = (TextView)findViewById(R.id.TII_custom_item_name);
		label.setText(R.string.flashlight_as_text);
		icon = (ImageView)findViewById(R.id.TII_center_image);
		icon.setImageResource(R.drawable.flashlight_off);
		com.flurry.android.FlurryAgent.logEvent("FlashlightWidget");
		// Frees any camera a previous instance left open before this one takes control.
		releaseCamera();
		setOnClickListener(this);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setOnClickListener(this);		
	}

	@Override
	protected void onDetachedFromWindow() {
		releaseCamera();
		// reset
		setTorch(true);
		torchOff = true;
		super.onDetachedFromWindow();
	}	
	

    private void setTorch(boolean off) {
    	LauncherModel.getInstance().getToggleListener().onToggle();
    	int resId;
		// off is false to turn the torch on and true to turn it off. A torch that does not
		// light stays off, and the next click tries again.
		if (!off && turnOnTorch()) {
			resId = R.drawable.flashlight_on;
		} else {
			resId = R.drawable.flashlight_off;
			turnOffTorch();
			torchOff = true;
		}
		icon.setImageResource(resId);
    }	

	
	private void openCamera() {
		try {
			// Opens only once; later calls reuse the static camera. An open failure leaves camera
			// null, so turnOnTorch reports the torch off.
			if (null == camera) {
				camera = Camera.open();
				camera.startPreview();
				cameraParams = camera.getParameters();
			}
		} catch (Exception e) {}
	}

    private boolean turnOnTorch() {
		openCamera();
    	try {
    		if (null != cameraParams && null != cameraParams.getSupportedFlashModes() && cameraParams.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
    			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    			camera.setParameters(cameraParams);
    			// Gives the preview a dummy texture, because flash mode takes effect only while a
    			// preview is running.
    			camera.setPreviewTexture(new SurfaceTexture(0));
    			camera.startPreview();
    			return true;
    		}
    	} catch (Exception ex) {
    	}
    	return false;
    }
    
    private void turnOffTorch() {
    	try {
			releaseCamera();
		} catch (Exception ex) {
    	}
    }

	@Override
	public void onClick(View v) {
		// torchOff starts true, so the first click passes false and turns the torch on.
		torchOff = !torchOff;
		setTorch(torchOff);
	}
	
    public static void releaseCamera() {
        if (camera != null) {
            try {
            	camera.stopPreview();
            	camera.release();
                // Fields are cleared only after release succeeds; if release throws, the stale
                // handle is kept.
                camera = null;
                cameraParams = null;
            } catch (RuntimeException e) {
                Crashlytics.logException(e);
            }
        }
    }	
}
