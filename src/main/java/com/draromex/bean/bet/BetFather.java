/*
 * Base for the bet kinds. Its constructors fill a BetBean from an array or from a comma- or
 * bar-separated string, and its helpers draw distinct random numbers and sort them.
 * getLinearLayout turns the balls into a horizontal row of ImageViews plus an optional CheckBox.
 * Subclasses call super first and, when given a null array, replace the empty bean's balls with a
 * random draw. Image view ids count up from the image base by position, and a check box is added
 * only for a positive check index.
 */
package com.draromex.bean.bet;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sh.cm.busihall.R;

import java.util.Random;

public abstract class BetFather implements BetInterface {
	@Override
	public int getImageIndex(int position) {
		// Image ids are consecutive from the base, so the ball at position 3 gets base + 3.
		return position + this.imagbeIndex;
	}

	@Override
	public int getCheckIndex() {
		return checkIndex;
	}

	private int checkIndex;
	private int imagbeIndex;

	/**
	 * Every public constructor chains here, so each instance starts with an empty BetBean whose
	 * balls stay null until set.
	 */
	private BetFather(int checkIndex, int imagbeIndex) {
		betbean = new BetBean();
		this.checkIndex = checkIndex;
		this.imagbeIndex = imagbeIndex;
	}

	public BetFather(int[] defBar, int checkIndex, int imagbeIndex) {
		this(checkIndex, imagbeIndex);
		if (defBar != null)
			betbean.setBalls(defBar);

	}

	public BetFather(String defBar, int checkIndex, int imageID) {
		this(checkIndex, imageID);
		// Bar separators become commas, so "1,2|3" parses as [1, 2, 3].
		if (defBar.contains("|")) {
			defBar = defBar.replace("|", ",");
		}
		String def_bar[] = defBar.split(",");
		int defs[] = new int[def_bar.length];
		for (int i = 0; i < def_bar.length; i++) {
			defs[i] = Integer.parseInt(def_bar[i]);
		}
		betbean.setBalls(defs);
	}

	protected boolean isNumberExiset(int[] nums, int number) {
		boolean flag = false;
		for (int i : nums) {
			if (i == number) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	protected int[] getUniqueNumbers(int MIN, int MAX, int excepte_each) {
		int[] nums = new int[excepte_each];
		int times = 0;
		while (times < excepte_each) {
			// Maps any int into MIN..MAX: for 1..33 the remainder lies in -32..32, and its
			// absolute value plus 1 lies in 1..33.
			int value = Math.abs(random.nextInt() % (MAX - MIN + 1)) + MIN;
			// nums starts zero-filled, so with MIN of 1 no drawn value matches an empty slot.
			// excepte_each must not exceed the range size, or this loop never ends.
			if (!isNumberExiset(nums, value)) {
				nums[times] = value;
				times++;
			}
		}
		return nums;
	}

	Random random = new Random();
	BetBean betbean = null;

	@Override
	public BetBean getBetBean() {
		return betbean;
	}

	private RelativeLayout relativeLayout = null;

	public void setFatherLayout(RelativeLayout layout) {
		this.relativeLayout = layout;
	}

	public RelativeLayout getFatherLayout() {
		return this.relativeLayout;
	}

	@Override
	public LinearLayout getLinearLayout(Context context, int[][] background) {
		LinearLayout father = new LinearLayout(context);
		father.setOrientation(LinearLayout.HORIZONTAL);
		father.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		father.setGravity(Gravity.CENTER_VERTICAL);
		// 图片
		for (int i = 0; i < betbean.getBaslls().length; i++) {
			// Each ball value selects the drawable from its position's row, background[i][index],
			// so background needs a row per ball that is wide enough for the largest value.
			int index = betbean.getBaslls()[i];
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(1, 0, 1, 1);
			imageView.setLayoutParams(params);
			imageView.setId(getImageIndex(i));
			// A zero entry leaves the view without an image.
			if (background[i][index] > 0)
				imageView.setImageResource(background[i][index]);
			father.addView(imageView);
		}
		// checkBox
		if (getCheckIndex() > 0) {
			// A check index of zero, as getRandomBetBean passes, means no check box.
			CheckBox checkBox = new CheckBox(context);
			checkBox.setButtonDrawable(R.drawable.b041);
			checkBox.setId(getCheckIndex());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.gravity = Gravity.CENTER;
			checkBox.setLayoutParams(params);
			father.addView(checkBox);
		}
		return father;
	}

	public void setCheckIndex(int checkIndex) {
		this.checkIndex = checkIndex;
	}

	/**
	 * Returns an ascending copy and leaves nums untouched, e.g. [9, 2, 5] becomes [2, 5, 9].
	 */
	public static int[] shortBall(int[] nums) {
		int[] destination = new int[nums.length];
		System.arraycopy(nums, 0, destination, 0, destination.length);
		for (int i = 0; i < destination.length; i++)
			for (int j = 0; j < destination.length; j++) {
				if (destination[i] < destination[j]) {
					int temp = destination[j];
					destination[j] = destination[i];
					destination[i] = temp;
				}
			}
		return destination;
	}
}
