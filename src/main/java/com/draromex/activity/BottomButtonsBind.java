/*
 * Wires the four bottom navigation buttons of an activity so each starts its target activity, and
 * leaves unbound the button that would reopen the activity currently shown. The click listeners
 * read the static _activity and _context when clicked, so every bound button starts activities
 * from whichever activity was bound most recently.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.draromex.utility.ShangHaiMobile;

public class BottomButtonsBind {
	static Activity _activity;
	static Context _context;
	/**
	 * Targets in button order: bought, history, person and help; the indexes used in
	 * bindButtonAction depend on this order.
	 */
	private static final Class[] gactivity = { LotteryAndroidActivity.class,
			TotalHistory.class, Person.class, Help.class };
	public static void bindSystemButton(Activity activity) {
		bindButtonAction(activity, activity);
	}

	private static void bindButtonAction(Activity mactivity, Context mcontext) {
		_context = mcontext;
		_activity = mactivity;
		Button mybought = (Button) mactivity.findViewById(R.id.button_bottom_mybought_text);
						Button record = (Button) mactivity.findViewById(R.id.button_bottom_historyrecord_text);
						Button person = (Button) mactivity.findViewById(R.id.button_bottom_person_text);
						Button help = (Button) mactivity.findViewById(R.id.button_bottom_help_text);
						// Comparing class names leaves the button for the current screen without a
						// listener.
						if (!mactivity.getClass().getName().equals(LotteryAndroidActivity.class.getName()))
									bindActivity(mybought, gactivity[0]);
						if (!mactivity.getClass().getName().equals(TotalHistory.class.getName()))
									bindActivity(record, gactivity[1],false);
						if (!mactivity.getClass().getName().equals(Person.class.getName()))
									bindActivity(person, gactivity[2]);
						if (!mactivity.getClass().getName().equals(Help.class.getName()))
									bindActivity(help, gactivity[3]);
	}

	private static void bindActivity(View button, final Class<?> c) {
		bindActivity(button,c,false);
	}
	
	private static void bindActivity(View button, final Class<?> c,final boolean needlogin) {
		// A null button, as findViewById returns when the layout lacks that view, is skipped.
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					if(needlogin){                                  
						if(ShangHaiMobile.getLogin()){ //首先判断是否登陆
							intent.setClass(_context, c);
							_activity.startActivity(intent);
						}else
							_activity.startActivity(intent);	
					}else{
						intent.setClass(_context, c);
						_activity.startActivity(intent);
					}	
				}
			});
		}
	}
}
