/*
 * Holds chart values with per-item fill styles, flags and labels, plus gap and width settings.
 * Each setter keeps the caller's array reference rather than a copy, so later changes to that
 * array show through the getters.
 */
package com.elsavel.cm.busihall.ui.bean;

import com.java4less.rchart.FillStyle;

public class ChartData {
	/**
	 * Values to plot; fillStyles, flags and labels are set as separate arrays and nothing here
	 * checks that their lengths match.
	 */
	private double[] values;
	private FillStyle[] fillStyles;
	private boolean[] flags;
	private String[] labels;
	private int gap;
	private int width;

	public double[] getValues() {
		return values;
	}

	public void setValues(double[] values) {
		this.values = values;
	}

	public FillStyle[] getFillStyles() {
		return fillStyles;
	}

	public void setFillStyles(FillStyle[] fillStyles) {
		this.fillStyles = fillStyles;
	}

	public boolean[] getFlags() {
		return flags;
	}

	public void setFlags(boolean[] flags) {
		this.flags = flags;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
}
