package com.elsavel.cm.busihall.ui.fourg;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 错误回调接口
 */
class FourGOptionalCallback implements ErrorCallback {
    final FourGOptionalContrastActivity activity;
    FourGOptionalCallback(FourGOptionalContrastActivity fourGOptionalContrastActivity){
        this.activity = fourGOptionalContrastActivity;
    }
    /**
     * 出现系统异常错误
     */
    @Override
    public void onError() {
        // A system error is posted to handler as message 1, the same code the response handler uses
        // for a nonzero result.
        this.activity.handler.sendEmptyMessage(1);
    }
}
