package com.cmcc.aoe.data;

/**
 * Answer of one of the SDK's HTTP uploads: the code from the answer (-1 when nothing came back)
 * and its content.
 */
public class AOEHttpRsp
{
    public int mRspCode;
    public String mRspContent;
}
