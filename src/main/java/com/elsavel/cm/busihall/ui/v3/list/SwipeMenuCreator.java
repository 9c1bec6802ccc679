package com.elsavel.cm.busihall.ui.v3.list;

/**
 * 侧滑菜单的构造器
 * 
 */
public interface SwipeMenuCreator {

    /**
     * @param menu SwipeMenu
     */
    public void create(SwipeMenu menu);
}
