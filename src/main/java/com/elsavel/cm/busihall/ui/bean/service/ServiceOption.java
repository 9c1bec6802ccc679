package com.elsavel.cm.busihall.ui.bean.service;

/**
 * 业务选项
 * @ClassName: ServiceOption
 */
public class ServiceOption extends ServiceKeyValue {
	/** 是否可见 */
	public boolean visible;
	/** 是否启用 */
	public boolean enabled;
	/** 代码 */
	public String code;
	/** 是否必须 */
	public boolean required;
	/** 最小值 */
	public double minAmount;
	/** 最大值 */
	public double maxAmount;
}
