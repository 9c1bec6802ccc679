package com.elsavel.cm.busihall.ui.v4.ui.adapter;

public class ChargeEachDayDetailAdapter extends android.widget.BaseAdapter {
}
