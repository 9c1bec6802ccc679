/*
 * Serializable holder for a tag operation: an app id, a token, a tag list, and mTagsOpr, which
 * carries one of the OPR_TYPE strings.
 */
package com.cmcc.aoe.data;

import java.io.Serializable;
import java.util.ArrayList;

public class AOETags implements Serializable
{
    // 用于tag推送
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -5751852167981662186L;
    public String mAppid;
    public ArrayList<String> mTags;
    public String mTagsOpr;
    public String mToken;
    public static final String OPR_TYPE_ADD = "ADD";
    public static final String OPR_TYPE_DEL = "DEL";
    public static final String OPR_TYPE_LOC = "LOC";
    public static final String OPR_TYPE_ALIAS = "ALIAS";
}
