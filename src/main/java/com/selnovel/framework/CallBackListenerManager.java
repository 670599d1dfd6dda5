/*
 * Keeps one callback of each kind, and the plug-in reports init, login, logout and exit results
 * into them. Each setter replaces its slot, and each call method forwards to whatever the slot
 * holds at that moment. The call methods use the field without a check, so the matching setter
 * must have stored a non-null callback before a result arrives.
 */
package com.selnovel.framework;

import com.selnovel.framework.callbacklistener.IExitCallBack;
import com.selnovel.framework.callbacklistener.ILoginCallBack;
import com.selnovel.framework.callbacklistener.ILogoutCallBack;
import com.selnovel.framework.callbacklistener.IPlatformInitCallBack;

/**
 * Holds the callbacks that AthenaOpenApi was given; the plug-in reports its results here.
 */
public class CallBackListenerManager {
    private static final CallBackListenerManager instance = new CallBackListenerManager();

    private IPlatformInitCallBack initCallBack;
    private ILogoutCallBack logoutCallBack;
    private ILoginCallBack loginCallBack;
    private IExitCallBack exitCallBack;

    public static CallBackListenerManager getInstance() {
        return instance;
    }

    public void setInitCallBack(IPlatformInitCallBack callBack) {
        initCallBack = callBack;
    }

    public void setLogoutCallBack(ILogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public void setLoginCallBack(ILoginCallBack callBack) {
        loginCallBack = callBack;
    }

    public void setExitCallBack(IExitCallBack callBack) {
        exitCallBack = callBack;
    }

    public void callPlatformInitResult(String msg, int code) {
        // The order is reversed here: msg and code come in, but the callback takes code first.
        initCallBack.OnInitedCallback(code, msg);
    }

    public void callLoginResult(String msg, String userid, int code) {
        loginCallBack.onFinished(msg, userid, code);
    }

    public void callExitGameResult(String msg, int type) {
        exitCallBack.onFinished(msg, type);
    }

    public void callLogoutResult(String msg, int code, int type) {
        // Only AthenaOpenApi.init fills this slot; logout itself registers none, so every logout
        // answer reaches the callback given at init.
        logoutCallBack.onFinished(msg, code, type);
    }
}
