package com.elsavel.cm.busihall.ui.bean;

import com.java4less.rchart.FillStyle;

/**
 * 饼图参数：宽高、各块比例、颜色、是否分离及标签
 */
public class PieChartParams {
	private int chartWidth;
	private int chartHeight;
	private double[] scale;
	private FillStyle[] color;
	private boolean[] isGroup;
	private String[] labels;

	public int getChartWidth() {
		return chartWidth;
	}

	public void setChartWidth(int chartWidth) {
		this.chartWidth = chartWidth;
	}

	public int getChartHeight() {
		return chartHeight;
	}

	public void setChartHeight(int chartHeight) {
		this.chartHeight = chartHeight;
	}

	public double[] getScale() {
		return scale;
	}

	public void setScale(double[] scale) {
		this.scale = scale;
	}

	public FillStyle[] getColor() {
		return color;
	}

	public void setColor(FillStyle[] color) {
		this.color = color;
	}

	public boolean[] getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(boolean[] isGroup) {
		this.isGroup = isGroup;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

}
