package com.cmcc.aoe.timer;

public interface ITimerCallback {
    /**
     * Called on the main thread when the timer's delay has passed.
     */
    void timedOut(CallbackTimer timer);
}
