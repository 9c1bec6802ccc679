/*
 * Ties a clear button to an EditText: the constructor registers three listeners that share this
 * object's package-private fields to empty the text and to show or hide the button.
 */
package com.elsavel.cm.busihall.util;

import android.widget.Button;
import android.widget.EditText;

public class ClearButtonBinder {
	EditText editText;
	Button clearButton;
	/**
	 * Starts true, so ClearTextWatcher leaves the first text change alone.
	 */
	boolean skipNextChange = true;

	public ClearButtonBinder(EditText editText2, Button btn_delete) {
		this.editText = editText2;
		this.clearButton = btn_delete;
		bindListeners();

	}

	public void bindListeners() {
		clearButton.setOnClickListener(new ClearClickListener(this));
		editText.setOnFocusChangeListener(new FocusChangeListener(this));
		editText.addTextChangedListener(new ClearTextWatcher(this));
	}

}
