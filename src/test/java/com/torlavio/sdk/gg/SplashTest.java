/*
 * Tests the splash flow. A loaded splash starts SplashAdActivity, or LangSplashActivity in
 * landscape, which registers itself in inst and finishes on Close. A third-party mediation request
 * is built only when delay type, app ID, position ID and ad source ID are all set. An empty splash
 * ID creates no splash ad.
 */
package com.torlavio.sdk.gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torlavio.sdk.gg.topon.LangSplashActivity;
import com.torlavio.sdk.gg.topon.SplashAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AdTestBase {

    @Test
    public void loadedSplashOpensItsActivityWhichShowsItAndClosesOnDismiss() throws Exception {
        start("TA_SPLASH_ID", "s1");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so it runs as the SDK started it.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        assertSame(splash, SplashAdActivity.inst);
        // Dismissing the splash ad must finish the activity.
        tap(splash.getWindow().getDecorView(), "Close");
        assertTrue(splash.isFinishing());

        // The landscape qualifier stays in force for the next start, which then picks
        // LangSplashActivity.
        RuntimeEnvironment.setQualifiers("+land");
        start("TA_SPLASH_ID", "s1");
        idle();
        assertEquals(LangSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashGetsAThirdPartyRequestOnlyWithAllItsIds() throws Exception {
        start("TA_SPLASH_ID", "s1", "TA_SPLASH_DELAY_TYPE", "Pangle", "TA_SPLASH_DELAY_APP_ID", "pa",
                "TA_SPLASH_DELAY_POS_ID", "pp", "TA_SPLASH_DELAY_ADSOURCE_ID", "src9");
        assertTrue(log().contains("mediation request: TTATRequestInfo[pa, pp, true] ad source ID: src9"));

        start("TA_SPLASH_ID", "s1", "TA_SPLASH_DELAY_TYPE", "Pangle", "TA_SPLASH_DELAY_APP_ID", "pa",
                "TA_SPLASH_DELAY_POS_ID", "pp");
        // Without the ad source ID, the request is null.
        assertTrue(log().contains("mediation request: null"));

        start("TA_SPLASH_ID", "");
        idle();
        // An empty ID makes no ATSplashAd, so that name never appears in the log.
        assertFalse(log().contains("ATSplashAd"));
    }
}
