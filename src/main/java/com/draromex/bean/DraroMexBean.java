/*
 * Stores string values by position, with getKeys giving the key for each position, and converts
 * them to and from JSON text, a map and a Parcel. The JSON constructor sizes values from getKeys
 * and copies each key's string from the object. A missing key throws a JSONException, which is
 * caught, so later keys stay unset. The base getKeys returns the values array itself.
 */
package com.draromex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DraroMexBean implements Parcelable
{
	/**组键名**/
	protected String[] values = null;
	public String[] getKeys()
	{
		return values;
	}
	public DraroMexBean()
	{
		
	}
	public DraroMexBean(String jsonObj)
	{
		try
		{
			JSONObject jOb = new JSONObject(jsonObj);
			values = new String[getKeys().length];
			for ( String key:getKeys() )
			{
				setValue(key, jOb.getString(key));
			}
		} catch (JSONException e)
		{
		}
	}
	public String getValue(String key)
	{
		String rtnV = null;
		String[] kAyy = getKeys();
		for ( int i=0; i<kAyy.length; i++ )
		{
			if ( kAyy[i].equals(key))
			{
				// A null, empty or whitespace-only value reads as null, and so does an unknown
				// key.
				if (values[i] != null && !values[i].trim().equals(""))
				{
					rtnV = values[i];
				}
				break;
			}
		}

		return rtnV;
	}
	public Map<String, String> getMapValue()
	{
		String[] kAyy = getKeys();

		Map<String, String> map = new HashMap<String, String>();
		for ( int i=0; i<kAyy.length; i++ )
		{
			// With a repeated key, the value at the later position wins in the map.
			map.put(kAyy[i], values[i]);
		}

		return map;
	}
	public String[] getValues()
	{
		return this.values;
	}
	public void setValues(String[] vauers)
	{
		this.values = vauers;
	}
	
	/**
	 * 对象转JSON字符串
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for ( String key:getKeys() )
		{
			String value = getValue(key);
			if ( value == null ) value = "";
			// Keys and values are written without escaping quotes, and an unset value becomes an
			// empty string; the trailing comma is cut off below.
			sb.append("\""+key+"\":\""+value+"\",");
		}
		String fStr = sb.toString();
		fStr = fStr.substring(0, fStr.length()-1);
		fStr += "}";
		return fStr;
	}
	/**
	 * 跟据键名设置值
	 * 
	 * @param key
	 * @param value
	 */
	public void setValue(String key, String value)
	{
		String[] kAyy = getKeys();
		for ( int i=0; i<kAyy.length; i++ )
		{
			// Every position matching the key is set, not just the first.
			if ( key.equals(kAyy[i]) )
			{
				setValue(i, value);
			}
		}
	}
	protected void setValue(int position, String value)
	{
		this.values[position] = value;
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Only the values array is written.
		dest.writeStringArray(this.values);
	}
}
