/*
 * Converts between stored strings and user or bank objects. Readers fetch the string under the
 * USER or BANKACCOUNT key and pass it to the bean's string constructor, and writers store the
 * bean's toString(), so a round trip depends on those two agreeing. Each call builds a fresh
 * SharedPreferencesDataBase from the given context.
 */
package com.draromex.utility;

import android.content.Context;

import com.draromex.bean.user.BankInfomation;
import com.draromex.bean.user.UserInfomation;

/** 应用程序管理数据库的工厂 **/
public class SharedPreferencesFactory {
	
	public static final String TAG = "SharedPreferencesFactory";

	/** 读取存储的用户信息，并转换成对象 **/
	public static final UserInfomation getUserInfomation(Context context) {
		String userInfo = new SharedPreferencesDataBase(context).readData(SharedPreferencesDataBase.DATAROW_USER);
		// Nothing saved yet, or the key was cleared; callers must handle null.
		if (userInfo == null) {
			return null;
		}
		
		return new UserInfomation(userInfo);
	}
	
	/** 读取存储的银行账号信息，并转换成对象 **/
	public static final BankInfomation getBankAccount(Context context) {
		String userInfo = new SharedPreferencesDataBase(context).readData(SharedPreferencesDataBase.DATAROW_BANKACCOUNT);
		if (userInfo == null) {
			return null;
		}
		
		return new BankInfomation(userInfo);
	}
	
	/** 保存用户信息 **/
	public static final boolean saveUserInfomation(Context context, UserInfomation userInfomation) {
		// A null userInfomation throws NullPointerException here.
		return new SharedPreferencesDataBase(context).writeData(SharedPreferencesDataBase.DATAROW_USER, userInfomation.toString());
	}
	
	/** 保存银行账号信息 **/
	public static final boolean saveBankAccount(Context context, BankInfomation accountInfomation) {
		return new SharedPreferencesDataBase(context).writeData(SharedPreferencesDataBase.DATAROW_BANKACCOUNT, accountInfomation.toString());
	}
	
}
