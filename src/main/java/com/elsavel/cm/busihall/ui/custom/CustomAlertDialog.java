package com.elsavel.cm.busihall.ui.custom;

public class CustomAlertDialog extends android.app.Dialog {
}
