package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/**
 * Stand-in for the TopOn SDK's rewarded video: a shown ad is a plain full-screen view with "Close",
 * which ends the play, rewards and closes.
 */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo info;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(placementId, filled -> {
            info = filled;
            listener.onRewardedVideoAdLoaded();
        }, listener::onRewardedVideoAdFailed);
    }

    public boolean isAdReady() {
        return info != null;
    }

    /**
     * There is no readiness check here: with no loaded ad the view still shows with null info,
     * unlike the real SDK.
     */
    public void show(Activity activity) {
        ATAdInfo shown = info;
        info = null;
        StandIn.showFullScreen(activity, () -> listener.onRewardedVideoAdPlayClicked(shown), () -> {
            listener.onRewardedVideoAdPlayEnd(shown);
            listener.onReward(shown);
            listener.onRewardedVideoAdClosed(shown);
        });
        listener.onRewardedVideoAdPlayStart(shown);
    }
}
