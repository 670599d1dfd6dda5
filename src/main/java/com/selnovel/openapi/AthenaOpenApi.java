/*
 * Forwards each game call to the plug-in held by AthenaManager and records the callbacks that the
 * plug-in later answers through CallBackListenerManager. init must come first: it stores the
 * activity that getDeviceUUID uses, registers the init and logout callbacks, loads the settings
 * file, and only then has AthenaManager create and initialise the plug-in. login and exit register
 * their callback just before forwarding, so each call replaces the previous one. It also keeps a
 * device UUID in shared preferences, shows a timed logo dialog, and passes tracking calls to
 * AdTrackingSdk.
 */
package com.selnovel.openapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.adtracking.AdTrackingSdk;
import com.selnovel.framework.AthenaManager;
import com.selnovel.framework.AthenaPublicVariables;
import com.selnovel.framework.CallBackListenerManager;
import com.selnovel.framework.ErrorCode;
import com.selnovel.framework.callbacklistener.IExitCallBack;
import com.selnovel.framework.callbacklistener.ILoginCallBack;
import com.selnovel.framework.callbacklistener.ILogoutCallBack;
import com.selnovel.framework.callbacklistener.IPayCallBack;
import com.selnovel.framework.callbacklistener.IPlatformInitCallBack;
import com.selnovel.framework.callbacklistener.IShowLogoCallBack;
import com.selnovel.framework.data.GameData;
import com.selnovel.framework.data.PlatformConfig;
import com.selnovel.framework.platform.AthenaPlatformTemplate;
import com.selnovel.framework.util.AthenaLog;
import com.selnovel.framework.util.SharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's public API. Each call goes to the plug-in that AthenaManager loaded in init; the
 * plug-in answers through CallBackListenerManager, which holds the callbacks given here.
 */
public class AthenaOpenApi {
    private static final String TAG = "AthenaOpenApi";
    /**
     * File and key under which getDeviceUUID keeps the UUID; changing either gives every device a
     * new id.
     */
    private static final String UUID_PREFERENCES_NAME = "athena_device";
    private static final String UUID_KEY = "uuid";
    /**
     * Measured from when the dialog is shown on the main thread, not from the showLogo call.
     */
    private static final long LOGO_MILLIS = 2000;
    private static final AthenaOpenApi instance = new AthenaOpenApi();

    /**
     * Set by init and used as the Context for the UUID preferences; null until init runs.
     */
    private Activity activity;

    public static AthenaOpenApi getInstance() {
        return instance;
    }

    /**
     * Every forwarding method below needs init to have loaded a plug-in; before that this returns
     * null.
     */
    private AthenaPlatformTemplate platform() {
        return AthenaManager.getInstance().getPlatform();
    }

    public void init(Activity act, int spUrlType, boolean hasCallBack,
            IPlatformInitCallBack initCallBack, ILogoutCallBack logoutCallBack) {
        // spUrlType is only logged here; hasCallBack goes on to the plug-in's init.
        AthenaLog.e(TAG, "init spUrlType:" + spUrlType);
        activity = act;
        // Callbacks are registered before initPlatform because a plug-in that fails to load
        // reports INIT_FAILED through the init callback straight away.
        CallBackListenerManager.getInstance().setInitCallBack(initCallBack);
        CallBackListenerManager.getInstance().setLogoutCallBack(logoutCallBack);
        // Must precede initPlatform, which reads the plug-in's class name from these settings.
        PlatformConfig.getInstance().load(act);
        AthenaManager.getInstance().initPlatform(act, hasCallBack);
    }

    public void login(ILoginCallBack callBack) {
        // Registered on each call, so the result reaches the most recent login callback.
        CallBackListenerManager.getInstance().setLoginCallBack(callBack);
        platform().login(null);
    }

    /**
     * The answer goes to the logout callback given to init, since none is taken here.
     */
    public void logout(GameData data) {
        platform().logout(data);
    }

    public void exit(IExitCallBack callBack, GameData data) {
        CallBackListenerManager.getInstance().setExitCallBack(callBack);
        platform().exit(data);
    }

    public boolean hasPlatformPay() {
        // parseBoolean is true only for "true" in any letter case, so an absent key or "yes" gives
        // false.
        return Boolean.parseBoolean(getPlatformConfig(AthenaPublicVariables.HAS_PLATFORM_PAY, "false"));
    }

    /** The plug-in's own pay; the single-player plug-in has none and reports nothing. */
    public void pay(int amount, String productId, String productName, String price,
            String pointRate, String pointName, String orderTitle, String orderInfo,
            IPayCallBack callBack, GameData data) {
        platform().pay(amount, productId, productName, price, pointRate, pointName,
                orderTitle, orderInfo, data);
    }

    /**
     * The game-event and lifecycle calls below pass their arguments to the plug-in unchanged.
     */
    public void onEnterGame(GameData data) {
        platform().onEnterGame(data);
    }

    public void onPauseGame(GameData data) {
        platform().onPauseGame(data);
    }

    public void onResumeGame(GameData data) {
        platform().onResumeGame(data);
    }

    public void onStopGame(GameData data) {
        platform().onStopGame(data);
    }

    public void onStartGame(GameData data) {
        platform().onStartGame(data);
    }

    public void onDestroy() {
        platform().onDestroy();
    }

    public void onRestartGame() {
        platform().onRestartGame();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
        platform().onActivityResult(requestCode, resultCode, data, gameData);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform().onConfigurationChanged(newConfig);
    }

    public void onNewIntent(Intent intent) {
        platform().onNewIntent(intent);
    }

    /** A random UUID made on the first call and kept for every later one. */
    public String getDeviceUUID() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        String uuid = prefs.getShared(activity, UUID_PREFERENCES_NAME, UUID_KEY);
        // On the first call nothing is stored, so a new 36-character UUID is made and committed;
        // later calls, even after a restart, read it back.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.putShared(activity, UUID_PREFERENCES_NAME, UUID_KEY, uuid);
        }
        return uuid;
    }

    public void isOpenLog(boolean isOpenLog) {
        AthenaLog.setOpen(isOpenLog);
    }

    public String getPlatformConfig(String key, String defValue) {
        // Returns defValue when the key is absent, including before init has loaded the file.
        return PlatformConfig.getInstance().getData(key, defValue);
    }

    public void showLogo(Activity act, IShowLogoCallBack callBack) {
        showLogo(act, "sdk_logo.png", callBack);
    }

    /**
     * Shows the asset full screen for LOGO_MILLIS on the main thread, then calls back. An asset
     * that can't be read calls back at once with SHOW_LOGO_FAILED.
     */
    public void showLogo(final Activity act, String logoName, final IShowLogoCallBack callBack) {
        final Bitmap logo;
        // The image is decoded on the calling thread; only the dialog work is posted to the main
        // thread.
        try (InputStream in = act.getAssets().open(logoName)) {
            logo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            AthenaLog.e(TAG, "showLogo: " + e);
            // On a read failure the callback runs at once on the calling thread and no dialog
            // appears.
            callBack.onFinished("cannot open logo " + logoName + ": " + e.getMessage(), ErrorCode.SHOW_LOGO_FAILED);
            return;
        }
        // Bound to the main looper, so both the show and the delayed dismiss run on the main
        // thread whatever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The full-screen theme without a title bar lets the image fill the screen.
                final Dialog dialog = new Dialog(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView view = new ImageView(act);
                view.setImageBitmap(logo);
                dialog.setContentView(view);
                dialog.show();
                // Posted after show, so the 2000 ms count starts when the dialog appears.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Fires only after the dismiss, with an empty message and SUCCESS.
                        callBack.onFinished("", ErrorCode.SUCCESS);
                    }
                }, LOGO_MILLIS);
            }
        });
    }

    public void logEvent(String eventInfo) {
        // Tracking calls go straight to AdTrackingSdk and do not depend on init or the plug-in.
        AdTrackingSdk.logEvent(eventInfo);
    }

    public void setOpenAdModuleLog(boolean isOpenLog) {
        AdTrackingSdk.setLogEnabled(isOpenLog);
    }

    public void adInit(Activity act, int spUrlType) {
        AdTrackingSdk.init(act, spUrlType);
    }

    public void adEvent(String eventName, Map<String, String> eventValues) {
        AdTrackingSdk.trackEvent(eventName, eventValues);
    }
}
