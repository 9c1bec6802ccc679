package com.elsavel.cm.busihall.ui.v4.ui.activity.messagecenter;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

/**
 * 消息列表项点击监听器
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

    /** 外层 Activity 引用，用于获取消息列表与上下文 */
    final MessageCenterActivity activity;

    MessageItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * 列表项点击回调
     *
     * @param parent   适配器视图
     * @param view     被点击的列表项
     * @param position 点击的位置索引
     * @param id       列表项 ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FloorItemBean floorItem = activity.messages.get(position);

        FloorNavigator.launchFloorItemWithLogin(activity, floorItem);
    }
}
