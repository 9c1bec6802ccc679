package com.elsavel.cm.busihall.ui.bean.more;

/**
 * Add new constants at the end so that existing ordinal() values do not shift.
 */
public enum ShakeType {
	NOT_ELIGIBLE						, // 没有摇奖资格
	NOT_WINNING							, // 没有摇中奖品
	DAREN_AWARD							, // 达人奖
	SUPER_DAREN_AWARD					, // 超级达人奖
	ENCOURAGE_AWARD						, // 激励奖
	BUSINESS_EXPERIENCE_AWARD			, // 业务体验奖
	ALLAWARD							 // 全国流量王
	;
}
