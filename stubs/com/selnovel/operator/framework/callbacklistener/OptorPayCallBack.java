// Stand-in for the carriers' billing SDK: the callback of its pay calls.
package com.selnovel.operator.framework.callbacklistener;

public interface OptorPayCallBack {
    void OnFinished(int code, String msg);
}
