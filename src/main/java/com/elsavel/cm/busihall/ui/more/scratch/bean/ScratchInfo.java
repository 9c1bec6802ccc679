/*
 * Plain data holder for one scratch-card activity: a set of public string fields plus an isAward
 * flag, with no logic.
 */
package com.elsavel.cm.busihall.ui.more.scratch.bean;

public class ScratchInfo {
    public String webUrl; //刮奖链接
    public String actid;
    public String buttonMsg;
    public String actName;
    public String title;
    public String needLimit;
    public String limit;
    public String introduce;
    public String shareContent;
    public boolean isAward;
}
