/*
 * Holds a user's bank card details as seven strings keyed by the names in KEYS. Each is built from
 * JSON text passed to DraroMexBean, from a Parcel through CREATOR, or empty from the no-argument
 * constructor.
 */
package com.draromex.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.draromex.bean.DraroMexBean;

public class BankInfomation extends DraroMexBean implements Parcelable{
	//持卡人
	public static final String CARD_RELATE_USER = "cardrelateuser";
	//卡类型
	public static final String CARD_TYPE = "cardtype";
	//用户名
	public static final String USERNAME = "username";
	//银行所在省市
	public static final String BANK_CITY = "bankcity";
	//银行
	public static final String BANK_NAME = "bankname";
	//开户行
	public static final String BANK_BRANCH_NAME = "bankbranchname";
	//银行账户
	public static final String BANK_CARDNUMBER = "bankcardnumber";
	
	public BankInfomation(String jsonStr) {
		super(jsonStr);
	}
	
	/**
	 * Seven keys. Their count fixes the length of values in the empty constructor and the number
	 * of strings CREATOR expects.
	 */
	static final String[] KEYS = {
		CARD_RELATE_USER, //持卡人
		CARD_TYPE,//卡类型
		USERNAME, //用户名
		BANK_CITY, //银行所在省市
		BANK_NAME,//银行
		BANK_BRANCH_NAME,//开户行
		BANK_CARDNUMBER//银行账户
	};
	
	@Override
	public final String[] getKeys(){
		return KEYS;
	}
	
	public BankInfomation() {
		super();
		values = new String[KEYS.length];
	}

	
	public static final Parcelable.Creator<BankInfomation> CREATOR = 
		new Parcelable.Creator<BankInfomation>() {
			public BankInfomation createFromParcel(Parcel p) {
				BankInfomation cResultObject = new BankInfomation();
				// A fresh seven-slot array receives the parcel's strings. A parcel written with a
				// different count makes readStringArray fail.
				String[] resultStrs = new String[KEYS.length];
				p.readStringArray(resultStrs);
				cResultObject.setValues(resultStrs);
				return cResultObject;
			}

			public BankInfomation[] newArray(int size) {
				return new BankInfomation[size];
			}

		};
}
