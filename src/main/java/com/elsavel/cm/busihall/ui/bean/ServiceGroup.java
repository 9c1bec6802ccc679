/*
 * Holds a service group's name, description, code and raw JSON items array.
 */
package com.elsavel.cm.busihall.ui.bean;

import org.json.JSONArray;

public class ServiceGroup {
	public String name;
	public String description;
	public JSONArray items;
	public String code;
}
