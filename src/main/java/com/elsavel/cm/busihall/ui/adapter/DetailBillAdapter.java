package com.elsavel.cm.busihall.ui.adapter;

public class DetailBillAdapter extends android.widget.BaseAdapter {
}
