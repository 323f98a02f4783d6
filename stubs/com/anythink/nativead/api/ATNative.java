package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

/**
 * Stand-in for the TopOn SDK's native ad loader.
 */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private ATAdInfo info;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Empty here, so the extras are dropped, while the real loader passes them on to the ad
     * request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        StandIn.load(placementId, filled -> {
            info = filled;
            listener.onNativeAdLoaded();
        }, listener::onNativeAdLoadFail);
    }

    /** The loaded ad, or null before a load. */
    public NativeAd getNativeAd() {
        return info == null ? null : new NativeAd(info, new CustomNativeAd(placementId));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(info);
    }
}
