/*
 * Mutable holder for one activity entry: five strings (badge, icon, link, subtitle, title) and a
 * long timestamp. Setters store values as given, with no checks, and there are getters for every
 * field except subtitle. Unset strings stay null and the timestamp stays 0.
 */
package com.elsavel.cm.busihall.ui.activities;

public class ActivityInfo {
    private String badge;
    private String icon;
    private String link;
    private String subtitle;
    private String title;
    private long timestamp;

    public String getBadge() {
        return badge;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setBadge(String s) {
        badge = s;
    }

    public void setIcon(String s) {
        icon = s;
    }

    public void setLink(String s) {
        link = s;
    }

    public void setSubtitle(String s) {
        subtitle = s;
    }

    public void setTimestamp(long l) {
        timestamp = l;
    }

    public void setTitle(String s) {
        title = s;
    }
}
