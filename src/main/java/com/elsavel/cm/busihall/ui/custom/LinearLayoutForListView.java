package com.elsavel.cm.busihall.ui.custom;

public class LinearLayoutForListView extends android.widget.LinearLayout {
}
