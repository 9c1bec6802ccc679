/*
 * Lazily creates one shared instance on the first getInstance call; the class holds no other
 * state.
 */
package com.elsavel.cm.busihall.util;

public class SingletonHolder {
	private static SingletonHolder instance;

	public static SingletonHolder getInstance() {
		if (instance == null)
			instance = new SingletonHolder();
		return instance;
	}
}
