package com.elsavel.cm.busihall.util;

import android.widget.ImageButton;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.TitleAndListener;

/*
 * 更改标题和按钮监听
 */
public class ChangeTitleUtil {

    /**
     * 标题与按钮监听的绑定
     *
     * @param title         要改变的标题
     * @param enevt         要绑定监听的事件ImageButton按钮
     * @param titleListener 实体类
     */
    public static void titleAndEvent(TextView title, ImageButton enevt, TitleAndListener titleListener) {
        // Nothing happens when either view is null. titleListener must be non-null when both views
        // are present.
        if (null != title && null != enevt) {
            title.setText(titleListener.title); //传入要改变的标题
            enevt.setOnClickListener(titleListener.listener); // 传入要绑定的监听事件
        }
    }

}
