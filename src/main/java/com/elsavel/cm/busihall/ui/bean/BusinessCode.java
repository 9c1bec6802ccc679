/*
 * Holds string codes for the plan business buttons as constants. An instance pairs one such code
 * with an optional position string. There are no setters, so both values are fixed once
 * constructed.
 */
package com.elsavel.cm.busihall.ui.bean;

/**
 * 套餐业务各按钮办理业务码
 */
public class BusinessCode {

	public static final String XGLLTX = "XGLLTX";// 修改流量提醒
	public static final String XGSXED = "XGSXED";// 修改上限额度
	public static final String XGGETX = "XGGETX";// 修改高额提醒
	public static final String KTLLTX = "KTLLTX";// 开通流量提醒
	public static final String KTSXED = "KTSXED";// 开通上限额度
	public static final String KTGETX = "KTGETX";// 开通高额提醒
	public static final String QXLLTX = "QXLLTX";// 取消流量提醒
	public static final String QXSXED = "QXSXED";// 取消上限额度
	public static final String QXGETX = "QXGETX";// 取消高额提醒

	/**
	 * Each constant's value is the same text as its name, so comparisons against received codes
	 * use these literals.
	 */
	public static final String CHZXBJCB = "CHZXBJCB";
	public static final String CHZXBJCBBG = "CHZXBJCBBG";
	public static final String DZBG = "DZBG";
	public static final String KTDG5YQNCLB = "KTDG5YQNCLB";
	public static final String KTDXZY = "KTDXZY";
	public static final String CJTSW = "CJTSW";
	public static final String SJBT = "SJBT";
	public static final String SJFJ = "SJFJ";
	public static final String TCTSW = "TCTSW";
	public static final String YQCY = "YQCY";
	public static final String JRTSW = "JRTSW";

	public static final String QXDG5YQNCLB = "QXDG5YQNCLB";
	public static final String QXDXZY = "QXDXZY";
	private String busiCode;
	private String position;

	/**
	 * This form leaves position null, so callers of getPosition must allow null.
	 */
	public BusinessCode(String mbusiCode) {
		this.busiCode = mbusiCode;
	}

	public BusinessCode(String busiCode, String position) {
		this.busiCode = busiCode;
		this.position = position;
	}

	public String getPosition() {
		return position;
	}

	public String getBusiCode() {
		return busiCode;
	}
}
