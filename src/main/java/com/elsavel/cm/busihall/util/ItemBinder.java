package com.elsavel.cm.busihall.util;

import android.widget.ImageButton;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.ActionItem;

public class ItemBinder {

    /**
     * 绑定
     *
     * @param tv 文本值
     * @param bt 按钮
     * @param item item
     */
    public static void bind(TextView tv, ImageButton bt, ActionItem item) {
        if (tv != null && bt != null) {
            tv.setText(item.title);
            bt.setOnClickListener(item.listener);
        }
    }

}
