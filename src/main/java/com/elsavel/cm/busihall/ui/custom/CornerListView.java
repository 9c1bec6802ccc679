package com.elsavel.cm.busihall.ui.custom;

public class CornerListView extends android.widget.ListView {
}
