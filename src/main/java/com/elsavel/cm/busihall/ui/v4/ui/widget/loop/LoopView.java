package com.elsavel.cm.busihall.ui.v4.ui.widget.loop;

public class LoopView extends android.view.View {
}
