/*
 * Keeps one UserInfomation in local preference storage under the fixed key "USER". saveUser writes
 * the user's toString text there. getUser parses that text back and returns the user only when the
 * phone matches, and cleanUser removes the entry.
 */
package com.draromex.bean.user;

import android.content.Context;

import com.draromex.utility.SharedPreferencesDataBase;

public class UserLocationCenter implements UserManagerCenter {

	private Context context;
	
	public UserLocationCenter(Context context) {
		this.context = context;
	}

	@Override
	public boolean validate(UserInfomation user) {
		return false;
	}

	@Override
	public boolean saveUser(UserInfomation user) {
		// A new SharedPreferencesDataBase is built from the stored Context on each call, and every
		// user is written under the same "USER" key.
		SharedPreferencesDataBase preferencesDB = new  SharedPreferencesDataBase(context);
		return preferencesDB.writeData("USER", user.toString());
	}

	@Override
	public UserInfomation getUser(String phone) 
	{
		SharedPreferencesDataBase preferencesDB = new  SharedPreferencesDataBase(context);
		String str = preferencesDB.readData("USER");
		UserInfomation user = null; 
		// Null or empty stored text returns null. Otherwise the user is rebuilt and kept only if
		// its phoneNumber equals phone, so asking for another number returns null. phone must not
		// be null, because equals is called on it.
		if(str!=null&&!str.equals(""))
		{
			user = new UserInfomation(str);
			if(!phone.equals(user.getValue(UserInfomation.PHONE_NUMBER)))
			{
				user = null;
			}
		}
		return user;
	}
	
	@Override
	public boolean cleanUser(String phone) {
		// Does not use phone and clears whatever user is stored under "USER".
		SharedPreferencesDataBase preferencesDB = new  SharedPreferencesDataBase(context);
		return preferencesDB.cleanData("USER");
	}

}
