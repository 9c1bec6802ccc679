/*
 * Posted after a page error, it swaps the agree button's click listener for
 * ErrorToastClickListener. A disabled agree button delivers no clicks until it is enabled.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

class RetryRunnable implements Runnable {
    final AgreementWebViewClient client;

    RetryRunnable(AgreementWebViewClient agreementWebViewClient) {
        this.client = agreementWebViewClient;
    }

    @Override
    public void run() {
        this.client.dialog.agreeButton.setOnClickListener(new ErrorToastClickListener(this));
    }
}
