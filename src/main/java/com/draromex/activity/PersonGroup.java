/*
 * Activity group that starts Person as its first child activity under the tag "Person".
 */
package com.draromex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class PersonGroup extends MyActivityGroup {
	public static PersonGroup group;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("Person", new Intent(this, Person.class));
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
