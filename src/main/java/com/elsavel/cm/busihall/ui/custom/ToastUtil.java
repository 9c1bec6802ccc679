package com.elsavel.cm.busihall.ui.custom;

public class ToastUtil  {
}
