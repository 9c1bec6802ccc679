/*
 * Adds an mAppid field to everything AOEHttpRsp carries.
 */
package com.cmcc.aoe.data;

public class AOESetTagsRsp extends AOEHttpRsp
{
    public String mAppid;
}
