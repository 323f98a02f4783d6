package com.torlavio.sdk.gg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Starts the SDK as a game does and reads what the game and the screen get.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    /**
     * The same object in every test; start resets its fields rather than replacing it.
     */
    protected final TopOnAdCtrl ctrl = TopOnAdCtrl.Inst();
    protected final List<String> results = new ArrayList<>();
    protected Activity activity;

    /** Starts the SDK with the settings (key, value, ...) as a new game process does. */
    protected void start(String... settings) throws Exception {
        // The controller is a process-wide singleton that inits once: finish what the last start
        // left on the main looper, then give the controller a new one's state.
        idle();
        TopOnAdCtrl fresh = new TopOnAdCtrl();
        // Walks up to Object so that AdCtrl's fields, such as allAdList, are reset as well as
        // TopOnAdCtrl's own.
        for (Class<?> c = TopOnAdCtrl.class; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are left as they are.
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // Takes over the fresh controller's values, including its new empty lists.
                    field.set(ctrl, field.get(fresh));
                }
            }
        }
        Properties props = new Properties();
        // Settings come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) {
            props.setProperty(settings[i], settings[i + 1]);
        }
        results.clear();
        // Cleared so that log and reported see only what this start writes.
        ShadowLog.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each result is kept as "code msg", e.g. "101 0".
        MARSDK.getInstance().init(activity, new SDKParams(props), (code, msg) -> results.add(code + " " + msg));
    }

    /**
     * Runs the tasks queued on the main looper, such as the loads that onHide posts.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String log() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return log.toString();
    }

    /** Whether an event reached MARPlatform.ssReportEvent with all these parts. */
    protected static boolean reported(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MARSDK-Platform")) {
            boolean all = true;
            for (String part : parts) {
                // Every part must be in the same message, not spread over several.
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The view last added to the activity's content. */
    protected View lastAdded() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With no child this is getChildAt(-1), which gives null.
        return content.getChildAt(content.getChildCount() - 1);
    }

    protected static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match only; no match throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }
}
