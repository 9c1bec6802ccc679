/*
 * PackageListAdapter2 sets this click listener on type 4 open buttons when a row is created. When
 * the device has no connection it shows the network-failure toast, and otherwise it does nothing.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.CommonUtils;

    /**
     * @ClassName: NetworkCheckClickListener 
     * @Description: 网络检测监听器
     */
    class NetworkCheckClickListener implements View.OnClickListener {
        final PackageListAdapter2 adapter;

        NetworkCheckClickListener(PackageListAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if(!CommonUtils.isNetworkConnected(adapter.activity)){
                MessageUtil.showToast(adapter.activity, "网络不给力啊~~", 2);
            }
        }
    }
