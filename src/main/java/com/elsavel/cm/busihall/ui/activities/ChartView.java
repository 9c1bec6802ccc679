/*
 * Custom view that draws a two-series bar chart. onDraw paints the axes and grid, then the total
 * series, then the in series, reusing one Chart that is repositioned for every bar. The width is
 * the screen width minus 50, split into one slot per entry of flow_fee_inList, so all lists must
 * be indexed alike.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

/**
 * 自定义view各种图表
 * 
 */
public class ChartView extends View{

	private List<Integer> flow_fee_totalList,flow_fee_inList;  //存放flow_fee_total与flow_fee_in的list
	private List<String> bill_monthList,flow_fee_inListString,flow_fee_outListString; //存放bill_month与柱状图文字的list
	private int maxNum; //存放flow_fee_in/flow_fee_total的最大值
	private Paint paint;  //自定义画笔
	private Chart chart;  //自定义图形
	private int margin;
	
	public ChartView(Context context, List<Integer> flow_fee_inList, List<Integer> flow_fee_totalList, int maxNum, List<String> bill_monthList,
						List<String> flow_fee_inListString,List<String> flow_fee_outListString) {
		super(context);
		this.flow_fee_inList = flow_fee_inList;
		this.flow_fee_totalList = flow_fee_totalList;
		this.bill_monthList = bill_monthList;
		this.flow_fee_inListString = flow_fee_inListString;
		this.flow_fee_outListString = flow_fee_outListString;
		this.maxNum = maxNum;
		chart = new Chart();
		paint = new Paint();
		paint.setAntiAlias(false);
	}

	/**
	 * 返回屏幕宽度减去50.
	 */
	public int getWidth1(){
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth()-50;
		return width;
    }
	
	/**
	 * 画坐标轴
	 * @param canvas
	 */
	public void drawAxis(Canvas canvas){
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(2);
		paint.setTextSize(20);
		// The first month label sits at half a slot, and each later one a full slot further right.
		// An empty flow_fee_inList makes this division throw ArithmeticException.
		int x = getWidth1()/(flow_fee_inList.size()*2);
		int y = 500;
		//横坐标
		canvas.drawLine(40, 550, getWidth1(), 550, paint);
		//竖坐标
		canvas.drawLine(40, 40, 40, 550, paint);
		//画横坐标的标记
		for(int i=0;i<flow_fee_inList.size();i++){
			canvas.drawText(bill_monthList.get(i), x, 570, paint);
			x = x+ getWidth1()/flow_fee_inList.size();
		}
		//画竖坐标的标记
		for(int i=0;i<10;i++){
			canvas.drawText(maxNum/10*(i+1)+"", 5, y, paint);
			canvas.drawLine(40, y, getWidth1(), y, paint);
			y = y-50;
		}
	}
	
	/**
	 * 画柱状图
	 * @param canvas
	 */
	public void drawChart1(Canvas canvas){
		margin = 0;
		paint.setARGB(255, 105, 120, 200);  //添加颜色
		// The bars land at x = half slot plus i slots. With a width of 1030 and 5 entries, the
		// slot is 206 and x runs 103, 309, 515 and so on.
		int temp = getWidth1()/(flow_fee_inList.size()*2);
		for (int i = 0; i < flow_fee_inList.size(); i++) {  //遍历list
			chart.setH(flow_fee_inList.get(i));  //设置柱状图的高度
			chart.setX(margin + temp);  //设置柱状图的x值
			chart.drawSelf1(canvas, paint, maxNum, flow_fee_inListString.get(i));  //画出柱状图
			margin = getWidth1() / flow_fee_inList.size();   //设置下一个开始点
			temp = chart.getX();
		}
	}
	
	/**
	 * 画柱状图
	 * @param canvas
	 */
	public void drawChart2(Canvas canvas){
		margin = 0;
		paint.setARGB(255, 176, 80, 47);  //添加颜色
		int temp = getWidth1()/(flow_fee_inList.size()*2);
		for (int i = 0; i < flow_fee_totalList.size(); i++) {  //遍历list
			chart.setH(flow_fee_totalList.get(i));  //设置柱状图的高度
			chart.setX(margin + temp);  //设置柱状图的x值
			chart.drawSelf2(canvas, paint, maxNum, flow_fee_outListString.get(i));  //画出柱状图
			margin = getWidth1() / flow_fee_totalList.size();   //设置下一个开始点
			temp = chart.getX();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Axes are drawn first so the bars cover the grid, and the in series comes last so it
		// paints over the total series.
		drawAxis(canvas);
		drawChart2(canvas);
		drawChart1(canvas);
	}
	
}
