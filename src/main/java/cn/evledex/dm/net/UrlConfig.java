package cn.evledex.dm.net;

/**
 * DM上报地址
 */
public class UrlConfig {
	public static final String REGISTER_URL = "http://dm.evledex.example:8091/dm/register?sdkVersion=1.0.0";
}
