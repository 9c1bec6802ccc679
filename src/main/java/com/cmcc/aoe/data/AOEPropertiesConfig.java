/*
 * Picks the DNS and log server addresses for the push channel named in Common.mPushChannel.
 * PropertiesConfig is a table of channel, DNS and log triples; getDNSAddr and getLogAddr each scan
 * it in declaration order for an exact, case-sensitive name match and fall back to DNS_IP or
 * LOG_IP. initAOEAddrConfig must run after Common.mPushChannel is set, and writes the chosen pair
 * into Common through setDNSIP and mLogAddr.
 */
package com.cmcc.aoe.data;

import com.cmcc.aoe.debugger.AOEDebugger;

public class AOEPropertiesConfig
{
    /**
     * Every address here is read only through the PropertiesConfig entries; DNS_IP and LOG_IP also
     * act as the fallback for an unmatched channel.
     */
    private static final String DNS_IP = "main.example"; // 线上dns
    private static final String DNS_IP_FUJIAN = Common.fixedAddress("203.0.113.40"); // 福建DNS

    private static final String LOG_IP_FUJIAN = Common.fixedAddress("203.0.113.40"); // 福建LOG服务器

    private static final String LOG_IP_TEST = Common.fixedAddress("203.0.113.10"); // 日志测试地址
    private static final String DNS_IP_TEST = Common.fixedAddress("203.0.113.10"); // DNS 测试地址
    private static final String LOG_IP_HZTEST = Common.fixedAddress("203.0.113.20:6943"); // 华中大区测试日志地址
    private static final String DNS_IP_HZTEST = Common.fixedAddress("203.0.113.20"); //
    // 华中大区测试dns地址
    private static final String LOG_IP_HZTEST2 = "dev.example"; // 华中大区测试日志地址
    private static final String DNS_IP_HZTEST2 = "dev.example"; // 华中大区测试dns地址
    private static final String LOG_IP_MUSIC = "media.example"; //
    // 音乐测试日志地址
    private static final String DNS_IP_MUSIC = "media.example"; // 音乐测试dns地址
    private static final String LOG_IP = "main.example"; // 线上log
    private static final String LOG_IP_JIANGSU = "log.region-b.example"; // 江苏日志地址
    private static final String DNS_IP_JIANGSU = "dns.region-b.example"; // 江苏dns地址
    private static final String LOG_IP_WICITY = "log.city-a.example"; // 无锡日志地址
    private static final String DNS_IP_WICITY = "dns.city-a.example"; // 无锡dns地址
    private static final String LOG_IP_YUNNAN = "region-c.example"; // 云南日志地址
    private static final String DNS_IP_YUNNAN = "region-c.example"; // 云南dns地址
    private static final String DNS_IP_ZHIFU = Common.fixedAddress("203.0.113.30");
    private static final String LOG_IP_ZHIFU = Common.fixedAddress("203.0.113.30");
    private static final String DNS_IP_SHANGHAI = Common.fixedAddress("203.0.113.50"); // 上海地址
    private static final String LOG_IP_SHANGHAI = Common.fixedAddress("203.0.113.50"); // 上海地址
    public static final boolean HTTP_ENABLE_FLAG = true;
    /**
     * Channel names must stay distinct, since each lookup stops at the first entry whose name
     * equals Common.mPushChannel.
     */
    private static final String PUSH_CHANNEL = "DEFAULT";// 默认运营渠道版本
    private static final String PUSH_CHANNEL_FUJIAN = "FUJIAN";// 福建运营版本
    private static final String PUSH_CHANNEL_TEST = "TEST";// 测试版本，日志和dns都使用测试地址
    private static final String PUSH_CHANNEL_HZTEST = "HZTEST";// 华中大区测试版本，日志和dns都测试地址
    private static final String PUSH_CHANNEL_HZTEST2 = "HZTEST2"; // 华中大区测试版本，日志和dns都测试地址
    private static final String PUSH_CHANNEL_MUSIC = "MUSIC";// 音乐运营版本
    private static final String PUSH_CHANNEL_JIANGSU = "JIANGSU";
    private static final String PUSH_CHANNEL_YUNNAN = "YUNNAN";
    private static final String PUSH_CHANNEL_WICITY = "WICITY";
    private static final String PUSH_CHANNEL_ZHIFU = "ZHIFU";
    private static final String PUSH_CHANNEL_SHANGHAI = "SHANGHAI";

    /**
     * Each entry's arguments are channel name, DNS address and log address, in that order.
     */
    public enum PropertiesConfig
    {
        PROP_CONFIG(PUSH_CHANNEL, DNS_IP, LOG_IP),
        PROP_CONFIG_MUSIC(PUSH_CHANNEL_MUSIC, DNS_IP_MUSIC, LOG_IP_MUSIC),
        PROP_CONFIG_WICITY(PUSH_CHANNEL_WICITY, DNS_IP_WICITY, LOG_IP_WICITY),
        PROP_CONFIG_TEST(PUSH_CHANNEL_TEST, DNS_IP_TEST, LOG_IP_TEST),
        PROP_CONFIG_HZTEST(PUSH_CHANNEL_HZTEST, DNS_IP_HZTEST, LOG_IP_HZTEST),
        PROP_CONFIG_HZTEST2(PUSH_CHANNEL_HZTEST2, DNS_IP_HZTEST2, LOG_IP_HZTEST2),
        PROP_CONFIG_JIANGSU(PUSH_CHANNEL_JIANGSU, DNS_IP_JIANGSU, LOG_IP_JIANGSU),
        PROP_CONFIG_YUNNAN(PUSH_CHANNEL_YUNNAN, DNS_IP_YUNNAN, LOG_IP_YUNNAN),
        PROP_CONFIG_ZHIFU(PUSH_CHANNEL_ZHIFU, DNS_IP_ZHIFU, LOG_IP_ZHIFU),
        PROP_CONFIG_FUJIAN(PUSH_CHANNEL_FUJIAN, DNS_IP_FUJIAN, LOG_IP_FUJIAN),
        PROP_CONFIG_SHANGHAI(PUSH_CHANNEL_SHANGHAI, DNS_IP_SHANGHAI, LOG_IP_SHANGHAI);

        private String mChannelName;
        private String mDnsAddr;
        private String mLogAddr;

        PropertiesConfig(String channelName, String dnsAddr, String logAddr)
        {
            mChannelName = channelName;
            mDnsAddr = dnsAddr;
            mLogAddr = logAddr;
        }

        /**
         * The outer class reads mDnsAddr and mLogAddr directly, which a nested enum allows even
         * though they are private.
         */
        private String getChannelName()
        {
            return mChannelName;
        }
    };

    // 根据运营版本，获取对应的DNS地址
    private static String getDNSAddr()
    {
        // A null channel never equals an entry name, so it gets DNS_IP, as does any name not in
        // the table.
        String dnsAddr = DNS_IP;
        for (PropertiesConfig config: PropertiesConfig.values())
        {
            if (config.getChannelName().equals(Common.mPushChannel))
            {
                dnsAddr = config.mDnsAddr;
                break;
            }
        }
        return dnsAddr;
    }

    // 根据运营版本，获取对应的Log地址
    private static String getLogAddr()
    {
        // Same scan as getDNSAddr but returns the log column; for HZTEST the entry yields
        // LOG_IP_HZTEST.
        String logAddr = LOG_IP;
        for (PropertiesConfig config: PropertiesConfig.values())
        {
            if (config.getChannelName().equals(Common.mPushChannel))
            {
                logAddr = config.mLogAddr;
                break;
            }
        }
        return logAddr;
    }

    public static void initAOEAddrConfig()
    {
        AOEDebugger.v("AOESERVICES", "initAOEAddrConfig start");
        // The null check runs first so length and equals are never called on null. A null, empty
        // or DEFAULT channel leaves Common untouched; any other name overwrites both addresses, so
        // an unknown name such as fujian, which does not equal FUJIAN, resets them to DNS_IP and
        // LOG_IP.
        if (Common.mPushChannel != null && Common.mPushChannel.length() > 0
             && !(Common.mPushChannel.equals(PUSH_CHANNEL)))
        {
            // 1、根据运营商版本设置DNS地址
            Common.setDNSIP(getDNSAddr());
            // 2、根据运营商版本设置LOG地址
            Common.mLogAddr = getLogAddr();
        }
        AOEDebugger.v("AOESERVICES", "initAOEAddrConfig end");
    }
}
