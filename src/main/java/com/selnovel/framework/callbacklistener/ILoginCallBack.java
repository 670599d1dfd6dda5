/*
 * Receives the login result from CallBackListenerManager.callLoginResult: message, user id, code.
 */
package com.selnovel.framework.callbacklistener;

public interface ILoginCallBack {
    void onFinished(String msg, String userid, int code);
}
