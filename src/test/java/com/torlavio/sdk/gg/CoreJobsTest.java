/*
 * Tests the core TopOn jobs end to end. It covers init logging of app ID, key, channel and debug
 * mode; one loaded AdInst per configured type; banner position and ID rotation; a failed load; the
 * interstitial close result 101; and event reporting switched by EVENT_REPORT_THINKING_DATA.
 */
package com.torlavio.sdk.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;

import java.util.Collections;

public class CoreJobsTest extends AdTestBase {

    @Test
    public void startInitsTopOnAndLoadsEveryPlacement() throws Exception {
        start("TA_APP_ID", "app1", "TA_APP_KEY", "key1", "TA_DEBUG_MODE", "true", "TA_BANNER_ID", "a;b",
                "TA_POPUP_ID", "i1", "TA_VIDEO_ID", "v1", "TA_NATIVE_BANNER_POS_ID", "nb1",
                "TA_NATIVE_BIGPIC_POS_ID", "big1", "TA_NATIVE_INTERS_POS_ID", "ni1");
        assertTrue(log().contains("init app ID: app1, app key: key1"));
        assertTrue(log().contains("channel: default_"));
        assertTrue(log().contains("debug: true"));
        // Loads complete only when the main looper runs, so the flags are checked after idle.
        idle();
        // Six types are configured, one instance each; both banner IDs share one instance.
        assertEquals(6, ctrl.allAdList.size());
        for (AdInst ad : ctrl.allAdList) {
            assertTrue(ad.adType + " loaded", ad.getFlag());
        }
    }

    @Test
    public void bannerShowsAtTopOrBottomAndHideLoadsTheNextId() throws Exception {
        start("TA_BANNER_ID", "a;b", "EVENT_REPORT_THINKING_DATA", "true");
        idle();
        ctrl.showBanner(1);
        View root = lastAdded();
        // Position 1 places the banner at the top; position 0, checked below, places it at the
        // bottom.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        assertTrue(reported("mar_banner_ad", "\"placement_id\":\"a\"", "ad_play"));
        ctrl.hideBanner();
        assertEquals(View.GONE, root.getVisibility());
        // Hiding posted the next load, and idling runs it, moving the banner from ID a to ID b.
        idle();
        ctrl.showBanner(0);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        assertTrue(reported("mar_banner_ad", "\"placement_id\":\"b\"", "ad_play"));
    }

    @Test
    public void failedLoadLeavesTheAdUnshown() throws Exception {
        // The list's first entry is empty, so the first load uses it and fails, and the banner
        // stays unready.
        start("TA_BANNER_ID", ";b", "EVENT_REPORT_THINKING_DATA", "true");
        idle();
        assertTrue(reported("mar_banner_ad", "ad_load_failed"));
        ctrl.showBanner(1);
        // Nothing was added to the content view, so getChildAt(-1) returns null.
        assertNull(lastAdded());
    }

    @Test
    public void interstitialShowsAndItsCloseGives101() throws Exception {
        start("TA_POPUP_ID", "i1");
        assertFalse(ctrl.getIntersFlag());
        idle();
        assertTrue(ctrl.getIntersFlag());
        ctrl.showInters();
        tap(lastAdded(), "Close");
        // The close produces exactly one result, code 101.
        assertEquals(Collections.singletonList("101 0"), results);
        idle();
        assertTrue(ctrl.getIntersFlag());

        // An empty ID setting configures no interstitial, so no instance is made.
        start("TA_POPUP_ID", "");
        idle();
        assertNull(ctrl.intersAd);
    }

    @Test
    public void adCallbacksReachSsReportEventOnlyWhenSwitchedOn() throws Exception {
        start("TA_POPUP_ID", "i1", "EVENT_REPORT_THINKING_DATA", "true");
        idle();
        // The first successful load is reported with num 1.
        assertTrue(reported("mar_inters_ad", "\"mar_ad_action\":\"ad_load_success\"", "\"num\":1"));
        ctrl.showInters();
        assertTrue(reported("mar_inters_ad", "\"placement_id\":\"i1\"", "\"mar_ad_action\":\"ad_play\""));

        start("TA_POPUP_ID", "i1", "EVENT_REPORT_THINKING_DATA", "false");
        idle();
        ctrl.showInters();
        // With reporting off, nothing is logged under MARPlatform's tag at all.
        assertFalse(log().contains("MARSDK-Platform"));
    }
}
