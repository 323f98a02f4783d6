package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TopOn SDK's entry point: it writes what it is given to the log.
 */
public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "debug: " + debug);
    }

    public static void integrationChecking(Context context) {
    }

    public static void initCustomMap(Map<String, Object> customMap) {
        Log.i(TAG, "custom map: " + customMap);
    }

    public static void setChannel(String channel) {
        Log.i(TAG, "channel: " + channel);
    }

    public static void setSubChannel(String subChannel) {
        Log.i(TAG, "sub channel: " + subChannel);
    }

    /**
     * Only logs here, while the real SDK starts itself up with these IDs.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init app ID: " + appId + ", app key: " + appKey);
    }
}
