package com.elsavel.cm.busihall.ui.custom;

public class Rotate3dAnimation extends android.view.animation.Animation {
}
