/*
 * Calls renderGrid with the list, then passes renderer.gridPages and the static homeDotLayout to
 * the static homeViewPager.
 */
package com.elsavel.cm.busihall.util;

import java.util.List;

class RefreshRunnable implements Runnable {
	final HomeFloorRenderer renderer;
	private final List items;

	RefreshRunnable(HomeFloorRenderer renderer,
			List items) {
		this.renderer = renderer;
		this.items = items;
	}

	@Override
	public void run() {
		renderer.renderGrid(this.items);
		HomeFloorRenderer.homeViewPager.setData(renderer.gridPages, HomeFloorRenderer.homeDotLayout);
	}
}
