package com.anythink.core.api;

import java.util.Arrays;

/**
 * Stand-in for the TopOn SDK's third-party splash request: it keeps what it is given.
 */
public class ATMediationRequestInfo {
    private final Object[] params;
    private String adSourceId;

    protected ATMediationRequestInfo(Object... params) {
        this.params = params;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + Arrays.toString(params) + " ad source ID: " + adSourceId;
    }
}
