/*
 * Pairs a title string with a click listener for one action.
 */
package com.elsavel.cm.busihall.ui.bean;

import android.view.View;

public class ActionItem {
	public String title;
	public View.OnClickListener listener;
}
