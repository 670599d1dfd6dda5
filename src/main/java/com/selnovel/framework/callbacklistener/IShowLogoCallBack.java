/*
 * Told by AthenaOpenApi.showLogo when the logo closes or cannot load.
 */
package com.selnovel.framework.callbacklistener;

public interface IShowLogoCallBack {
    void onFinished(String msg, int code);
}
