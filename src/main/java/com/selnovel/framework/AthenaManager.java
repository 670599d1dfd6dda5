package com.selnovel.framework;

import android.app.Activity;

import com.selnovel.framework.data.PlatformConfig;
import com.selnovel.framework.platform.AthenaPlatformTemplate;
import com.selnovel.framework.util.AthenaLog;

/**
 * Loads the platform plug-in named in the settings and answers the settings' switches.
 */
public class AthenaManager {
    private static final AthenaManager instance = new AthenaManager();

    private AthenaPlatformTemplate platform;

    public static AthenaManager getInstance() {
        return instance;
    }

    public AthenaPlatformTemplate getPlatform() {
        return platform;
    }

    /**
     * Creates the plug-in through its static getInstance(), which sets its static managers, then
     * initialises it. A plug-in that can't be created is reported as INIT_FAILED.
     */
    public void initPlatform(Activity act, boolean hasCallBack) {
        String name = PlatformConfig.getInstance().getData(AthenaPublicVariables.PLATFORM_CLASS, "");
        try {
            platform = (AthenaPlatformTemplate) Class.forName(name).getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            AthenaLog.e("AthenaManager", "cannot load plug-in " + name + ": " + e);
            CallBackListenerManager.getInstance().callPlatformInitResult(
                    "cannot load plug-in " + name, ErrorCode.INIT_FAILED);
            return;
        }
        platform.init(act, hasCallBack);
    }

    /** True for the new login JSON form. */
    public boolean getSingleType() {
        return Boolean.parseBoolean(PlatformConfig.getInstance().getData(AthenaPublicVariables.SINGLE_TYPE, "false"));
    }
}
