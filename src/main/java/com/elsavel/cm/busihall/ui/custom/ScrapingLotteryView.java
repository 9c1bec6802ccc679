package com.elsavel.cm.busihall.ui.custom;

/**
 * 刮刮乐视图占位类
 */
public class ScrapingLotteryView  {
	
}
