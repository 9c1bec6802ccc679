/*
 * Handles a tap on a branch row's go-there button by opening GoToAddressActivity with that branch
 * and the current position.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.GoToAddressActivity;

import java.io.Serializable;

/**
 * 去到这里点击事件监听
 *
 */
class GoToAddressClickListener implements View.OnClickListener {

	final MapBranchAdapter adapter;
	private final int position;

	GoToAddressClickListener(MapBranchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Adapter fields are read at click time, so location must be set by then, and the branch
		// must be Serializable for the cast; the activity receives the extras bean, original, lat,
		// lng and type.
		Intent goToAddressIntent = new Intent(adapter.context,
				GoToAddressActivity.class);
		goToAddressIntent.putExtra("bean", (Serializable) adapter.branches.get(position));
		goToAddressIntent.putExtra("original", adapter.source);
		goToAddressIntent.putExtra("lat", adapter.location.getLatitude());
		goToAddressIntent.putExtra("lng", adapter.location.getLongitude());
		goToAddressIntent.putExtra("type", adapter.location.getLocType());
		adapter.context.startActivity(goToAddressIntent);
	}
}
