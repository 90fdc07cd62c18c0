package com.pribetix.hola.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetix.hola.launcher.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the home screen as the manifest declares it and waits for work done off the
 * main thread.
 */
public final class HomeScreen {

    private HomeScreen() {
    }

    /** Lets time pass on the main looper and for background threads until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds, so the condition gets about 5 s of real time and 5 s of main-looper
        // time before the assert below fails. The real sleep lets background threads run, and the
        // looper clock only moves through idleFor.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs the main-looper tasks due within the next 25 ms, so answers posted by
            // background threads are handled before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Lets the requests still in flight, also those that earlier tests started, finish and their
     * answers land on the main looper, so that none changes AppState's weather while a test reads
     * or resets it.
     */
    public static void finishRequests() {
        // Ends only after two polls in a row find no request thread, since a single quiet poll may
        // fall between one piece of work ending and the next starting. The 1200-round cap is about
        // 30 s.
        for (int quiet = 0, i = 0; quiet < 2; i++) {
            assertTrue("requests still in flight", i < 1200);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A busy poll sets the count back to zero.
            quiet = requestInFlight() ? 0 : quiet + 1;
        }
        // Runs the answers posted after the last busy poll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A thread is in the HTTP client library (a request, or the parsing of its answer) or the IP location lookup. */
    private static boolean requestInFlight() {
        // Looks at every live thread, so requests started by earlier tests are found too. The
        // match is by class name only.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.loopj.android.http.")
                        || frame.getClassName().endsWith(".IpLocationThread")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the HOME activity and waits until the first page's items are bound; forgets the activities it started. */
    public static ActivityController<LauncherExtension> start() {
        try {
            // Started before the activity, so the requests the home screen makes as it comes up
            // have a server to reach.
            StandInServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        ActivityController<LauncherExtension> controller = Robolectric.buildActivity(LauncherExtension.class).setup();
        final Launcher launcher = controller.get();
        // Any page being present is not enough: the wait lasts until the "Settings" item is bound.
        waitFor(() -> launcher.workspace.getChildCount() > 0 && find(launcher.workspace, "Settings") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The theme guide that the first start opens is not what the tests look at.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return controller;
    }

    /** The view showing the text, or the view whose tag's title it is. */
    public static View find(View root, String text) {
        // Matches an item's title through the view's tag, or a TextView's text. String.valueOf
        // turns a null title into "null".
        return find(root, view -> view.getTag() instanceof com.pribetix.hola.launcher.model.info.ItemInfo
                && text.equals(String.valueOf(((com.pribetix.hola.launcher.model.info.ItemInfo) view.getTag()).title))
                || view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The first view of the class in the tree. */
    public static View find(View root, Class<?> type) {
        return find(root, type::isInstance);
    }

    /** The first view in the tree, depth first, that matches. */
    public static View find(View root, java.util.function.Predicate<View> match) {
        // The root is tested before its children, so the search is depth first. The answer is null
        // when no view in the tree matches.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Installs an app with a launcher activity of the given label. */
    public static ComponentName install(String pkg, String label) {
        // The class is the package plus ".Main", e.g. "org.example.notes.Main".
        return install(new ComponentName(pkg, pkg + ".Main"), label);
    }

    /** Installs the component as a launcher activity of the given label. */
    public static ComponentName install(ComponentName name, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // An activity already present keeps its info, and the label is set again.
        ActivityInfo info = pm.addActivityIfNotPresent(name);
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(name, filter);
        return name;
    }
}
