/*
 * Checks that the home screen's flashlight widget turns the camera torch on at the first tap and
 * releases the camera at the second, with its icon following each change. TorchCamera shadows
 * every Camera in the test so that the flash can run in torch mode. It also keeps the shadow whose
 * parameters were read most recently, which lets the test reach the camera that the widget opened.
 */
package com.pribetix.hola.launcher.widget;

import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlashlightWidgetTest.TorchCamera.class)
public class FlashlightWidgetTest {

    /** A camera with a flash that can stay on as a torch. */
    @Implements(Camera.class)
    public static class TorchCamera extends ShadowCamera {
        /**
         * Static and set on each getParameters call. It stays null until some code reads a
         * camera's parameters, and it keeps its value across tests.
         */
        static TorchCamera last;

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            last = this;
            Camera.Parameters parameters = super.getParameters();
            // Off and torch are reported as the supported flash modes, so code that checks the
            // list before asking for torch finds torch there.
            shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
            return parameters;
        }
    }

    @Test
    public void aTapTurnsTheTorchOnAndTheNextOff() {
        Launcher launcher = HomeScreen.start().get();
        FlashlightWidget widget = PlacedWidgets.find(launcher.workspace, FlashlightWidget.class);
        ImageView icon = (ImageView) widget.findViewById(R.id.TII_center_image);
        // Before any tap, the label shows the flashlight text and the icon is the off image.
        assertEquals(launcher.getString(R.string.flashlight_as_text),
                ((TextView) widget.findViewById(R.id.TII_custom_item_name)).getText().toString());
        assertEquals(R.drawable.flashlight_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

        widget.performClick();
        // Read only after the first tap, because last is set only once the widget's code has
        // called getParameters.
        TorchCamera camera = TorchCamera.last;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // The torch is expected to come with a running preview.
        assertTrue(camera.isPreviewing());
        assertEquals(R.drawable.flashlight_on, shadowOf(icon.getDrawable()).getCreatedFromResId());

        widget.performClick();
        // The second tap releases the camera; it doesn't just switch the flash mode back to off.
        assertTrue(camera.isReleased());
        assertEquals(R.drawable.flashlight_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
