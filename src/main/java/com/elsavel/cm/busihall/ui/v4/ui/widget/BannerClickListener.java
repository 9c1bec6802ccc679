/*
 * Click listener for one banner page: when the owning RollViewPager has an item-click listener
 * set, it forwards that page's title, link and floor item, plus the position itself.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final RollViewPager.ImagePagerAdapter holder;

    /**
     * Index into the pager's parallel title, link and floor-item lists. Each list must hold at
     * least position+1 entries, or get throws.
     */
    private final int position;

    BannerClickListener(RollViewPager.ImagePagerAdapter viewHolder, int position) {
        holder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.rollViewPager.clickListener != null) {
            holder.rollViewPager.clickListener.onItemClick(holder.rollViewPager.imageTitles.get(position),
                    holder.rollViewPager.imageLinks.get(position),
                    holder.rollViewPager.floorItems.get(position),
                    position);
        }
    }
}
