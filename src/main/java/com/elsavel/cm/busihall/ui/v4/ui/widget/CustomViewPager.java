package com.elsavel.cm.busihall.ui.v4.ui.widget;

public class CustomViewPager extends android.support.v4.view.ViewPager {
}
