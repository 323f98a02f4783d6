/*
 * Keeps the game's Activity and result listener in one process-wide instance. init hands the
 * settings to TopOnAdCtrl, then inits it, then runs its tracking data step, in that order. Ad code
 * later reads the Activity back and reports results through onResult.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;

import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;

/**
 * The SDK's entry point: the game starts it with its Activity and settings, and hears the ad
 * results through its listener.
 */
public class MARSDK {
    private static final MARSDK instance = new MARSDK();
    private Activity context;
    private ResultListener listener;

    public interface ResultListener {
        void onResult(int code, String msg);
    }

    public static MARSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, SDKParams params, ResultListener listener) {
        this.context = activity;
        this.listener = listener;
        TopOnAdCtrl.Inst().parseParams(params);
        TopOnAdCtrl.Inst().init();
        TopOnAdCtrl.Inst().analysisTrackingIOControllerData();
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        // Throws NullPointerException if called before init, because context is still null.
        return context.getApplication();
    }

    public void onResult(int code, String msg) {
        // Results sent before init, or with a null listener, are dropped.
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }
}
