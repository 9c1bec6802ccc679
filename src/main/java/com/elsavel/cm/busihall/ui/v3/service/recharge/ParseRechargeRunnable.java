/*
 * Runs on the page's message handler to parse a recharge reply into activity items, store them on
 * the page and display them.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import org.json.JSONObject;

class ParseRechargeRunnable implements Runnable{
		final RechargePostCallback callback;
		private final JSONObject data;
		
		ParseRechargeRunnable(RechargePostCallback callback, JSONObject data){
			this.callback = callback;
			this.data = data;
		}
		
		@Override
		public void run() {
			callback.controller.activityItems = callback.controller.parseActivities (data);
			if (callback.controller.activityItems != null && callback.controller.activityItems.size() != 0) {
				// Only a non-empty list updates the shared static selectedActivityDetail, to the
				// first item's detail. A null or empty list keeps the old value, and
				// showActivities is still called with it.
				PhoneRechargePage.selectedActivityDetail = callback.controller.activityItems.get (0).detail;
			}
			
			callback.controller.showActivities(callback.controller.activityItems);
		}
	}
