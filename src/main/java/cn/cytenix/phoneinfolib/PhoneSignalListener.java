package cn.cytenix.phoneinfolib;

import android.telephony.PhoneStateListener;

public class PhoneSignalListener extends PhoneStateListener
{
    public PhoneSignalListener()
    {
    }

    /**
     * Passes subId to PhoneStateListener so a listener can track one subscription.
     */
    public PhoneSignalListener(int subId)
    {
        super(subId);
    }
}
