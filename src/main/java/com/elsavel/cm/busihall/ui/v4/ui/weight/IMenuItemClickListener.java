/*
 * Declares one callback that receives an int position for a menu item click.
 */
package com.elsavel.cm.busihall.ui.v4.ui.weight;

/**
 * 底部导航菜单事件接口
 *
 */
public interface IMenuItemClickListener {
    public void onMenuItemClick(int position);
}
