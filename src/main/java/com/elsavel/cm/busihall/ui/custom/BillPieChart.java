package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.view.View;

import com.java4less.rchart.Chart;
import com.java4less.rchart.Legend;
import com.java4less.rchart.PieDataSerie;
import com.java4less.rchart.PiePlotter;
import com.java4less.rchart.android.ChartPanel;
import com.java4less.rchart.gc.ChartFont;
import com.java4less.rchart.gc.GraphicsProvider;
import com.elsavel.cm.busihall.ui.bean.PieChartParams;

/***
 * <p>Title:BillPieChart </p>
 * <p>Description: 账单饼图</p>
 */
public class BillPieChart {
	/**上下文*/
	private Context context;
	/**参数数据*/
	private PieChartParams pieChartParams;
	/**设置显示时使用的参数数据
	 * @param pieChartParams ：参数化对象数据
	 */
	public void setPieChartParams(PieChartParams pieChartParams) {
		this.pieChartParams = pieChartParams;
	}

	/***构造饼图对象
	 * @param context：上下文
	 */
	public BillPieChart(Context context) {
		this.context = context;
	}
	/**画出基本的图
	 * @return View：view
	 */
	public View getBasePieView(){
		//数据
		PieDataSerie pieSerie = new PieDataSerie(pieChartParams.getScale(), pieChartParams.getColor(), pieChartParams.getIsGroup(), null);
		// This reads pieChartParams, so setPieChartParams must be called before it. Scale, colour,
		// grouping, width and height all come from those params.
		pieSerie.valueFont=GraphicsProvider.getFont("Arial",ChartFont.PLAIN,14);//字体 GraphicsProvider
		pieSerie.textDistanceToCenter=1.6;//字体的位置
		
		PiePlotter pp = new PiePlotter();//PiePlotter 类设定元素
		pp.effect3D = true;//设置3D效果
		pp.labelFormat =" ";
		pp.radiusModifier =3.2;//饼图直径大小
		pp.space = 10;//饼变断开的间隙
		
		Legend legend = new Legend();//图例
		legend.legendLabel =" ";
		
		Chart chart = new Chart(null, pp, null, null);
		chart.layout = 1;//布局
		chart.topMargin=0.1;//顶部边比例
		chart.bottomMargin=0.4;//底部边比例
		chart.leftMargin=0.1;//左边比例
		chart.legend = legend;//设置图例
		chart.setHeight(pieChartParams.getChartHeight());//设置高
		chart.setWidth(pieChartParams.getChartWidth());//设置宽
		chart.addSerie(pieSerie);//添加数据
		
		//将要放置视图的视图组件
		ChartPanel charts = new ChartPanel(context);//ChartPanel
		// Each call builds a new Chart and a new ChartPanel. The caller adds the returned view to
		// its own layout.
		charts.setChart(chart);//初始化
		return charts;
	}
}
