/*
 * Data for one category row: the adapter shows title, imageUrl and color, and a tap reads code and
 * title.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

public class BusinessItem {
    public int itemId;
    public int type = 0;
    public String title;
    public int status = 0;
    public String description;
    public String code;
    public String imageUrl;
    public int level = 0;
    public String color;
}
