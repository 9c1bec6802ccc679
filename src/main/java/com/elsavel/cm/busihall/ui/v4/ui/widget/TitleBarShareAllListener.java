/*
 * Share button handler for a TitleBar. It shares the bar's stored title, content, web URL, picture
 * and share items through ShareHelper, along with a type, a tag and six extra strings fixed at
 * construction. After sharing, it stores the bar's title in ShareDemoActivity.sharedText and
 * ShareData.lastTitle and sends a tracking event named after that title.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.elsavel.cm.busihall.util.share.ShareDemoActivity;
import com.elsavel.cm.busihall.util.share.ShareHelper;

class TitleBarShareAllListener implements View.OnClickListener {

    final TitleBar titleBar;

    private final String type;
    private final String tag;
    private final String extra_a;
    private final String extra_b;
    private final String extra_c;
    private final String extra_d;
    private final String extra_e;
    private final String extra_f;

    TitleBarShareAllListener(TitleBar titleBar, String type, String tag,
                             String extra_a, String extra_b, String extra_c, String extra_d, String extra_e, String extra_f) {
        this.titleBar = titleBar;
        this.type = type;
        this.tag = tag;
        this.extra_a = extra_a;
        this.extra_b = extra_b;
        this.extra_c = extra_c;
        this.extra_d = extra_d;
        this.extra_e = extra_e;
        this.extra_f = extra_f;
    }

    @Override
    public void onClick(View v) {
        // titleBar.context must be an Activity; both casts throw otherwise.
        ShareHelper sHelper = new ShareHelper((Activity) titleBar.context);
        // A null or empty type defaults to "ordinary" and tag to an empty string; the extras are
        // passed as given, nulls included.
        String mType = TextUtils.isEmpty(type) ? "ordinary" : type;
        String mTag = TextUtils.isEmpty(tag) ? "" : tag;
        sHelper.shareWithItems((Activity) titleBar.context, titleBar.shareTitle,
                titleBar.shareContent, titleBar.shareWebUrl,
                titleBar.sharePic, titleBar.shareItems, mType, mTag,
                extra_a, extra_b, extra_c, extra_d, extra_e, extra_f);
        ShareDemoActivity.sharedText = titleBar.title;

        String serviceCode = titleBar.title;
        // The statistic label is the title plus the share suffix, so a title of Balance gives
        // Balance_分享.
        String statistic = serviceCode + "_分享";
        WebtrendsUtil.trackServiceEventWithFlag("/ContentView ", serviceCode,
                "顶部区域", "分享", null, null, statistic, null, true);
        ShareData.lastTitle = titleBar.title;
    }
}
