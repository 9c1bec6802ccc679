package com.elsavel.cm.busihall.ui.fragment.title;

import com.elsavel.cm.busihall.ui.fragment.BaseFragment;

/**
 * Titlebar使用的fragment基类
 * 
 */
public class TitlebarFragment extends BaseFragment {
}
