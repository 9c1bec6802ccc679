/*
 * Shows the outcome of an award draw in a styled dialog. The constructor inflates the layout and
 * binds its views right away, so showResult can fill the image, description and buttons before the
 * dialog is shown. Award mode shows the result image and two buttons; the other mode hides them
 * and keeps one button.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class AwardDialog extends Dialog
{

	private Button leftButton;
	private Button rightButton;

	private ImageView resultImage;
	private TextView descText;

	/**
	 * Fixed at construction; showResult reads it to decide whether two listeners or one are read
	 * from its arguments.
	 */
	private boolean awardMode;

	public AwardDialog(boolean awardMode, Context context)
	{
		super(context, R.style.HappyGodCustomDialog);
		setContentView(R.layout.happy_god_dialog);

		bindViews();

		this.awardMode = awardMode;
	}

	private void bindViews()
	{
		resultImage = (ImageView) findViewById(R.id.happy_god_award_result_img);
		descText = (TextView) findViewById(R.id.happy_god_award_result_desc);

		leftButton = (Button) findViewById(R.id.happy_god_award_result_btn1);
		rightButton = (Button) findViewById(R.id.happy_god_award_result_btn2);
	}

	public void showResult(int resultIndex, String desc, View.OnClickListener... listeners)
	{
		if (awardMode)
		{
			// resultIndex only picks the left label: 0 gives 炫耀一下, any other value gives 去领取.
			if (resultIndex == 0)
			{
				leftButton.setText("炫耀一下");
			} else
			{
				leftButton.setText("去领取");
			}
			resultImage.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.VISIBLE);

			leftButton.setOnClickListener(listeners[0]);
			rightButton.setOnClickListener(listeners[1]);
		} else
		{
			resultImage.setVisibility(View.INVISIBLE);
			leftButton.setVisibility(View.GONE);
			rightButton.setOnClickListener(listeners[0]);
		}

		descText.setText(desc);

	}
}
