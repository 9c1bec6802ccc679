package com.chinamobile.icloud.im.sync.util;

import com.chinamobile.icloud.im.sync.util.http.ConnObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The connections of running requests, so that a cancel can close them all.
 */
public class ConnObservable {
	private final List<ConnObserver> observers = new ArrayList<ConnObserver>();

	public synchronized void attach(ConnObserver observer) {
		observers.add(observer);
	}

	public synchronized void detach(ConnObserver observer) {
		observers.remove(observer);
	}

	public synchronized void cancelAll() {
		for (ConnObserver observer : new ArrayList<ConnObserver>(observers)) {
			observer.cancel();
		}
		observers.clear();
	}
}
