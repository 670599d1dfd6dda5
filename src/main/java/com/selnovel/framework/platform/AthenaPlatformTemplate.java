/*
 * Sets out what a platform plug-in must do. AthenaManager builds the subclass named in the
 * settings through a public static no-argument getInstance, calls init, and AthenaOpenApi forwards
 * later calls to it. Results travel back through CallBackListenerManager rather than as return
 * values.
 */
package com.selnovel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.selnovel.framework.data.GameData;

/**
 * What a platform plug-in does. AthenaManager creates the plug-in that the settings name.
 */
public abstract class AthenaPlatformTemplate {
    /**
     * AthenaManager.initPlatform calls this right after creating the plug-in, with the activity
     * given to AthenaOpenApi.init.
     */
    public abstract void init(Activity act, boolean hasCallBack);

    /**
     * AthenaOpenApi.login always passes null for data here.
     */
    public abstract void login(GameData data);

    public abstract void logout(GameData data);

    /**
     * AthenaOpenApi.pay fills these parameters by position from its own argument list.
     */
    public abstract void pay(int paramType, String productId, String productName,
            String productDesc, String price, String currency, String extension,
            String tradeNumber, GameData data);

    public abstract void exit(GameData data);

    public abstract void onDestroy();

    public abstract void setActivity(Activity activity);

    public abstract void attachBaseContext(Context base);

    public abstract void applicationOnCreate(Context context);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data,
            GameData gameData);

    public abstract void onResumeGame(GameData data);

    public abstract void onStopGame(GameData data);

    public abstract void onStartGame(GameData data);

    public abstract void onRestartGame();

    public abstract void onNewIntent(Intent intent);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onLowMemory();

    /**
     * AthenaOpenApi.onEnterGame forwards the caller's GameData here unchanged.
     */
    public abstract void onEnterGame(GameData data);

    public abstract void onClickPauseGame(GameData data);

    public abstract void onCreatRole(GameData data);

    public abstract void onLevelUp(GameData data);

    public abstract void onExitGame(GameData data);

    public abstract void onPauseGame(GameData data);

    public abstract void callOtherFunction(String type, String param);
}
