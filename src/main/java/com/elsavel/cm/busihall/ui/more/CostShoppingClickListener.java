/*
 * Click listener that leaves CostShoppingActivity through its finishWithRedirect, whichever view
 * was clicked.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class CostShoppingClickListener implements View.OnClickListener {
	final CostShoppingActivity activity;

	CostShoppingClickListener(CostShoppingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finishWithRedirect();
	}
}
