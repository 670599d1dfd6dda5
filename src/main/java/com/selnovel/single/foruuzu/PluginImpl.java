/*
 * Adapts the framework's platform template for a standalone build with no account server. login
 * gets a device-local user id from SingleSDKLogin. It then reports success through
 * CallBackListenerManager with a JSON payload whose shape depends on
 * AthenaManager.getSingleType(). getInstance fills the static callback and config fields, so it
 * must run before any static method here uses them. init or setActivity stores the Activity that
 * login and logout later need. pay and most lifecycle hooks do nothing, exit reports a fixed
 * result, and logout reports only after the user answers a dialog.
 */
package com.selnovel.single.foruuzu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.selnovel.framework.AthenaManager;
import com.selnovel.framework.AthenaPublicVariables;
import com.selnovel.framework.CallBackListenerManager;
import com.selnovel.framework.ErrorCode;
import com.selnovel.framework.data.GameData;
import com.selnovel.framework.data.PlatformConfig;
import com.selnovel.framework.data.SdkConfig;
import com.selnovel.framework.platform.AthenaPlatformTemplate;
import com.selnovel.framework.util.AthenaLog;
import com.selnovel.framework.util.view.utils.DialogUtil;
import com.selnovel.singlesdk.SingleSDKLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginImpl extends AthenaPlatformTemplate{

	/**
	 * Activity passed to SingleSDKLogin and DialogUtil; it stays null until init or setActivity
	 * runs.
	 */
	private Activity act_;
	
	/**
	 * Assigned on each getInstance call rather than in a constructor, so the static loginVerify
	 * depends on getInstance having run first.
	 */
	private static CallBackListenerManager _callBackListenerManager = null;
	private static SdkConfig _sdkConfig = null;
	
	private static PluginImpl instance = null;
	
	private String jarname = "com.selnovel.single.foruuzu.PluginImpl";
	private String TAG = "forwdj.luginImpl";
	
	/**
	 * Last id returned by SingleSDKLogin.login, kept on the instance but read nowhere else in this
	 * class.
	 */
	private String userid = null;
	
	/**
	 * Lazy singleton with no synchronization; every call also refreshes the two static manager
	 * references.
	 */
	public static PluginImpl getInstance() {
		if (instance == null) {
			instance = new PluginImpl();
		}
		_callBackListenerManager = CallBackListenerManager.getInstance();
		_sdkConfig = SdkConfig.getInstance();
		return instance;
	}
	
	
	@Override
	public void init(Activity act, boolean hasCallBack) {
		act_ = act;
		AthenaLog.e(TAG, "init");
		
		// When hasCallBack is false, no init result is sent at all.
		if (hasCallBack) {
			_callBackListenerManager.callPlatformInitResult("", ErrorCode.SUCCESS);
		}
		
		
	}

	@Override
	public void login(GameData data) {
	
		// Runs synchronously on the caller's thread and returns either the stored id or a newly
		// created one.
		userid = SingleSDKLogin.login(act_);
		AthenaLog.e(TAG, "result userid:" + userid);
		// Only null counts as failure; an empty string would still reach loginVerify.
		if(userid != null){
			//检证成功,回调
			loginVerify(userid);
		}else{
			//检证失败，回调
			_callBackListenerManager.callLoginResult("userid为空！", "", ErrorCode.LOGIN_FAILED);
		}
	}

	/**单机登录解析函数
	 */
	public static void loginVerify(String userid) 
	{
		JSONObject singleMsg = new JSONObject();

		// false selects the old flat payload, for example {"status":1,"user_id":"ab12"}; true
		// selects the new one with a nested userinfo object and an encoded ticket.
		if(!AthenaManager.getInstance().getSingleType()){
			//老类型
			try {
				singleMsg.put("status", 1);
				// A null id becomes "" here, while the new form passes userid through unchanged.
				singleMsg.put("user_id", userid!=null?userid:"");
				
			} catch (JSONException e1) {
				// JSON errors are printed and swallowed, so the callback still sends whatever keys
				// were added before the failure.
				e1.printStackTrace();
			}
		}else{
			//新类型
			try {
				singleMsg.put("status", 1);
				singleMsg.put("data", "");
				singleMsg.put("userinfo", getUserInfo(userid));
				singleMsg.put("osdk_ticket", Base64Utils.encode(getTicket(userid)));
				singleMsg.put("msg", "登录成功");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// Reported as SUCCESS on both branches, with the raw userid as the second argument.
		_callBackListenerManager.callLoginResult(singleMsg.toString(), userid, ErrorCode.SUCCESS);
	}

	/*构造userinfo字段
	 */
	private static JSONObject getUserInfo(String userid){
		JSONObject msg = new JSONObject();

		try {
			msg.put("login_sdk_name", "SingleYouZuSingle");
			msg.put("user_id", userid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return msg;
	}

	/*构造ticket字段
	 */
	private static String getTicket(String userid){
		JSONObject ticketMsg =new JSONObject();
		try {
			// Game id and extension come from PlatformConfig and default to "" when absent.
			ticketMsg.put("osdk_game_id", PlatformConfig.getInstance().getData(AthenaPublicVariables.GAME_ID,""));
			ticketMsg.put("user_id", userid);
			ticketMsg.put("login_sdk_name", "SingleYouZuSingle");
			ticketMsg.put("channel_id", "");
			ticketMsg.put("extend", PlatformConfig.getInstance().getData(AthenaPublicVariables.EXT, ""));
			ticketMsg.put("account_system_id", "0065002");
			// Joins the account_system_id value and the user id with an underscore, so user id
			// "ab12" gives "0065002_ab12".
			ticketMsg.put("osdk_user_id", "0065002"+"_"+userid);
			ticketMsg.put("ip", "");
			// Epoch milliseconds at build time, so two tickets for the same user differ.
			ticketMsg.put("time", System.currentTimeMillis());
			ticketMsg.put("sign", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return ticketMsg.toString();
	}
	
	
	@Override
	public void pay(int paramType, String productId, String productName,
			String productDesc, String price, String currency, String extension, String tradeNumber,
			GameData data) {
		
		
		
		
	}

	@Override
	public void exit(GameData data) {
		
		AthenaLog.e(TAG, "exit");
		// Reports the exit result immediately with code 105; no dialog is shown.
		_callBackListenerManager.callExitGameResult("", 105);
		
	}

	@Override
	public void onDestroy() {
		
		AthenaLog.e(TAG, "onDestroy");
		
	}

	@Override
	public void setActivity(Activity activity) {
		
		AthenaLog.e(TAG, "setActivity");
		act_ = activity;
		
	}

	@Override
	public void attachBaseContext(Context base) {
		
		
	}

	@Override
	public void applicationOnCreate(Context context) {
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			GameData gameData) {
		
		
	}

	@Override
	public void onResumeGame(GameData data) {
		
		AthenaLog.e(TAG, "onResumeGame");
		
	}

	@Override
	public void onStopGame(GameData data) {
		
	}

	@Override
	public void onStartGame(GameData data) {
		
		
	}

	@Override
	public void onRestartGame() {
		
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		
	}

	@Override
	public void onLowMemory() {
		
	}

	@Override
	public void onEnterGame(GameData data) {
		
	}

	@Override
	public void onClickPauseGame(GameData data) {
		
	}

	@Override
	public void onCreatRole(GameData data) {
		
	}

	@Override
	public void onLevelUp(GameData data) {
		
		
	}

	@Override
	public void onExitGame(GameData data) {
		
		
	}

	@Override
	public void onPauseGame(GameData data) {
		
		AthenaLog.e(TAG, "onPauseGame");
		
	}

	@Override
	public void callOtherFunction(String type, String param) {
		
		
	}
	
	@Override
	public void logout(GameData data) {
		// Nothing is reported until the user taps a button; both outcomes pass 109 as the third
		// argument.
		DialogUtil.show(act_, new DialogUtil.onDefineListener() {
			@Override
			public void onClick() {
				CallBackListenerManager.getInstance().callLogoutResult("logout success", ErrorCode.SUCCESS, 109);
			}}, new DialogUtil.onCancelListener() {

				@Override
				public void onClick() {
					_callBackListenerManager.callLogoutResult("logout cancle", ErrorCode.LOGOUT_FAILED, 109);
				}
			});
	}

}
