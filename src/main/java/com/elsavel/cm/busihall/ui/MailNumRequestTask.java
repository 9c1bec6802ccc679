/*
 * Runnable posted by MailNumCallback that issues the getMailNum request through the shared
 * RequestHelper, using the activity reached through its owner.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.sh.cm.busihall.R;

class MailNumRequestTask implements Runnable {
    private final RequestHelper requestHelper;
    /**
     * The activity, its resources and mailNumCallback are all reached through this owner.
     */
    final MailNumCallback owner;

    MailNumRequestTask(MailNumCallback owner, RequestHelper requestHelper) {
        this.owner = owner;
        this.requestHelper = requestHelper;
    }

    /**
     * The login parameters are built when the task runs, not when it is posted.
     */
    @Override
    public void run() {
        // Sends the getMailNum request with the login parameters. The reply goes to
        // mailNumCallback.
        requestHelper.post(owner.activity.resources.getString(R.string.getMailNum), owner.activity.buildLoginRequest(),
                owner.activity.mailNumCallback);
    }
}
