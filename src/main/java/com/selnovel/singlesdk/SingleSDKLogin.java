/*
 * Gives the device a persistent anonymous user id: the first call stores an MD5 of the current
 * time plus a random UUID, and later calls return the stored value.
 */
package com.selnovel.singlesdk;

import android.app.Activity;
import android.util.Log;

import com.selnovel.framework.util.SharedPreferencesUtil;
import com.youzu.android.framework.crypt.Md5;

import java.util.UUID;

/**
 * 单机使用这个类进行登录
 */
public class SingleSDKLogin {

	private final static String LOGIN_PREFERENCES_NAME = "youzu_sinlelogin";
	private final static String LOGIN_KEY = "sinlelogin";
	
	public static String login(Activity act) {
		
		String userid = null;
		if(SharedPreferencesUtil.getInstance().isPreferencesEmpty(act, LOGIN_PREFERENCES_NAME)){
			//登录
			userid = Md5.getMD5(System.currentTimeMillis()+UUID.randomUUID().toString());
			// Saved before returning so later launches return the same id.
			SharedPreferencesUtil.getInstance().putShared(act, LOGIN_PREFERENCES_NAME, LOGIN_KEY, userid);
			
		}else{
			//已有ID，返回已有ID
			userid = SharedPreferencesUtil.getInstance().getShared(act, LOGIN_PREFERENCES_NAME, LOGIN_KEY);
		}
		
		Log.d("SingleSDKLogin", "id:"+userid);
		return userid;
	}

}
