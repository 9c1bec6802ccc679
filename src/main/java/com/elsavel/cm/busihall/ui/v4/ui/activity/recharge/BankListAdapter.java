/*
 * List adapter that shows one row per BankList entry with its bankName. It reuses row views
 * through a BankItemHolder stored as the view tag. The divider under a row is hidden only on the
 * last row.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.sh.cm.busihall.R;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    private Context context;
    private List<BankList> bankList;

    public BankListAdapter(Context context, List<BankList> bankList) {
        this.context = context;
        this.bankList = bankList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row in that case.
        return bankList == null ? 0 : bankList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BankItemHolder bankItemHolder;
        // A new row is inflated and its two child views are looked up once; recycled rows get them
        // back from the tag instead.
        if (view == null) {
            view = View.inflate(context, R.layout.item_card, null);
            bankItemHolder = new BankItemHolder();
            bankItemHolder.bankName = (TextView) view.findViewById(R.id
                    .item_card_tv);
            bankItemHolder.underLine = view.findViewById(R.id
                    .item_card_view_underLine);
            view.setTag(bankItemHolder);
        } else {
            bankItemHolder = (BankItemHolder) view.getTag();
        }
        // Visibility is set in both branches because a recycled row may still carry the state of
        // its earlier position. With 3 banks, row 2 hides its line and rows 0 and 1 show it.
        if (bankList.size() - 1 == i) {
            bankItemHolder.underLine.setVisibility(View.GONE);
        } else {
            bankItemHolder.underLine.setVisibility(View.VISIBLE);
        }
        bankItemHolder.bankName.setText(bankList.get(i).bankName);
        return view;
    }

    public static class BankItemHolder {
        TextView bankName;
        View underLine;
    }
}
