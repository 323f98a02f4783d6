package com.torlavio.sdk.gg.topon.v2;

/**
 * An ad event: the ad type it is reported under and the ad info as JSON ("" when there is none).
 */
public class TopOnADEvent {
    /**
     * Both fields are null until they are assigned.
     */
    public String adType;
    public String allData;
}
