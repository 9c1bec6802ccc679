package com.elsavel.cm.busihall.ui.custom;

public class TipDialog extends android.app.Dialog {
}
