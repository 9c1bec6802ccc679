/*
 * Plain holder for one label's key and value strings, with no behaviour.
 */
package com.elsavel.cm.busihall.ui.c;

/**
 * 此类包含服务对应的标签名称key以及标签value
 */
public class ServiceLabel {
	public String key;
	public String value;
}
