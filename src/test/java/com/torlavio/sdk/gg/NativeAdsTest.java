/*
 * Tests native banner and native big ads as the game sees them. A shown ad is an ATNativeAdView
 * filled from the loaded ad, and each show gives result 102 with "1". A Close tap, or a click on
 * the banner, hides the view, and after idling a new ad is loaded. The last test checks that a
 * second show after hide, on the same ad, is visible.
 */
package com.torlavio.sdk.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.torlavio.sdk.R;

import org.junit.Test;

import java.util.Collections;

public class NativeAdsTest extends AdTestBase {

    @Test
    public void nativeBannerRendersShowsAndHidesOnCloseOrClick() throws Exception {
        start("TA_NATIVE_BANNER_POS_ID", "nb1");
        idle();
        ctrl.showNativeBanner();
        View adView = lastAdded();
        assertTrue(adView instanceof ATNativeAdView);
        // Title and description come from the ad loaded for nb1.
        assertEquals("Ad nb1", ((TextView) adView.findViewById(R.id.mar_banner_title)).getText().toString());
        assertEquals("An ad of placement nb1", ((TextView) adView.findViewById(R.id.mar_banner_desc)).getText().toString());
        // The streamer background animation must be running once the banner is shown.
        assertTrue(((AnimationDrawable) adView.findViewById(R.id.mar_banner_streamer).getBackground()).isRunning());
        assertEquals(Collections.singletonList("102 1"), results);
        tap(adView, "Close");
        assertEquals(View.GONE, adView.getVisibility());
        idle();
        assertTrue(ctrl.nativeBannerAd.getFlag());

        ctrl.showNativeBanner();
        View next = lastAdded();
        // A click on the banner's layout hides it too, not only the Close button.
        next.findViewById(R.id.mar_banner_layout).performClick();
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void nativeBigShowsItsImageAndHidesOnClose() throws Exception {
        start("TA_NATIVE_BIGPIC_POS_ID", "big1");
        idle();
        ctrl.showNativeBig();
        View adView = lastAdded();
        ViewGroup imageArea = adView.findViewById(R.id.ad_img_area);
        assertNotNull(((ImageView) imageArea.getChildAt(0)).getDrawable());
        assertEquals(Collections.singletonList("102 1"), results);
        tap(adView, "Close");
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void nativeAdShownAgainAfterHideWithoutNewLoadIsVisible() throws Exception {
        start("TA_NATIVE_BANNER_POS_ID", "nb1", "TA_NATIVE_BIGPIC_POS_ID", "big1");
        idle();
        // There is no idle between hide and show, so the queued next load has not run. show() is
        // called directly, bypassing AdCtrl's ready check.
        for (AdInst ad : new AdInst[]{ctrl.nativeBannerAd, ctrl.nativeBigAd}) {
            ad.show();
            ad.hide();
            ad.show();
            assertEquals(View.VISIBLE, lastAdded().getVisibility());
        }
    }
}
