package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

/**
 * Stand-in for the TopOn SDK's TencentAds splash request.
 */
public class GDTATRequestInfo extends ATMediationRequestInfo {
    public GDTATRequestInfo(String appId, String posId) {
        super(appId, posId);
    }
}
