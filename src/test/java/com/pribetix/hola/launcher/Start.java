package com.pribetix.hola.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pribetix.hola.launcher.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app in Robolectric as a user would. The application
 * comes up from the manifest, then the HOME activity, or the activity named by -Dactivity (".Name"
 * is taken in the app's package). It prints the texts the screen shows and saves a screenshot to
 * target/screen-&lt;Activity&gt;.png, and the toasts that it shows. The local stand-in server runs, and
 * the server setting points at it; the device has the apps of stubs/apps.txt.
 * -Dsteps="click:Settings;back" gives the user's input, step by step; a screen of the app that a
 * step starts is followed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server starts before any screen, so requests made at start reach it.
        System.out.println("== stand-in server " + StandInServer.start());
        // The device's apps: a line of stubs/apps.txt each, the component and its label.
        for (String line : java.nio.file.Files.readAllLines(new File("stubs/apps.txt").toPath())) {
            // Blank lines and lines starting with "#" are skipped. The split stops at the first
            // run of whitespace, so a label may hold spaces, e.g. "org.example.notes/.Main Notes
            // Pad" gives the label "Notes Pad".
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                String[] app = line.trim().split("\\s+", 2);
                HomeScreen.install(android.content.ComponentName.unflattenFromString(app[0]), app[1]);
            }
        }
        // The application came up before this test: its list of apps is read again, as at its start.
        com.pribetix.hola.launcher.model.LauncherModel.getInstance().loadAllApps();
        Class<? extends Activity> cls = activityClass();
        java.util.Deque<Screen> screens = new java.util.ArrayDeque<Screen>();
        // The first screen has no starter, so it never sends a result.
        screens.push(new Screen(Robolectric.buildActivity(cls, new Intent()).setup(), null));
        Activity activity = waitAndFollow(screens);
        // Counts the toasts already printed, so each step prints only its new ones.
        int toasts = printToasts(0);
        // An unset property gives one empty step, which is skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                step(activity, step.trim());
                activity = waitAndFollow(screens);
                System.out.println("-- " + step.trim() + " -> " + activity.getClass().getSimpleName());
                toasts = printToasts(toasts);
            }
        }
        System.out.println("== " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView(), "");
        }
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== popup");
            printTexts(popup.getContentView(), "");
        }
        File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        save(root, png);
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    /**
     * One step of the user's input: click:TEXT, longclick:TEXT (a view showing the text, or an
     * item of that title, or a view that the text describes; also in a showing dialog or popup; in
     * a list's row, the row's item click),
     * type:TEXT (into the focused field), enter (the field's action and the Enter key), back,
     * swipe:left|right (over the middle of the screen), tap:X,Y (a touch down and up at that
     * point of the screenshot), home (the Home key: the HOME intent), wait:MS.
     */
    private static void step(Activity activity, String step) throws Exception {
        // The op is the text before the first colon, and the argument keeps any later colons.
        // "tap:10,20" gives "tap" and "10,20". A step with no colon, such as "back", has an empty
        // argument.
        String op = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        View root = activity.getWindow().getDecorView();
        switch (op) {
            case "click":
                View shown = shown(root, arg);
                // A row of a list or grid gets its item click. Only other views get a plain
                // performClick.
                if (!clickRow(shown)) {
                    target(shown).performClick();
                }
                break;
            case "longclick":
                // Pressed where it shows, held until the view's own long press fires, and let go
                // in place: letting go after a long press is no click.
                View held = shown(root, arg);
                int[] at = new int[2];
                held.getLocationInWindow(at);
                float x = at[0] + held.getWidth() / 2f;
                float y = at[1] + held.getHeight() / 2f;
                long t = android.os.SystemClock.uptimeMillis();
                held.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                // Held 100 ms past the long-press timeout, so the view's own long press has fired
                // before the up.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
                held.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            case "type":
                field(activity).setText(arg);
                break;
            case "enter":
                // Both the editor action and the key events are sent, because a field may listen
                // for either one.
                field(activity).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                // For a field that listens for the key: through the window, to the field still focused.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "swipe":
                // "left" drags from 80% to 20% of the width, and anything else from 20% to 80%. At
                // a width of 480, "left" drags from 384 to 96.
                float from = root.getWidth() * ("left".equals(arg) ? 0.8f : 0.2f);
                LauncherTest.swipe(root, from, root.getWidth() - from);
                break;
            case "tap":
                String[] point = arg.split(",");
                long down = android.os.SystemClock.uptimeMillis();
                for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    // The decor view spans the window, so the point is in the screenshot's pixels.
                    root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                            action, Float.parseFloat(point[0].trim()), Float.parseFloat(point[1].trim()), 0));
                }
                break;
            case "home":
                // Only recorded as started. waitAndFollow then hands it to the home screen's
                // onNewIntent when that screen is singleTask and on the stack.
                activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .setComponent(homeActivity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "wait":
                // Real time for background threads. The looper's clock moves in the next
                // waitAndFollow.
                Thread.sleep(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * The focused field: the activity's answer, else the window's view that has focus, else the
     * first text field showing.
     */
    private static TextView field(Activity activity) {
        View field = activity.getCurrentFocus();
        List<View> shown = activity.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD);
        for (View view : shown) {
            // Keeps the first candidate found. A field already chosen is never replaced.
            field = field == null && view.isFocused() ? view : field;
        }
        for (View view : shown) {
            field = field == null && view instanceof android.widget.EditText ? view : field;
        }
        if (field == null) {
            throw new IllegalArgumentException("no field to type into");
        }
        return (TextView) field;
    }

    /**
     * A text in a row of a list or grid: the row's item click, unless a view between them
     * handles the click itself.
     */
    private static boolean clickRow(View view) {
        // Goes up from the view and stops at the first view with a click listener of its own, or
        // at the top.
        for (View v = view; v.getParent() instanceof View && !v.hasOnClickListeners(); v = (View) v.getParent()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                // A view that is not one of the list's rows gets AdapterView.INVALID_POSITION
                // here.
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /** The view showing the text, also in a showing dialog or popup. */
    private static View shown(View root, String text) {
        // The main window is searched first, then a showing dialog, then a showing popup.
        View view = find(root, text);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (view == null && popup != null && popup.isShowing()) {
            view = find(popup.getContentView(), text);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing shows " + text);
        }
        return view;
    }

    /** The view showing the text, else the view that the text describes (an icon button's word). */
    private static View find(View root, String text) {
        View view = HomeScreen.find(root, text);
        // The content description is used only when no text or title matches.
        return view != null ? view : HomeScreen.find(root, v -> v.getContentDescription() != null
                && text.contentEquals(v.getContentDescription()));
    }

    private static View target(View view) {
        // A label inside what the user taps: the tap reaches the clickable view around or in it.
        View clickable = clickableIn(view);
        // Searches inside the view first, then the view's parents. Without either, the view itself
        // gets the click.
        for (View v = view; clickable == null && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            clickable = v.isClickable() || v.isLongClickable() ? v : null;
        }
        return clickable != null ? clickable : view;
    }

    private static View clickableIn(View view) {
        if (view.isClickable() || view.isLongClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A screen of the app, with the intent that started it and its request code (-1: it was started
     * for no result), and where it is in its life: resumed, paused or stopped.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final ShadowActivity.IntentForResult started;
        boolean paused;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, ShadowActivity.IntentForResult started) {
            this.controller = controller;
            this.started = started;
            // The host draws no frames of its own: tell the window's draw listeners one was drawn.
            controller.get().getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        }

        Activity activity() {
            return controller.get();
        }

        void pause() {
            // The flags make pause and stop idempotent. Calling stop also pauses, and resume first
            // restarts.
            if (!paused) {
                controller.windowFocusChanged(false).pause();
            }
            paused = true;
        }

        void stop() {
            pause();
            if (!stopped) {
                controller.stop();
            }
            stopped = true;
        }

        /** Started again if it was stopped (onRestart, onStart), as before a result or a new intent. */
        void restart() {
            if (stopped) {
                controller.restart();
            }
            stopped = false;
        }

        void resume() {
            restart();
            if (paused) {
                controller.resume().windowFocusChanged(true);
            }
            paused = false;
        }
    }

    /**
     * Lets the app's work finish, then, as Android does, closes the screens that finished, with
     * their results, and goes to the screen of the app that was started, if any. A singleTask
     * screen (the home screen) on the stack gets the intent in onNewIntent instead, and the
     * screens above it close.
     */
    private static Activity waitAndFollow(java.util.Deque<Screen> screens) throws Exception {
        // Work off the main thread (the home screen's loader, network answers) comes back to it.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            settle();
        }
        // Finished screens close from the top down. The bottom screen is never closed.
        while (screens.size() > 1 && screens.peek().activity().isFinishing()) {
            close(screens, true);
        }
        ShadowActivity.IntentForResult next = shadowOf(screens.peek().activity()).getNextStartedActivityForResult();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Only starts within this app are followed. Any other start is printed and left.
        if (next == null || next.intent.getComponent() == null || !pkg.equals(next.intent.getComponent().getPackageName())) {
            if (next != null) {
                System.out.println("-- started " + next.intent);
            }
            return screens.peek().activity();
        }
        // An alias is followed to the activity that it names.
        android.content.pm.ActivityInfo info = target(RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(next.intent.getComponent(), 0));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
        Screen running = null;
        // An ArrayDeque iterates from the top down, and the last match is kept, so the lowest
        // matching singleTask screen wins.
        for (Screen screen : screens) {
            running = info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                    && screen.activity().getClass() == cls ? screen : running;
        }
        if (running != null) {
            // The screens above it finish and close without the ones below being shown.
            while (screens.peek() != running) {
                screens.peek().activity().finish();
                close(screens, false);
            }
            // Restarted and paused before onNewIntent, and resumed after it, in the order a device
            // delivers a new intent.
            running.restart();
            running.pause();
            running.controller.newIntent(next.intent);
            running.resume();
        } else {
            Screen below = screens.peek();
            below.pause();
            Screen started = new Screen(Robolectric.buildActivity(cls, next.intent).setup(), next);
            android.content.res.TypedArray window = started.activity().getTheme().obtainStyledAttributes(
                    new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
            // A screen shown as a dialog, or see-through, leaves the one below it only paused.
            if (!window.getBoolean(0, false) && !window.getBoolean(1, false)) {
                below.stop();
            }
            window.recycle();
            screens.push(started);
        }
        // Repeats until a round finds no start within this app.
        return waitAndFollow(screens);
    }

    /**
     * Closes the top screen, which finished: it pauses, its result goes to the screen below when
     * that one started it for a result, the screen below comes back (when {@code show}), and the
     * closed one stops and is destroyed.
     */
    private static void close(java.util.Deque<Screen> screens, boolean show) {
        Screen closed = screens.pop();
        Screen below = screens.peek();
        closed.pause();
        // A request code of 0 or more means the screen was started for a result. The screen below
        // is restarted before it gets the result, and resumes only after.
        if (closed.started != null && closed.started.requestCode >= 0) {
            below.restart();
            ShadowActivity result = shadowOf(closed.activity());
            shadowOf(below.activity()).receiveResult(closed.started.intent, result.getResultCode(), result.getResultIntent());
        }
        if (show) {
            below.resume();
        }
        // The closed screen stops and is destroyed last, after the screen below has come back.
        closed.controller.stop().destroy();
    }

    /** Prints the toasts shown after the first {@code seen}, as "== toast TEXT"; answers how many were shown. */
    private static int printToasts(int seen) {
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Toasts before seen were printed by an earlier call.
        for (android.widget.Toast toast : toasts.subList(seen, toasts.size())) {
            // The text is read from the shadow's "text" field. It is null for a toast made with
            // its own view, and then that view's texts are printed.
            String text = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            System.out.println("== toast" + (text != null ? " " + text : ""));
            if (text == null && toast.getView() != null) {
                printTexts(toast.getView(), "  ");
            }
        }
        return toasts.size();
    }

    /** Runs the main looper for a moment, so posted work and animations finish. */
    static void settle() {
        // Each call moves the looper's clock 2 s, so animations and delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass() throws Exception {
        String name = System.getProperty("activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // An empty name means the HOME activity. A name starting with "." is put in the app's
        // package, so ".SearchActivity" gives "com.pribetix.hola.launcher.SearchActivity". Any
        // other name is used as it is.
        name = name.isEmpty() ? homeActivity().getClassName() : name.startsWith(".") ? pkg + name : name;
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** The app's activity for the HOME intent, from the manifest. */
    private static android.content.ComponentName homeActivity() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(pkg);
        // The first match is taken. With no HOME activity in the manifest, get(0) throws.
        return new android.content.ComponentName(pkg, target(RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(home, 0).get(0).activityInfo).name);
    }

    /** The activity itself, for an alias the activity that it names. */
    private static android.content.pm.ActivityInfo target(android.content.pm.ActivityInfo info) throws
            android.content.pm.PackageManager.NameNotFoundException {
        // An ordinary activity has a null targetActivity and is returned as it is.
        return info.targetActivity == null ? info : RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new android.content.ComponentName(info.packageName, info.targetActivity), 0);
    }

    static void printTexts(View view, String indent) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text is printed when there is any, else the content description in parentheses. Children
        // are printed at the same indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] (" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    static void save(View root, File png) throws Exception {
        // At least 1x1, because Bitmap.createBitmap rejects a zero size, as in a view that was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Creates the target folder if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
