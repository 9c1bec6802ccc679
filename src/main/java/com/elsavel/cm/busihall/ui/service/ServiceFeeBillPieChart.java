/*
 * Shows a pie chart of a bill list, with one slice per bill sized by its ratio. getPieChartView
 * inflates the header layout, binds the title and chart container, sets a fixed title, then adds a
 * new BillPieChart built from a PieChartParams. setData swaps the list and clears the cached
 * params, so the next getPieChartView rebuilds the slices. Every getPieChartView call inflates a
 * fresh layout, so a view returned earlier is never updated.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.java4less.rchart.FillStyle;
import com.java4less.rchart.gc.ChartColor;
import com.java4less.rchart.gc.GraphicsProvider;
import com.elsavel.cm.busihall.ui.bean.PieChartParams;
import com.elsavel.cm.busihall.ui.bean.service.QueryBill;
import com.elsavel.cm.busihall.ui.custom.BillPieChart;
import com.sh.cm.busihall.R;

import java.util.List;

public class ServiceFeeBillPieChart {
	/**
	 * Cached chart settings; null means they must be rebuilt from list before drawing.
	 */
	private PieChartParams params;
	private View view;
	private Context context;
	private List<QueryBill.Bill> list;
	private TextView groupTitle;
	private LinearLayout chartView;
	
	public ServiceFeeBillPieChart(Context context,List<QueryBill.Bill> list){
		this.context = context;
		this.list = list;
	}	
	
	public void setData(List<QueryBill.Bill> list){
		this.list = list;
		params = null;
	}
	
	public View getPieChartView(){
		view = LayoutInflater.from(context).inflate(R.layout.service_fee_bill_list_top_part, null);
		// initView must run first: it binds groupTitle and chartView to the layout just inflated,
		// which setDataToView then fills.
		initView();
		setDataToView();
		return view;
	}

	private void initView(){
		groupTitle = (TextView) view.findViewById(R.id.service_fee_bill_item_tag_title);
		chartView = (LinearLayout) view.findViewById(R.id.service_fee_bill_top_view_pie);
	}
	
	private void setDataToView(){
		groupTitle.setText("当月消费结构图");
		
		//set pie chart datas
		setPieData();
	}
	
	private void setPieData(){
		// params is built on the first call and reused afterwards, until setData passes a
		// new list and it is built again from that list.
		if(params == null){
			params = new PieChartParams();
			String labels []= null;
			// Each bill of the list becomes one slice, by its ratio.
			double scale[] = new double[list.size()];
			for (int i = 0; i < scale.length; i++) {
				scale[i] = list.get(i).ratio;
			}
			// Four fill colours are given, and isGroup below has four entries as well.
			FillStyle color[] = new FillStyle[]{
												new FillStyle(GraphicsProvider.getColor(ChartColor.CYAN)),
												new FillStyle(GraphicsProvider.getColor(ChartColor.GREEN)),
												new FillStyle(GraphicsProvider.getColor(ChartColor.YELLOW)),
												new FillStyle(GraphicsProvider.getColor(ChartColor.RED))
												};
			// Java leaves all four flags false.
			boolean isGroup[] = new boolean[4];
			// The chart is drawn at a fixed 260 by 260, whatever the number of slices.
			params.setChartHeight(260);
			params.setChartWidth(260);
			params.setIsGroup(isGroup);
			params.setColor(color);
			params.setLabels(labels);
			params.setScale(scale);
		}
		// A new BillPieChart is made on every call, even when params is reused. Its view goes into
		// the chartView of the layout inflated by this call.
		BillPieChart pieChart = new BillPieChart(context);
		pieChart.setPieChartParams(params);
		chartView.addView(pieChart.getBasePieView());
	}
}
