/*
 * Pairs a dialog title with its click listener.
 */
package com.elsavel.cm.busihall.ui.bean;

import android.view.View;

/**
 * 对话框Title和Listener的封装bean
 */
public class TitleAndListener {
	public String title;
	public View.OnClickListener listener;

}
