package com.elsavel.cm.busihall.ui.bean.service.offer;

import java.util.List;

/**
 * 业务办理中的一个分类：标题与其下的业务
 */
public class ServiceCategoryBean {
	public String title;
	public List<ServiceItemBean> items;
}
