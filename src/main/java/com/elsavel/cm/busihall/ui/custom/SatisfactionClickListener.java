/*
 * Click handler that opens the satisfaction screen through FloorNavigator. It passes the rating
 * bar's context, null as the second argument, and Satisfaction.TAG as the class name.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.view.View;

import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.util.FloorNavigator;

class SatisfactionClickListener implements View.OnClickListener
{
	final ResultRatingBar ratingBar;

	SatisfactionClickListener(ResultRatingBar ratingBar)
	{
		this.ratingBar = ratingBar;
	}

	@Override
	public void onClick(View v)
	{
		FloorNavigator.startActivityByClassName(ratingBar.context, null, Satisfaction.TAG);
	}
}
