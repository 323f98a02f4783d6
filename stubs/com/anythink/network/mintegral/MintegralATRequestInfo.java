package com.anythink.network.mintegral;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for the TopOn SDK's Mintegral splash request.
 */
public class MintegralATRequestInfo extends ATMediationRequestInfo {
    public MintegralATRequestInfo(String appId, String appKey, String placementId, String unitId) {
        super(appId, appKey, placementId, unitId);
    }
}
