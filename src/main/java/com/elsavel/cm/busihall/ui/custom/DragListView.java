package com.elsavel.cm.busihall.ui.custom;

public class DragListView extends android.widget.ListView {
}
