/*
 * Holds one expiry-dated slice of a package, shown as a detail row.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

/**
 * 各种类型流量包
 */
public class PackageDetail {
	public String amount;
	public String expireDate;
	public String remainValue;
	public String unit;
}
