package com.cmcc.aoe.event;

/**
 * An event from the system (boot, network, data SMS, package change); mSMSBody holds its data.
 */
public class AOESYSEvent extends AOEEvent {
    public String mSMSBody;
}
