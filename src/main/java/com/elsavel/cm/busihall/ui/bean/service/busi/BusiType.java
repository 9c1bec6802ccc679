/*
 * Wraps a list of BusiChild groups, each of which holds its own item list.
 */
package com.elsavel.cm.busihall.ui.bean.service.busi;

import java.util.List;

public class BusiType {

	public List<BusiChild> busiList;

}
