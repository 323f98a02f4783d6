package com.anythink.core.api;

/**
 * Stand-in for the TopOn SDK's load or show error.
 */
public class AdError {
    private final String desc;

    AdError(String desc) {
        this.desc = desc;
    }

    /**
     * Only the description here; TopOn also includes the error code.
     */
    public String getFullErrorInfo() {
        return desc;
    }

    @Override
    public String toString() {
        return "AdError: " + desc;
    }
}
