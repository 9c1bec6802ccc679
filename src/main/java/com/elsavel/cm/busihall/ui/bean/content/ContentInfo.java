/*
 * Plain mutable holder for one content entry's link, title, description, icon and selection flag.
 */
package com.elsavel.cm.busihall.ui.bean.content;

public class ContentInfo {
	public String url;
	public String title;
	public String description;
	public String icon;
	public boolean selected;
}
