package com.elsavel.cm.busihall.ui.v4.ui.widget;

public class AmountTextWatcher implements android.text.TextWatcher {
}
