/*
 * Keeps settings read from an asset properties file. AthenaOpenApi.init loads them before the
 * plug-in is created, and lookups fall back to a given default.
 */
package com.selnovel.framework.data;

import android.content.Context;

import com.selnovel.framework.util.AthenaLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The values of assets/platform_config.properties, loaded when the SDK is initialised.
 */
public class PlatformConfig {
    public static final String FILE_NAME = "platform_config.properties";
    private static final PlatformConfig instance = new PlatformConfig();

    private final Properties config = new Properties();

    public static PlatformConfig getInstance() {
        return instance;
    }

    public void load(Context ctx) {
        // Properties.load adds to any earlier entries without clearing them. A missing or
        // unreadable file is only logged, leaving whatever was already there.
        try (InputStream in = ctx.getAssets().open(FILE_NAME)) {
            config.load(in);
        } catch (IOException e) {
            AthenaLog.e("PlatformConfig", "cannot read " + FILE_NAME + ": " + e);
        }
    }

    public String getData(String key, String def) {
        return config.getProperty(key, def);
    }
}
