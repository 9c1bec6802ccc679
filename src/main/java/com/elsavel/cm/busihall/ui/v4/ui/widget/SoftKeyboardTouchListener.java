package com.elsavel.cm.busihall.ui.v4.ui.widget;

public class SoftKeyboardTouchListener implements android.view.View.OnTouchListener {
}
