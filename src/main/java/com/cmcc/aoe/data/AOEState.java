/*
 * Holds two separate codes and a flag: mCurrentState takes the AOE_STATE values 0 to 6,
 * mConnectState takes the phase values 10 to 12, and mConnectFlag is a boolean. Setters log the
 * value before and after each change through AOEDebugger, and getState logs on every read. No
 * value is range-checked, and nothing here is synchronized.
 */
package com.cmcc.aoe.data;

import com.cmcc.aoe.debugger.AOEDebugger;

public class AOEState
{

    public final static int AOE_STATE_INIT = 0;
    public final static int AOE_STATE_REG = 1;
    public final static int AOE_STATE_CONNECTING = 2;
    public final static int AOE_STATE_CONNECTED = 3;
    public final static int AOE_STATE_DISCONNECT = 4;
    public final static int AOE_STATE_CONNECT_TIMEOUT = 5;   
    public final static int AOE_STATE_NO_NETWORK = 6;

    /**
     * Phase codes start at 10 so they never collide with the 0 to 6 state codes in the single
     * switch of getStateString.
     */
    public final static int AOE_DNS_CONNECT_STATE = 10;
    public final static int AOE_SSL_CONNECT_STATE = 11;
    public final static int AOE_AOI_CONNECT_STATE = 12;

    private int mCurrentState = AOE_STATE_INIT;

    private boolean mConnectFlag = false;// 连接过标志
    /**
     * Defaults to AOE_AOI_CONNECT_STATE, which is 12, not to a DNS or SSL phase.
     */
    private int mConnectState = AOE_AOI_CONNECT_STATE;// DNS连接成功之后状态

    /**
     * Example: from the initial state, setState(3) logs "setState start: AOE_STATE_INIT", then
     * "setState end: AOE_STATE_CONNECTED".
     */
    public void setState(int state)
    {
        AOEDebugger.i("AOE", "setState start: " + getStateString(mCurrentState));
        mCurrentState = state;
        AOEDebugger.i("AOE", "setState end: " + getStateString(mCurrentState));
    }

    public int getState()
    {
        AOEDebugger.i("AOE", "getState start: " + getStateString(mCurrentState));
        return mCurrentState;
    }

    public void setConnectFlag(boolean flag)
    {
        AOEDebugger.i("AOE", "setConnectFlag start: " + mConnectFlag);
        mConnectFlag = flag;
        AOEDebugger.i("AOE", "setConnectFlag end: " + mConnectFlag);
    }

    public boolean getConnectFlag()
    {
        return mConnectFlag;
    }

    public int getConnectState()
    {
        return mConnectState;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the assignment would only
     * change the parameter.
     */
    public void setConnectState(int mConnectState)
    {
        AOEDebugger.v("AOE", "setConnectState start: " + getStateString(this.mConnectState));
        this.mConnectState = mConnectState;
        AOEDebugger.v("AOE", "setConnectState end : " + getStateString(this.mConnectState));
    }

    /**
     * Codes outside the listed constants map to an empty string, so a log line for state 7 ends
     * with the colon and a space.
     */
    private String getStateString(int state)
    {
        String result = "";
        switch(state)
        {
        case AOE_STATE_INIT:
            result = "AOE_STATE_INIT";
            break;
        case AOE_STATE_REG:
            result = "AOE_STATE_REG";
            break;
            case AOE_STATE_CONNECTING:
                result = "AOE_STATE_CONNECTING";
                break;
            case AOE_STATE_CONNECTED:
                result = "AOE_STATE_CONNECTED";
                break;
            case AOE_STATE_DISCONNECT:
                result = "AOE_STATE_DISCONNECT";
                break;
            case AOE_STATE_CONNECT_TIMEOUT:
                result = "AOE_STATE_CONNECT_TIMEOUT";
                break;
            case AOE_STATE_NO_NETWORK:
                result = "AOE_STATE_NO_NETWORK";
                break;
            case AOE_DNS_CONNECT_STATE:
                result = "AOE_DNS_CONNECT_STATE";
                break;
            case AOE_SSL_CONNECT_STATE:
                result = "AOE_SSL_CONNECT_STATE";
                break;
            case AOE_AOI_CONNECT_STATE:
                result = "AOE_AOI_CONNECT_STATE";
                break;
            default:
                break;
        }
        return result;
    }
}
