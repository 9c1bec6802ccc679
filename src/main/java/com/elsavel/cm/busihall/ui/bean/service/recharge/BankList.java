package com.elsavel.cm.busihall.ui.bean.service.recharge;

import java.io.Serializable;

/**
 * @category 银行列表实体类
 */
public class BankList implements Serializable {

	/** 银行对应ID */
	public String bankId;

	/** 银行名称 */
	public String bankName;

	/** 代码类型 */
	public int codeType;

	/** 银行对应号码 */
	public int externCode;

}
