/*
 * Keeps one text value under the key "content", built from JSON text or a Parcel. addContent
 * extends that value line by line with HTML breaks.
 */
package com.draromex.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.draromex.bean.DraroMexBean;

public class TotoResults extends DraroMexBean {
	
	//即时开奖
	public static final String TOTORESULTS_CONTENT = "content";
	
	public TotoResults(String jsonStr) {
		super(jsonStr);
	}
	
	static final String[] KEYS = {TOTORESULTS_CONTENT};
	
	@Override
	public final String[] getKeys(){
		return KEYS;
	}
	
	public TotoResults() {
		super();
		values = new String[KEYS.length];
	}
	
	public static final Parcelable.Creator<TotoResults> CREATOR = 
		new Parcelable.Creator<TotoResults>() {
			public TotoResults createFromParcel(Parcel p) {
				TotoResults cResultObject = new TotoResults();
				// Expects the parcel to hold exactly one string, matching the single key.
				String[] resultStrs = new String[KEYS.length];
				p.readStringArray(resultStrs);
				cResultObject.setValues(resultStrs);
				return cResultObject;
			}

			public TotoResults[] newArray(int size) {
				return new TotoResults[size];
			}

		};
		
	/**
	 * Builds the new value as old text + "<br>" + newcontent and writes it back under the same
	 * key. For example, "x" then "y" gives "x<br>y".
	 */
	public void addContent(String newcontent){
		String currentVl = getValue(TOTORESULTS_CONTENT);
		currentVl+="<br>";
		currentVl+=newcontent;
		setValue(TOTORESULTS_CONTENT, currentVl);
	}
	
}
