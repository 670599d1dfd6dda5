package com.selnovel.framework.data;

/**
 * The SDK's own settings. The single-player plug-in holds it but reads none.
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }
}
