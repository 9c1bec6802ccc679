/*
 * Builds a 3D pie chart view from ChartData with the rchart library. The values, fill styles and
 * flags form one data series, drawn by a pie plotter in a Chart that a ChartPanel displays.
 * setData must be called before buildView.
 */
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
import com.elsavel.cm.busihall.ui.bean.ChartData;

public class PieChartBuilder {
	
	private Context context;
	private ChartData chartData;

	public PieChartBuilder(Context context){
		this.context = context ;
	}

	public void setData(ChartData chartData) {
		this.chartData = chartData;
	}
	public View buildView(){
		PieDataSerie pds = new PieDataSerie(chartData.getValues(),chartData.getFillStyles(),chartData.getFlags(),null); 
	    pds.valueFont = GraphicsProvider.getFont("Arial",ChartFont.PLAIN,14);
	    pds.textDistanceToCenter=1.6;
	    PiePlotter plt=new PiePlotter(); 
	    plt.effect3D=true;
	    plt.labelFormat=" ";
	    plt.radiusModifier=3.2; 
	    plt.space=10;
	    Legend l = new Legend();
	    l.legendLabel = " ";
	    Chart chart = new Chart(null, plt, null, null);
	    chart.layout = 1 ;
	    chart.topMargin = 0.1 ;
	    chart.bottomMargin = 0.4 ;
	    chart.leftMargin = 0.1 ;
	    chart.legend = l;
	    // Chart height is taken from the data's gap value and width from its width value, so both
	    // must be set on the ChartData.
	    chart.setHeight(chartData.getGap());
	    chart.setWidth(chartData.getWidth());
	    chart.addSerie(pds);
	    ChartPanel cp = new ChartPanel(context); 
	    cp.setChart(chart);
	    return cp ;
	}
}
