/*
 * Runs BetMainlayout's bet-history request on whichever thread executes it; handler message 3
 * starts it on a new thread.
 */
package com.draromex.activity;

class FetchBetHistoryRunnable implements Runnable {
	final BetMainlayoutHandler uIHandler;
	
	FetchBetHistoryRunnable(BetMainlayoutHandler handler) {
		this.uIHandler = handler;
	}
	
	 @Override
	public void run() {
		uIHandler.activity.getBetMessageFromNet();

	}

}
