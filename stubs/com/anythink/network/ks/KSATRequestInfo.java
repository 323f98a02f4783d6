package com.anythink.network.ks;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for the TopOn SDK's Kuaishou splash request.
 */
public class KSATRequestInfo extends ATMediationRequestInfo {
    public KSATRequestInfo(String appId, String posId) {
        super(appId, posId);
    }
}
