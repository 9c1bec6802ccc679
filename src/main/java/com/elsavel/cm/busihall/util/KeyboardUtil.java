package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Shows, hides and switches off the system soft keyboard. */
public class KeyboardUtil {

	public static void showSoftInput(Context context, View view) {
		view.requestFocus();
		inputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftInput(Context context, View view) {
		inputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideKeyboard(Context context, View view) {
		hideSoftInput(context, view);
	}

	/** The field keeps its cursor and focus, but focusing it no longer brings up the system keyboard. */
	public static void disableSoftInput(Context context, TextView textView) {
		textView.setShowSoftInputOnFocus(false);
		hideSoftInput(context, textView);
	}

	public static void disableSoftKeyboard(Context context, TextView textView) {
		disableSoftInput(context, textView);
	}

	public static void enableSoftInput(Context context, TextView textView) {
		textView.setShowSoftInputOnFocus(true);
	}

	/** Keeps view above the soft keyboard while the keyboard covers the lower part of the activity. */
	public static void attach(Activity activity, final View view) {
		final View root = activity.getWindow().getDecorView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect visible = new Rect();
				root.getWindowVisibleDisplayFrame(visible);
				int[] location = new int[2];
				view.getLocationInWindow(location);
				int covered = location[1] - (int) view.getTranslationY() + view.getHeight() - visible.bottom;
				boolean keyboardShown = root.getHeight() - visible.bottom > root.getHeight() / 4;
				view.setTranslationY(keyboardShown && covered > 0 ? -covered : 0);
			}
		});
	}

	private static InputMethodManager inputMethodManager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
