/*
 * Runnable that BindCardCallback posts so the card screen's loadWebUrl runs on its UI handler.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

class LoadWebUrlRunnable implements Runnable {

    final BindCardCallback owner;

    LoadWebUrlRunnable(BindCardCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.card.loadWebUrl();
    }
}
