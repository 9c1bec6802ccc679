/*
 * Holds a titled list of items, each item a map of string keys to string values; the list is
 * stored and returned as given.
 */
package com.elsavel.cm.busihall.ui.flowshare.model;

import java.util.List;
import java.util.Map;

public class ShareItemList {
    private String title;
    private List<Map<String, String>> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Map<String, String>> getItems() {
        return items;
    }

    public void setItems(List<Map<String, String>> items) {
        this.items = items;
    }

}
