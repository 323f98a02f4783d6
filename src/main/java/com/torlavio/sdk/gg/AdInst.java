package com.torlavio.sdk.gg;

import android.os.Handler;
import android.os.Looper;

import com.torlavio.sdk.log.Log;

/**
 * One ad slot over a list of placement IDs. Each load takes the list's next ID; a load sets the
 * ready flag, a show uses it up, and a hide loads the next ad.
 */
public class AdInst {
    public enum AdType { banner, nativeBanner, nativeBig, inters, nativeInters, video }

    private static final String TAG = "MARSDK-AD";
    protected AdType adType;
    private String[] idList;
    /**
     * Counts every load, so the IDs are used in turn: with {"a","b"} the loads use a, b, a, b.
     */
    private int nextId = 0;
    private boolean flag = false;

    /**
     * doInit runs before the first doLoad, so a subclass is set up before it loads.
     */
    public void init(AdType type, String[] ids) {
        adType = type;
        idList = ids;
        doInit();
        load();
    }

    private void load() {
        doLoad(idList[nextId++ % idList.length]);
    }

    public void show() {
        doShow();
    }

    public void hide() {
        doHide();
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean getFlag() {
        return flag;
    }

    /**
     * Ignored in this class.
     */
    public void setShowPos(int pos) {
    }

    protected void doInit() {
    }

    protected void doLoad(String adId) {
    }

    protected void doShow() {
    }

    protected void doHide() {
    }

    protected void onLoad(boolean success, String msg) {
        // A failed load clears the flag, so no show uses the slot until a later load succeeds.
        flag = success;
        if (!success) {
            Log.e(TAG, adType + " load failed: " + msg);
        }
    }

    /**
     * A failed show keeps the flag, so the same ad can be tried again.
     */
    protected void onShow(boolean success, String msg) {
        if (success) {
            flag = false;
        } else {
            Log.e(TAG, adType + " show failed: " + msg);
        }
    }

    /** Loads the next ad once the hide that calls this has finished with the shown one. */
    protected void onHide() {
        // Always runs the load on the main thread, whatever thread called this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }
}
