package com.elsavel.cm.busihall.ui.custom;

public class LoadingDialog extends android.app.Dialog {
}
