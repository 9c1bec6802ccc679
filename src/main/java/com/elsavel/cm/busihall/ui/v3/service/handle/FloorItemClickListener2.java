/*
 * Click handler bound to one floor item's JSON. On each click it copies the item's fields into a
 * new FloorItemBean and hands that bean to the activity's action helper to open.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import org.json.JSONObject;

class FloorItemClickListener2 implements View.OnClickListener
{

    final ServiceBusinessGrade4GSelectionActivity activity;

    private final JSONObject itemJson;

    FloorItemClickListener2(ServiceBusinessGrade4GSelectionActivity activity, JSONObject json)
    {
        this.activity = activity;
        itemJson = json;
    }

    @Override
    public void onClick(View v)
    {
        FloorItemBean item = new FloorItemBean();
        item.setTitle(itemJson.optString("title"));
        item.setNeedLogin(itemJson.optString("needLogin"));
        item.setCategory(itemJson.optString("category"));
        item.setController(itemJson.optString("controller"));
        item.setWebUrl(itemJson.optString("webUrl"));
        item.setYjbl(itemJson.optString("yjbl"));
        item.setCanShare(itemJson.optString("canShare"));
        // Missing string keys become empty strings and a missing id becomes 0, following optString
        // and optInt.
        item.setId(itemJson.optInt("id"));
        activity.actionHelper.openFloorItem(item);
    }
}
