/*
 * Requests a TopOn native ad and renders it into a full-screen ATNativeAdView built from the
 * mar_ss_native_bigpic_layout resource. doLoad discards the previous view, creates a fresh one and
 * starts the request. A successful load runs canvasView, which wires the event, dislike and close
 * handlers and binds the ad to that view. setCustomLayout then fills the media area with the ad's
 * video view or main image. doShow attaches the view to the activity's content and reports result
 * 102, while doHide sets the view to GONE; doLoad must run before either of them.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeBigAd extends TopOnAdInst {
	private ATNativeAdView bigATView;
	protected ATNative atNatives;
	/**
	 * The SDK activity taken in doInit, used for views, resources and the ad request.
	 */
	private Activity context;

	@Override
	protected void doInit() {
		super.doInit();
		context = MARSDK.getInstance().getContext();
	}

	
	@Override
	protected void doLoad(String adId) {
		super.doLoad(adId);
		atNatives = new ATNative(context, adId, new ATNativeNetworkListener() {
			@Override
			public void onNativeAdLoaded() {//广告加载成功回调

				onLoad(true, null);
				onTopOnAdCallBack(genTopOnEvent("mar_native_big_ad"), "ad_load_success");
				// Building the view right after loading means doShow only has to attach it.
				canvasView(MARSDK.getInstance().getContext());
			}

			@Override
			public void onNativeAdLoadFail(AdError adError) { //广告加载失败回调

				onLoad(false, adError.toString());
				onTopOnAdCallBack(genTopOnEvent("mar_native_big_ad"), "ad_load_failed");
			}
		});
		// The previous view is detached and destroyed before the replacement is created, so show
		// always uses the latest load's view.
		if (bigATView != null) {
			if (bigATView.getParent() != null) {
				((ViewGroup) bigATView.getParent()).removeView(bigATView);
			}
			bigATView.removeAllViews();
			bigATView.destory();
		}
		bigATView = new ATNativeAdView(context);
		//设置广告请求的尺寸
		if (atNatives != null) {
			// For example, with 30 px of padding on a 1080 px screen, the width is 1020 px; the
			// height is dip2px(340) minus 60 px.
			int padding = TopOnAdCtrl.Inst().dip2px(context, 10);
			int width = context.getResources().getDisplayMetrics().widthPixels - padding * 2; // 广告宽为屏幕宽度减去两侧边距
			int height = TopOnAdCtrl.Inst().dip2px(context, 340) - padding * 2;
			Map<String, Object> localMap = new HashMap<>();
			localMap.put("key_width", width);//单位为px
			localMap.put("key_height", height);
			atNatives.setLocalExtra(localMap);
			atNatives.makeAdRequest();
		}
	}

	@Override
	protected void doShow() {
		super.doShow();
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// A repeat show on the same load first detaches the view that an earlier show added.
		if (bigATView.getParent() != null) {
			((ViewGroup) bigATView.getParent()).removeView(bigATView);
		}
		bigATView.setVisibility(View.VISIBLE);
		// MATCH_PARENT params make the ad cover the whole content area above the existing content.
		context.addContentView(bigATView, adParams);
		onShow(true, null);
		MARSDK.getInstance().onResult(102,"1");
	}
	
	@Override
	protected void doHide() {
		super.doHide();
		onHide();
		onTopOnAdCallBack(genTopOnEvent("mar_native_big_ad"), "ad_hide");
		// The view stays attached but hidden until the next show or load detaches it.
		bigATView.setVisibility(View.GONE);
	}

	/**
	 * Binds the loaded NativeAd to bigATView. It returns without change when there is no ATNative
	 * or no ad is available.
	 */
	private void canvasView(Activity context) {
		if (atNatives == null) {
			return;
		}
		//调用 getNativeAd 方法，确认使用原生广告类型，生成 NativeAd 对象
		NativeAd nativeAd = atNatives.getNativeAd();
		if (nativeAd != null) { //调用 NativeAd 的 setNativeEventListener 方法，设置原生广告事件监听器
			nativeAd.setNativeEventListener(new ATNativeEventListener() {
				@Override
				public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
					Log.i("MARSDK-AD", "native ad onAdImpressed:\n" + atAdInfo.toString());
					onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_native_big_ad"), "ad_play");
				}

				@Override
				public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
					Log.i("MARSDK-AD", "native ad onAdClicked:\n" + atAdInfo.toString());
					// A click hides the ad before the click is reported.
					doHide();
					onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_native_big_ad"), "ad_click");
				}

				//native 相关回调
				@Override
				public void onAdVideoStart(ATNativeAdView anyThinkNativeAdView) {
					Log.i("MARSDK-AD", "native ad onAdVideoStart");
				}

				@Override
				public void onAdVideoEnd(ATNativeAdView anyThinkNativeAdView) {
					Log.i("MARSDK-AD", "native ad onAdVideoEnd");
				}

				@Override
				public void onAdVideoProgress(ATNativeAdView anyThinkNativeAdView, int progress) {
					Log.i("MARSDK-AD", "native ad onAdVideoProgress:" + progress);
				}
			});
			//调用 NativeAd 的 setDislikeCallbackListener 方法，设置不喜欢回调监听器
			nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
				@Override
				public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
					Log.i("MARSDK-AD", "native ad onAdCloseButtonClick");
					// A dislike close hides the ad and detaches the closed ad view from its
					// parent.
					doHide();
					if (view.getParent() != null) {
						((ViewGroup) view.getParent()).removeView(view);
					}
				}
			});
			LayoutInflater inflater = LayoutInflater.from(context);
			// The layout is resolved by name, so the app must include a layout with this name.
			int layoutID = context.getResources().getIdentifier("mar_ss_native_bigpic_layout", "layout", context.getPackageName());
			final View adView = inflater.inflate(layoutID, null);
			//调用 NativeAd 的 prepare 方法，将生成的 ATNativeAdView 中的点击区域（不必要全部，后续可以在 setNativeEventListener 中判定并处理）传入，使其关联点击区域
			List<View> clickViews = new ArrayList<>();
			// The animated background container is the only registered click area.
			clickViews.add(findView(adView, "ad_backgrand_container"));
			//可以在 ATNativeAdView 中完全自定义，也可以直接使用 NativeAd 的 render 方法
			View closeBtn = findView(adView, "mar_bigpic_close_btn");
			closeBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					// Hides the whole ad; the detach below acts on the clicked close button
					// itself.
					doHide();
						if (view.getParent() != null) {
							((ViewGroup) view.getParent()).removeView(view);
						}
					}
				});
			nativeAd.renderAdView(bigATView, new ATNativeAdRenderer<CustomNativeAd>() {
					@Override
					public View createView(Context context, int layoutId) {
						// Returning the pre-inflated adView keeps the click area and close button
						// wired above as the rendered views.
						return adView;
					}

					@Override
					public void renderAdView(View view, CustomNativeAd customNativeAd) {
						view.setVisibility(View.VISIBLE);
						setCustomLayout(adView, customNativeAd);
					}
				});
			// Runs after rendering so the click views are already inside bigATView.
			nativeAd.prepare(bigATView, clickViews, null);
			 

		}
	}


	private int getViewId(String idName) {
		return bigATView.getResources().getIdentifier(idName, "id", context.getPackageName());
	}

	private View findView(View root, String resId) {
		return root.findViewById(getViewId(resId));
	}


	/**
	 * The container's background must be an AnimationDrawable for the cast on the next line; it is
	 * started each time the ad renders.
	 */
	private void setCustomLayout(View adView, CustomNativeAd nativeAd) {
		View bg = findView(adView, "ad_backgrand_container");
		((AnimationDrawable) bg.getBackground()).start();

		ViewGroup imageArea = (ViewGroup) findView(adView, "ad_img_area");
		// Clearing the area first stops repeated renders from stacking media views.
		imageArea.removeAllViews();
		// The media view is sized from the area's current width in pixels.
		View videoView = nativeAd.getAdMediaView(imageArea, imageArea.getWidth());
		if (videoView != null) {
			// The media view may already have a parent, and a view that has one cannot be added
			// again, so it is detached first.
			if (videoView.getParent() != null) {
				((ViewGroup) videoView.getParent()).removeView(videoView);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			imageArea.addView(videoView, params);
		} else {
			// Without a video view, the main image URL is shown instead, at full width with
			// wrapped height.
			ATNativeImageView imageView = new ATNativeImageView(context);
			imageView.setImage(nativeAd.getMainImageUrl());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			imageArea.addView(imageView, params);
		}
	}
}
