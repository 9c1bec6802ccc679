package com.elsavel.cm.busihall.ui.v4.ui.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击接口
 *
 */

public interface ItemClickListener {

    /**
     * 处理列表项点击事件
     *
     * @param parent      列表控件
     * @param view        点击位置视图
     * @param position    点击位置条目索引
     */
    void onItemClick(AdapterView<?> parent, View view, int position);

}
