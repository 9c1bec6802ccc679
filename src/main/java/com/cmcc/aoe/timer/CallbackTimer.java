package com.cmcc.aoe.timer;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * A timer that calls back its owner on the app's main thread after its delay, once or (repeat)
 * every delay until cancelled.
 */
public class CallbackTimer implements Runnable {
    private final ITimerCallback mCallback;
    private final TimeUnit mUnit;
    private final boolean mRepeat;
    private final Handler mHandler;
    private long mDelay;

    public CallbackTimer(ITimerCallback callback, long delay, TimeUnit unit, boolean repeat, Context context) {
        mCallback = callback;
        mDelay = delay;
        mUnit = unit;
        mRepeat = repeat;
        mHandler = new Handler(context.getMainLooper());
    }

    public void setDelay(long delay) {
        mDelay = delay;
    }

    public void start() {
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, mUnit.toMillis(mDelay));
    }

    public void cancel() {
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (mRepeat) {
            mHandler.postDelayed(this, mUnit.toMillis(mDelay));
        }
        mCallback.timedOut(this);
    }
}
