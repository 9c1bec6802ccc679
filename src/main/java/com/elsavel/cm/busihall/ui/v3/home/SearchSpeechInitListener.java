/*
 * Reports recognizer initialisation. A nonzero code is shown in a toast with that code appended,
 * while 0 is treated as success and shows nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.iflytek.cloud.InitListener;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class SearchSpeechInitListener implements InitListener {

    final SearchActivity activity;

    SearchSpeechInitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        if (code != 0) {
            MessageUtil.showToast(
                    activity,
                    "初始化失败,错误码：" + code, 2);
        }
    }
}
