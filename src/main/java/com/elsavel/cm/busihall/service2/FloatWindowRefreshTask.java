/*
 * Runnable that hides the small floating window and then the big one, passing the owner's service
 * as the context.
 */
package com.elsavel.cm.busihall.service2;

import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;

class FloatWindowRefreshTask implements Runnable {
    final FloatWindowService.Owner owner;

    FloatWindowRefreshTask(FloatWindowService.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FloatWindowManager.hideSmallWindow(owner.service);
        FloatWindowManager.hideBigWindow(owner.service);
    }
}
