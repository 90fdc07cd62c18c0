package com.pribetix.hola.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pribetix.hola.launcher.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app in Robolectric as a user would. The application
 * comes up from the manifest, then the HOME activity, or the activity named by -Dactivity (".Name"
 * is taken in the app's package). It prints the texts the screen shows and saves a screenshot to
 * target/screen-&lt;Activity&gt;.png. The local stand-in server runs, and the server setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("== stand-in server " + StandInServer.start());
        Class<? extends Activity> cls = activityClass();
        Activity activity = Robolectric.buildActivity(cls, new Intent()).setup().get();
        // The host draws no frames of its own: tell the window's draw listeners one was drawn.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        settle();
        // Work off the main thread (the home screen's loader, network answers) comes back to it.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            settle();
        }
        System.out.println("== " + cls.getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "");
        File png = new File("target/screen-" + cls.getSimpleName() + ".png");
        save(root, png);
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    /** Runs the main looper for a moment, so posted work and animations finish. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass() throws ClassNotFoundException {
        String name = System.getProperty("activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (name.isEmpty()) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(pkg);
            List<ResolveInfo> homes = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(home, 0);
            name = homes.get(0).activityInfo.targetActivity != null
                    ? homes.get(0).activityInfo.targetActivity : homes.get(0).activityInfo.name;
        } else if (name.startsWith(".")) {
            name = pkg + name;
        }
        return (Class<? extends Activity>) Class.forName(name);
    }

    static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    static void save(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
