package com.torlavio.sdk;

import java.util.Properties;

/**
 * The game's settings, read by key.
 */
public class SDKParams {
    private final Properties props;

    public SDKParams(Properties props) {
        this.props = props;
    }

    /** The value of a key, or null when the key is absent. */
    public String getString(String key) {
        return props.getProperty(key);
    }

    public boolean contains(String key) {
        return props.containsKey(key);
    }

    public boolean getBoolean(String key) {
        // An absent key, or any value other than "true" in any case, gives false.
        return Boolean.parseBoolean(getString(key));
    }
}
