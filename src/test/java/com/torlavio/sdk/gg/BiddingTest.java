/*
 * Tests how TopOnAdCtrl picks among interstitial-type ads. With bidding on, it shows the ready ad
 * with the highest eCPM taken from StandIn.ECPM; with bidding off, it shows the first ready ad in
 * intersTypeList. It also checks that both inters flags report whether any such ad is ready.
 */
package com.torlavio.sdk.gg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.StandIn;

import org.junit.Test;

import java.util.List;

public class BiddingTest extends AdTestBase {

    @Test
    public void biddingShowsTheReadyInterstitialWithTheHighestRevenue() throws Exception {
        StandIn.ECPM.put("i5", 5.0);
        StandIn.ECPM.put("n3", 3.0);
        StandIn.ECPM.put("n8", 8.0);
        start("TA_BIDDING_ENABLE", "true", "TA_POPUP_ID", "i5", "TA_NATIVE_INTERS_POS_ID", "n3;n8");
        ctrl.showInters();
        // Loads finish only when the main looper idles, so no ad can be shown yet.
        assertTrue(results.isEmpty());
        idle();
        List<AdInst> inters = ctrl.intersTypeList; // n3, n8, then i5
        ctrl.showInters();
        // n8 at 8.0 beats i5 at 5.0 and n3 at 3.0, so n8 is used first; the next show then takes
        // i5.
        assertFalse(inters.get(1).getFlag());
        assertTrue(inters.get(0).getFlag() && inters.get(2).getFlag());
        ctrl.showNativeInters();
        assertFalse(inters.get(2).getFlag());
        assertTrue(inters.get(0).getFlag());

        start("TA_BIDDING_ENABLE", "false", "TA_POPUP_ID", "i5", "TA_NATIVE_INTERS_POS_ID", "n3;n8");
        idle();
        ctrl.showInters();
        // With bidding off, n3 is shown first despite its lower eCPM.
        assertFalse(ctrl.intersTypeList.get(0).getFlag());
        assertTrue(ctrl.intersTypeList.get(1).getFlag());
    }

    @Test
    public void intersFlagsSayWhetherAnyInterstitialTypeAdIsReady() throws Exception {
        start("TA_NATIVE_INTERS_POS_ID", "n1");
        assertFalse(ctrl.getIntersFlag() || ctrl.getNativeIntersFlag());
        idle();
        assertTrue(ctrl.getIntersFlag() && ctrl.getNativeIntersFlag());
    }
}
