/*
 * Loads and shows TopOn rewarded videos for one AdInst slot, building a new ATRewardVideoAd and
 * listener on each load. The listener turns TopOn callbacks into the AdInst ready-flag updates
 * (onLoad, onShow) and into events tracked under mar_video_ad. A close runs hide, which queues the
 * next load and gives the game code 103. The reward flag is cleared at each show, so the result
 * reflects only the latest show.
 */
package com.torlavio.sdk.gg.topon.v2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.torlavio.sdk.MARSDK;

/**
 * Rewarded video wrapper; a new ATRewardVideoAd is built on every load. Its hide gives the game
 * result 103 with "1" when the reward came during that show, else "0".
 */
public class RewardVideoAd extends TopOnAdInst {
	private ATRewardVideoAd mRewardVideoAd;
	/**
	 * Set only by onReward; it stays false if the video closes before that callback.
	 */
	private boolean rewarded;

	@Override
	protected void doLoad(String adId) {
		super.doLoad(adId);
		// Replacing the field drops the previous ad object, so doShow acts on the newest load.
		mRewardVideoAd = new ATRewardVideoAd(MARSDK.getInstance().getContext(), adId);
		mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				onLoad(true, null);
				onTopOnAdCallBack(genTopOnEvent("mar_video_ad"), "ad_load_success");
			}

			@Override
			public void onRewardedVideoAdFailed(AdError adError) {
				onLoad(false, adError.toString());
				onTopOnAdCallBack(genTopOnEvent("mar_video_ad"), "ad_load_failed");
			}

			@Override
			public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
				TopOnAdCtrl.Inst().eventReport(3, atAdInfo);
				onShow(true, null);
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_video_ad"), "ad_play");
			}

			@Override
			public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_video_ad"), "ad_play_success");
			}

			@Override
			public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
				onShow(false, adError.toString());
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_video_ad"), "ad_play_failed");
			}

			@Override
			public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
				// Closing goes through hide, so the 103 result and the next load happen as for a
				// hide the game calls.
				hide();
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_video_ad"), "ad_hide");
			}

			@Override
			public void onReward(ATAdInfo atAdInfo) {
				rewarded = true;
			}

			@Override
			public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
				onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_video_ad"), "ad_click");
			}
		});
		mRewardVideoAd.load();
	}

	@Override
	protected void doShow() {
		super.doShow();
		rewarded = false;
		// When the ad is not ready, the show turns into a reload: no result is sent and the ready
		// flag is left unchanged.
		if (mRewardVideoAd.isAdReady()) {
			mRewardVideoAd.show(MARSDK.getInstance().getContext());
		} else {
			mRewardVideoAd.load();
		}
	}

	@Override
	protected void doHide() {
		super.doHide();
		onHide();
		// Reward then close gives "103 1"; a close before any reward gives "103 0".
		MARSDK.getInstance().onResult(103, rewarded ? "1" : "0");
	}
}
