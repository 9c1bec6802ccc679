package com.elsavel.cm.busihall.ui.more;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class MapQueryClickListener implements View.OnClickListener{

    private final MoreGeneralMapActivity20160303 activity;
    MapQueryClickListener(MoreGeneralMapActivity20160303 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The area picker needs the area list loaded first; otherwise only a failure toast is shown.
        if(activity.areaList!=null && activity.areaList.size()>0){
            activity.onRefresh();
        }else{
            MessageUtil.showToast(activity, "获取数据失败", 2);
        }
    }

}
