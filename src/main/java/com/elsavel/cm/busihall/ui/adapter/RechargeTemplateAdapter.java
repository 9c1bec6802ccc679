/*
 * Shows the offers of one OfferInfo as check rows. It reuses ServiceFeeDetailAdapter's
 * constructor, inflater and checked array and overrides only getView. Each row shows the offer's
 * name and subtitle, plus a selected or disabled check image chosen from checked at the same
 * index.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.sh.cm.busihall.R;

public class RechargeTemplateAdapter extends ServiceFeeDetailAdapter {

    /**
     * Passed to the superclass constructor and also kept here, because getView reads offers from
     * this field.
     */
    public OfferInfo template;

    public RechargeTemplateAdapter(Context context, OfferInfo data, int mode) {
        super(context, data, mode);
        this.template = data;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        View listItem = view;
        RechargeTemplateViewHolder holder;
        if (listItem == null) {
            listItem = inflater.inflate(R.layout.recharge_activity_template_list_item, null);
            holder = new RechargeTemplateViewHolder();
            holder.titleView = (TextView) listItem
                    .findViewById(R.id.recharge_activity_template_lsit_item_title);
            holder.subtitleView = (TextView) listItem
                    .findViewById(R.id.recharge_activity_template_lsit_item_subtitle);
            holder.checkView = (ImageView) listItem
                    .findViewById(R.id.recharge_activity_template_lsit_item_check);
            listItem.setTag(holder);
        } else {
            holder = (RechargeTemplateViewHolder) listItem.getTag();
        }

        // index must be within template.offers. checked is indexed the same way, so it must be at
        // least as long as offers.
        OfferInfo.Offer offer = template.offers.get(index);
        holder.titleView.setText(offer.offerName);
        holder.subtitleView.setText(offer.offerSubTitle);

        // Only the value 1 counts as checked. For example, checked = {0, 1} shows the selected
        // image on row 1 and the disabled image on row 0.
        if (checked[index] == 1) {
            holder.checkView.setImageResource(R.drawable.btn_check_on_selected);
        } else {
            holder.checkView.setImageResource(R.drawable.btn_check_on_disabled);
        }

        return listItem;
    }

    /**
     * Views of one row, stored as its tag so recycled rows skip the lookups.
     */
    private final class RechargeTemplateViewHolder {
        TextView titleView;
        TextView subtitleView;

        ImageView checkView;
    }

}
