package com.elsavel.cm.busihall.ui.custom;

public class RefreshableView extends android.widget.LinearLayout {
}
