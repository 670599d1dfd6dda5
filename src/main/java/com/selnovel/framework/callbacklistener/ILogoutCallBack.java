/*
 * Receives the logout result from CallBackListenerManager.callLogoutResult: info, code, type.
 */
package com.selnovel.framework.callbacklistener;

public interface ILogoutCallBack {
    void onFinished(String info, int code, int type);
}
