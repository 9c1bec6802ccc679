/*
 * Reads the session's isLogin entry, treating a missing entry as logged out and casting a present
 * one to Boolean.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.ElsaVelApplication;

public class LoginUtils {
	public static boolean isLogined(ElsaVelApplication riContext) {
		Object isLoginedObject = riContext.getSession().get("isLogin");
		if(isLoginedObject != null){
			boolean isLogined = (Boolean) riContext.getSession().get("isLogin");
			return isLogined;
		}else{
			return false;
		}
	}
}
