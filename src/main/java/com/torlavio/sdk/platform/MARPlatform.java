package com.torlavio.sdk.platform;

import com.torlavio.sdk.log.Log;

import org.json.JSONObject;

/**
 * Where ad events leave this module for analytics. No analytics uploader is part of this module:
 * each event is written to the SDK log with its name and JSON.
 */
public class MARPlatform {
    private static final MARPlatform instance = new MARPlatform();

    public static MARPlatform getInstance() {
        return instance;
    }

    public void ssReportEvent(String event, JSONObject json) {
        // A null json is written as "null". The tests search the log under this tag.
        Log.d("MARSDK-Platform", event + " " + json);
    }
}
