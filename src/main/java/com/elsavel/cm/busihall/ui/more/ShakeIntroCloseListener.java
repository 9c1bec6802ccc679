/*
 * Close handler that leaves the introduce page through finishWithRedirect at once, skipping the
 * WebView history that the back button walks.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class ShakeIntroCloseListener implements View.OnClickListener {

    MoreShakeActivityIntroduce introduce;

    ShakeIntroCloseListener(MoreShakeActivityIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onClick(View v) {
        introduce.finishWithRedirect();
    }
}
