package com.elsavel.cm.busihall.ui.custom;

/**
 * 半角转全角：广告标题等中英文混排时按全角显示，排版整齐
 */
public class ConverseFullWidthString {

	/**
	 * 半角空格转为全角空格，其余可见半角字符（! 到 ~）转为对应全角字符；null 返回 null
	 */
	public static String js2Q(String input) {
		if (input == null) {
			return null;
		}
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				chars[i] = '\u3000';
			} else if (chars[i] >= '!' && chars[i] <= '~') {
				chars[i] = (char) (chars[i] + 65248);
			}
		}
		return new String(chars);
	}
}
