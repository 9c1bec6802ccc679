package com.elsavel.cm.busihall.ui.custom;

public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {
}
