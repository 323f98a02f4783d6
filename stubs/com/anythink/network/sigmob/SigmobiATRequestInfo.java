package com.anythink.network.sigmob;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for the TopOn SDK's Sigmob splash request.
 */
public class SigmobiATRequestInfo extends ATMediationRequestInfo {
    public SigmobiATRequestInfo(String appId, String appKey, String placementId) {
        super(appId, appKey, placementId);
    }
}
