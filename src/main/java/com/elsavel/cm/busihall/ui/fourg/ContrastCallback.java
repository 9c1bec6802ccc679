/*
 * Reports a system error to FourGOptionalContrast20160112Activity by posting empty message 1 to
 * its handler, the same code ContrastResponseHandler posts for a nonzero result code.
 */
package com.elsavel.cm.busihall.ui.fourg;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 错误回调接口
 */
class ContrastCallback implements ErrorCallback {
    final FourGOptionalContrast20160112Activity activity;
    ContrastCallback(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    /**
     * 出现系统异常错误
     */
    @Override
    public void onError() {
        this.activity.handler.sendEmptyMessage(1);
    }
}
