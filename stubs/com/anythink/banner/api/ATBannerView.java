package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/**
 * Stand-in for the TopOn SDK's banner: a plain coloured view that fires its show callback when it
 * is attached to a window, and its click callback on a tap.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo info;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(0xFF2E7D32);
        setOnClickListener(v -> listener.onBannerClicked(info));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.load(placementId, filled -> {
            info = filled;
            listener.onBannerLoaded();
        }, listener::onBannerFailed);
    }

    public void destroy() {
        info = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (info != null) {
            listener.onBannerShow(info);
        }
    }
}
