/*
 * Builds one AdInst per ad type from ID lists that a subclass fills in, using the subclass's
 * genAd, and routes the game's show and hide calls to those instances. initAd must run after the
 * lists are set. A null list leaves that type's field null, so its show and hide calls do nothing.
 * A show reaches only an instance whose ready flag is set, and the interstitial shows walk
 * intersTypeList in order.
 */
package com.torlavio.sdk.gg;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads of one network: one AdInst per configured ID list, and the game's show and hide calls.
 * A show acts on a ready instance only.
 */
public abstract class AdCtrl {
    protected String[] bannerIdList;
    protected String[] intersIdList;
    protected String[] videoIdList;
    protected String[] nativeBannerIdList;
    protected String[] nativeBigIdList;
    protected List<AdInst> allAdList = new ArrayList<>();
    /** Every interstitial-type instance, in the order that the base showInters tries them. */
    protected List<AdInst> intersTypeList = new ArrayList<>();
    protected AdInst bannerAd;
    protected AdInst intersAd;
    protected AdInst videoAd;
    protected AdInst nativeBannerAd;
    protected AdInst nativeBigAd;
    protected boolean isInoutControllerPass;

    protected abstract AdInst genAd(AdInst.AdType adType);

    public abstract boolean getIntersFlag();

    public abstract boolean getNativeIntersFlag();

    public void initAd() {
        bannerAd = makeAd(AdInst.AdType.banner, bannerIdList);
        intersAd = makeAd(AdInst.AdType.inters, intersIdList);
        // Only the plain interstitial is added here; any other entries in intersTypeList come from
        // outside this method.
        if (intersAd != null) {
            intersTypeList.add(intersAd);
        }
        videoAd = makeAd(AdInst.AdType.video, videoIdList);
        nativeBannerAd = makeAd(AdInst.AdType.nativeBanner, nativeBannerIdList);
        nativeBigAd = makeAd(AdInst.AdType.nativeBig, nativeBigIdList);
    }

    private AdInst makeAd(AdInst.AdType adType, String[] ids) {
        if (ids == null) {
            return null;
        }
        AdInst inst = genAd(adType);
        // AdInst.init also starts the first load, so each instance begins loading as soon as it is
        // made.
        inst.init(adType, ids);
        allAdList.add(inst);
        return inst;
    }

    private static void showIfReady(AdInst inst) {
        if (inst != null && inst.getFlag()) {
            inst.show();
        }
    }

    private static void hideIfMade(AdInst inst) {
        if (inst != null) {
            inst.hide();
        }
    }

    public void showBanner(int pos) {
        if (bannerAd != null) {
            // The position is stored even when the ad is not ready, but nothing is shown in that
            // case.
            bannerAd.setShowPos(pos);
        }
        showIfReady(bannerAd);
    }

    public void hideBanner() {
        hideIfMade(bannerAd);
    }

    public void showInters() {
        showFirstReadyInters();
    }

    /**
     * In this class the plain and native interstitial shows do the same first-ready search; a
     * subclass may override either one.
     */
    public void showNativeInters() {
        showFirstReadyInters();
    }

    private void showFirstReadyInters() {
        // The first ready ad wins. With [a, b] and only b ready, b is shown. With none ready,
        // nothing is shown and no result is given.
        for (AdInst inst : intersTypeList) {
            if (inst.getFlag()) {
                inst.show();
                return;
            }
        }
    }

    public void showVideo() {
        showIfReady(videoAd);
    }

    public void showNativeBanner() {
        showIfReady(nativeBannerAd);
    }

    public void hideNativeBanner() {
        hideIfMade(nativeBannerAd);
    }

    public void showNativeBig() {
        showIfReady(nativeBigAd);
    }

    public void hideNativeBig() {
        hideIfMade(nativeBigAd);
    }
}
