package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.elsavel.cm.busihall.util.share.ShareDemoActivity;
import com.elsavel.cm.busihall.util.share.ShareHelper;

import org.json.JSONObject;

/**
 * Shares from a JSON payload, then records a share event under the title bar's title.
 */
class TitleBarShareListener implements View.OnClickListener {

    final TitleBar titleBar;

    private final JSONObject shareJson;

    private final String shareTitle, shareDesc, shareLink, shareTag,
            sharePicUrl, shareIcon;

    /**
     * Argument order differs from the call below: the fourth is the icon, the fifth the tag, the
     * sixth the picture URL.
     */
    TitleBarShareListener(TitleBar paramTitleBar, JSONObject paramJSONObject,
                          String paramString1, String paramString2, String paramString3,
                          String paramString4, String paramString5, String paramString6) {
        this.titleBar = paramTitleBar;
        this.shareJson = paramJSONObject;
        this.shareTitle = paramString1;
        this.shareDesc = paramString2;
        this.shareLink = paramString3;
        this.shareIcon = paramString4;
        this.shareTag = paramString5;
        this.sharePicUrl = paramString6;
    }

    @Override
    public void onClick(View v) {
        // titleBar.context must be an Activity, or this cast throws.
        ShareHelper sHelper = new ShareHelper((Activity) titleBar.context);
        sHelper.shareFromJson((Activity) titleBar.context, shareJson,
                shareTitle, shareDesc, shareLink, shareIcon, shareTag,
                sharePicUrl);
        // These static fields hold only the latest shared title. Each share overwrites them.
        ShareDemoActivity.sharedText = titleBar.title;

        String serviceCode = titleBar.title;
        String statistic = serviceCode + "_分享";
        WebtrendsUtil.trackServiceEventWithFlag("/ContentView ", serviceCode,
                "顶部区域", "分享", null, null, statistic, null, true);
        ShareData.lastTitle = titleBar.title;
    }
}
