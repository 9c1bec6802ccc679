/*
 * Each operation reopens the same preferences file from the stored context and commits
 * synchronously, returning commit's success flag. readData returns null for a key that was never
 * written or has been removed, and SharedPreferencesFactory relies on that null. cleanAllData
 * removes every key in DATAROW_ALLELEMENTS with one commit each, and updateData is a remove
 * followed by a write in two separate commits.
 */
package com.draromex.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores strings under fixed keys in one private preferences file named "draromex".
 */
public class SharedPreferencesDataBase implements DataBaseInterface {

	/** 检索用的用户信息行头 **/
	public static final String DATAROW_USER = "USER";
	
	/** 检索用的银行账号信息行头 **/
	public static final String DATAROW_BANKACCOUNT = "BANKACCOUNT";
	
	/** 检索用的乐透开奖结果信息行头 **/
	public static final String DATAROW_TOTORESULT = "TOTORESULT";
	
	/** 检索抽中大奖的信息 **/
	public static final String DATAROW_WINNOTICE = "WINNOTICE";
	
	/** 检索用的最新热门活动 **/
	public static final String DATAROW_EVENTNOTICE = "EVENTNOTICES";
	
	/** 检索用的双色球信息行头 **/
	public static final String DATAROW_BET_DOUBLECOLOR = "DOUBLECOLOR";
	
	/** 注册本次一键清除用户缓存使用的所有检索用的地址 **/
	public static final String[] DATAROW_ALLELEMENTS = new String[]{DATAROW_USER,DATAROW_BANKACCOUNT,DATAROW_TOTORESULT,DATAROW_WINNOTICE,DATAROW_EVENTNOTICE,DATAROW_BET_DOUBLECOLOR};
	
	/** 此项目创建的Preference文件 **/
	private static final String LOCATION_NAME = "draromex";
	
	/** context对象 **/
	private Context context;
	
	public SharedPreferencesDataBase(Context context) {
		this.context = context;
	}
	
	@Override
	public boolean writeData(String arg0, String arg1) {
		SharedPreferences sp = context.getSharedPreferences(LOCATION_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(arg0, arg1);
		// commit blocks the calling thread until the write finishes and returns false if it fails.
		return editor.commit();
	}

	@Override
	public String readData(String arg0) {
		SharedPreferences sp = context.getSharedPreferences(LOCATION_NAME, context.MODE_PRIVATE);
		return sp.getString(arg0, null);
	}
	
	public void cleanAllData() {
		// Return values are ignored, so the loop continues past a failed removal.
		for(String str:DATAROW_ALLELEMENTS){
			cleanData(str);
		}
	}

	@Override
	public boolean cleanData(String arg0) {
		SharedPreferences sp = context.getSharedPreferences(LOCATION_NAME, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(arg0);
		return editor.commit();
	}

	@Override
	public boolean updateData(String arg0, String arg1) {
		// If the removal commits but the write fails, the key is left absent and false is
		// returned.
		boolean success = cleanData(arg0);
		if(success){
			return writeData(arg0, arg1);
		}
		return false;
	}

}
