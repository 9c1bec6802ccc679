/*
 * Rating-bar handler that shows a thank-you toast and forwards the new value to the bar's listener
 * on every change. After a change made by the user, the bar becomes indicator-only and takes no
 * further input.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
	final ResultRatingBar ratingBar;

	RatingChangeListener(ResultRatingBar ratingBar)
	{
		this.ratingBar = ratingBar;
	}

	@Override
	public void onRatingChanged(RatingBar rating_bar, float rating, boolean fromUser)
	{
		MessageUtil.showToast(ratingBar.context, "评分成功，感谢您的参与.", 1);

		if (ratingBar.ratingListener != null)
			ratingBar.ratingListener.onRatingChanged(rating);

		ratingBar.enabled = fromUser;
		rating_bar.setIsIndicator(fromUser);
	}
}
