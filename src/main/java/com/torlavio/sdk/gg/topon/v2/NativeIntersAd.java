package com.torlavio.sdk.gg.topon.v2;

/**
 * Native interstitial: the full-screen native ad of NativeBigAd, with the loaded ad's revenue kept
 * so that smartShowInters can rank it.
 */
public class NativeIntersAd extends NativeBigAd {

	@Override
	protected void onLoad(boolean success, String msg) {
		super.onLoad(success, msg);
		if (success) {
			// Set only on a successful load, after super.onLoad has set the ready flag.
			setRevenue(atNatives.checkAdStatus().getATTopAdInfo().getPublisherRevenue());
		}
	}
}
