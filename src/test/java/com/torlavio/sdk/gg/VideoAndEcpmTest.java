/*
 * Tests the rewarded video's close result and next load, and the eCPM thresholds TopOnAdCtrl reads
 * from a control JSON served by MockWebServer. An ad whose eCPM reaches its package's minimum
 * gives 112 for an interstitial or 113 for a video. A JSON for another package sets no threshold,
 * and with EVENT_REPORT_ECPM off no request is made.
 */
package com.torlavio.sdk.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.StandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class VideoAndEcpmTest extends AdTestBase {

    @Test
    public void rewardedVideoCloseGives103WithTheRewardAndLoadsTheNext() throws Exception {
        start("TA_VIDEO_ID", "v1");
        idle();
        ctrl.showVideo();
        tap(lastAdded(), "Close");
        // The reward arrives during the show, so the close gives 103 with "1".
        assertEquals(Collections.singletonList("103 1"), results);
        idle();
        // The close queued the next load, and idling runs it.
        assertTrue(ctrl.videoAd.getFlag());
    }

    @Test
    public void ecpmThresholdsFromTheControlJsonGive112And113() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"Games\":[{\"packageName\":\"com.torlavio.sdk\","
                + "\"videoMinEcpm\":10,\"intersVideoMinEcpm\":5}]}"));
        server.enqueue(new MockResponse().setBody("{\"Games\":[{\"packageName\":\"other.game\","
                + "\"videoMinEcpm\":1,\"intersVideoMinEcpm\":1}]}"));
        String url = server.url("/ecpm.json").toString();
        StandIn.ECPM.put("i5", 5.0);
        StandIn.ECPM.put("i4", 4.0);
        StandIn.ECPM.put("v10", 10.0);

        // i5 loads first; i4 loads only after the first interstitial closes.
        start("EVENT_REPORT_ECPM", "true", "TA_ECPM_CONFIG_URL", url, "TA_POPUP_ID", "i5;i4", "TA_VIDEO_ID", "v10");
        awaitControlJson();
        ctrl.showInters();
        // i5's eCPM of 5 reaches intersVideoMinEcpm 5, so the show gives 112.
        assertEquals(Collections.singletonList("112 TopOn_event_2"), results);
        tap(lastAdded(), "Close");
        idle();
        results.clear();
        ctrl.showInters();
        ctrl.showVideo();
        // i4 at 4 is below 5 and adds nothing, while v10 reaches videoMinEcpm 10 and gives 113.
        assertEquals(Collections.singletonList("113 TopOn_event_3"), results);

        start("EVENT_REPORT_ECPM", "true", "TA_ECPM_CONFIG_URL", url, "TA_POPUP_ID", "i5");
        awaitControlJson();
        ctrl.showInters();
        // The JSON names only another package, so no threshold applies here.
        assertTrue(results.isEmpty());

        start("EVENT_REPORT_ECPM", "false", "TA_ECPM_CONFIG_URL", url);
        // The two enabled starts made two requests; the start with EVENT_REPORT_ECPM false made
        // none.
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }

    /** Waits until the control JSON is read on OkHttp's thread, then loads the ads. */
    private static void awaitControlJson() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, for the log line that shows the JSON was read.
        for (int i = 0; i < 500 && !log().contains("jsonObject:"); i++) {
            Thread.sleep(10);
        }
        // The extra wait lets the rest of that OkHttp work finish before idle runs the loads.
        Thread.sleep(200);
        assertTrue(log().contains("jsonObject:"));
        idle();
    }
}
