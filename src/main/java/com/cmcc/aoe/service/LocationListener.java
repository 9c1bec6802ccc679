/*
 * Logs each location fix delivered by the Baidu location SDK as verbose debug output; the
 * coordinates are neither stored nor passed on.
 */
package com.cmcc.aoe.service;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cmcc.aoe.debugger.AOEDebugger;

public class LocationListener implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// A start marker comes first, then latitude and longitude as separate entries under the
		// same tag.
		AOEDebugger.v("location", "onReceiveLocation start");
		AOEDebugger.v("location", "Latitude:" + bdLocation.getLatitude());
		AOEDebugger
				.v("location", "Longitude:" + bdLocation.getLongitude());
	}

}
