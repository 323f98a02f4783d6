/*
 * Requests a TopOn native ad sized to the screen width and renders it into an ATNativeAdView as a
 * banner built from the mar_ss_native_banner_layout resource. doLoad discards the previous view,
 * creates a fresh ATNativeAdView and starts the request. A successful load then runs canvasView,
 * which inflates the layout, wires the impression, click, close and dislike handlers and binds the
 * ad to that view. doShow attaches the view to the activity's content and reports result 102,
 * while doHide only hides it. Because bannerATView is replaced on each load, doLoad must run
 * before doShow or doHide.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeBannerAd extends TopOnAdInst {
    private ATNativeAdView bannerATView;
    private ATNative atNatives;
    /**
     * The SDK activity captured in doInit; every later view, resource and Glide call uses it.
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
                onTopOnAdCallBack(genTopOnEvent("mar_native_banner_ad"), "ad_load_success");
                // The view is built as soon as loading succeeds, so it is ready before doShow
                // attaches it.
                canvasView(MARSDK.getInstance().getContext());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) { //广告加载失败回调
                onLoad(false, adError.toString());
                onTopOnAdCallBack(genTopOnEvent("mar_native_banner_ad"), "ad_load_failed");
            }
        });
        // The previous native view is detached, cleared and destroyed before the new request
        // replaces it.
        if (bannerATView != null) {
            if (bannerATView.getParent() != null) {
                ((ViewGroup) bannerATView.getParent()).removeView(bannerATView);
            }
            bannerATView.removeAllViews();
            bannerATView.destory();
        }
        // canvasView renders into this view, so it must exist before the request below can
        // complete.
        bannerATView = new ATNativeAdView(context);
        //设置广告请求的尺寸
        if (atNatives != null) {
            // For example, if dip2px returns 30 px for 10 dp and the screen is 1080 px wide, the
            // width is 1080 - 60 = 1020 px; the height is dip2px(340) minus 60 px, which is 960 px
            // when 340 dp maps to 1020 px.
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
        // A second show without a new load first detaches the view that an earlier show added.
        if (bannerATView.getParent() != null) {
            ((ViewGroup) bannerATView.getParent()).removeView(bannerATView);
        }
        bannerATView.setVisibility(View.VISIBLE);
        // The MATCH_PARENT params let the native view span the whole content area on top of
        // existing content.
        context.addContentView(bannerATView, adParams);
        onShow(true, null);
        // Reports result code 102 with "1" to the SDK after the view is shown.
        MARSDK.getInstance().onResult(102,"1");
    }

    @Override
    protected void doHide() {
        super.doHide();
        onHide();
        onTopOnAdCallBack(genTopOnEvent("mar_native_banner_ad"), "ad_hide");
        // Hide only makes the view invisible; it stays attached until the next load detaches it.
        bannerATView.setVisibility(View.GONE);
    }


    /**
     * Binds the loaded NativeAd to bannerATView. It returns without change when there is no
     * ATNative or getNativeAd yields null.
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
                    onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_native_banner_ad"), "ad_play");
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i("MARSDK-AD", "native ad onAdClicked:\n" + atAdInfo.toString());
                    // A click hides the banner before the click event is reported.
                    doHide();
                    onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_native_banner_ad"), "ad_click");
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
                    // A dislike close hides the ad and also detaches the closed ad view from its
                    // parent.
                    doHide();
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is looked up by name at run time, so the host app must ship a layout with
            // this name.
            int layoutID = context.getResources().getIdentifier("mar_ss_native_banner_layout", "layout", context.getPackageName());
            final View adView = inflater.inflate(layoutID, null);
            //调用 NativeAd 的 prepare 方法，将生成的 ATNativeAdView 中的点击区域（不必要全部，后续可以在 setNativeEventListener 中判定并处理）传入，使其关联点击区域
            List<View> clickViews = new ArrayList<>();
            // Only the mar_banner_layout view is registered as a click area, so taps outside it do
            // not count as ad clicks.
            clickViews.add(findView(adView, "mar_banner_layout"));
            //可以在 ATNativeAdView 中完全自定义，也可以直接使用 NativeAd 的 render 方法
            View closeBtn = findView(adView, "mar_banner_close");
            // The close button hides the whole ad through doHide; the detach step acts on the
            // clicked button itself.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doHide();
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });
            nativeAd.renderAdView(bannerATView, new ATNativeAdRenderer<CustomNativeAd>() {
                @Override
                public View createView(Context context, int layoutId) {
                    // Returning the already inflated adView means the click area and close button
                    // wired above are the exact views that get rendered.
                    return adView;
                }

                @Override
                public void renderAdView(View view, CustomNativeAd customNativeAd) {
                    view.setVisibility(View.VISIBLE);
                    setCustomLayout(adView, customNativeAd);
                }
            });
            // prepare runs after rendering so the registered click views are already inside
            // bannerATView.
            nativeAd.prepare(bannerATView, clickViews, null);
        }
    }

    /**
     * Resolves a view id by name in the app package; findView depends on it for every lookup in
     * the inflated layout.
     */
    private int getViewId(String idName) {
        return bannerATView.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    private int getMipmapId(String idName) {
        return bannerATView.getResources().getIdentifier(idName, "mipmap", context.getPackageName());
    }

    private View findView(View root, String resId) {
        return root.findViewById(getViewId(resId));
    }


    /**
     * Fills the inflated layout from the ad's title, description, icon and logo, then starts the
     * streamer animation.
     */
    private void setCustomLayout(View adView, CustomNativeAd nativeAd) {
        TextView title = (TextView) findView(adView, "mar_banner_title");
        title.setText(nativeAd.getTitle());

        TextView banner_desc = (TextView) findView(adView, "mar_banner_desc");
        banner_desc.setText(nativeAd.getDescriptionText());
        // ICON 素材的展示是一定要检查 URL 是否为空的。
        ImageView banner_img = (ImageView) findView(adView, "mar_banner_img");
        // Without an icon URL, the ImageView keeps whatever image the layout gave it.
        if (nativeAd.getIconImageUrl() != null) {
            // The mar_banner_logo mipmap serves as both placeholder and error image while Glide
            // loads the icon.
            loadImage(context, nativeAd.getIconImageUrl(), banner_img, getMipmapId("mar_banner_logo"));
        }
        ImageView banner_logo = (ImageView) findView(adView, "mar_banner_logo");
        if (nativeAd.getAdLogo() != null) {
            loadImage(context, nativeAd.getAdLogo(), banner_logo, getMipmapId("mar_banner_logo"));
        }
        // The streamer view's background must be an AnimationDrawable, or the cast on the next
        // line throws.
        View banner_streamer = findView(adView, "mar_banner_streamer");
        ((AnimationDrawable) banner_streamer.getBackground()).start();
        ATNativeImageView imageView = new ATNativeImageView(context);
        imageView.setImage(nativeAd.getMainImageUrl());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
    }

    /**
     * Glide ties the request to the activity's lifecycle and shows resId while loading and on
     * failure.
     */
    private void loadImage(Activity activity, String url, ImageView view, int resId) {
        Glide.with(activity).load(url).error(resId).placeholder(resId).into(view);
    }

    private void loadImage(Activity activity, Bitmap bitmap, ImageView view, int resId) {
        Glide.with(activity).load(bitmap).error(resId).placeholder(resId).into(view);
    }
}
