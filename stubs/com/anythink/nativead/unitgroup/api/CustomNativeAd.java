package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the TopOn SDK's native ad content: texts that name the placement, image URLs on a
 * host that is never reached, and a small solid logo.
 */
public class CustomNativeAd {
    private final String placementId;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescriptionText() {
        return "An ad of placement " + placementId;
    }

    public String getIconImageUrl() {
        return "https://ads.example.invalid/" + placementId + "/icon.png";
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFFE65100);
        return logo;
    }

    public String getMainImageUrl() {
        return "https://ads.example.invalid/" + placementId + "/main.png";
    }

    /** No video: the ad shows its main image. */
    public View getAdMediaView(ViewGroup parent, int width) {
        return null;
    }
}
