package com.elsavel.cm.busihall.ui.adapter;

public class ActivitiesPageHandler extends android.os.Handler {
}
