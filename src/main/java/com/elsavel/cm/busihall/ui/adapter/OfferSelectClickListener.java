/*
 * Selects one recharge offer in the list built by PackageListAdapter2 type 5. It hides every tick
 * registered in RechargeActivitiesActivity.imageViews and shows the tick of the clicked row. It
 * then stores that row's offer id from codeView in RechargeActivitiesActivity.selectedOfferId, so
 * the later rebind and the activity agree on one choice.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

import com.elsavel.cm.busihall.ui.activities.RechargeActivitiesActivity;

    /**
     * @ClassName: OfferSelectClickListener
     * @Description: 充值活动选择监听
     */
    class OfferSelectClickListener implements View.OnClickListener {
        final PackageListAdapter2 adapter;
        private final int position;
        private final PackageListAdapter2.PackageViewHolder holder;

        OfferSelectClickListener(PackageListAdapter2 adapter, int position, PackageListAdapter2.PackageViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // 清除其他列表项的勾选
            for (int i = 0; i < RechargeActivitiesActivity.imageViews.size(); i++) {
                RechargeActivitiesActivity.imageViews.get(i).setVisibility(View.INVISIBLE);
                PackageListAdapter2.selectedPosition = this.position;
            }
            holder.firstIcon.setVisibility(View.VISIBLE);
            RechargeActivitiesActivity.selectedOfferId = holder.codeView.getText().toString();
        }

    }
