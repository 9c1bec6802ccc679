package com.elsavel.cm.busihall.ui.bean.service.category;

import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;

import java.util.List;

/**
 * 业务分类：分类名与其下的业务
 */
public class ServiceCategory {
	public String name;
	public List<ServiceItem> items;
}
