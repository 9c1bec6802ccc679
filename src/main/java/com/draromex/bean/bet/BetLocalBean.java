/*
 * Keeps several bets as one string, with each bet's comma form joined by semicolons, and splits it
 * back into BetBean objects.
 */
package com.draromex.bean.bet;

import java.util.Vector;

public class BetLocalBean {
	private String content = null;
	public final static String SPLIT_FLAG = ";";

	public BetLocalBean(String content) {
		this.content = content;
	}

	public Vector<BetBean> getBetBeans() {
		if (content == null)
			return null;
		// E.g. "1,2;3,4" gives beans [1, 2] and [3, 4].
		String array[] = content.split(SPLIT_FLAG);
		Vector<BetBean> betBeans = new Vector<BetBean>();
		for (String s : array) {
			betBeans.add(new BetBean(s));

		}

		return betBeans;
	}

	public void addBetBean(BetBean betBean) {
		if (this.content == null)
			this.content = betBean.toString();
		else
			this.content += (SPLIT_FLAG + betBean.toString());
	}

	@Override
	public String toString() {
		return this.content;
	}

}
