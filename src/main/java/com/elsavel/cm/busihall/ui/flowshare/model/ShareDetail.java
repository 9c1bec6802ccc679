/*
 * Plain holder for a share record's code, description and time, all kept as strings and exposed
 * through getters and setters with no checks.
 */
package com.elsavel.cm.busihall.ui.flowshare.model;

public class ShareDetail {
    private String code;
    private String description;
    private String time;

    public ShareDetail() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
