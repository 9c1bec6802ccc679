/*
 * Pairs a cateGory string with a list of BusiChildItem entries, as public fields with no logic.
 */
package com.elsavel.cm.busihall.ui.bean.service.busi;

import java.util.List;

public class BusiChild {

	public String cateGory;
	public List<BusiChildItem> busiChildList;

}
