/*
 * Share handler for the introduce page. It fills the SendScoreRequest instance with a music-type
 * score for the logged-in number and sends it, then opens the default share UI. The score request
 * is therefore issued before the user sees or finishes the share.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.util.share.ShareData;

class ShakeIntroShareListener implements View.OnClickListener {

    MoreShakeActivityIntroduce introduce;

    ShakeIntroShareListener(MoreShakeActivityIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onClick(View v) {
        SendScoreRequest request = SendScoreRequest.getInstance();
        request.setData(SendScoreRequest.buildData(SendScoreRequest.ScoreType.music,
                introduce.getLoginNumber(), "", "", ""));
        request.shareScore();
        ShareData share = new ShareData();
        share.shareWithDefaults(introduce, "10004", "摇摇乐活动介绍", null, null);
    }
}
