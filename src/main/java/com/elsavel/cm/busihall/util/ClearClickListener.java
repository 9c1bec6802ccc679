/*
 * Click handler that empties the bound EditText; the watcher then hides the now useless button.
 */
package com.elsavel.cm.busihall.util;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final ClearButtonBinder owner;

	ClearClickListener(ClearButtonBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.editText.setText("");
	}
}
