package com.elsavel.cm.busihall.ui.bean.service.category;

import java.util.List;

/**
 * 业务办理页的全部分类
 */
public class ServiceCategoryData {
	public List<ServiceCategory> categories;
}
