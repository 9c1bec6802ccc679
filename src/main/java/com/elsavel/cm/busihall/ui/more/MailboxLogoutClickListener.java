/*
 * Acts as a back button for MailboxActivity. The web view steps back through its history while it
 * can. Only when no history is left does it build a logout address from the current page's sid,
 * load it and finish the activity.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MailboxLogoutClickListener implements View.OnClickListener {
    final MailboxActivity activity;

    MailboxLogoutClickListener(MailboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            //退出登录
            activity.lastUrl = activity.webView.getUrl();
            // The sid has to be taken from the page URL before lastUrl is overwritten with the
            // logout address two lines below.
            activity.loadingTag = activity
                    .extractSid(activity.lastUrl);
            activity.currentUrl = "21587123456789";
            activity.lastUrl = "http://mail.10086.cn/login/Logout.aspx?sid="
                    + activity.loadingTag
                    + "&cguid=" + activity.currentUrl;
            activity.webView.loadUrl(activity.lastUrl);
            // loadUrl only starts the request, so finishWithRedirect runs without waiting for the
            // logout page to load.
            activity.finishWithRedirect();
        }
    }
}
