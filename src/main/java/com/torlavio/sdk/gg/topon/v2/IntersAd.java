/*
 * Loads and shows a TopOn full-screen interstitial, creating a new ATInterstitial on each doLoad.
 * Its listener passes load, show, click, close and video events to onLoad, onShow, hide and
 * onTopOnAdCallBack. When a load succeeds, it records the top ad's publisher revenue through
 * setRevenue. doShow shows the ready ad on the SDK activity, or starts another load when nothing
 * is ready. doHide notifies the SDK with result code 101.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.torlavio.sdk.MARSDK;

public class IntersAd extends TopOnAdInst {
	private ATInterstitial mInterstitialAd;
	

	@Override
	protected void doInit() {
		super.doInit();
	}

	@Override
	protected void doLoad(String adId) {
		super.doLoad(adId);
		//全屏
		mInterstitialAd = new ATInterstitial(MARSDK.getInstance().getContext(), adId);
		// Each load replaces mInterstitialAd, so callbacks and doShow always act on the most
		// recent request.
		mInterstitialAd.setAdListener(new ATInterstitialListener() {
			@Override
			public void onInterstitialAdLoaded() {
				onLoad(true, null);
				// The revenue is read from the ad currently at the top of the placement's cache,
				// right after it finishes loading.
				double adRevenue = mInterstitialAd.checkAdStatus().getATTopAdInfo().getPublisherRevenue();
				setRevenue(adRevenue);
				Log.d("MARSDK-AD", "Inter AdRevenue: " + adRevenue);
				onTopOnAdCallBack(genTopOnEvent("mar_inters_ad"), "ad_load_success");
			}

			@Override
			public void onInterstitialAdLoadFail(AdError adError) {
				onLoad(false, adError.toString());
				onTopOnAdCallBack(genTopOnEvent("mar_inters_ad"), "ad_load_failed");
			}

			@Override
			public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_inters_ad"), "ad_click");
			}

			@Override
			public void onInterstitialAdShow(ATAdInfo atAdInfo) {
				// This show is also reported to TopOnAdCtrl with event code 2, in addition to the
				// tracking event below.
				TopOnAdCtrl.Inst().eventReport(2, atAdInfo);
				onShow(true, null);
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_inters_ad"), "ad_play");
			}

			@Override
			public void onInterstitialAdClose(ATAdInfo atAdInfo) {
				hide();
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_inters_ad"), "ad_hide");
			}

			@Override
			public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
				// Video events use their own mar_inters_video_ad tag, so they can be told apart
				// from the plain interstitial events.
				onShow(true, null);
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_inters_video_ad"), "ad_play");
			}

			@Override
			public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_inters_video_ad"), "ad_play_success");
			}

			@Override
			public void onInterstitialAdVideoError(AdError adError) {
				onShow(false, adError.toString());
				onTopOnAdCallBack(genTopOnEvent("mar_inters_video_ad"), "ad_play_failed");
			}
		});
		mInterstitialAd.load();
	}

	@Override
	protected void doShow() {
		super.doShow();
		// When no ad is ready, the call only starts a load; nothing appears until a later doShow
		// finds it ready.
		if (mInterstitialAd.isAdReady()) {
			mInterstitialAd.show(MARSDK.getInstance().getContext());
		} else {
			mInterstitialAd.load();
		}
	}
	
	@Override
	protected void doHide() {
		super.doHide();
		onHide();
		// Sends result code 101 with "0" to the SDK after every hide.
		MARSDK.getInstance().onResult(101,"0");
	}
}
