/*
 * When the share icon is tapped, builds a ShareHelper for the activity and passes it a fixed
 * title, description, link, comma-separated id list and type, with empty strings for the remaining
 * arguments.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactus;

import android.view.View;

import com.elsavel.cm.busihall.util.share.ShareHelper;

//分享
class ShareClickListener implements View.OnClickListener{
    ShareClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    final ContactUsActivity activity;

    @Override
    public void onClick(View v) {
        ShareHelper share = new ShareHelper(activity);
        share.shareWithItems(activity,"示例通信掌上营业厅","示例通信官方出品，账单、流量、套餐随时掌握，更有丰富业务、热门优惠活动等你来！","http://www.operator.example/sh/zthd/wap/ztxz/?WT.ac=YX160812_ztxz_74",
                "","100,101,102,103,104,105,106","ordinary","","","","","","","");
    }
}
