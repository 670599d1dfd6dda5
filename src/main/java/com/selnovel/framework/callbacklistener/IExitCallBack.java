/*
 * Receives the exit result from CallBackListenerManager.callExitGameResult: message and type.
 */
package com.selnovel.framework.callbacklistener;

public interface IExitCallBack {
    void onFinished(String msg, int type);
}
