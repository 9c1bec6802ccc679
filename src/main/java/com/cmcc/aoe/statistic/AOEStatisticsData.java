package com.cmcc.aoe.statistic;

/**
 * One statistics record: the app, the kind (e.g. "01" message opened, "06" register, "100"
 * upload now), its data and its time.
 */
public class AOEStatisticsData {
    public String mAppid;
    public String mStaType;
    public String mLogData;
    public long mLogTime;
}
