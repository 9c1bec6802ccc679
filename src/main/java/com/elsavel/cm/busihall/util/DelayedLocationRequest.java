/*
 * Deferred step of a location upload, posted by LocationRequest to try once more after no position
 * was known.
 */
package com.elsavel.cm.busihall.util;

class DelayedLocationRequest implements Runnable {

	DelayedLocationRequest(LocationRequest helper,String llURL,final int tag){
		this.owner = helper;
		this.llURL = llURL;
		this.tag = tag;
	}
	
	final LocationRequest owner;
	private final String llURL;
	private final int tag;
	
	@Override
	public void run() {
		// Both coordinates must be non-zero; otherwise the run ends silently and nothing is
		// rescheduled.
		if(LocationHelper.latitude != 0.0 && LocationHelper.longitude != 0.0){
			// The body is built now, so it carries the coordinates current at run time, not at
			// posting time.
			CommonRequester.getInstance().sendPlainRequest(llURL, owner.buildRequestBody(), tag, owner.activity, owner.handler);
		}
	}
}
