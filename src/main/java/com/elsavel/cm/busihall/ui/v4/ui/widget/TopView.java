package com.elsavel.cm.busihall.ui.v4.ui.widget;

public class TopView extends android.view.View {
}
