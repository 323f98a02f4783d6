package com.torlavio.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: runs the example game under Robolectric (mvn -q test -Dtest=StartExample), lets its
 * ads load and prints the SDK's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        // Prints the SDK log to the console as well as keeping it.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class).setup();
        // Runs everything queued on the main looper before run returns, so the log shows what
        // followed the start.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
