/*
 * Runnable that prepares the floating window manager with the application context of the owner's
 * service, not the service itself.
 */
package com.elsavel.cm.busihall.service2;

import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;

class FloatWindowContextTask implements Runnable {
    final FloatWindowService.Owner owner;

    FloatWindowContextTask(FloatWindowService.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FloatWindowManager.prepare(owner.service.getApplicationContext());
    }
}
