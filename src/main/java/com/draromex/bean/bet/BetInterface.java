/*
 * What the factory returns: the bet's numbers, its view ids, and a row of views built from them.
 */
package com.draromex.bean.bet;

import android.content.Context;
import android.widget.LinearLayout;

public interface BetInterface {
	public LinearLayout getLinearLayout(Context context, int[][] background);

	public BetBean getBetBean();

	public int getImageIndex(int position);

	public int getCheckIndex();
}
