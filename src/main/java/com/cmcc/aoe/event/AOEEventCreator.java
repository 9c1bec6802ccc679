/*
 * Static factories that build app or system events, setting the given type code and storing the
 * text payload in the event's mSMSBody field.
 */
package com.cmcc.aoe.event;

public class AOEEventCreator {
    public static AOEEvent createAppEvent(int aType, String aData) {
        AOEEvent evt = new AOEAPPEvent();
        evt.mEventType = aType;
        ((AOEAPPEvent)evt).mSMSBody = aData;
        return evt;
    }
    
    public static AOEEvent createSysEvent(int aType, String aData) {
        AOEEvent evt = new AOESYSEvent();
        evt.mEventType = aType;
        ((AOESYSEvent)evt).mSMSBody = aData;
        return evt;
    }

}
