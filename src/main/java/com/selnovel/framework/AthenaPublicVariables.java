package com.selnovel.framework;

/**
 * Keys of assets/platform_config.properties.
 */
public class AthenaPublicVariables {
    /** Class name of the platform plug-in, created through its static getInstance(). */
    public static final String PLATFORM_CLASS = "platform_class";
    public static final String GAME_ID = "game_id";
    public static final String EXT = "ext";
    /** "true" gives the new login JSON form, anything else the old one. */
    public static final String SINGLE_TYPE = "single_type";
    public static final String HAS_PLATFORM_PAY = "has_platform_pay";
}
