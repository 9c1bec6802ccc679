/*
 * Reads one asset file as UTF-8 text, keeps the raw text in the instance, and returns it parsed as
 * HTML. replace then fills numbered placeholders in that kept text, so readAssert must run first
 * or replace returns null.
 */
package com.draromex.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetsTool {
	private Context context;
	private String res;
	private String result = null;
	public AssetsTool(Context context, String res) {
		super();
		this.context = context;
		this.res = res;
	}
	
	public String replace(String[] replaceStr) {
		if(result == null){
			return null;
		}
		String string = new String(result);
		for (int i = 0; i < replaceStr.length; i++) {
			// Index i fills placeholder number i+1, so replaceStr {"A","B"} turns "%1$s and %2$s"
			// into "A and B"; each call works on a fresh copy, leaving result untouched.
			string = string.replace("%"+(i+1)+"$s", replaceStr[i]);
		}
		return string;
	}

	public Spanned readAssert() {
		String text = "";
		AssetManager am = context.getAssets();
		try{ 
		    InputStream is = am.open(res); 
		    try {
		        // available() is taken as the whole file length, and a single read() is expected
		        // to fill the buffer.
		        int length = is.available(); 
		        byte[] buffer = new byte[length]; 
		        is.read(buffer); 
		        text = new String(buffer, "UTF-8"); 
		    } finally {
		        is.close();
		    }
		} catch (IOException e) {
			Log.i("cuowu", e + "错误信息=============");
		}
		// On an IOException text is still empty, so result and the returned Spanned are both empty
		// rather than null.
		result = new String(text); 
		return Html.fromHtml(text);
	}

}
