package com.elsavel.cm.busihall.ui.custom;

public class OptionListView extends android.widget.ListView {
}
