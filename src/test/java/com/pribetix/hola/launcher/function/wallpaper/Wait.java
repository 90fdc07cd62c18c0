package com.pribetix.hola.launcher.function.wallpaper;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper, where the stand-in server's answers and loaded pictures arrive, until a
 * condition holds.
 */
class Wait {

    /**
     * Polls for up to 10 s. The real sleep gives the server threads time, and idling delivers on
     * the main looper whatever they posted.
     */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
