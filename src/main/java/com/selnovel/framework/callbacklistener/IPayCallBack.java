/*
 * Callback for a pay result, given a code and a message.
 */
package com.selnovel.framework.callbacklistener;

public interface IPayCallBack {
    void OnFinished(int code, String msg);
}
