package com.elsavel.cm.busihall.ui.v3.adapter;

/**
 * One address option. selected is read when DailyAddressAdapter is constructed and on notifyDataSetChanged.
 */
public class ContactItem {

		public String label;
		public String value;
		public boolean selected;
		public String hint;
	}
