package com.elsavel.cm.busihall.ui.v4.ui.adapter;

public class HomeGridAdapter extends android.widget.BaseAdapter {
}
