/*
 * Keeps one process-wide map of live activities keyed by string, so code anywhere can finish
 * screens by key. Callers register with putActivity. The finish methods call finish on the
 * selected entries, then prune the map so that only the kept keys remain. finishIfRunning is the
 * shared guard that skips missing or already finishing activities.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;

import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling.BusinessHandlingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;

import java.util.HashMap;
import java.util.Set;

public class ActivityStack {

	/**
	 * Created lazily by getInstance, which is synchronized so two threads calling it first still
	 * get one instance.
	 */
	private static ActivityStack instance = null;
	private HashMap<String, Activity> activities = null;

	private ActivityStack() {
		activities = new HashMap<String, Activity>();
	}

	public synchronized static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Replaces any earlier entry under the same key and returns that earlier activity without
	 * finishing it.
	 */
	public Activity putActivity(String key, Activity activity) {
		return activities.put(key, activity);
	}

	public void finishAllExcept(String clsName) {
		Set<String> keys = activities.keySet();
		Activity retained = activities.get(clsName);
		for (String key : keys) {
			if (!key.equals(clsName)) {
				finishIfRunning(activities.get(key));
			}
		}
		// After clearing, the kept key is put back even when it was never registered, so the map
		// may then hold that key with a null value.
		activities.clear();
		activities.put(clsName, retained);
	}

	public void finishActivity(String clsName) {
		finishIfRunning(activities.remove(clsName));
	}

	private final void finishIfRunning(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	public void finishAllExceptHome() {
		finishAllExcept(HomeActivity.class.getName());
	}
	
	public void finishAllExceptMain() {
		String main = HomeActivity.class.getName();
		String business = BusinessHandlingActivity.class.getName();
		String rc = RechargeActivity.class.getName();
		Activity old = activities.get(main);
		Activity bActivity = activities.get(business);
		Activity rcActivity = activities.get(rc);
		Set<String> keySet = activities.keySet();
		for(String s : keySet){
			if(!s.equals(main) && !s.equals(business) && !s.equals(rc)){
				Activity activity = activities.get(s);
				finishIfRunning(activity);
			}
		}
		activities.clear();
		// Home is re-added unconditionally, possibly as null, while the business and recharge
		// screens are re-added only if they were registered.
		activities.put(main, old);
		if(bActivity != null){
			activities.put(business, bActivity);
		}
		if(rcActivity != null){
			activities.put(rc, rcActivity);
		}
	}

}
