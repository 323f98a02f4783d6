package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

/**
 * Stand-in for the TopOn SDK's interstitial: a shown ad is a plain full-screen view with "Close".
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo info;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(placementId, filled -> {
            info = filled;
            listener.onInterstitialAdLoaded();
        }, listener::onInterstitialAdLoadFail);
    }

    public boolean isAdReady() {
        return info != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }

    /**
     * With no loaded ad this still shows the view and passes null info, unlike the real SDK, which
     * has nothing to show.
     */
    public void show(Activity activity) {
        ATAdInfo shown = info;
        info = null;
        StandIn.showFullScreen(activity, () -> listener.onInterstitialAdClicked(shown),
                () -> listener.onInterstitialAdClose(shown));
        listener.onInterstitialAdShow(shown);
    }
}
