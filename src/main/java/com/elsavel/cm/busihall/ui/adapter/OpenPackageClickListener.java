/*
 * Handles a tap on a type 1 open button in PackageListAdapter2. With no network it shows a toast.
 * When the user is not logged in, it sends message 3 with the row position to the adapter's
 * handler. Otherwise it opens PhonePackageContrastActivity with the new offer's id and name from
 * items, plus the row's displayed name and price.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.packages.PhonePackageContrastActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

    /**
     * @ClassName: OpenPackageClickListener
     * @Description: 开通套餐点击事件
     */
    class OpenPackageClickListener implements View.OnClickListener {
        final PackageListAdapter2 adapter;
        private final int position;
        private final PackageListAdapter2.PackageViewHolder holder;

        OpenPackageClickListener(PackageListAdapter2 adapter, int position, PackageListAdapter2.PackageViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {

            if (CommonUtils.isNetworkConnected(adapter.activity)) {
                // 1.判断是否登录
                if (!adapter.hasNetwork()) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = this.position;
                    adapter.handler.sendMessage(msg);
                    return;
                }
                // 2.进入套餐置换
                Map<String, String> params = new HashMap<String, String>();
                // position was captured at bind time, and the item there must have non-null id and
                // name.
                params.put("newOfferId", adapter.items.get(this.position).get("id").toString());
                params.put("newName", adapter.items.get(this.position).get("name").toString());
                params.put("titleTextView", this.holder.nameView.getText().toString());
                // In type 1 rows idView shows the price, so secondTextView carries the price text.
                params.put("secondTextView", this.holder.idView.getText().toString());

                FloorNavigator.startActivityByClassName(adapter.activity, params,
                        PhonePackageContrastActivity.className);
            }
            // 没有网络
            else {
                MessageUtil.showToast(adapter.activity, "网络不给力啊~~", 2);
            }
        }
    }
