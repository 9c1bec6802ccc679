/*
 * Runnable that shows the small floating window, passing the owner's service to the floating
 * window manager as context.
 */
package com.elsavel.cm.busihall.service2;

import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;

class FloatWindowShowTask implements Runnable {
    final FloatWindowService.Owner owner;

    FloatWindowShowTask(FloatWindowService.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FloatWindowManager.showSmallWindow(owner.service);
    }
}
