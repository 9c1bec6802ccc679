package com.elsavel.cm.busihall.ui.bean.service.busi;

import java.util.List;

/**
 * Prices and codes are Strings; twiceConfirm is the only numeric flag.
 */
public class BusiSelect {

	public String buttonType;// 按钮类型；0，提价；1，取消；2，双按钮
	public String msg;// 提示信息
	public String offerId;// 业务编码
	public String offerName;// 业务名称
	public String offerPrice;// 业务价格
	public boolean inUse;// true：已使用，false：未使用
	public int twiceConfirm;// 是否二次确认
	public List<BtnData> btnDatas;// 按钮数据

	/**
	 * As a non-static inner class, each BtnData needs an enclosing BusiSelect instance.
	 */
	public class BtnData {
		public String operType;// 操作编码
		public String period;// 操作类型
	}

}
