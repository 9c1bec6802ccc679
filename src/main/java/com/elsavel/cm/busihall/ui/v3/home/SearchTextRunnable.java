/*
 * Puts text into the toast of SearchActivity20160803 and also shows it through
 * MessageUtil.showToast with duration argument 2; as a Runnable it can be posted to run later.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

/*
 * 根据提供的文字信息显示消息条
 */
class SearchTextRunnable implements Runnable
{
    final SearchActivity20160803 activity;
    
    private final String text;
    
    SearchTextRunnable(SearchActivity20160803 activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }
    
    @Override
    public void run()
    {
        activity.toast.setText(text);
        MessageUtil.showToast(activity, text, 2);
    }
}
