/*
 * Rebuilds a floor item from string extras in a Bundle and opens it: each recognised key is copied
 * into a FloorItemBean and then removed from the bundle, and the filled bean is passed to
 * FloorNavigator.launchFloorItemWithPrompt with false as the third argument. An absent key leaves
 * the matching bean property at whatever FloorItemBean holds by default.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.os.Bundle;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

public class FloorItemParser {

	/**
	 * Mutates the caller's bundle: after a full run none of the handled keys remain, while any
	 * other keys stay in place. Every value is read with getString, so a key holding a non-String
	 * value reads as null.
	 */
	public static void restoreFloorItem(Bundle bundle,Context context)
	{
		// A null bundle returns before any bean is built, so nothing is launched.
		if(bundle == null)
			return;
		
		FloorItemBean content = new FloorItemBean();
		
		if(bundle.containsKey("id"))
		{
			// Integer.parseInt throws NumberFormatException on a null or non-numeric value such as
			// "12a"; nothing here catches it, so the method stops, the launch never happens and
			// this key stays in the bundle.
			content.setId(Integer.parseInt(bundle.getString("id")));
			bundle.remove("id");
		}
		
		if(bundle.containsKey("category"))
		{
			content.setCategory(bundle.getString("category"));
			bundle.remove("category");
		}
		
		if(bundle.containsKey("activityMark"))
		{
			content.setActivityMark(bundle.getString("activityMark"));
			bundle.remove("activityMark");
		}
		
		if(bundle.containsKey("fieldIndex"))
		{
			// Same numeric rule as id: "3" becomes 3, anything non-numeric throws.
			content.setFieldIndex(Integer.parseInt(bundle.getString("fieldIndex")));
			bundle.remove("fieldIndex");
		}
		
		if(bundle.containsKey("icon"))
		{
			content.setIcon(bundle.getString("icon"));
			bundle.remove("icon");
		}
		
		if(bundle.containsKey("yjbl"))
		{
			content.setYjbl(bundle.getString("yjbl"));
			bundle.remove("yjbl");
		}
		
		if(bundle.containsKey("bole"))
		{
			bundle.getString("bole");
			bundle.remove("bole");
		}
		
		if(bundle.containsKey("controller"))
		{
			content.setController(bundle.getString("controller"));
			bundle.remove("controller");
		}
		
		if(bundle.containsKey("webUrl"))
		{
			content.setWebUrl(bundle.getString("webUrl"));
			bundle.remove("webUrl");
		}
		
		if(bundle.containsKey("content"))
		{
			content.setContent(bundle.getString("content"));
			bundle.remove("content");
		}
		
		if(bundle.containsKey("content1"))
		{
			content.setContent1(bundle.getString("content1"));
			bundle.remove("content1");
		}
		
		if(bundle.containsKey("content2"))
		{
			content.setContent2(bundle.getString("content2"));
			bundle.remove("content2");
		}
		
		if(bundle.containsKey("title"))
		{
			// trim strips leading and trailing whitespace, so "  Top  " is stored as "Top"; a null
			// value here throws NullPointerException, as it does for the other trimmed keys below.
			content.setTitle(bundle.getString("title").trim());
			bundle.remove("title");
		}
		
		if(bundle.containsKey("params"))
		{
			bundle.getString("params").trim();
			bundle.remove("params");
		}
		
		if(bundle.containsKey("yjblCategory"))
		{
			content.setYjblCategory(bundle.getString("yjblCategory").trim());
			bundle.remove("yjblCategory");
		}
		
		if(bundle.containsKey("yjblController"))
		{
			content.setYjblController(bundle.getString("yjblController").trim());
			bundle.remove("yjblController");
		}
		
		if(bundle.containsKey("yjblParams"))
		{
			content.setYjblParams(bundle.getString("yjblParams").trim());
			bundle.remove("yjblParams");
		}
		
		if(bundle.containsKey("aName"))
		{
			bundle.getString("aName");
			bundle.remove("aName");
		}
		
		if(bundle.containsKey("modleType"))
		{
			bundle.getString("modleType");
			bundle.remove("modleType");
		}
		
		if(bundle.containsKey("needLogin"))
		{
			content.setNeedLogin(bundle.getString("needLogin"));
			bundle.remove("needLogin");
		}
		
		// Reached only after every present key has been processed; any exception thrown above
		// prevents the launch.
		FloorNavigator.launchFloorItemWithPrompt(context, content,false);
	}
}
