/*
 * A titled group of ServiceItem entries in the issued-bill listing.
 */
package com.elsavel.cm.busihall.ui.bean.service.bill;

import java.util.List;

/**
 * 已出帐单 - 项目分组
 */
public class BillGroup {

	public String title;

	public List<ServiceItem> items;

}
