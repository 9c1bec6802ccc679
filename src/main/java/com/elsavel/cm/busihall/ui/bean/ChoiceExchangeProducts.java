package com.elsavel.cm.busihall.ui.bean;

/**
 * 积分兑换中可选的兑换产品
 */
public class ChoiceExchangeProducts {
}
