package com.anythink.core.api;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TopOn SDK's ad info: the placement and eCPM of a filled ad.
 */
public class ATAdInfo {
    private final String placementId;
    private final double ecpm;

    ATAdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getPublisherRevenue() {
        return ecpm / 1000;
    }

    /** The info as JSON. */
    @Override
    public String toString() {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("ecpm", ecpm);
        map.put("publisher_revenue", getPublisherRevenue());
        return new JSONObject(map).toString();
    }
}
