/*
 * Plain public fields for one address entry, with no logic.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

public class DailyAddressItem {
	public String address;
	public String addressHide;
	public String addressId;
	public boolean isShow;
}
