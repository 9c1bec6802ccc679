/*
 * Plain holder for a share link's label, summary and link address, each a string exposed through
 * getters and setters without validation.
 */
package com.elsavel.cm.busihall.ui.flowshare.model;

/**
 * 说明 ： 流量分享 分享链接信息
 */
public class ShareLinkInfo {
    private String label;
    private String summary;
    private String link;
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public String getLink() {
        return link;
    }
    
    public void setLink(String link) {
        this.link = link;
    }
}
