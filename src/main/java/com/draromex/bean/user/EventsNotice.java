/*
 * Holds one text value under the key "content", filled from JSON text or a Parcel. addContent
 * appends more text to that value, separated by HTML line breaks.
 */
package com.draromex.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.draromex.bean.DraroMexBean;

public class EventsNotice extends DraroMexBean {
	
	//内容
	public static final String EVENTSNOTICE = "content";
	
	public EventsNotice(String jsonStr) {
		super(jsonStr);
	}
	
	static final String[] KEYS = {EventsNotice.EVENTSNOTICE};
	
	@Override
	public final String[] getKeys(){
		return KEYS;
	}
	
	public EventsNotice() {
		super();
		values = new String[KEYS.length];
	}
	
	public static final Parcelable.Creator<EventsNotice> CREATOR = 
		new Parcelable.Creator<EventsNotice>() {
			public EventsNotice createFromParcel(Parcel p) {
				EventsNotice cResultObject = new EventsNotice();
				// The single-slot array must match a one-entry string array in the parcel.
				String[] resultStrs = new String[KEYS.length];
				p.readStringArray(resultStrs);
				cResultObject.setValues(resultStrs);
				return cResultObject;
			}

			public EventsNotice[] newArray(int size) {
				return new EventsNotice[size];
			}

		};
		
	/**
	 * Reads the stored text, adds "<br>" and then the new text. For example, "a" plus "b" becomes
	 * "a<br>b". Stored empty text gives "<br>b", because the break is added either way.
	 */
	public void addContent(String newcontent){
		String currentVl = getValue(EventsNotice.EVENTSNOTICE);
		currentVl+="<br>";
		currentVl+=newcontent;
		setValue(EventsNotice.EVENTSNOTICE, currentVl);
	}
	
}
