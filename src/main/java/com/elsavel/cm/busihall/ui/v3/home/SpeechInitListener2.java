/*
 * Speech engine init callback that shows an error toast including the code for any non-zero init
 * code; code 0 does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.iflytek.cloud.InitListener;

class SpeechInitListener2 implements InitListener {

    final SearchResultActivity activity;

    SpeechInitListener2(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        if (code != 0) {
            activity.showErrorToast("初始化失败,错误码：" + code);
        }
    }

}
