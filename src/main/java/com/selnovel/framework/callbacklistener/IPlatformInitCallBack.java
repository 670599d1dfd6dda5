/*
 * Receives the init result, code first, including INIT_FAILED from AthenaManager.
 */
package com.selnovel.framework.callbacklistener;

public interface IPlatformInitCallBack {
    void OnInitedCallback(int code, String msg);
}
