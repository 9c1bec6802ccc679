package com.elsavel.cm.busihall.ui.adapter;

public class RechargeHistoryAdapter extends android.widget.BaseAdapter {
}
