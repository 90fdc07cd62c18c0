/*
 * Tests four memory widgets against a shadowed ActivityManager. freeShare sets how much memory is
 * free, and process builds the running processes to report. The tests cover the home screen's
 * cleaner with its percent label and result toast, and a water ball whose clean animation pauses
 * while detached. They also cover the handler message that reports the freed megabytes, and a
 * gauge whose colour, level and text follow used memory over total, including a read by its timer
 * task.
 */
package com.pribetix.hola.launcher.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.hola.launcher.HomeScreen;
import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.widget.data.MemoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryWidgetsTest {
    private final ActivityManager activityManager =
            RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);

    /** The device has this share of its memory free. */
    private void freeShare(double share) {
        // A MemoryData is built before MemoryData.totalMemory is read below.
        new MemoryData(RuntimeEnvironment.getApplication());
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // totalMemory times the share is cut to whole units, then scaled by 1024 × 1024 for
        // availMem. For example, 2048 × 0.895 = 1832.96 gives 1832, and then 1832 × 1048576.
        info.availMem = (long) (MemoryData.totalMemory * share) * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(info);
    }

    /**
     * Each process lists only its own name as its package, so the shadow's record of a killed
     * background package can be compared with that name.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = name;
        process.pkgList = new String[]{name};
        process.importance = importance;
        return process;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String toastText(int id) {
        return text((TextView) ShadowToast.getLatestToast().getView().findViewById(id));
    }

    @Test
    public void aTapCleansTheBackgroundAndReportsTheResult() {
        // 89.5% free leaves 10.5% in use, and the label is expected to read 10.
        freeShare(0.895);
        shadowOf(activityManager).setProcesses(Arrays.asList(
                process("com.example.shown", ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE),
                process("com.example.idle", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
        Launcher launcher = HomeScreen.start().get();
        MemoryClearWidgetView2 view = PlacedWidgets.find(launcher.workspace, MemoryClearWidgetView2.class);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // The percent label is found by position, as the first child of the second child of the
        // view's parent, so a change in layout order breaks this lookup.
        TextView percent = (TextView) ((ViewGroup) ((ViewGroup) view.getParent()).getChildAt(1)).getChildAt(0);
        assertEquals("10", text(percent));

        long now = SystemClock.uptimeMillis();
        // A single down event is enough to start the clean.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The clean finishes off the calling thread, so the test waits until a toast exists before
        // it checks the results.
        HomeScreen.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Only the cached process is killed, and the visible one is left alone.
        assertEquals("com.example.idle", shadowOf(activityManager).getBackgroundPackage());
        // Nothing more is free after this clean.
        assertEquals(launcher.getString(R.string.memory_optimization_best), toastText(R.id.memory_warn_tv));
    }

    @Test
    public void aCleanOfTheWaterBallStopsWhileItIsOffTheScreenAndGoesOnWhenBack() throws Exception {
        // With only 5% free, the tap below starts a clean, and the test waits until displayPercent
        // is past 95.
        freeShare(0.05);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemoryClearWidget3 widget = new MemoryClearWidget3(activity);
        activity.setContentView(widget);
        MemoryClearWidgetView3 ball = PlacedWidgets.find(widget, MemoryClearWidgetView3.class);
        HomeScreen.waitFor(() -> ball.getWidth() > 0);
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        HomeScreen.waitFor(() -> ball.displayPercent > 95);

        // Replacing the content detaches the widget. Two readings taken 200 ms apart must then be
        // exactly equal.
        activity.setContentView(new View(activity));
        Thread.sleep(50);
        float shown = ball.displayPercent;
        Thread.sleep(200);
        assertEquals(shown, ball.displayPercent, 0);
        // Once it is attached again, the clean goes on until its result toast shows.
        activity.setContentView(widget);
        HomeScreen.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void freedMemoryIsReportedInWholeMegabytes() {
        MemoryClearWidgetView2 view = new MemoryClearWidgetView2(Robolectric.buildActivity(Activity.class).setup().get());
        // 300.5 is expected to show as 300M, so the fraction isn't rounded up.
        view.delta = 300.5f;
        Message done = new Message();
        // arg1 of 1 is the message that the handler treats as finished. Calling handleMessage
        // directly skips the looper.
        done.arg1 = 1;
        view.handler.handleMessage(done);
        assertEquals(view.getContext().getString(R.string.memory_release), toastText(R.id.memory_show_info_tv));
        assertEquals("300M", toastText(R.id.memory_save_num_tv));
    }

    @Test
    public void theGaugeIsGreenBelow30OrangeUpTo70AndRedAbove() {
        MemoryClearWidget4 widget = new MemoryClearWidget4(Robolectric.buildActivity(Activity.class).setup().get());
        ImageView bar = (ImageView) widget.findViewById(R.id.memeory_use_tipbarright);
        TextView percent = (TextView) widget.findViewById(R.id.text_memory_currentnum);
        // With a total of 1000, these are 29%, 30%, 70% and 71%. Both 30% and 70% are still
        // orange, so the green and red bounds are exclusive.
        int[][] cases = {{290, R.drawable.clip_memory3_rightbar_green}, {300, R.drawable.clip_memoryuse3_rightbar_orange},
                {700, R.drawable.clip_memoryuse3_rightbar_orange}, {710, R.drawable.clip_memory3_rightbar_red}};
        widget.totalMem = 1000;
        for (int[] used : cases) {
            widget.usedMem = used[0];
            widget.updateView();
            assertEquals(used[1], shadowOf(bar.getDrawable()).getCreatedFromResId());
            // The percent is used / 10 with a total of 1000, e.g. 710 gives "71%". The drawable
            // level is used × 10, which is the percent on a 0 to 10000 scale.
            assertEquals(used[0] / 10 + "%", text(percent));
            assertEquals(used[0] * 10, bar.getDrawable().getLevel());
        }
        // After the loop, the label holds the last case, which is 710.
        assertEquals("710M/1000M", text((TextView) widget.findViewById(R.id.text_memory_uselevel)));

        // Its timer reads the memory again.
        freeShare(0.745);
        widget.totalMem = MemoryData.totalMemory;
        new MemoryClearWidget4UsageTask(widget).run();
        // The task's update runs on the main looper, so the looper is idled before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25%", text(percent));
    }
}
