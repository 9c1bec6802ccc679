package com.draromex.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.draromex.bean.DraroMexBean;

public class WinNotice extends DraroMexBean {
	
	//内容
	public static final String WINNOTICE = "content";
	
	public WinNotice(String jsonStr) {
		super(jsonStr);
	}
	
	static final String[] KEYS = {WinNotice.WINNOTICE};
	
	@Override
	public final String[] getKeys(){
		return KEYS;
	}
	
	public WinNotice() {
		super();
		values = new String[KEYS.length];
	}
	
	public static final Parcelable.Creator<WinNotice> CREATOR = 
		new Parcelable.Creator<WinNotice>() {
			public WinNotice createFromParcel(Parcel p) {
				WinNotice cResultObject = new WinNotice();
				String[] resultStrs = new String[KEYS.length];
				p.readStringArray(resultStrs);
				cResultObject.setValues(resultStrs);
				return cResultObject;
			}

			public WinNotice[] newArray(int size) {
				return new WinNotice[size];
			}

		};
		
	public void addContent(String newcontent){
		String currentVl = getValue(WinNotice.WINNOTICE);
		currentVl+="<br>";
		currentVl+=newcontent;
		setValue(WinNotice.WINNOTICE, currentVl);
	}
	
}
