package com.elsavel.cm.busihall.ui.v4.ui.listener;

/**
 * 列表项索引回调接口
 *
 */

public interface IndexCallback {

    /**
     * 列表项选中事件回调
     *
     * @param index  被选中列表项索引
     */
    void onSelected(int index);

}
