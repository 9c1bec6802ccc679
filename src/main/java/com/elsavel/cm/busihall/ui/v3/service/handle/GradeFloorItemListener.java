/*
 * Opens a floor item from its JSON description. On each click, the captured JSONObject is copied
 * into a new FloorItemBean, which is passed to the activity's floor renderer.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import org.json.JSONObject;

class GradeFloorItemListener implements View.OnClickListener {

	final ServiceBusinessGradeActivity act;
	private final JSONObject object;

	GradeFloorItemListener(ServiceBusinessGradeActivity act, JSONObject object) {
		this.act = act;
		this.object = object;
	}

	@Override
	public void onClick(View arg0) {
		// optString returns "" and optInt returns 0 for missing keys, so an incomplete item still
		// produces a bean.
		FloorItemBean itemBean = new FloorItemBean();
		itemBean.setTitle(object.optString("title")); // 标题
		itemBean.setNeedLogin(object.optString("needLogin")); // 是否需要登录
		itemBean.setCategory(object.optString("category")); // 分类
		itemBean.setController(object.optString("controller"));
		itemBean.setWebUrl(object.optString("webUrl"));
		itemBean.setYjbl(object.optString("yjbl"));
		itemBean.setCanShare(object.optString("canShare")); // 是否可分享
		itemBean.setId(object.optInt("id")); // id
		act.floorRenderer.openFloorItem(itemBean);
	}

}
