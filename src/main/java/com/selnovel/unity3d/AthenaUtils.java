/*
 * Builds the JSON messages sent to Unity and reads the SIM operator code, mapping it to a small
 * carrier number.
 */
package com.selnovel.unity3d;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AthenaUtils {
    /** {"tag":..,"code":..,"msg":..} as sent to Unity. */
    public static String getCallBackJson(String tag, int code, String msg) {
        return toJson(tag, code, msg, null);
    }

    /** As above, with the result type added. */
    public static String getCallBackJson(String tag, int code, String msg, int type) {
        return toJson(tag, code, msg, type);
    }

    private static String toJson(String tag, int code, String msg, Integer type) {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips a null type, so the three-argument form has no type key. For example,
            // ("exit", 105, "") gives tag, code and msg only, and tag is added first, which the
            // test's message matcher relies on.
            json.put("tag", tag).put("code", code).put("msg", msg).putOpt("type", type);
        } catch (JSONException e) {
            // On JSONException, whatever was put so far is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The SIM's operator, MCC+MNC such as "46000". */
    public static String getOperator(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty result falls to the default case below and gives 0.
        return tm.getSimOperator();
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other or no operator. */
    public static int getOperatorByMnc(String op) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
