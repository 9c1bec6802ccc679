package com.elsavel.cm.busihall.ui;

// Spins until the activity is ready or finished, signalling the handler once.
class LoginWaitLoop implements Runnable {
    final LoginActivityWithShortMessage activity;

    LoginWaitLoop(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check repeats with no pause and ends once readyFlag or loginFinished is true.
        while (!activity.readyFlag && !activity.loginFinished) {
            // Sends only once the app has gone to the background. Until then it keeps checking.
            if (!activity.readyFlag && LoginActivityWithShortMessage.isAppInBackground(activity)) {
                LoginActivityWithShortMessage.loginHandler.sendEmptyMessage(131077);
                // Setting readyFlag ends the loop, so 131077 is sent at most once per run.
                activity.readyFlag = true;
            }
        }
    }
}
