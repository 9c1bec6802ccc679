/*
 * Holds an app's push and sync state and maps YES or NO text to the PUSH_STATE codes.
 */
package com.cmcc.aoe.data;

public class AOEPushState {
    public String mAppid;
    public String mPackageName;
    public int mPushState;
    public int mSyncState = 0;
    public static final int PUSH_STATE_NO = 0;
    public static final int PUSH_STATE_YES = 1;
    
    public static final String PUSH_STATE_YES_STR = "YES";
    public static String PUSH_STATE_NO_STR = "NO";
    
    
    /**
     * Only an exact, case-sensitive YES gives 1; yes, NO or an empty string give 0, and null
     * throws NullPointerException.
     */
    public static int getPushState(String state)
    {
        int ret = PUSH_STATE_NO;
        if(state.equals(PUSH_STATE_YES_STR))
        {
            ret = PUSH_STATE_YES;
        }
        return ret;
    }
}
