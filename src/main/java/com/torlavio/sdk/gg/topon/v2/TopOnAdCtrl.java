/*
 * Configures and drives TopOn (AnyThink) ads for the SDK. parseParams reads SDKParams into fields;
 * init then starts the AnyThink SDK once, loads the splash ad and builds ad instances through
 * initAd, which relies on genAd for each type. A loaded splash opens a portrait or landscape
 * splash activity, which fetches the ad back through getSplashAds; the splash callbacks close
 * those activities again. With bidding enabled, interstitial requests go to smartShowInters, which
 * shows the ready interstitial with the highest revenue. ECPM thresholds fetched from a remote
 * JSON config decide whether eventReport forwards result codes to MARSDK, and parseParams must run
 * before init because init reads the fields it fills.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.ks.KSATRequestInfo;
import com.anythink.network.mintegral.MintegralATRequestInfo;
import com.anythink.network.sigmob.SigmobiATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.AdCtrl;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.gg.topon.LangSplashActivity;
import com.torlavio.sdk.gg.topon.SplashAdActivity;
import com.torlavio.sdk.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton reached through Inst(); its fields are filled by parseParams and read by init, the
 * splash loader, the interstitial selection and the reporting methods.
 */
public class TopOnAdCtrl extends AdCtrl {
    private static final TopOnAdCtrl inst = new TopOnAdCtrl();
    private static final String TAG="MARSDK-TopOn";
    /**
     * Set from TA_BIDDING_ENABLE; when true, showInters and showNativeInters bypass the base class
     * and pick the interstitial by revenue instead.
     */
    private boolean isBidding = false;
    private boolean isPortrait = false;
    //topOn参数列表
    private boolean openThinkingDataReport; // 事件上报开关
    /**
     * -1 means no threshold, because eventReport only reports event 2 when this is zero or above;
     * it is overwritten by the remote config.
     */
    private int intersVideoECPM = -1; // 插屏视频ECPM阈值
    /**
     * Same rule as intersVideoECPM, but gates event 3; a matching config entry without
     * videoMinEcpm puts it back to -1.
     */
    private int videoECPM = -1; // 激励视频ECPM阈值
    private boolean openReportECPM; //是否开始事件上报开关
    private String ecpmConfigUrl; // ECPM阈值配置地址
    private String appID;
    private String appKey;
    private String splashId;
    private String toPonChannel;
    private boolean isDebugMode;
    private boolean notch_rendering;
    /**
     * Guards init so the SDK is started, the splash requested and the ads built only once per
     * process.
     */
    private boolean isInit = false;
    private boolean initSuccess = false;
    private String[] biddingNativeIntersIdList;
    private List<InitListener> initListenerList = new ArrayList<>();
    /**
     * One native interstitial instance per id in biddingNativeIntersIdList, built in initAd;
     * smartShowInters ranks these against intersAd.
     */
    private List<AdInst> biddingNativeIntersInstList = new ArrayList<>();
    /**
     * Replaced on every loadTopOnSplash call; the splash activities read the current one through
     * getSplashAds.
     */
    private ATSplashAd splashAd;
    /**
     * Set to true when a splash is shown and never reset in this class, so it stays true for later
     * splash loads.
     */
    private boolean onSplashShow;
    //开屏延迟加载的ID
    private String adPlaceSplashType;
    private String adPlaceSplashAppId;
    private String adPlaceSplashPosId;
    private String adPlaceSourceId;
    private String adPlaceSplashPlacementId;
    private String adPlaceSplashAPPKey;

    private boolean adPlaceSplashStartShow;
    private boolean adPlaceSplashTemplateMode;

    public static TopOnAdCtrl Inst() {
        return inst;
    }

    @Override
    public boolean getIntersFlag(){
        // Returns true as soon as any instance in intersTypeList reports ready, and false for an
        // empty list; that list also holds the native interstitials added in initAd.
        for (AdInst inst : intersTypeList) {
            if (inst.getFlag()) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean getNativeIntersFlag(){
        // Scans the same intersTypeList as getIntersFlag, so both methods always give the same
        // answer.
        for (AdInst inst : intersTypeList){
            if (inst.getFlag()){
                return true;
            }
        }
        return false;
    }

    @Override
    public void initAd() {
        // The native interstitials are created before super.initAd, so they already sit in
        // allAdList and intersTypeList next to the base class's ads; each id gets its own
        // instance, initialised with a one-element id array.
        if (biddingNativeIntersIdList != null && biddingNativeIntersIdList.length > 0) {
            for (String id : biddingNativeIntersIdList) {
                NativeIntersAd inst = new NativeIntersAd();
                inst.init(AdInst.AdType.nativeInters, new String[]{id});
                biddingNativeIntersInstList.add(inst);
                allAdList.add(inst);
                intersTypeList.add(inst);
            }
        }
        super.initAd();
    }

    /**
     * Must run before init. Optional keys fall back to defaults: the channel to "default_", splash
     * start-show and template mode to true, and the report, notch, debug and bidding switches to
     * false.
     */
    public void parseParams(SDKParams sdkParams) {
        appID = sdkParams.getString("TA_APP_ID");
        appKey = sdkParams.getString("TA_APP_KEY");

        toPonChannel = sdkParams.contains("TA_TOPON_CHANNEL") ? sdkParams.getString("TA_TOPON_CHANNEL") : "default_";
        splashId = sdkParams.getString("TA_SPLASH_ID");
        adPlaceSplashType = sdkParams.contains("TA_SPLASH_DELAY_TYPE") ? sdkParams.getString("TA_SPLASH_DELAY_TYPE") : "";
        adPlaceSplashAppId  = sdkParams.contains("TA_SPLASH_DELAY_APP_ID") ? sdkParams.getString("TA_SPLASH_DELAY_APP_ID") : "";
        adPlaceSplashPosId  = sdkParams.contains("TA_SPLASH_DELAY_POS_ID") ? sdkParams.getString("TA_SPLASH_DELAY_POS_ID") : "";
        adPlaceSourceId  = sdkParams.contains("TA_SPLASH_DELAY_ADSOURCE_ID") ? sdkParams.getString("TA_SPLASH_DELAY_ADSOURCE_ID") : "";
        adPlaceSplashPlacementId  = sdkParams.contains("TA_SPLASH_THIRD_PLACEMENT_ID") ? sdkParams.getString("TA_SPLASH_THIRD_PLACEMENT_ID") : "";
        adPlaceSplashAPPKey = sdkParams.contains("TA_SPLASH_THIRD_APPKEY") ? sdkParams.getString("TA_SPLASH_THIRD_APPKEY") : "";
        adPlaceSplashStartShow = sdkParams.contains("TA_SPLASH_START_SHOW") ? sdkParams.getBoolean("TA_SPLASH_START_SHOW") : true;
        adPlaceSplashTemplateMode = sdkParams.contains("SPLASH_PANGLE_TEMPLATE_MODE") ? sdkParams.getBoolean("SPLASH_PANGLE_TEMPLATE_MODE") : true;

        openReportECPM = sdkParams.contains("EVENT_REPORT_ECPM") ? sdkParams.getBoolean("EVENT_REPORT_ECPM") : false;
        openThinkingDataReport = sdkParams.contains("EVENT_REPORT_THINKING_DATA") ? sdkParams.getBoolean("EVENT_REPORT_THINKING_DATA") : false;
        ecpmConfigUrl = sdkParams.contains("TA_ECPM_CONFIG_URL") ? sdkParams.getString("TA_ECPM_CONFIG_URL") : "https://config.example/Android/AndroidControl/AndroidECPMcontrol.json";

        // Id lists are separated by semicolons, so "a;b" gives two ids; a null or empty value
        // leaves the list as it was.
        String s = sdkParams.getString("TA_BANNER_ID");
        if (s != null && s.compareTo("") != 0) {
            bannerIdList = s.split(";");
        }

        s = sdkParams.getString("TA_POPUP_ID");
        if (s != null && s.compareTo("") != 0) {
            intersIdList = s.split(";");
        }

        s = sdkParams.getString("TA_VIDEO_ID");
        if (s != null && s.compareTo("") != 0) {
            videoIdList = s.split(";");
        }

        // Native id keys are read only when present, so an absent key counts as empty and the list
        // is left unset.
        s = sdkParams.contains("TA_NATIVE_INTERS_POS_ID") ? sdkParams.getString("TA_NATIVE_INTERS_POS_ID") : "";
        if (s != null && s.compareTo("") != 0) {
            biddingNativeIntersIdList = s.split(";");
        }

        s = sdkParams.contains("TA_NATIVE_BIGPIC_POS_ID") ? sdkParams.getString("TA_NATIVE_BIGPIC_POS_ID") : "";
        if (s != null && s.compareTo("") != 0) {
            nativeBigIdList = s.split(";");
        }
        s = sdkParams.contains("TA_NATIVE_BANNER_POS_ID") ? sdkParams.getString("TA_NATIVE_BANNER_POS_ID") : "";
        if (s != null && s.compareTo("") != 0) {
            nativeBannerIdList = s.split(";");
        }

        notch_rendering = sdkParams.contains("NOTCH_RENDERING") ? sdkParams.getBoolean("NOTCH_RENDERING") : false;

        isDebugMode = sdkParams.contains("TA_DEBUG_MODE") ? sdkParams.getBoolean("TA_DEBUG_MODE") : false;
        isBidding = sdkParams.contains("TA_BIDDING_ENABLE") ? sdkParams.getBoolean("TA_BIDDING_ENABLE") : false;
    }


    /**
     * Maps each supported ad type to its TopOn implementation; any other type yields null.
     */
    @Override
    protected AdInst genAd(AdInst.AdType adType) {

        switch (adType) {
            case banner:
                return new BannerAd();
            case nativeBanner:
                return new NativeBannerAd();
            case nativeBig:
                return new NativeBigAd();
            case inters:
                return new IntersAd();
            case nativeInters:
                return new NativeIntersAd();
            case video:
                return new RewardVideoAd();
            default:
                return null;
        }
    }

    public interface InitListener {
        void init(boolean initSuccess);
    }

    /**
     * isInit is set before any SDK call, so a second call returns at once even if the first one
     * failed partway.
     */
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        Log.d(TAG,"AdCtrl init");
        //设置是否打印log　开发模式下开启！
        ATSDK.setNetworkLogDebug(isDebugMode);
        ATSDK.integrationChecking(MARSDK.getInstance().getApplication());

        // Skipped only when TA_TOPON_CHANNEL was given but empty; otherwise the same value becomes
        // the custom-map channel, the channel and the sub-channel.
        if(!TextUtils.isEmpty(toPonChannel)){
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("channel", toPonChannel);
            ATSDK.initCustomMap(customMap);
            ATSDK.setChannel(toPonChannel);
            ATSDK.setSubChannel(toPonChannel);
        }

        // The splash load and initAd come after ATSDK.init, so their requests run with the app id
        // and key already set.
        ATSDK.init(MARSDK.getInstance().getApplication(), appID, appKey);

        // 如果使用TopOn的开屏Id 使用这个方式加载
        showSplashAd();
        initAd();
    }

    /*
    加载topOn的开屏广告ID
     */
    public void showSplashAd(){
        isInoutControllerPass = false;
        // Without a TopOn splash id no splash is requested, and the splash activities are never
        // opened.
        if (TextUtils.isEmpty(splashId)) {
            Log.d(TAG, "showPlashAd failed. splashCodeID is empty");
            return;
        }
        loadTopOnSplash();
    }

    //在绘制SplashActivity 获取这个广告对象
    public ATSplashAd getSplashAds(){
        return splashAd;
    }

    //在绘制SplashActivity时使用用来判断广告是否已展示
    public boolean getOnSplashAdShow(){
        return onSplashShow;
    }

    /**
     * Builds a fresh ATSplashAd with the fallback request info, which may be null, and a 5000 ms
     * fetch timeout, then starts loading; the ad is shown by the activity that onAdLoaded opens.
     */
    public void loadTopOnSplash(){
        isInoutControllerPass = false;

        ATMediationRequestInfo request = getATMediationRequestInfo();
        splashAd = new ATSplashAd(MARSDK.getInstance().getApplication(), splashId , request, new ATSplashAdListener() {
            @Override
            //广告加载成功后，按屏幕方向打开对应的开屏页面
            public void onAdLoaded(boolean isTimeOut) {
                Log.d(TAG, "Splash onAdLoaded");
                Activity activity = MARSDK.getInstance().getContext();
                // A load that reports a timeout, or an ad that is not ready, opens nothing;
                // otherwise the orientation of the current activity picks SplashAdActivity for
                // portrait and LangSplashActivity for anything else.
                if (!isTimeOut && splashAd.isAdReady()) {
                    if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        Intent intent = new Intent(activity, SplashAdActivity.class);
                        activity.startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity, LangSplashActivity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    Log.i(TAG, "onAdLoaded isTimeout广告请求超时");
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.d(TAG, "Splash onAdLoadTimeout: ");
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.e(TAG,"Splash onNoAdError: " + adError.toString());
                // On a failure, a click or a dismiss, both splash activities are closed through
                // their static instances; each is checked for null, so one that is not open is
                // skipped.
                if(SplashAdActivity.inst != null){
                    SplashAdActivity.inst.finish();
                }

                if(LangSplashActivity.inst != null){
                    LangSplashActivity.inst.finish();
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.d(TAG,"Splash onAdShow: ");
                onSplashShow = true;
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.d(TAG,"Splash onAdClick: ");
                if(SplashAdActivity.inst != null){
                    SplashAdActivity.inst.finish();
                }

                if(LangSplashActivity.inst != null){
                    LangSplashActivity.inst.finish();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                Log.d(TAG,"Splash onAdDismiss: ");
                if(SplashAdActivity.inst != null){
                    SplashAdActivity.inst.finish();
                }

                if(LangSplashActivity.inst != null){
                    LangSplashActivity.inst.finish();
                }
            }
        }, 5000);


        //开始拉取开屏广告
        splashAd.loadAd();
    }

    /**
     * Returns null when the app id, position id or ad source id is empty, when Mintegral lacks its
     * appkey or placement, when Sigmob lacks its appkey, or when the type matches none of the five
     * names. For example, type "Pangle" with all three ids set yields a TTATRequestInfo that
     * carries the template-mode flag.
     */
    private ATMediationRequestInfo getATMediationRequestInfo() {
        if(TextUtils.isEmpty(adPlaceSplashAppId) || TextUtils.isEmpty(adPlaceSplashPosId) || TextUtils.isEmpty(adPlaceSourceId)){
            Log.e(TAG,"开屏加载失败，检查参数是否为空");
            return null;
        }
        ATMediationRequestInfo info = null;

        if(adPlaceSplashType.equals("Mintegral")){
            if(TextUtils.isEmpty(adPlaceSplashAPPKey) || TextUtils.isEmpty(adPlaceSplashPlacementId)){
                Log.e(TAG,"Mintegral开屏加载失败，检查参数是否为空");
                return null;
            }
            info = new MintegralATRequestInfo(adPlaceSplashAppId,adPlaceSplashAPPKey,adPlaceSplashPlacementId,adPlaceSplashPosId);
        }else if(adPlaceSplashType.equals("TencentAds")){
            info = new GDTATRequestInfo(adPlaceSplashAppId,adPlaceSplashPosId);
        }else if(adPlaceSplashType.equals("Pangle")){
            info = new TTATRequestInfo(adPlaceSplashAppId,adPlaceSplashPosId,adPlaceSplashTemplateMode);
        }else if(adPlaceSplashType.equals("Sigmob")){
            if(TextUtils.isEmpty(adPlaceSplashAPPKey)){
                Log.e(TAG,"Sigmob开屏加载失败，检查参数是否为空");
                return null;
            }
            info = new SigmobiATRequestInfo(adPlaceSplashAppId,adPlaceSplashAPPKey,adPlaceSplashPosId);
        } else if (adPlaceSplashType.equals("Kuaishou")) {
            info = new KSATRequestInfo(adPlaceSplashAppId,adPlaceSplashPosId);
        }

        // 未知的开屏类型不设置广告源
        if (info != null) {
            info.setAdSourceId(adPlaceSourceId);
        }

        return info;
    }

    /**
     * 计算转换DP为PX
     * @param context
     * @param dpValue
     * @return
     */
    protected int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fetches the ECPM config asynchronously and sets both thresholds for this app's package;
     * until the response arrives they keep their earlier values, -1 at start.
     */
    public void analysisTrackingIOControllerData(){
        // 事件上报开关未开启时不拉取配置
        if(!openReportECPM){
            Log.d(TAG, "openReportECPM switch not open");
            return;
        }
        final String pkgName = MARSDK.getInstance().getContext().getPackageName();
        if(TextUtils.isEmpty(pkgName)){
            return;
        }
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(ecpmConfigUrl)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only prints the trace, and the thresholds stay unchanged.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //非UI线程（子线程）
                String result = response.body().string();
                Log.d(TAG,"result: "+result);
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    // Expects an object with a "Games" array; the first entry whose packageName
                    // matches this app is used and the loop stops, and a key missing from that
                    // entry resets its threshold to -1, which turns off that report.
                    if(!jsonObject.isNull("Games")){
                        Log.d(TAG,"jsonObject:"+jsonObject.toString());
                        JSONArray array = jsonObject.optJSONArray("Games");
                        for(int i = 0; i < array.length();i ++){
                            JSONObject object = array.getJSONObject(i);
                            if(object.getString("packageName").equals(pkgName)){
                                if(!object.isNull("videoMinEcpm")){
                                    Log.d(TAG,"videoECPM: "+ videoECPM);
                                    videoECPM = object.getInt("videoMinEcpm");
                                }else{
                                    videoECPM = -1;
                                }
                                if(!object.isNull("intersVideoMinEcpm")){
                                    Log.d(TAG,"intersVideoMinEcpm: "+ intersVideoECPM);
                                    intersVideoECPM = object.getInt("intersVideoMinEcpm");
                                }else{
                                    intersVideoECPM = -1;
                                }
                                break;
                            }
                        }
                    }
                }catch (Exception e){
                    // Malformed JSON or a non-numeric threshold ends parsing here; a threshold
                    // assigned before the error keeps its new value.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 广告ECPM达到阈值时上报事件
     */
    protected void eventReport(int event, ATAdInfo adInfo){

        Log.d(TAG, "event:"+event+"intersVideoECPM:"+intersVideoECPM+"videoECPM"+videoECPM);
        // Event 2 is checked against intersVideoECPM and sends code 112; event 3 is checked
        // against videoECPM and sends 113. With a threshold of 50, an ecpm of 50.0 reports and
        // 49.9 does not, and other events or negative thresholds report nothing.
        if(event == 2){
            if(intersVideoECPM >= 0){
                if(adInfo.getEcpm() >= intersVideoECPM){
                    MARSDK.getInstance().onResult(112, "TopOn_event_2");
                }
            }
        }
        if(event == 3){
            if(videoECPM >= 0){
                if(adInfo.getEcpm() >= videoECPM){
                    MARSDK.getInstance().onResult(113, "TopOn_event_3");
                }
            }
        }
    }

    /**
     * 获取是否需要进行事件上报
     */
    protected boolean isThinkingDataReport(){
        // TopOnAdInst checks this before building any analytics event.
        return openThinkingDataReport;
    }

    @Override
    public void showInters() {
        // Without bidding, the base class decides what to show; with bidding, plain and native
        // interstitials compete on revenue.
        if(!isBidding){
            super.showInters();
        }else{
            smartShowInters();
        }
    }

    @Override
    public void showNativeInters() {
        if(!isBidding){
            super.showNativeInters();
        }else{
            smartShowInters();
        }
    }

    /**
     * Collects intersAd and each native interstitial that report ready, returns silently if there
     * are none, then sorts by descending getRevenue and shows the first. Candidates are cast to
     * TopOnAdInst, so only such instances may enter this list.
     */
    private void smartShowInters() {
        List<AdInst> adInstList = new ArrayList<>();
        if (intersAd != null && intersAd.getFlag()) {
            adInstList.add(intersAd);
        }

        for (AdInst adInst : biddingNativeIntersInstList) {
            if (adInst != null && adInst.getFlag()) {
                adInstList.add(adInst);
            }
        }

        if (adInstList.size() == 0) {
            return;
        }

        // Logs the revenue of every interstitial-type instance, ready or not, and casts each one
        // to TopOnAdInst as well.
        for (AdInst inst : intersTypeList) {
            Log.d(TAG,"getRevenue: "+inst + ((TopOnAdInst)inst).getRevenue());
        }
        Collections.sort(adInstList, new Comparator<AdInst>() {
            @Override
            public int compare(AdInst o1, AdInst o2) {
                // Higher revenue sorts first: with revenues 0.8 and 1.2, the 1.2 instance ends up
                // at index 0 and is shown.
                return ((TopOnAdInst) o1).getRevenue() > (((TopOnAdInst) o2).getRevenue()) ? -1 : 1;
            }
        });

        AdInst adInst = adInstList.get(0);
        adInst.show();

    }

}
