/*
 * On any click, calls dismissDialog() on the BaseFragment given at construction, whatever view was
 * clicked.
 */
package com.elsavel.cm.busihall.ui.v4.ui;

import android.view.View;

/**
 * 关闭Fragment监听器
 *
 */

class FragmentCloseListener implements View.OnClickListener {

    final BaseFragment fragment;

    FragmentCloseListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissDialog();
    }

}
