package com.elsavel.cm.busihall.ui.custom;

public class PromptDialog extends android.app.Dialog {
}
