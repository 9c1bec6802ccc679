/*
 * Runs after a successful donation request. It shows one of two toasts chosen by mode, sets the
 * static instanceCount to 1, hides the loading indicator and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class HappyGodDonationSuccessTask implements Runnable {

    final HappyGodDonationCallback callback;

    HappyGodDonationSuccessTask(HappyGodDonationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only mode 4096 takes the first text; 4097 and any other value take the second.
        if (this.callback.activity.mode == 4096) {
            MessageUtil.showToast(this.callback.activity, "领取成功", 1);
        } else {
            MessageUtil.showToast(this.callback.activity, "转赠成功", 1);
        }
        HappyGodDonation.instanceCount = 1;
        this.callback.activity.dismissLoading();
        this.callback.activity.finishWithRedirect();
    }
}
