package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.StandIn;

/**
 * Stand-in for the TopOn SDK's splash ad: it logs the request it gets and shows a plain ad view.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATMediationRequestInfo request;
    private final ATSplashAdListener listener;
    private ATAdInfo info;

    /**
     * The timeout is ignored here, so onAdLoadTimeout never comes and onAdLoaded always gets
     * false, while the real splash ad gives up after it.
     */
    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo request,
                      ATSplashAdListener listener, int timeout) {
        this.placementId = placementId;
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("ATSplashAd", "load " + placementId + ", mediation request: " + request);
        StandIn.load(placementId, filled -> {
            info = filled;
            listener.onAdLoaded(false);
        }, listener::onNoAdError);
    }

    public boolean isAdReady() {
        return info != null;
    }

    public void show(Activity activity, ViewGroup container) {
        container.addView(StandIn.adView(activity, () -> listener.onAdClick(info),
                () -> listener.onAdDismiss(info, new ATSplashAdExtraInfo())));
        listener.onAdShow(info);
    }
}
