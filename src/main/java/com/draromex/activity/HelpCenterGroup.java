/*
 * Activity group whose creation starts the Help activity as a child named "Help"; key events pass
 * straight to the parent class.
 */
package com.draromex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class HelpCenterGroup extends MyActivityGroup{
	public static HelpCenterGroup group;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startChildActivity("Help", new Intent(this, Help.class));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
