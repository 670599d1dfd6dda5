/*
 * Exposes static methods that Unity calls to reach AthenaOpenApi and OperatorOpenApi. Results of
 * init, login, logout, pay and exit go back to Unity via UnityPlayer.UnitySendMessage, using the
 * object and method names from setGameObject and a JSON body from AthenaUtils.getCallBackJson
 * tagged with the operation. init creates the one GameData that setGameData fills and that pay,
 * logout, exit and most lifecycle calls pass along, so init must come first. The init result, and
 * a logout result arriving before setGameObject, are held in static fields, and a background
 * thread sends them once a target name is set. Login, pay and exit callbacks send at once using
 * whatever names are set at that moment.
 */
package com.selnovel.unity3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.selnovel.framework.callbacklistener.IExitCallBack;
import com.selnovel.framework.callbacklistener.ILoginCallBack;
import com.selnovel.framework.callbacklistener.ILogoutCallBack;
import com.selnovel.framework.callbacklistener.IPayCallBack;
import com.selnovel.framework.callbacklistener.IPlatformInitCallBack;
import com.selnovel.framework.callbacklistener.IShowLogoCallBack;
import com.selnovel.framework.data.GameData;
import com.selnovel.framework.util.AthenaLog;
import com.selnovel.framework.util.DeviceUtil;
import com.selnovel.framework.util.StringUtil;
import com.selnovel.openapi.AthenaOpenApi;
import com.selnovel.operator.framework.callbacklistener.OptorPayCallBack;
import com.selnovel.operator.openapi.OperatorOpenApi;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AthenaForUnity {
    /**
     * Created in init and reused by every later call that takes GameData; setGameData and the pay
     * and lifecycle methods depend on init having run.
     */
    static GameData m_data = null;
    /**
     * volatile because the waiting threads started by saveInitInfo and saveLogoutInfo poll it
     * while setGameObject writes it from another thread.
     */
    private static volatile String gameObjectName = null;
    private static String methodName = null;
    /**
     * Last init result, kept until the waiting thread sends it.
     */
    private static String initMsg = null;
    private static int initCode = 1;
    /**
     * Last logout result, kept for the waiting thread started by saveLogoutInfo.
     */
    private static int logoutType;
    private static String logoutMsg = null;
    private static int logoutCode;
    /**
     * Each flag becomes true once its stored result is sent, which ends the matching wait loop;
     * none is cleared anywhere in this class.
     */
    static boolean isInitCallback = false;
    static boolean isCheckCallback = false;
    static boolean islogoutCallback = false;

    /**
     * 将json字符串转换为Map
     */
    public static Map<String, String> getMap(String json) throws JSONException {
        // Parses the text and hands the object to StringUtil.jsonToMap; malformed JSON throws
        // JSONException to the caller.
        return StringUtil.jsonToMap(new JSONObject(json));
    }

    /**
     * Known keys go to their typed setters and any other key goes to setData. Every value is
     * stored as its toString(), so {"roleLevel":12} sets "12". Malformed JSON fails in the
     * constructor, is logged and leaves m_data unchanged.
     */
    public static void setGameData(String str) {
        Log.e("supersdk", "setData：" + str);

        try {
            JSONObject json_ = new JSONObject(str);
            Iterator<String> it = json_.keys();

            while (it.hasNext()) {
                String key = it.next();
                String value = json_.get(key).toString();
                if (key.equals("serverId")) {
                    // Only JSONException is caught, so calling this before init lets a
                    // NullPointerException from m_data reach the caller.
                    m_data.setServerId(value);
                } else if (key.equals("accountId")) {
                    m_data.setAccountId(value);
                } else if (key.equals("serverName")) {
                    m_data.setServerName(value);
                } else if (key.equals("roleId")) {
                    m_data.setRoleId(value);
                } else if (key.equals("roleLevel")) {
                    m_data.setRoleLevel(value);
                } else if (key.equals("roleName")) {
                    m_data.setRoleName(value);
                } else if (key.equals("loginData")) {
                    m_data.setLoginData(value);
                } else {
                    m_data.setData(key, value);
                }

            }

        } catch (JSONException ex) {
            Log.e("supersdk", "setData failed: " + ex.getMessage());
        }
    }

    public static void setGameObject(String gObject, String mName) {
        // methodName is written before the volatile gameObjectName, so a thread that sees the new
        // name also sees this method name; swapping the two lines loses that guarantee.
        methodName = mName;
        gameObjectName = gObject;
    }

    public static void init(final Activity activity, int spUrlType) {
        // Logging is switched on before anything else so the init steps below are logged.
        AthenaOpenApi.getInstance().isOpenLog(true);
        Log.e("supersdk", "init：" + spUrlType);
        //GameData在初始化时创建一次，之后在其他接口中传递使用
        m_data = new GameData();

        // The logo callback is ignored, and init starts right away without waiting for the logo to
        // finish.
        AthenaOpenApi.getInstance().showLogo(activity, new IShowLogoCallBack() {

            @Override
            public void onFinished(String msg, int code) {

            }
        });
        AthenaOpenApi.getInstance().init(activity, spUrlType, true,
		new IPlatformInitCallBack() {

            @Override
            public void OnInitedCallback(int code, String msg) {
                // Always routed through saveInitInfo, even when a target is already set, so the
                // init result is sent from a new thread.
                saveInitInfo(code, msg);
            }
        },

        new ILogoutCallBack() {
            @Override
            public void onFinished(String info, int code,int type) {

                // With no Unity target yet, the result is stored for a waiting thread; otherwise
                // it is sent straight from this callback.
                if(TextUtils.isEmpty(gameObjectName)){
                    saveLogoutInfo(code,info,type);
                }else{
                    String callBackJson = AthenaUtils.getCallBackJson("logout", code, info,type);
                    UnityPlayer.UnitySendMessage(gameObjectName,
                            methodName, callBackJson);
                    AthenaLog.e("supersdk", "注销结束:"+info);
                }
            }
        });
    }

    private static void saveLogoutInfo(final int code, final String msg, final int type) {
        logoutType=type;
        logoutCode=code;
        logoutMsg=msg;

        // Loops without pausing until gameObjectName is non-empty, then sends once and ends.
        Thread t = new Thread(){
            public void run() {
                while (!islogoutCallback) {
                    if (!TextUtils.isEmpty(gameObjectName)) {
                        // Reads the static fields rather than the parameters, so a later call to
                        // saveLogoutInfo changes what a still-waiting thread sends.
                        UnityPlayer.UnitySendMessage(gameObjectName, methodName, AthenaUtils.getCallBackJson("logout", logoutCode, logoutMsg,logoutType));
                        AthenaLog.e("supersdk", "注销结束" + logoutMsg);
                        islogoutCallback =true;
                    }
                }
            }
        };
        t.start();
    }

    private static void saveInitInfo(int code, String msg) {
        initCode = code;
        initMsg = msg;
        Log.e("supersdk", "gameObject" + gameObjectName);
        // Same wait-then-send loop as logout, tagged "init" and built without a type argument.
        Thread t = new Thread() {
            public void run() {
                while (!isInitCallback) {
                    if (!TextUtils.isEmpty(gameObjectName)) {
                        UnityPlayer.UnitySendMessage(gameObjectName,
                                methodName, AthenaUtils.getCallBackJson(
                                        "init", initCode, initMsg));
                        AthenaLog.e("supersdk", "初始化结束" + initMsg);
                        isInitCallback = true;
                    }
                }

            }
        };

        t.start();
    }

    // 登陆
    public static void login() {

        AthenaOpenApi.getInstance().login(
                new ILoginCallBack() {

                    @Override
                    public void onFinished(String msg, String userid, int code) {
                        // Only code and msg go into the JSON; the user id appears only in the log
                        // line below.
                        UnityPlayer.UnitySendMessage(gameObjectName,
                                methodName, AthenaUtils.getCallBackJson(
                                        "login", code, msg));

                        AthenaLog.e("supersdk", "loginCallBack:msg:" + msg);
                        AthenaLog.e("SupreSdk", "userid" + ":" + userid);
                    }

                }
        );
    }

    public static boolean hasPlatformPay() {
        return AthenaOpenApi.getInstance().hasPlatformPay();
    }

    public static void logEvent(String eventInfo) {
        Log.i("supersdk","calling logEvent...");
        AthenaOpenApi.getInstance().logEvent(eventInfo);
    }
    
    /**
     * 查询SIM卡运营商类型，供Unity中调用
     */
    public static int getSimCardType()
    {
    	AthenaLog.e("supersdk", "GetSimCardType");
		// Needs UnityPlayer.currentActivity to be set; reads the operator string and maps it with
		// AthenaUtils.getOperatorByMnc.
		Context ctx = UnityPlayer.currentActivity.getApplicationContext();
		String op = AthenaUtils.getOperator(ctx);
		int nType = AthenaUtils.getOperatorByMnc(op);
		
		AthenaLog.e("supersdk", "GetSimCardType:nType=:"+nType);
		return nType;
    }
    
    /**
     * mobilepay, unicompay and egamepay differ only in the OperatorOpenApi method called and the
     * log text; all three reply to Unity under the "pay" tag.
     */
    public static void mobilepay(int amount, String productId,
			String productName, String price, String pointRate,
			String pointName, String orderTitle, String orderInfo) {
		
    	Log.i("supersdk","calling mobile pay ...");
    	//////// 自定义支付需要用到的业务参数 ////////
        OperatorOpenApi.getInstance().mobilepay(amount, productId, productName, 
        		price, pointRate, pointName, orderTitle, orderInfo, 
        		new OptorPayCallBack() {
    	    	@Override
	   			public void OnFinished(int code, String msg) {
    	        UnityPlayer.UnitySendMessage(gameObjectName, methodName, AthenaUtils.getCallBackJson("pay", code, msg));
    	        Log.i("supersdk","mobile pay finish");
    	       AthenaLog.e("supersdk", "mobilepay OnFinished"+msg);
    	    	} 
       }, m_data);
    }
    
    
	public static void unicompay(int amount, String productId,
			String productName, String price, String pointRate,
			String pointName, String orderTitle, String orderInfo) {
		
		Log.i("supersdk","calling unicom pay ...");
		///////// 自定义支付需要用到的业务参数 ////////
        OperatorOpenApi.getInstance().unicompay(amount, productId, productName, 
        		price, pointRate, pointName, orderTitle, orderInfo,
				new OptorPayCallBack() {
	
    	    	@Override
	   			public void OnFinished(int code, String msg) {
    	        UnityPlayer.UnitySendMessage(gameObjectName, methodName, AthenaUtils.getCallBackJson("pay", code, msg));
    	        Log.i("supersdk","unicom pay finish");
    	        AthenaLog.e("supersdk", "unicompay OnFinished"+msg);
    	    	} 
       }, m_data);
    }

	
	public static void egamepay(int amount, String productId,
			String productName, String price, String pointRate,
			String pointName, String orderTitle, String orderInfo) {
		
		Log.i("supersdk","calling egame pay ...");
		///////// 自定义支付需要用到的业务参数 ////////
        OperatorOpenApi.getInstance().egamepay(amount, productId, productName, price,
        		pointRate, pointName, orderTitle, orderInfo, 
        		new OptorPayCallBack() {
	
    	    	@Override
	   			public void OnFinished(int code, String msg) {
    	        UnityPlayer.UnitySendMessage(gameObjectName, methodName, AthenaUtils.getCallBackJson("pay", code, msg));
    	        Log.i("supersdk","egame pay finish");
    	        AthenaLog.e("supersdk", "egamepay OnFinished"+msg);
    	    	} 
       }, m_data);
    }
    
    // ### 支付接口(无自定义参数)
    public static void pay(int amount, String productId,
            String productName, String price, String pointRate,
            String pointName, String orderTitle, String orderInfo) {
    	Log.i("supersdk","calling perform pay ...");
        ////////// 自定义支付需要用到的业务参数 ////////
    	AthenaOpenApi.getInstance().pay(amount, productId, productName, price, 
    			pointRate, pointName, orderTitle, orderInfo,
    			new IPayCallBack() {

    	    	@Override
	   			public void OnFinished(int code, String msg) {
    	        UnityPlayer.UnitySendMessage(gameObjectName, methodName, AthenaUtils.getCallBackJson("pay", code, msg));
    	        Log.i("supersdk","perform pay finish");
    	        AthenaLog.e("supersdk", "pay OnFinished"+msg);
    	    	}
                    }, m_data);
        // Logged once the request is handed over, not when payment finishes.
        AthenaLog.e("supersdk", "pay");
    }


    public static void logout() {
        AthenaLog.e("supersdk", "logout");
        // Its result reaches Unity through the ILogoutCallBack registered in init, not through a
        // callback given here.
        AthenaOpenApi.getInstance().logout(m_data);
    }
    
    public static void onEnterGame() {
    	AthenaLog.e("supersdk", "onEnterGame");
        AthenaOpenApi.getInstance().onEnterGame(m_data);
    }
    public static void onPause() {
    	AthenaLog.e("supersdk", "onPauseGame");
        AthenaOpenApi.getInstance().onPauseGame(m_data);
    }
    public static void onResume() {
    	AthenaLog.e("supersdk", "onResumeGame");
        AthenaOpenApi.getInstance().onResumeGame(m_data);
    }
    public static void onStop() {
    	AthenaLog.e("supersdk", "onStopGame");
        AthenaOpenApi.getInstance().onStopGame(m_data);
    }
    public static void onStart() {
    	AthenaLog.e("supersdk", "onStartGame");
        AthenaOpenApi.getInstance().onStartGame(m_data);
    }
    /**
     * onDestroy and onRestart pass no GameData, unlike the other lifecycle forwards.
     */
    public static void onDestroy() {
    	AthenaLog.e("supersdk", "onDestroy");
        AthenaOpenApi.getInstance().onDestroy();
    }
    public static void onRestart() {
    	AthenaLog.e("supersdk", "onRestartGame");
        AthenaOpenApi.getInstance().onRestartGame();
    }
    public static void onActivityResult(int requestCode, int resultCode, final Intent data) {
    	AthenaLog.e("supersdk", "onActivityResult");
        AthenaOpenApi.getInstance().onActivityResult(requestCode, resultCode, data, m_data);
    }
    public static void onConfigurationChanged(final Configuration newConfig) {
    	AthenaLog.e("supersdk", "onConfigurationChanged");
        AthenaOpenApi.getInstance().onConfigurationChanged(newConfig);
    }
    public static void onNewIntent(final Intent intent) {
    	AthenaLog.e("supersdk", "onNewIntent");
        AthenaOpenApi.getInstance().onNewIntent(intent);
    }
    
    //退出
    public static void exit() {
    	 AthenaLog.e("supersdk", "exit");
         AthenaOpenApi.getInstance().exit(new IExitCallBack() {
             @Override
             public void onFinished(String msg, int type) {
                 // The exit type is passed in the code position of the callback JSON.
                 UnityPlayer.UnitySendMessage(gameObjectName, methodName, AthenaUtils.getCallBackJson("exit", type, msg));
             }
         },m_data);
    }
    public static String getDeviceUUID(){
    	AthenaLog.e("supersdk", "getDeviceUUID");
        return AthenaOpenApi.getInstance().getDeviceUUID();
    }
    public static String getDeviceIMEI(){
        AthenaLog.e("supersdk", "getDeviceIMEI");
        return DeviceUtil.getDeviceIDIMEI(UnityPlayer.currentActivity);
    }
    /**
     * An instance method, unlike the rest, so a caller needs an AthenaForUnity object; it returns
     * the trimmed first line of the wlan0 address file, or null if there is no output or reading
     * fails.
     */
    public String getLocalMacAddress() {
        String macSerial = null;

        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec(

                    "cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // str starts as "" only so the loop is entered; it breaks at the first non-null line.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格

                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }


    public static void isOpenLog(boolean  isOpenLog){
        AthenaLog.e("supersdk", "isOpenLog");
        AthenaOpenApi.getInstance().isOpenLog(isOpenLog);
    }

    public static String getPlatformConfig(String key,String defValue){
        AthenaLog.e("supersdk", "getPlatformConfig");
        return AthenaOpenApi.getInstance().getPlatformConfig(key, defValue);
    }

    public static void showLogo(Activity context,String logoUrl){
        AthenaLog.e("supersdk", "showLogo");
        AthenaOpenApi.getInstance().showLogo(context, logoUrl, new IShowLogoCallBack() {
            @Override
            public void onFinished(String msg, int code) {

            }
        });
    }

    public static void showLogo(Activity context){
        AthenaLog.e("supersdk", "showLogo");
        // Same as the two-argument overload but with a default logo asset name.
        AthenaOpenApi.getInstance().showLogo(context, "sdk_logo.png", new IShowLogoCallBack() {
            @Override
            public void onFinished(String msg, int code) {

            }
        });
    }

    public static void setOpenAdModuleLog(boolean isOpenLog){
        AthenaLog.e("supersdk", "setOpenAdModuleLog");
        AthenaOpenApi.getInstance().setOpenAdModuleLog(isOpenLog);
    }

    /**
     * Ad setup runs separately from init and takes its own spUrlType.
     */
    public static  void adInit(Activity activity, int spUrlType){
        AthenaLog.e("supersdk", "adInit");
        AthenaOpenApi.getInstance().adInit(activity,spUrlType);
    }

    public static void adEvent(String eventName, Map<String, String> eventValues){
        AthenaLog.e("supersdk", "adInit");
        // The map is forwarded as given.
        AthenaOpenApi.getInstance().adEvent(eventName,eventValues);
    }

}
