/*
 * Draws a stacked bar chart in which each index gets a green bar rising from the x axis and a
 * yellow bar stacked on top of it, under seven grey gridlines with numeric tick labels. The
 * constructor stores the three lists and calls init. init builds the paints, scales the plot
 * height by screen density, derives the axis length and bar spacing from screen width, and takes
 * the largest green+yellow sum as the y maximum. onDraw maps a value v to a bar height of
 * startHeight * v / maxYNumber, shifted down by yStartWidth. Every list is read with the same
 * index, so yellowNums and displayMode need at least as many entries as greenNums.
 */
package com.elsavel.cm.busihall.ui.v3.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

/**
 * 柱状图
 */
public class ConfigurationView extends View {
	private static final String TAG = "ConfigurationView";
	private Paint xPaint;
	private Paint xGreyPaint;
	private Paint yPaint;
	private Paint yPaint1;

	private Paint yFigurePaint;
	private Paint xFigurePaint;
	private Paint greenPostFigurePaint; // 绿色数字paint
	private Paint yellowPostFigurePaint; // 黄色数字paint

	private Paint greenPostPaint; // 绿色柱形图
	private Paint yellowPostPaint; // 黄色柱形图

	private int textSize = 20;

	private int xWidth; // x轴长度
	/**
	 * init replaces this with 200 * density, e.g. 400 px at density 2.0; all vertical positions
	 * scale from it.
	 */
	private float startHeight = 400f; // x轴高度（高度起始点）
	/**
	 * Scratch value that onDraw overwrites for each bar: first the green top, then the yellow top.
	 */
	private float endHeight = startHeight; // y轴高度（高度终止点）
	private int viewWidth = 10; // 柱状图宽度
	private int yStartWidth = 10; // y轴指定高度
	private int yTextXStartWidth = 20; // y轴文字起始位置
	private int xStartWidth = 35; // x轴位置
	private int xTextYStartWidth = 10; // x轴文字起始位置
	private int xbarStartWidth = 90; // 第一个柱形图起始位置
	private int barXwidth; // 两个柱形图之间偏移量
	private int lines = 7; // 将纵坐标等分的线数
	private double maxYNumber; // y轴最大刻度
	private List<Double> greenNums; // 绿色数据
	private List<Double> yellowNums; // 黄色数据
	private List<String> displayMode; // x轴描述
	private Context mContext; // 上下文

	public ConfigurationView(Context context, List<Double> greenNums,
			List<Double> yellowNums, List<String> displayMode) {
		super(context);
		this.greenNums = greenNums;
		this.yellowNums = yellowNums;
		this.displayMode = displayMode;
		mContext = context;
		init();
	}

	// 画图
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// X轴
		canvas.drawLine(xStartWidth, startHeight + yStartWidth, xWidth,
				startHeight + yStartWidth, xPaint);
		canvas.drawText("0", xTextYStartWidth, startHeight + 10 + yStartWidth,
				yFigurePaint); // 坐标值

		for (int i = 1; i < lines + 1; i++) {
			int value = (int) (maxYNumber * i / lines); // 计算每个坐标点的y轴值
			// Tick i sits startHeight / lines * i above the axis, e.g. 400 / 7 * 1 ≈ 57.1, so y ≈
			// 342.9 + 10; the extra +10 lowers the text baseline beside its gridline.
			canvas.drawText(value + "", xTextYStartWidth, startHeight - startHeight / lines
					* i + 10 + yStartWidth, yFigurePaint); // 坐标值
			canvas.drawLine(xStartWidth, yStartWidth + (startHeight - startHeight / lines * i),
					xWidth, yStartWidth + (startHeight - startHeight / lines * i),
					xGreyPaint);
		}
		// Y轴
		canvas.drawLine(xStartWidth, 0 + yStartWidth, xStartWidth, startHeight
				+ yStartWidth, yPaint);
		for (int j = 0; j < greenNums.size(); j++) {
			// For example, startHeight 400, green 50 and maximum 200 give 400 - 100 = 300, drawn
			// at 310 after the yStartWidth offset.
			endHeight = startHeight
					- (float) (startHeight * greenNums.get(j) / maxYNumber); // 终点坐标

			// 绿色
			canvas.drawRect(xbarStartWidth + barXwidth * j, endHeight
					+ yStartWidth, xbarStartWidth + viewWidth * 1 + barXwidth
					* j, startHeight + yStartWidth, greenPostPaint);
			// x轴标题
			canvas.drawText(displayMode.get(j), xbarStartWidth + barXwidth * j
					- (viewWidth * 3), startHeight + yTextXStartWidth
					+ yStartWidth, xFigurePaint);
			// 黄色，叠加在绿色柱形之上
			endHeight = endHeight
					- (float) (startHeight * yellowNums.get(j) / maxYNumber); // 重新计算终点坐标
			// endHeight has been moved to the yellow top, so the bottom edge recomputes the green
			// top to make the yellow bar sit exactly on the green one.
			canvas.drawRect(xbarStartWidth + barXwidth * j, endHeight
					+ yStartWidth, xbarStartWidth + viewWidth * 1 + barXwidth
					* j, startHeight- (float) (startHeight * greenNums.get(j) / maxYNumber) + yStartWidth,
					yellowPostPaint);

		}
	}

	private void init() {
		xPaint = new Paint();
		xPaint.setColor(Color.BLACK); // 黑色
		xPaint.setAntiAlias(true);
		xPaint.setStrokeWidth(1);

		xGreyPaint = new Paint();
		xGreyPaint.setColor(0xfff0f0f0);
		xGreyPaint.setAntiAlias(true);
		xGreyPaint.setStrokeWidth(1);

		yPaint = new Paint();
		yPaint.setColor(Color.BLACK);
		yPaint.setAntiAlias(true);
		yPaint.setStrokeWidth(1);

		yPaint1 = new Paint();
		yPaint1.setColor(0X0fffffff);
		yPaint1.setAntiAlias(true);
		yPaint1.setStrokeWidth(1);

		greenPostPaint = new Paint();
		greenPostPaint.setColor(0xff91c237);

		yellowPostPaint = new Paint();
		yellowPostPaint.setColor(0xfffbba2c);

		xFigurePaint = new Paint();
		xFigurePaint.setARGB(255, 141, 141, 141);
		xFigurePaint.setTextSize(textSize);

		yFigurePaint = new Paint();
		yFigurePaint.setColor(Color.BLACK);
		yFigurePaint.setTextSize(textSize);

		greenPostFigurePaint = new Paint();
		greenPostFigurePaint.setColor(0xff91c237);

		yellowPostFigurePaint = new Paint();
		yellowPostFigurePaint.setColor(0xfffbba2c);
		invalidate();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		startHeight = (startHeight / 2) * dm.density;
		// Rounds the screen width down to a hundred and subtracts 20, e.g. 1080 gives 980, so
		// barXwidth is 980 / 6 = 163 and six bars fit.
		xWidth = width - width%100 - 20;
		barXwidth = xWidth / 6; // 每个图的X轴偏移量

		maxYNumber = getMaxMoney(greenNums, yellowNums); // 获取y轴最大刻度
		// Labels of three or more digits are wider, so they start nearer the left edge.
		if (maxYNumber >= 100) {
			xTextYStartWidth = 3;
		}

	};

	/**
	 * 刷新
	 */
	public void toInvalidate() {
		// Redraws with the lists and maximum computed at construction; maxYNumber is not
		// recomputed here.
		invalidate();
	}

	/**
	 * 获取数据中最大的值
	 * 
	 * @param datas1
	 * @param datas2
	 * @return
	 */
	private double getMaxMoney(List<Double> datas1, List<Double> datas2) {
		// Only datas1's length drives the loop; an exception such as a shorter datas2 or a null
		// element returns the largest sum found so far, and an empty list gives 0.
		double maxMoney = 0;
		try {
			for (int i = 0; i < datas1.size(); i++) {
				if (maxMoney < datas1.get(i) + datas2.get(i)) {
					maxMoney = datas1.get(i) + datas2.get(i);
				}
			}
		} catch (Throwable e) {
			return maxMoney;
		}
		return maxMoney;
	}

}
