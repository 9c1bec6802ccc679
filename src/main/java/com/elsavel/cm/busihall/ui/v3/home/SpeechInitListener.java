/*
 * Reports a failed speech engine start: any nonzero init code is shown as a toast with the code
 * appended, and zero shows nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.iflytek.cloud.InitListener;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class SpeechInitListener implements InitListener
{
    final SearchActivity20160803 activity;
    
    SpeechInitListener(SearchActivity20160803 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onInit(int code)
    {
        if (code != 0)
        {
            MessageUtil.showToast(activity, "初始化失败,错误码：" + code, 2);
        }
    }
}
