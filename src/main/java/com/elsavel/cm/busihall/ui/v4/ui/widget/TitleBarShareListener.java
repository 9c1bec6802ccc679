/*
 * Share button handler that sends a JSON payload plus a title, description, link, icon, tag and
 * picture URL, all fixed at construction, through ShareHelper.shareFromJson. It then does the same
 * bookkeeping as the share-all listener: the bar's title goes into ShareDemoActivity.sharedText,
 * ShareData.lastTitle and a tracking event.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.elsavel.cm.busihall.util.share.ShareDemoActivity;
import com.elsavel.cm.busihall.util.share.ShareHelper;

import org.json.JSONObject;

class TitleBarShareListener implements View.OnClickListener {

    final TitleBar titleBar;

    private final JSONObject shareJson;

    private final String shareTitle, shareDesc, shareLink, shareTag,
            sharePicUrl, shareIcon;

    TitleBarShareListener(TitleBar titleBar, JSONObject shareJson,
                          String shareTitle, String shareDesc, String shareLink,
                          String shareIcon, String shareTag, String sharePicUrl) {
        this.titleBar = titleBar;
        this.shareJson = shareJson;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareLink = shareLink;
        this.shareIcon = shareIcon;
        this.shareTag = shareTag;
        this.sharePicUrl = sharePicUrl;
    }

    @Override
    public void onClick(View v) {
        // titleBar.context must be an Activity for these casts.
        ShareHelper sHelper = new ShareHelper((Activity) titleBar.context);
        // Arguments follow the constructor's order, with icon before tag, not the order the fields
        // are declared in.
        sHelper.shareFromJson((Activity) titleBar.context, shareJson,
                shareTitle, shareDesc, shareLink, shareIcon, shareTag,
                sharePicUrl);
        ShareDemoActivity.sharedText = titleBar.title;

        String serviceCode = titleBar.title;
        String statistic = serviceCode + "_分享";
        WebtrendsUtil.trackServiceEventWithFlag("/ContentView ", serviceCode,
                "顶部区域", "分享", null, null, statistic, null, true);
        ShareData.lastTitle = titleBar.title;
    }
}
