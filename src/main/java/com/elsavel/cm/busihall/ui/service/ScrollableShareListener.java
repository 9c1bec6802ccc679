/*
 * Opens the sharing web page in MiniHtmlActivity, passing a FloorItemBean that carries the page's
 * title and address.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;

import java.util.HashMap;
import java.util.Map;

class ScrollableShareListener implements View.OnClickListener {
	final ServiceFeeBillScrollable owner;
	
	ScrollableShareListener(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("title", "晒账单");
		dataMap.put("webUrl", "https://service.example:1443/html5/bill/share");

		Intent intent = new Intent(owner, MiniHtmlActivity.class);
		FloorItemBean fb = new FloorItemBean();
		fb.setTitle("晒账单");
		fb.setWebUrl("https://service.example:1443/html5/bill/share");
		// fFreeLogin is set to false, the bean is passed under the floorItemBean key, and a new
		// intent is built on each click.
		intent.putExtra("fFreeLogin", false);
		intent.putExtra("floorItemBean", fb);
		owner.startActivity(intent);
	}
}
