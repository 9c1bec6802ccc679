/*
 * Toggles a collapsible section of the package page. Each click flips the given layout between
 * GONE and VISIBLE and swaps the arrow icon to match: the up icon while open and the down icon
 * while closed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sh.cm.busihall.R;

class ExpandToggleClickListener implements OnClickListener{
	
	final PackageInformationActivity activity;

	ExpandToggleClickListener(PackageInformationActivity activity,LinearLayout layout, ImageView arrowView) {
		this.activity = activity;
		this.layout = layout;
		this.arrowView = arrowView;
	}
	
	private final LinearLayout layout;
	private final ImageView arrowView;

	@Override
	public void onClick(View v) {
		// Only GONE counts as closed; VISIBLE or INVISIBLE both count as open and collapse on the
		// click.
		if (layout.getVisibility() == View.GONE) {
			arrowView.setImageResource(R.drawable.package_information_up);
			layout.setVisibility(View.VISIBLE);

		} else {
			arrowView.setImageResource(R.drawable.package_information_down);
			layout.setVisibility(View.GONE);
		}
	}
};
