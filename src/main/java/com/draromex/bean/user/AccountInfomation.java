/*
 * Holds a user's account statistics as six named strings whose keys are listed in KEYS. getKeys
 * hands that list to the inherited DraroMexBean code. The String constructor passes JSON text up
 * to the parent, and CREATOR rebuilds an instance from a Parcel.
 */
package com.draromex.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.draromex.bean.DraroMexBean;

public class AccountInfomation extends DraroMexBean {
	//当前购彩总次数
	public static final String CURRENT_BUYLOTTERY_COUNT = "current_buylottery_count";
	//当前购彩总中奖次数
	public static final String CURRENT_PRIZE_COUNT = "current_prize_count";
	//提前购彩账户余额	
	public static final String ADVANCEACCOUNT_BALANCE = "advanceaccount_balance";
	//提前购彩中奖总次数
	public static final String ADVANCEACCOUNT_PRIZE_COUNT = "advanceaccount_prize_count";
	//预约短信中奖总次数
	public static final String MOBILECOUNT_PRIZE = "mobilecount_prize";
	//电话投注中奖总次数
	public static final String PHONECOUNT_PRIZE = "phonecount_prize";
	
	public AccountInfomation(String jsonStr) {
		super(jsonStr);
	}
	
	/**
	 * Both the no-argument constructor and CREATOR depend on this array's length, so adding or
	 * removing a key changes the size of values and the number of strings read from a parcel.
	 */
	static final String[] KEYS = {
		CURRENT_BUYLOTTERY_COUNT, //当前购彩总次数
		CURRENT_PRIZE_COUNT,//当前购彩总中奖次数
		ADVANCEACCOUNT_BALANCE, //提前购彩账户余额	
		ADVANCEACCOUNT_PRIZE_COUNT, //提前购彩中奖总次数
		MOBILECOUNT_PRIZE,//预约短信中奖总次数
		PHONECOUNT_PRIZE//电话投注中奖总次数
	};
	
	@Override
	public final String[] getKeys(){
		return KEYS;
	}
	
	public AccountInfomation() {
		super();
		// Allocates one slot per key, so values matches KEYS before setValues or any setter runs.
		values = new String[KEYS.length];
	}
	
	public static final Parcelable.Creator<AccountInfomation> CREATOR = 
		new Parcelable.Creator<AccountInfomation>() {
			// Starts from an empty bean and fills it with the parcel's string array.
			// readStringArray needs exactly six entries, or it fails.
			public AccountInfomation createFromParcel(Parcel p) {
				AccountInfomation cResultObject = new AccountInfomation();
				String[] resultStrs = new String[KEYS.length];
				p.readStringArray(resultStrs);
				cResultObject.setValues(resultStrs);
				return cResultObject;
			}

			public AccountInfomation[] newArray(int size) {
				return new AccountInfomation[size];
			}

		};
}
