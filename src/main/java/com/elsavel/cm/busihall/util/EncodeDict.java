/*
 * Holds a fixed set of interface path strings, filled once in the static initializer, and answers
 * whether a given path is in that set. Lookup is an exact, case-sensitive key match, so a path
 * with a query string or a trailing slash is not found.
 */
package com.elsavel.cm.busihall.util;

import java.util.HashMap;
import java.util.Map;

public class EncodeDict {
	
	/**
	 * Only the keys matter; every value is 0 and containsInterface never reads them.
	 */
	private static Map<String, Integer> encodeList = new HashMap<String, Integer>();

	static {
		encodeList.put("/activity/list", 0);
		encodeList.put("/activity/rewards", 0);
		encodeList.put("/activity/sp4g", 0);
		encodeList.put("/servicedeal/list", 0);
		encodeList.put("/servicedeal/detail", 0);
		encodeList.put("/servicedeal/select", 0);
		encodeList.put("/exchange/list", 0);
		encodeList.put("/exchange/detail", 0);
		encodeList.put("/package/detail", 0);
		encodeList.put("/package/list", 0);
		encodeList.put("/package/optionalDetail", 0);
		encodeList.put("/package/optionalList", 0);
		encodeList.put("/search/simple", 0);
		encodeList.put("/search/hotKeywords", 0);
		encodeList.put("/search/searchRim", 0);
		encodeList.put("/ui/more", 0);
		encodeList.put("/ui/hints", 0);
		encodeList.put("/ui/offices", 0);
		encodeList.put("/ui/prices", 0);
		encodeList.put("/ui/downloads", 0);
		encodeList.put("/ui/launch", 0);
		encodeList.put("/ui/lunch", 0);
		encodeList.put("/ui/upgrade", 0);
		encodeList.put("/ui/gps", 0);
		encodeList.put("/ui/wlans", 0);
		encodeList.put("/pay/getAds", 0);
	}

	public static boolean containsInterface(String interfaceName) {
		return encodeList.containsKey(interfaceName);
	}
}
