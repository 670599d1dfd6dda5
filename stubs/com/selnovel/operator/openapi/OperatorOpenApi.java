// Stand-in for the carriers' billing SDK (China Mobile, China Unicom, China Telecom). Billing is
// not rebuilt: each pay call prints the order it got and answers unpaid.
package com.selnovel.operator.openapi;

import com.selnovel.framework.data.GameData;
import com.selnovel.operator.framework.callbacklistener.OptorPayCallBack;

/**
 * Each carrier's pay method, here mobile, unicom and egame, prints the order's fields and, before
 * returning, calls OnFinished on the caller's thread with NOT_PAID (-1) and a message; the
 * GameData argument is ignored.
 */
public class OperatorOpenApi {
    public static final int NOT_PAID = -1;
    private static final OperatorOpenApi instance = new OperatorOpenApi();

    public static OperatorOpenApi getInstance() {
        return instance;
    }

    public void mobilepay(int amount, String productId, String productName, String price, String pointRate,
            String pointName, String orderTitle, String orderInfo, OptorPayCallBack callBack, GameData data) {
        notPaid("mobile", amount, productId, productName, price, pointRate, pointName, orderTitle, orderInfo, callBack);
    }

    public void unicompay(int amount, String productId, String productName, String price, String pointRate,
            String pointName, String orderTitle, String orderInfo, OptorPayCallBack callBack, GameData data) {
        notPaid("unicom", amount, productId, productName, price, pointRate, pointName, orderTitle, orderInfo, callBack);
    }

    public void egamepay(int amount, String productId, String productName, String price, String pointRate,
            String pointName, String orderTitle, String orderInfo, OptorPayCallBack callBack, GameData data) {
        notPaid("egame", amount, productId, productName, price, pointRate, pointName, orderTitle, orderInfo, callBack);
    }

    private void notPaid(String carrier, int amount, String productId, String productName, String price,
            String pointRate, String pointName, String orderTitle, String orderInfo, OptorPayCallBack callBack) {
        System.out.println("OperatorOpenApi " + carrier + " pay: amount=" + amount + " productId=" + productId
                + " productName=" + productName + " price=" + price + " pointRate=" + pointRate
                + " pointName=" + pointName + " orderTitle=" + orderTitle + " orderInfo=" + orderInfo);
        callBack.OnFinished(NOT_PAID, carrier + " billing is not available: not paid");
    }
}
