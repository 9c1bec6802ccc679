package com.elsavel.cm.busihall.ui.adapter.home;

public class HomeBusinessAdapter extends android.widget.BaseAdapter {
}
