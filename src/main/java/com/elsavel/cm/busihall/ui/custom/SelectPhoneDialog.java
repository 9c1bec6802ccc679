package com.elsavel.cm.busihall.ui.custom;

public class SelectPhoneDialog extends android.app.Dialog {
}
