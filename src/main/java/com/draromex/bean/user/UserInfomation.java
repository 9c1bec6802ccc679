/*
 * Holds a user's profile and login fields as nine named strings in KEYS. It is filled from JSON
 * text, from a Parcel via CREATOR, or left empty by the no-argument constructor.
 * UserLocationCenter saves its toString text and later rebuilds it through the JSON constructor.
 */
package com.draromex.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.draromex.bean.DraroMexBean;

public class UserInfomation extends DraroMexBean implements Parcelable 
{
	//手机号码
	public static final String PHONE_NUMBER = "phoneNumber";
	
	//密码
	public static final String PASSWORD = "password";
	
	//实名认证
	public static final String REAL_NAME = "realName";
	
	//国民身份证号码
	public static final String NATIONAL_IDENTIFICATION_NUMBER = "nationalIdentificationNumber";
	
	//安全问题
	public static final String SECURITY_QUESTION = "securityQuestion";
	
	//安全答案
	public static final String SECURITY_ANSWER = "securityAnswer";
	
	//验证码
	public static final String VALIDATE_CODE = "validateCode";
	
	//奖金余额
	public static final String PRIZE_MONEY = "prizemoney";
	//密码显示 
	public static final String PASSWORD_HIDE = "passwordhide";
	
	public UserInfomation(String jsonStr) {
		super(jsonStr);
	}
	
	/**
	 * Nine keys, followed by a trailing comma that Java ignores. PHONE_NUMBER is the entry
	 * UserLocationCenter.getUser compares with the requested phone.
	 */
	static final String[] KEYS = 
		{
			PHONE_NUMBER, //手机号码
			PASSWORD,//密码
			REAL_NAME, //实名认证
			NATIONAL_IDENTIFICATION_NUMBER, //国民身份证号码
			SECURITY_QUESTION,//安全问题
			SECURITY_ANSWER,//安全答案
			VALIDATE_CODE,//验证码
			PRIZE_MONEY,//奖金余额
			PASSWORD_HIDE, //密码显示
		};
	
	@Override
	public final String[] getKeys(){
		return KEYS;
	}
	
	public UserInfomation() {
		super();
		// Sizes values to nine slots, one per key, before any value is set.
		values = new String[KEYS.length];
	}
	
	public static final Parcelable.Creator<UserInfomation> CREATOR = 
		new Parcelable.Creator<UserInfomation>() {
			// Reads nine strings into a new array and hands them to setValues. A parcel holding a
			// different count makes readStringArray fail.
			public UserInfomation createFromParcel(Parcel p) {
				UserInfomation cResultObject = new UserInfomation();
				String[] resultStrs = new String[KEYS.length];
				p.readStringArray(resultStrs);
				cResultObject.setValues(resultStrs);
				return cResultObject;
			}

			public UserInfomation[] newArray(int size) {
				return new UserInfomation[size];
			}

		};

}
