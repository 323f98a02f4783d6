package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/**
 * Stand-in for the TopOn SDK's loaded native ad: it renders through the given renderer, fires its
 * impression when its view is attached to a window, and a click when a click view is tapped.
 */
public class NativeAd {
    private final ATAdInfo info;
    private final CustomNativeAd customNativeAd;
    private ATNativeEventListener eventListener;

    NativeAd(ATAdInfo info, CustomNativeAd customNativeAd) {
        this.info = info;
        this.customNativeAd = customNativeAd;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** The stand-in has no close button of its own, so this listener is never called. */
    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        // Always network firm ID 0 here; TopOn passes the filled network's ID.
        View view = renderer.createView(adView.getContext(), 0);
        adView.removeAllViews();
        adView.addView(view);
        adView.nativeAd = this;
        renderer.renderAdView(view, customNativeAd);
    }

    public void prepare(ATNativeAdView adView, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(adView, info));
        }
    }

    void onImpressed(ATNativeAdView adView) {
        eventListener.onAdImpressed(adView, info);
    }
}
