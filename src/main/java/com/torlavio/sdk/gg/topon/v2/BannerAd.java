/*
 * Shows a TopOn banner inside a vertical LinearLayout that is added once to the activity's content
 * view and pinned to the top or bottom edge. doInit builds that container. doLoad destroys any
 * earlier banner and requests a new ATBannerView. Its listener passes load, show, click and close
 * events to onLoad, onShow, hide and onTopOnAdCallBack. doShow puts the current banner into the
 * container, and doHide collapses the container and destroys the banner it holds; the fields root,
 * ad, isInit and showPos carry this state between the calls.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.torlavio.sdk.MARSDK;

public class BannerAd extends TopOnAdInst {
    /**
     * Set by the first doShow so that root is handed to addContentView only once.
     */
    private boolean isInit;
    private LinearLayout root;
    /**
     * A value of 1 places the banner at the top; any other value, including the default 0, places
     * it at the bottom.
     */
    private int showPos = 0;
    private ATBannerView ad;

    @Override
    protected void doInit() {
        super.doInit();
        Activity activity = MARSDK.getInstance().getContext();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.FILL_HORIZONTAL);
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        loadStartTime = System.currentTimeMillis();
        // Clearing root first detaches the old banner from the container before it is destroyed
        // and replaced.
        root.removeAllViews();
        if (ad != null) {
            ad.destroy();
        }
        ad = new ATBannerView(MARSDK.getInstance().getContext());
        ad.setPlacementId(adId);
        // The height is a raw pixel count, not dp, so the banner is 180 px tall on every screen
        // density.
        int adHeight = 180;
        ad.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight));
        ad.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                onLoad(true, null);
                onTopOnAdCallBack(genTopOnEvent("mar_banner_ad"), "ad_load_success");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                onLoad(false, adError.toString());
                onTopOnAdCallBack(genTopOnEvent("mar_banner_ad"), "ad_load_failed");
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_banner_ad"), "ad_click");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                onShow(true,atAdInfo.toString());
                onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_banner_ad"), "ad_play");
            }
            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                hide();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("MARSDK-AD", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        ad.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // addContentView places root in the activity's content FrameLayout, so its layout params
        // become FrameLayout.LayoutParams; the gravity casts below depend on this block having run
        // first.
        if (!isInit) {
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            root.requestLayout();
            MARSDK.getInstance().getContext().addContentView(root, adParams);
        }
        isInit = true;
        if (ad == null) {
            Log.d("MARSDK-AD", "Ad loadSuccess but no ad ");
            return;
        }
        Log.d("MARSDK-AD", "TopOn Ad doShow ");
        root.setVisibility(View.VISIBLE);
        // For example, showPos 1 gives TOP | CENTER_HORIZONTAL, while 0 or 2 gives BOTTOM |
        // CENTER_HORIZONTAL.
        if (showPos == 1) {
            ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // Removing the children first keeps root to a single child when doShow runs again for the
        // same banner.
        root.removeAllViews();
        root.addView(ad);
    }

    @Override
    protected void doHide() {
        super.doHide();
        Log.d("MARSDK-AD", "TopOn doHide: ");
        // GONE rather than INVISIBLE, so the hidden container takes no layout space.
        root.setVisibility(View.GONE);
        if (ad != null) {
            ad.destroy();
        }
        onHide();
        onTopOnAdCallBack(genTopOnEvent("mar_banner_ad"),"ad_hide");
    }

    @Override
    public void setShowPos(int pos) {
        showPos = pos;
    }
}
